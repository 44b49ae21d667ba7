package cn.ixbetec.open.ui.base;

import android.os.Bundle;
import android.widget.Toast;

/**
 * An SDK screen with a presenter: made by getPresenter() when the screen is created, and told of
 * the screen's life.
 */
public abstract class TFOBaseMvpActivity<P extends BasePresenter> extends TFOBaseAppCompatActivity {

    protected P presenter;

    public abstract P getPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists as soon as super.onCreate returns, before the subclass sets its
        // layout. attachView must not need the screen's views.
        presenter = getPresenter();
        presenter.attachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the rest of the teardown runs.
        presenter.detachView();
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
