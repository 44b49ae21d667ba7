package cn.ixbetec.open.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import cn.ixbetec.open.managers.interfaces.IEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * An SDK fragment: TAG for its log lines; a fragment marked IEventBus gets the bus's events while
 * it exists.
 */
public abstract class TFOBaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (this instanceof IEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Events stop at onDestroy, not when the view goes away, so a fragment without a view can
        // still receive them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
