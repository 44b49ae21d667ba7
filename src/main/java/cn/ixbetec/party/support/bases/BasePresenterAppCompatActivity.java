package cn.ixbetec.party.support.bases;

import android.app.Activity;

import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;

/**
 * Base of the screens driven by a presenter: the presenter reaches its screen through
 * getHostActivity(), and className tags the screen's log lines.
 */
public class BasePresenterAppCompatActivity extends BaseAppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name without overriding.
     */
    protected final String className = getClass().getSimpleName();

    /**
     * Presenters cast their view to this class and call this to reach the Activity, so views must
     * extend it.
     */
    public Activity getHostActivity() {
        return this;
    }
}
