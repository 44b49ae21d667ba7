package cn.ixbetec.party.support.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.ixbetec.standin.SharedStandIn;
import cn.ixbetec.standin.StandInServer;

/**
 * The uploads of UploadService and the share pages go through OssClient: with ixbetec.server set, the STS token and
 * the bucket are asked of that server (the bucket as through a proxy); a key is absent until it is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class OssClientTest {

    @Test
    public void uploadsAFileThatThenExists() throws Exception {
        // The shared server is running before the client is first made, so the client's storage
        // calls go to it.
        StandInServer server = SharedStandIn.get();
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        OssClient client = OssClient.getInstance(RuntimeEnvironment.getApplication());

        // The key is used by no other test on the shared server, so it is absent until this
        // upload.
        assertFalse(client.exists("notebook/oss-client-test.jpg"));
        client.upload("notebook/oss-client-test.jpg", file.getAbsolutePath());

        assertArrayEquals(new byte[]{1, 2, 3}, server.object("photobook-image01/notebook/oss-client-test.jpg"));
        assertTrue(client.isFileExists("notebook/oss-client-test.jpg"));
    }
}
