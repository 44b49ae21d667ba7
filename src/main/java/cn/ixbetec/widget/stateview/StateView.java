/*
 * A vertical, centred LinearLayout that builds its image, title and retry button in code. setState
 * shows or hides each part according to the StateInfo it is given. showLoading and showException
 * ask StateInfo.forCode for codes -2 and -1. hideLoading, like a null state, hides the whole view.
 * The button only forwards clicks to the listener.
 */
package cn.ixbetec.widget.stateview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one StateInfo over the page: an image, a message and, for errors, a retry button.
 * A null state (code 0, the content) hides the view.
 */
public class StateView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private final ImageView imageView;
    private final TextView titleView;
    private final Button retryButton;
    private OnRetryListener onRetryListener;

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        retryButton = new Button(context);
        // The listener is read at click time, so it can be set after construction. With none set,
        // a click does nothing.
        retryButton.setOnClickListener(v -> {
            if (onRetryListener != null) onRetryListener.onRetry();
        });
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setState(StateInfo state) {
        if (state == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (state.hasImage()) {
            imageView.setImageResource(state.getImageRes());
            Drawable drawable = imageView.getDrawable();
            // An animated drawable is started once it is shown.
            if (drawable instanceof Animatable) ((Animatable) drawable).start();
        }
        // A state without an image hides the view, but the earlier resource stays set.
        imageView.setVisibility(state.hasImage() ? VISIBLE : GONE);
        // Literal text wins over a text resource. With neither, the title is cleared so the
        // previous state's message does not linger.
        if (state.hasText()) {
            titleView.setText(state.getText());
        } else if (state.hasTextRes()) {
            titleView.setText(state.getTextRes());
        } else {
            titleView.setText("");
        }
        // Text and background change only for positive ids. A 0 leaves the values set by the
        // previous state in place.
        if (state.getButtonTextRes() > 0) retryButton.setText(state.getButtonTextRes());
        if (state.getButtonRes() > 0) retryButton.setBackgroundResource(state.getButtonRes());
        retryButton.setVisibility(state.hasButton() ? VISIBLE : GONE);
    }

    public void showLoading() {
        setState(StateInfo.forCode(-2));
    }

    /**
     * Hides the view whatever state is showing, not only loading.
     */
    public void hideLoading() {
        setVisibility(GONE);
    }

    /**
     * Holds only until the next setState rewrites the title.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Any failure shows the network error state, with its retry button.
     */
    public void showException(Throwable throwable) {
        setState(StateInfo.forCode(-1));
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }
}
