/*
 * Robolectric test of the photo picker against a fake media store. Gallery is registered under
 * MediaStore's authority and answers every query with one row whose id is 7 and whose data column
 * is a PNG in the cache dir. The test opens SelectPhotoActivity through open4Result, waits for the
 * grid to hold the camera cell and that photo, picks the photo and checks the result intent. It
 * then starts the picker again from the same intent and clicks the camera cell. FileProvider's
 * static folder cache is cleared by reflection before and after each test.
 */
package cn.ixbetec.party.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.GridView;
import android.widget.TextView;

import cn.ixbetec.party.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The picker lists the gallery's photos after the camera cell; a photo picked comes back to the caller; the
 * camera cell asks the camera app for a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoActivityTest {

    /** The device's media store as Android's media provider answers it: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so the test can set the file path before Robolectric creates the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the columns asked for, in the asked order, whatever
            // projection the picker uses.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // _ID gets 7, DATA gets the test's file path, and any other column gets the string
                // "1"; one row answers every query, whatever its selection or order.
                row[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? 7L
                        : MediaStore.Images.Media.DATA.equals(projection[i]) ? path : "1";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the type image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not kept: insert gives null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** FileProvider keeps the folders it shares in a static cache: no other test's folders may serve here, nor this test's outlive it. */
    @Before
    @After
    public void forgetSharedFolders() throws Exception {
        // sCache is private, so it is reached by reflection; it is static, hence get(null).
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void picksAGalleryPhotoOrAsksTheCamera() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p7.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG, so the picker can read the width it puts in the result.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = photo.getAbsolutePath();
        // As on a device, the public folders (DCIM) lie inside the external storage that the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Registered under MediaStore.AUTHORITY, so the app's media queries reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // The camera feature and the permissions are set before the picker is built, so setup
        // finds them already in place.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // A plain Activity acts as the caller, so the intent from open4Result can be read off its
        // shadow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The 3 passed here is the limit that appears as 确定(1/3) after one pick.
        SelectPhotoActivity.open4Result(caller, new ArrayList<>(), 3, 12, false);
        Intent open = shadowOf(caller).getNextStartedActivity();
        SelectPhotoActivity picker = Robolectric.buildActivity(SelectPhotoActivity.class, open).setup().get();

        GridView grid = picker.findViewById(R.id.gv_photos);
        // Thread.sleep gives time to work outside the main looper, and idle then runs what it
        // posted, for at most 2000 rounds.
        for (int i = 0; i < 2000 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("camera cell + one photo", 2, grid.getAdapter().getCount());

        // Position 0 is the camera cell and position 1 the gallery photo; clicking the photo's
        // image view selects it.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_photo).performClick();
        assertEquals("确定(1/3)", ((TextView) picker.findViewById(R.id.tv_ok)).getText().toString());
        picker.findViewById(R.id.tv_ok).performClick();

        // The shadow records the result code and intent that the picker finished with.
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<ImgObj> picked = shadow.getResultIntent().getParcelableArrayListExtra("select_photos");
        assertEquals(1, picked.size());
        // The result holds a content URI built from the row's id 7, not the file path.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), picked.get(0).getUri());
        // The width 40 comes from the PNG written above.
        assertEquals(40, picked.get(0).getImage_width());

        // The camera cell: the picture is asked of the camera app, to be written where the picker says.
        SelectPhotoActivity again = Robolectric.buildActivity(SelectPhotoActivity.class, open).setup().get();
        // A second picker from the same intent starts with nothing picked.
        GridView grid2 = again.findViewById(R.id.gv_photos);
        android.view.View camera = grid2.getAdapter().getView(0, null, grid2);
        // An item click at position 0 takes the camera cell's path rather than selecting a photo.
        grid2.performItemClick(camera, 0, 0);
        Intent capture = shadowOf(again).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Only the presence of EXTRA_OUTPUT is checked, not the URI it holds.
        assertTrue(capture.hasExtra(MediaStore.EXTRA_OUTPUT));
    }
}
