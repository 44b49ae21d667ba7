/*
 * Runs the login screen, where the user enters a phone number and either a password or a
 * verification code, picks a country in a spinner and, on success, is sent to TabMainActivity.
 * onCreate binds the views, then wires Rx click streams whose handlers share the isDynamicLogin,
 * countryIndex and countdown fields. A successful code request stores a server-returned domain as
 * UrlConstants.CCP_BASE_URL and calls ApiClientHolder.refresh; a successful password login does
 * the same through requestDomain before navigating. Only country index 0 allows code login and the
 * phone-format check.
 */
package cn.ixbetec.party.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.cache.ContextHolder;
import cn.ixbetec.common.utils.DeviceIdProvider;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.constants.UrlConstants;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.UserModel;
import cn.ixbetec.party.support.api.models.requests.LoginRequest;
import cn.ixbetec.party.support.utils.CheckedUtil;
import cn.ixbetec.party.support.utils.DeviceUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.glide.transformations.RoundedCornersTransformation;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.activities.TabMainActivity;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.dialogs.TipsDialogFragment;
import cn.ixbetec.party.ui.views.IconText;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.angmarch.views.NiceSpinner;

import rx.Observable;

public class LoginActivity extends BaseAppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_dynamic_login)
    TextView tvDynamicLogin;
    @BindView(R.id.activity_login)
    LinearLayout activityLogin;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.it_password)
    IconText itPassword;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.spinner)
    NiceSpinner mSpinner;

    /**
     * True while the screen is in verification-code mode; the toggle handler flips it, and
     * validateInput and login read it to choose the prompt and which request slot carries the
     * entered text.
     */
    boolean isDynamicLogin = false;
    UserModel userModel = new UserModel();
    /**
     * Seconds left in the resend cooldown; startCountdown counts it down from 60 to 0 and then
     * resets it to 60, so its value also sets how many ticks the next countdown takes.
     */
    int countdown = 60;
    /**
     * The position of the chosen entry in this list is stored in countryIndex, and only position 0
     * permits code login and phone-format checking.
     */
    List<String> countryCodes = new LinkedList<>(Arrays.asList("中国大陆 +86", "马来西亚 +60"));
    private LoginRequest loginRequest;
    /**
     * Starts at 0, the first entry, until the spinner reports a selection.
     */
    int countryIndex = 0;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before bindClickListeners and setupSpinner, because both read the
        // bound view fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        bindClickListeners();
        setupSpinner();

        // The logo's corner radius is 10dp converted to pixels for this device's density.
        Glide.with(this)
                .load(R.drawable.ic_party)
                .bitmapTransform(new RoundedCornersTransformation(this, DeviceUtil.dpToPx(getResources(), 10.0F), 0))
                .into(ivLogo);
    }

    private void setupSpinner() {
        mSpinner.attachDataSource(countryCodes);
        // Choosing the second entry forces password mode: it sets isDynamicLogin to true and then
        // clicks the toggle, which runs the toggle's password branch whatever mode was active.
        // Other positions only record the index and leave the mode unchanged.
        mSpinner.addOnItemClickListener((parent, view, position, id) -> {
            countryIndex = position;
            switch (position) {

                case 1://马来西亚
                    isDynamicLogin = true;
                    tvDynamicLogin.performClick();
                    break;

                default:
                    break;
            }
        });
    }

    private void bindClickListeners() {
        // Each branch clears the field, swaps the icon and toggle label, and changes the input
        // type and hint, so the keyboard matches the expected input: a masked password or a
        // numeric code.
        RxView.clicks(tvDynamicLogin).subscribe(click -> {
            if (isDynamicLogin) { //动态登陆转为密码登陆
                etPassword.setText("");
                tvGetVerificationCode.setVisibility(View.GONE);
                itPassword.setText(R.string.ic_password);
                tvDynamicLogin.setText(R.string.login_by_dynamic_password);

                isDynamicLogin = false;

                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                etPassword.setHint("请输入密码");
            } else {//密码登陆转为动态登陆
                // Switching into code mode is refused for any country other than index 0, so the
                // screen stays in password mode.
                if (countryIndex != 0) {
                    showToast("国外手机号码只支持密码登录");
                    return;
                }

                tvGetVerificationCode.setVisibility(View.VISIBLE);
                itPassword.setText(R.string.ic_verification_code);
                tvDynamicLogin.setText(R.string.login_by_password);

                isDynamicLogin = true;

                etPassword.setText("");
                etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
                etPassword.setHint("请输入验证码");
            }

        }, e -> Log.e(TAG, String.valueOf(e.getLocalizedMessage())));

        //发送验证码
        RxView.clicks(tvGetVerificationCode).subscribe(v -> {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                Toast.makeText(this, R.string.please_input_phone_no, Toast.LENGTH_SHORT).show();
            } else {
                // The button is disabled before the request so repeated taps cannot send
                // duplicates; every failure path below re-enables it, while on success
                // startCountdown keeps it disabled until the cooldown ends.
                tvGetVerificationCode.setClickable(false);
                showProgress();
                addSubscription(userModel.getVerificationCode(etPhone.getText().toString())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(request -> {
                            dismissProgress();
                            // Status 10000 with a domain stores that domain plus a trailing slash
                            // as the base URL and refreshes the API client before starting the
                            // cooldown. Status 10000 without a domain, and status 20009, both show
                            // the same error tip dialog.
                            if (Integer.valueOf(request.getStatus_code()) == 10000) {
                                if (TextUtils.isEmpty(request.getDomain())) {
                                    TipsDialogFragment.newInstance(getResources().getString(R.string.login_error_tip))
                                            .show(getSupportFragmentManager(), "TipsDialogFragment");
                                    tvGetVerificationCode.setClickable(true);
                                } else {
                                    UrlConstants.CCP_BASE_URL = request.getDomain() + "/";
                                    ApiClientHolder.refresh();
                                    showToast(request.getInfo());
                                    startCountdown();
                                }
                            } else if (Integer.valueOf(request.getStatus_code()) == 20009) {
                                TipsDialogFragment.newInstance(getResources().getString(R.string.login_error_tip))
                                        .show(getSupportFragmentManager(), "TipsDialogFragment");
                                tvGetVerificationCode.setClickable(true);
                            } else {
                                tvGetVerificationCode.setClickable(true);
                                showToast(request.getInfo());
                            }
                        }, e -> {
                            // Request errors also hide the progress indicator and restore the
                            // button so the user can retry.
                            dismissProgress();
                            showToast(e.getLocalizedMessage());
                            tvGetVerificationCode.setClickable(true);
                            Log.e(TAG, String.valueOf(e.getLocalizedMessage()));
                        }));
            }
        }, e -> Log.e(TAG, String.valueOf(e.getLocalizedMessage())));

        //登录
        RxView.clicks(btnLogin).subscribe(click -> {
            if (validateInput()) {
                login(etPhone.getText().toString(), etPassword.getText().toString());
            }
        }, e -> Log.e(TAG, String.valueOf(e.getLocalizedMessage())));

    }

    /**
     * Ticks once per second and takes countdown + 1 items. With countdown at 60, ticks 1 to 60
     * show 59s down to 0s and keep the button disabled, and tick 61 resets countdown to 60 and
     * restores the label, colour and clickability.
     */
    private void startCountdown() {
        Observable.interval(1L, TimeUnit.SECONDS)
                .compose(SchedulersCompat.applyIoSchedulers())
                .take(countdown + 1)
                .subscribe(aLong -> {
                    if (countdown > 0) {
                        countdown--;
                        tvGetVerificationCode.setText(String.valueOf(countdown) + "s");
                        tvGetVerificationCode.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_bbbbbb));
                        tvGetVerificationCode.setClickable(false);
                    } else {
                        countdown = 60;
                        tvGetVerificationCode.setText("获取验证码");
                        tvGetVerificationCode.setBackgroundColor(ContextCompat.getColor(this, R.color.yellow));
                        tvGetVerificationCode.setClickable(true);
                    }
                });
    }

    /**
     * Checks run in order: a non-empty trimmed phone, then a non-empty password or code (the toast
     * depends on the mode), then the phone format through CheckedUtil.isMobileNum, but only for
     * country index 0. Each failure shows a toast and returns false.
     */
    public boolean validateInput() {
        String phoneNum = etPhone.getText().toString().trim();
        String pass = etPassword.getText().toString();

        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, R.string.please_input_phone_no, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(pass)) {
            if (isDynamicLogin) {
                Toast.makeText(this, R.string.please_input_dynamic, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, R.string.please_input_password, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        if (countryIndex != 0) {//不是大陆，密码登录
            return true;
        }
        if (!CheckedUtil.isMobileNum(phoneNum)) {
            Toast.makeText(this, R.string.please_input_phone_no_right, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The entered text goes in the request's second argument in password mode or its third
     * argument in code mode, with the other left empty, followed by this device's id.
     */
    private void login(String phone_no, String pass) {
        showProgress();

        if (isDynamicLogin) {
            loginRequest = new LoginRequest(phone_no, "", pass, new DeviceIdProvider(ContextHolder.getContext()).getDeviceId());
        } else {
            loginRequest = new LoginRequest(phone_no, pass, "", new DeviceIdProvider(ContextHolder.getContext()).getDeviceId());
        }

        addSubscription(userModel
                .login(loginRequest)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // On 10000 the returned user is saved first. Password logins then store the
                    // password through FastData and fetch the domain, leaving the progress
                    // indicator up until requestDomain finishes, while code logins go straight to
                    // TabMainActivity. Status 20001 shows the error tip dialog, and any other code
                    // shows the server's message.
                    if (Integer.valueOf(response.getStatus_code()) == 10000) {
                        userModel.save(response.getData().getUser_model());

                        if (!isDynamicLogin) {
                            FastData.setPsw(pass);
                            requestDomain();
                        } else {
                            TabMainActivity.start(this);
                            dismissProgress();
                            finish();
                        }
                    } else if (Integer.valueOf(response.getStatus_code()) == 20001) {
                        dismissProgress();
                        TipsDialogFragment.newInstance(getResources().getString(R.string.login_error_tip))
                                .show(getSupportFragmentManager(), "TipsDialogFragment");
                    } else {
                        dismissProgress();
                        showToast(response.getInfo());
                    }
                }, e -> {
                    dismissProgress();
                    showToast(e.getMessage());
                    KLog.e(e);
                }));
    }

    /**
     * apiService comes from the base activity. An empty domain shows the error tip and keeps the
     * user on this screen, even though login already saved the user; otherwise the base URL is
     * rewritten and the client refreshed before opening TabMainActivity and finishing.
     */
    private void requestDomain() {
        addSubscription(apiService.getDomain()
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(getDomainModelModelBaseResponse -> {
                    dismissProgress();
                    if (TextUtils.isEmpty(getDomainModelModelBaseResponse.getDomain())) {
                        TipsDialogFragment.newInstance(getResources().getString(R.string.login_error_tip))
                                .show(getSupportFragmentManager(), "TipsDialogFragment");
                    } else {
                        KLog.d(TAG, "setDomain---: " + getDomainModelModelBaseResponse.getDomain());
                        UrlConstants.CCP_BASE_URL = getDomainModelModelBaseResponse.getDomain() + "/";
                        ApiClientHolder.refresh();
                        KLog.d(TAG, "密码--BASE_URL---: " + UrlConstants.CCP_BASE_URL);
                        TabMainActivity.start(this);
                        finish();
                    }
                }, e -> {
                    dismissProgress();
                    showToast(e.getLocalizedMessage());
                    KLog.e(e);
                }));
    }

}
