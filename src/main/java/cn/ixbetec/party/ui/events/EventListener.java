/*
 * Two callbacks: a tap on the photo at a position, and a request to add one.
 */
package cn.ixbetec.party.ui.events;

/**
 * 相册图片选择监听接口
 */
public interface EventListener {
    void onClickPhoto(int position);

    void onAddPhoto();
}
