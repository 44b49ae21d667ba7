/*
 * Shows the result of a payment. The intent's type picks a success panel or an error panel, the
 * item name and fee are shown as given, and either panel's button just closes the screen.
 */
package cn.ixbetec.party.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixbetec.party.R;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

public class PayStatusActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appBar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_fee)
    TextView mTvPayFee;
    @BindView(R.id.bt_pay_complete)
    Button mTvPayComplete;
    @BindView(R.id.ll_pay_status_ok)
    LinearLayout mLlPayStatusOk;
    @BindView(R.id.bt_pay_error)
    Button mTvPayError;
    @BindView(R.id.ll_pay_status_error)
    LinearLayout mLlPayStatusError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_status);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Type 0 selects the success panel and any other value selects the error panel. payName and
     * payFee are shown as plain text.
     */
    public static void start(Context context,int type,String payName, String payFee) {
        Intent intent = new Intent(context, PayStatusActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("payName", payName);
        intent.putExtra("payFee", payFee);
        context.startActivity(intent);
    }

    private void initViews() {
        int type=getIntent().getIntExtra("type",0);
        String payName = getIntent().getStringExtra("payName");
        String payFee = getIntent().getStringExtra("payFee");
        mTvPayName.setText(payName);
        mTvPayFee.setText(payFee);
        // An intent without a type extra reads 0 and so shows the success panel.
        if(type==0){
            mLlPayStatusError.setVisibility(View.GONE);
            mLlPayStatusOk.setVisibility(View.VISIBLE);
        }else{
            mLlPayStatusError.setVisibility(View.VISIBLE);
            mLlPayStatusOk.setVisibility(View.GONE);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("支付状态");
    }

    /**
     * Both buttons only call finish, returning to the screen that started this one.
     */
    @OnClick(R.id.bt_pay_complete)
    public void payComplete() {
        finish();
    }

    @OnClick(R.id.bt_pay_error)
    public void payError(){
        finish();
    }

}
