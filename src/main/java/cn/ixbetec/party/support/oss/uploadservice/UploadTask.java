/*
 * Describes one upload job: an id, a name, the list of files and a notification config. The
 * Context constructor is for the caller starting the job, and UploadService.startUpload uses that
 * Context. The other constructor rebuilds the job inside the service from Intent extras and leaves
 * context null.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadTask implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays at this default when the Context constructor is used.
     */
    String id = "1234";
    String name = "";

    Context context;
    public ArrayList<UploadFileObj> files = new ArrayList<>(10);
    private UploadNotificationConfig notificationConfig;

    public UploadTask(Context context, ArrayList<UploadFileObj> files) {
        this.files = files;
        this.context = context;
    }

    public UploadTask(String uploadId, String name, ArrayList<UploadFileObj> files, UploadNotificationConfig notificationConfig) {
        this.id = uploadId;
        this.name = name;
        this.files = files;
        this.notificationConfig = notificationConfig;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<UploadFileObj> getFiles() {
        return files;
    }

    public UploadNotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public Context getContext() {
        return context;
    }
}
