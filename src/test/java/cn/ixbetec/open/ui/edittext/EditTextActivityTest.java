package cn.ixbetec.open.ui.edittext;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.StickerView;
import cn.ixbetec.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T3: the book's title, tapped on the cover in the editor, is changed in the text editor and spread
 * across the book, and the saved book comes back with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {

    @Test
    public void editedTextComesBack() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        BookModelCache.getInstance().setBookModel(TFOpenDataProvider.get().getBook("601", 2, true).toBlocking().first().getData());
        EditBookActivity editor = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = editor.findViewById(R.id.edit_pod_view);
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 3 && podView.getCurFragment() != null
                && podView.getCurFragment().getPageView() != null
                && ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().size() == 3);

        // the book's title on its cover: tapped once to select it, once more to edit it
        StickerView title = ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().get(0);
        assertEquals("我的学习笔记", title.getElementModel().getElementContent());
        tap(title);
        tap(title);
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditTextActivity.class.getName(), request.intent.getComponent().getClassName());

        EditTextActivity textEditor = Robolectric.buildActivity(EditTextActivity.class, request.intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.et_content)).setText("我的读书笔记");
        ((Toolbar) textEditor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        OpenTestSupport.waitFor(textEditor::isFinishing);
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(textEditor).getResultIntent());
        OpenTestSupport.waitFor(() -> "我的读书笔记".equals(podView.getCurrentPageData().get(0).getElementList().get(0).getElementContent()));

        shadowOf(editor).clickMenuItem(R.id.menu_save);
        OpenTestSupport.waitFor(editor::isFinishing);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("IS_SAVE", false));
        assertEquals("我的读书笔记", TFOpenDataProvider.get().getBook("601", 2, true).toBlocking().first().getData()
                .getContentList().get(0).getElementList().get(0).getElementContent());
    }

    private static void tap(StickerView view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
