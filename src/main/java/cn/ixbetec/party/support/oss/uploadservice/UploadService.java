/*
 * Runs upload jobs in an IntentService. startUpload packs an UploadTask into Intent extras and
 * starts the service, and onHandleIntent rebuilds the task on the worker thread and calls
 * runUpload. runUpload chains prepareUploads, which skips files whose key already exists in OSS,
 * with uploadFile, which uploads one file. Each uploaded file triggers a throttled progress
 * broadcast and an EventBus ProgressEvent. The end of the chain sends a completion or error
 * broadcast and releases the wake lock taken in onHandleIntent. The static listener must be set
 * through setListener before a job runs.
 */
package cn.ixbetec.party.support.oss.uploadservice;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.ixbetec.party.App;
import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.oss.UploadCallback;
import cn.ixbetec.party.support.oss.event.ProgressEvent;

import java.util.ArrayList;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;

/**
 * 需要Manfest.xmlZh中添加
 * < service
 * android:name="cn.ixbetec.party.support.oss.uploadservice.UploadService"
 * android:enabled="true"
 * android:exported="false"/>
 * <p>
 * </>
 */
public class UploadService extends IntentService {

    /**
     * Both action strings are built from this prefix, so changing it changes the actions that
     * senders and receivers must match.
     */
    public static String PACKAGE_PREFIX = "cn.ixbetec";

    public static String getUploadAction() {
        return PACKAGE_PREFIX + ".tfupload.action.upload";
    }

    public static String getStatusAction() {
        return PACKAGE_PREFIX + ".tfupload.broadcast.status";
    }

    private static final String TAG = UploadService.class.getName();
    /**
     * Static, so one listener serves every run; runUpload dereferences it without a null check.
     */
    private static UploadCallback listener;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private UploadNotificationConfig notificationConfig;
    private PowerManager.WakeLock wakeLock;

    private int uploadType;

