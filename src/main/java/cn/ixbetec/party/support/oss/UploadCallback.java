package cn.ixbetec.party.support.oss;

import cn.ixbetec.party.support.oss.uploadservice.UploadTask;

/**
 * What UploadService tells about an upload: the task started, a file (by its object key) is up, the task ended.
 */
public interface UploadCallback {
    void onUploadResult(UploadTask task);

    /**
     * Only the task id is passed, not the cause of the failure.
     */
    void compareFileNames(String taskId, String objectKey);

    void onError(String taskId);
}
