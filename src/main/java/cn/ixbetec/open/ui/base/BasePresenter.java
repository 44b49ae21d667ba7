package cn.ixbetec.open.ui.base;

/**
 * A screen's presenter, told of its screen's life.
 */
public interface BasePresenter {

    /**
     * Called when the screen is created. detachView follows before it is destroyed.
     */
    void attachView();

    void detachView();

    void onPause();

    void onResume();
}
