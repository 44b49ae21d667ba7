/*
 * StateView that picks the state it shows from a numeric code through StateInfo.forCode.
 */
package cn.ixbetec.party.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.ixbetec.widget.stateview.StateInfo;
import cn.ixbetec.widget.stateview.StateView;

import java.net.UnknownHostException;

import network.http.errors.HttpCodeException;

public class TFStateView extends StateView {

    public TFStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null throwable leaves the current state unchanged. Host-lookup failures and any other
     * non-HTTP error both map to -1, while an HttpCodeException passes its own code, so code()
     * returning 500 yields forCode(500).
     */
    public void showError(Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof UnknownHostException) {
                setState(StateInfo.forCode(-1));
            } else if (throwable instanceof HttpCodeException) {
                setState(StateInfo.forCode(((HttpCodeException) throwable).code()));
            } else {
                setState(StateInfo.forCode(-1));
            }
        }
    }

    public void showEmpty() {
        setState(StateInfo.forCode(-2));
    }

    public void showContent() {
        setState(StateInfo.forCode(0));
    }
}
