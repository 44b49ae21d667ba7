/*
 * Carries an upload percentage and a state code, which UploadService posts on the default EventBus
 * for progress, completion and failure.
 */
package cn.ixbetec.party.support.oss.event;

import java.io.Serializable;

/**
 * Progress Event 事件.
 * <p>
 * 这个是使用EventBus来进行通知用
 */
public class ProgressEvent implements Serializable {
    /**
     * 开始
     */
    public static int STATE_STARTED = 1;
    /**
     * 失败
     */
    public static int STATE_FAILED = 0;
    /**
     * 完成
     */
    public static int STATE_COMPLETED = 2;
    /**
     * 进行中
     */
    public static int STATE_PROGRESS = 3;

    private static long SEED = 111L;
    float percent = 0f;
    public int state;

    /**
     * UploadService passes percent in the range 0 to 100 and state as one of the STATE_ constants.
     */
    public ProgressEvent(float percent, int state) {
        this.percent = percent;
        this.state = state;
    }

    public float getPercent() {
        return percent;
    }
}
