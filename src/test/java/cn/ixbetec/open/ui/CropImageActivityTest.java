/*
 * Robolectric test that drives the editor and the cropper against the server started by
 * OpenTestSupport. It loads book 603 into BookModelCache, opens EditBookActivity, waits for the
 * page's three stickers, and taps the third, a picture, twice to capture the CropImageActivity
 * request. It then feeds in a 400×300 PNG as the picked photo and saves. Finally it checks the
 * returned element's URL and width and the server's stored upload, then saves the editor and
 * reloads the book to find the new URL.
 */
package cn.ixbetec.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.StickerView;
import cn.ixbetec.standin.StandInServer;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A picture of a page, tapped in the editor, is replaced by one from the phone, cropped and
 * uploaded; the saved book shows the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void replacedPictureIsUploadedAndSaved() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        // toBlocking().first() waits for the load, so the cache holds the book before the editor
        // is built.
        BookModelCache.getInstance().setBookModel(TFOpenDataProvider.get().getBook("603", 2, true).toBlocking().first().getData());
        EditBookActivity editor = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = editor.findViewById(R.id.edit_pod_view);
        // Polls until the current page's content view holds exactly three stickers, so that get(2)
        // below exists.
        OpenTestSupport.waitFor(() -> podView.getCurFragment() != null && podView.getCurFragment().getPageView() != null
                && ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().size() == 3);

        StickerView picture = ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().get(2);
        // Element type 1 is checked to confirm the tapped sticker is the picture.
        assertEquals(1, picture.getElementModel().getElementType());
        tap(picture);
        tap(picture);
        // The crop request is read only after both taps.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());

        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, request.intent).setup().get();
        crop.findViewById(R.id.tv_replace).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A real 400 px wide PNG in the app cache, so the width assertion has a known value to
        // match.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Delivers the file URI as the result of the content picker.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((Toolbar) crop.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        OpenTestSupport.waitFor(crop::isFinishing);

        Intent result = shadowOf(crop).getResultIntent();
        // Only the first element of the returned list is examined.
        TFOBookElementModel element = result.<TFOBookElementModel>getParcelableArrayListExtra("element_model_list").get(0);
        String url = element.getImageContentExpand().getImageUrl();
        assertTrue(url, url.startsWith("http"));
        assertEquals(400, (int) element.getImageContentExpand().getImageWidth());
        // The stored key is the URL's tail from "ixbetec-open/" onwards, prefixed with
        // "photobook-image01/".
        assertNotNull(server.object("photobook-image01/" + url.substring(url.indexOf("ixbetec-open/"))));

        // Hands the cropper's result back to the editor under its original request intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        OpenTestSupport.waitFor(editor::isFinishing);
        // Reloads book 603 and reads the third element of the first page.
        assertEquals(url, TFOpenDataProvider.get().getBook("603", 2, true).toBlocking().first().getData()
                .getContentList().get(0).getElementList().get(2).getImageContentExpand().getImageUrl());
    }

    private static void tap(StickerView view) {
        // A down at 0 ms and an up at 10 ms, both at (10, 10) inside the view, make a short tap
        // with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
