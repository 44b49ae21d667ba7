package cn.ixbetec.party.support.oss.uploadservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.ixbetec.party.support.oss.OssClient;
import cn.ixbetec.party.support.oss.UploadCallback;
import cn.ixbetec.party.support.oss.event.ProgressEvent;
import cn.ixbetec.standin.SharedStandIn;
import cn.ixbetec.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An upload task's images go to the storage stand-in, the service telling its progress (broadcasts and
 * ProgressEvent) and each file's key on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    private StandInServer server;
    /**
     * Callback calls recorded in the order the service makes them.
     */
    private final List<String> told = new ArrayList<>();
    /**
     * Every ProgressEvent posted on the default bus while the test is registered.
     */
    private final List<ProgressEvent> progress = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = SharedStandIn.get();
        // OssClient keeps the proxy address of its first use: made again for this server.
        Field instance = OssClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a new client for this
        // server.
        instance.set(null, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        // Unregisters so the bus does not keep delivering to this test instance after it ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onProgress(ProgressEvent event) {
        progress.add(event);
    }

    @Test
    public void uploadsTheImagesWithProgress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<UploadFileObj> files = new ArrayList<>();
        // Each file holds its own name as bytes, "a" or "b", and gets the key
        // notebook/1001/<name>.jpg.
        for (String name : new String[]{"a", "b"}) {
            File f = new File(app.getCacheDir(), name + ".jpg");
            Files.write(f.toPath(), name.getBytes());
            files.add(new ImageFileObj(f.getAbsolutePath(), "notebook/1001/" + name + ".jpg"));
        }
        // Each callback method appends a tagged line, so the assertion below can check the order
        // of start, per-file and end calls.
        UploadService.setListener(new UploadCallback() {
            public void onUploadResult(UploadTask task) {
                told.add("start " + task.getId());
            }

            public void compareFileNames(String taskId, String objectKey) {
                told.add("up " + objectKey);
            }

            public void onError(String taskId) {
                told.add("end " + taskId);
            }
        });

        UploadService.startUpload(new UploadTask(app, files));
        // startUpload only records a service intent. The test builds the service from that intent
        // and calls onHandleIntent itself, so the upload is done when the call returns.
        Intent intent = shadowOf(app).getNextStartedService();
        UploadService service = Robolectric.buildService(UploadService.class, intent).create().get();
        service.onHandleIntent(intent);

        assertArrayEquals("a".getBytes(), server.object("photobook-image01/notebook/1001/a.jpg"));
        assertArrayEquals("b".getBytes(), server.object("photobook-image01/notebook/1001/b.jpg"));
        // The task id 1234 is reported both before the files and after them, with one "up" line
        // per key in list order.
        assertEquals("[start 1234, up notebook/1001/a.jpg, up notebook/1001/b.jpg, end 1234]", told.toString());

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The first broadcast has status 1 and progress 0, and the last one has status 2.
        assertEquals(1, broadcasts.get(0).getIntExtra("status", 0));
        assertEquals(0, broadcasts.get(0).getIntExtra("progress", -1));
        assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("status", 0));
        assertEquals(ProgressEvent.STATE_COMPLETED, progress.get(progress.size() - 1).state);
        assertTrue(progress.get(0).state == ProgressEvent.STATE_PROGRESS);
    }
}