    public UploadService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // A partial wake lock keeps the CPU running during uploads. It is acquired for each upload
        // intent and released in broadcastCompleted or broadcastError.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
    }

    public static void setListener(UploadCallback listen) {
        listener = listen;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (getUploadAction().equals(intent.getAction())) {
            // Defaults to 0 when the extra is absent, and is copied into every status broadcast.
            uploadType = intent.getIntExtra("param_upload_type", 0);
            notificationConfig = intent.getParcelableExtra("param_notificationConfig");
            // Reset so the previous job's timestamp never throttles the first progress broadcast
            // of this job.
            lastProgressTime = 0;
            // Acquired before runUpload, which completes synchronously on this thread because no
            // scheduler is applied.
            wakeLock.acquire();
            // Extras are read under the keys that startUpload writes. The task rebuilt here has no
            // Context.
            UploadTask task = new UploadTask(intent.getStringExtra("param_id"),
                    intent.getStringExtra("param_name"),
                    intent.getParcelableArrayListExtra("param_files"),
                    notificationConfig);

            runUpload(task);
        }
    }

    public static void startUpload(UploadTask uploadTask, int type) {
        final Intent intent = new Intent(uploadTask.getContext(), UploadService.class);
        intent.setAction(getUploadAction());
        intent.putExtra("param_notificationConfig", uploadTask.getNotificationConfig());
        intent.putExtra("param_id", uploadTask.getId());
        intent.putExtra("param_name", uploadTask.getName());
        ArrayList<UploadFileObj> files = uploadTask.getFiles();
        // A null list is sent as an empty list. runUpload then completes with no progress events.
        if (files == null) files = new ArrayList<>();
        intent.putParcelableArrayListExtra("param_files", files);
        intent.putExtra("param_upload_type", type);
        uploadTask.getContext().startService(intent);
    }

    public static void startUpload(UploadTask uploadTask) {
        startUpload(uploadTask, 0);
    }

    /**
     * Emits the file after uploading it. On an upload error it only signals the error.
     */
    public
    Observable<UploadFileObj> uploadFile(UploadFileObj uploadFile) {
        // Runs on the subscribing thread because no scheduler is applied.
        return Observable.create(new Observable.OnSubscribe<UploadFileObj>() {
            @Override
            public void call(Subscriber<? super UploadFileObj> subscriber) {
                OssClient ossClient = OssClient.getInstance(App.getInstance());
                try {
                    ossClient.upload(uploadFile.getUploadKey(), uploadFile.getFile().getAbsolutePath());
                } catch (ClientException | ServiceException ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                    return;
                }
                subscriber.onNext(uploadFile);
                subscriber.onCompleted();
            }
        });
    }

    public Observable<UploadFileObj> prepareUploads(final UploadTask task) {
        // defer builds the chain at subscription time, so task.files is read when runUpload
        // subscribes, not when this method is called.
        return Observable.defer(new rx.functions.Func0<Observable<UploadFileObj>>() {
            @Override
            public Observable<UploadFileObj> call() {
                return Observable.from(task.files)
                        .filter(new rx.functions.Func1<UploadFileObj, Boolean>() {
                            @Override
                            public Boolean call(UploadFileObj uploadFileObj) {
                                OssClient ossClient = OssClient.getInstance(App.getInstance());
                                // A file whose key already exists is dropped here: it is not
                                // uploaded and gets no progress broadcast.
                                return ossClient.exists(uploadFileObj.getUploadKey()) == false;
                            }
                        })
                        .flatMap(new rx.functions.Func1<UploadFileObj, Observable<UploadFileObj>>() {
                            @Override
                            public Observable<UploadFileObj> call(UploadFileObj uploadFileObj) {
                                // Each inner Observable finishes during subscription, so uploads
                                // run one after another in list order. The first error ends the
                                // stream, and the remaining files are not uploaded.
                                return uploadFile(uploadFileObj);
                            }
                        });
            }
        });
    }

    public void runUpload(final UploadTask task) {
        prepareUploads(task)
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        listener.onUploadResult(task);
                    }
                })
                .subscribe((uploadFileObj) -> {
                    // Progress compares the file's position in the list with the list size. For
                    // example, the third of four files (index 2) gives 2*100/4 = 50 percent.
                    broadcastProgress(task.getId(), task.getFiles().indexOf(uploadFileObj), task.files.size());
                    listener.compareFileNames(task.getId(), uploadFileObj.getUploadKey());
                }, (throwable) -> {
                    // Every upload error is reported with the same fixed message, not the original
                    // exception's text.
                    broadcastError(task.getId(), new Exception("上传异常"));
                }, () -> {
                    // Reached only when every file was either skipped or uploaded without error.
                    broadcastCompleted(task.getId());
                    listener.onError(task.getId());
                });


    }


    /**
     * Time in milliseconds of the last progress broadcast that was sent. It is shared across a job
     * because the service handles one intent at a time.
     */
    private long lastProgressTime;

    void broadcastProgress(final String uploadId, long uploadedBytes, long totalBytes) {
        final long currentTime = System.currentTimeMillis();
        // throttle progress broadcasts
        if (currentTime < lastProgressTime + 166L) {
            // Example: after a broadcast at 1000 ms, a call at 1100 ms returns here and a call at
            // 1166 ms is sent. Dropped calls are not queued, so a later progress value can be
            // lost.
            return;
        }

        lastProgressTime = currentTime;


        final Intent intent = new Intent(getStatusAction());
        intent.putExtra("id", uploadId);
        intent.putExtra("status", 1);
        // Integer division: 1 of 3 gives 100/3 = 33. totalBytes cannot be 0 from runUpload,
        // because a call needs at least one emitted file.
        final int progress = (int) ((uploadedBytes * 100) / totalBytes);
        intent.putExtra("progress", progress);
        intent.putExtra("progressUploadedBytes", uploadedBytes);
        intent.putExtra("progressTotalBytes", totalBytes);
        intent.putExtra("param_upload_type", uploadType);
        EventBus.getDefault().post(new ProgressEvent(progress, ProgressEvent.STATE_PROGRESS));
        sendBroadcast(intent);
    }

    void broadcastCompleted(final String uploadId) {

        final Intent intent = new Intent(getStatusAction());
        intent.putExtra("id", uploadId);
        // Status codes in these broadcasts: 1 progress, 2 completed, 3 error.
        intent.putExtra("status", 2);
        intent.putExtra("param_upload_type", uploadType);
        sendBroadcast(intent);

        EventBus.getDefault().post(new ProgressEvent(100, ProgressEvent.STATE_COMPLETED));

        // Release is wrapped so that a failure, such as releasing a lock that is not held, does
        // not stop completion handling.
        synchronized ("WAKE_LOCK") {
            if ((wakeLock != null)) {
                Log.v(TAG, "Releasing wakelock");
                try {
                    wakeLock.release();
                } catch (Throwable th) {
                    // ignoring this exception
                }
            } else {
                Log.e(TAG, "Wakelock reference is null");
            }
        }
    }

    void broadcastError(String uploadId, Exception exception) {
        final Intent intent = new Intent(getStatusAction());
        intent.setAction(getStatusAction());
        intent.putExtra("id", uploadId);
        intent.putExtra("status", 3);
        intent.putExtra("errorException", exception.getMessage());
        intent.putExtra("param_upload_type", uploadType);
        sendBroadcast(intent);

        // Failure is posted with percent 100, the same value used for completion, so subscribers
        // must check the state.
        EventBus.getDefault().post(new ProgressEvent(100, ProgressEvent.STATE_FAILED));


        // Mirrors the release in broadcastCompleted, so the lock is freed whether the job fails or
        // finishes.
        synchronized ("WAKE_LOCK") {
            if ((wakeLock != null)) {
                Log.v(TAG, "Releasing wakelock");
                try {
                    wakeLock.release();
                } catch (Throwable th) {
                    // ignoring this exception
                }
            } else {
                Log.e(TAG, "Wakelock reference is null");
            }
        }
    }

}
