/*
 * Checks text editing from the book editor. A sticker tapped twice starts a text editor for
 * result, and the helper builds that editor from the request, types and saves in it, and passes
 * its result back to the book editor. The first test changes the cover title and a body text in
 * book 601, saves, and finds the title on the server. The second test checks that book 603 offers
 * three cover colours and opens rich text in EditRichTextActivity, and that text saved there
 * reaches the page and the server and reopens unchanged. Both tests seed BookModelCache with the
 * book before building the editor.
 */
package cn.ixbetec.open.ui.edittext;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.managers.interfaces.IEditStickers;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.adapter.CoverColorAdapter;
import cn.ixbetec.open.ui.editbook.EditBookActivity;
import cn.ixbetec.open.ui.timebook.EditRichTextActivity;
import cn.ixbetec.open.view.EditBookPodView;
import cn.ixbetec.open.view.EditControlView;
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
 * The book's title, tapped on the cover in the editor, is changed in the text editor and spread
 * across the book, and the saved book comes back with it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextActivityTest {

    @Test
    public void editedTextComesBack() throws Exception {
        StandInServer server = OpenTestSupport.startServer();
        // The book editor is built without an intent, so book 601 is fetched synchronously and
        // cached first.
        BookModelCache.getInstance().setBookModel(TFOpenDataProvider.get().getBook("601", 2, true).toBlocking().first().getData());
        EditBookActivity editor = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = editor.findViewById(R.id.edit_pod_view);
        // The cover's three stickers must exist before the first one is read, so the wait covers
        // the page count, fragment, page view and sticker count together.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 3 && podView.getCurFragment() != null
                && podView.getCurFragment().getPageView() != null
                && ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().size() == 3);

        // the book's title on its cover: tapped once to select it, once more to edit it
        StickerView title = ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews().get(0);
        // The first sticker on index 0 carries the title, and its element content is the value the
        // edit must replace.
        assertEquals("我的学习笔记", title.getElementModel().getElementContent());
        tap(title);
        tap(title);
        // The request's intent is used twice, to build the text editor and then to hand its result
        // back to the book editor.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditTextActivity.class.getName(), request.intent.getComponent().getClassName());

        typeAndSave(editor, request, EditTextActivity.class, "我的读书笔记");
        // The new title is checked in the page data rather than on the sticker, so the wait shows
        // that the returned text reached the book model.
        OpenTestSupport.waitFor(() -> "我的读书笔记".equals(podView.getCurrentPageData().get(0).getElementList().get(0).getElementContent()));

        // a content page's text: saved on the server by the text editor, and shown in the editor at once
        podView.setCurrentIndex(1);
        // sticker returns null until the page view exists and has an element named word_body.
        OpenTestSupport.waitFor(() -> sticker(podView, "word_body") != null);
        StickerView body = sticker(podView, "word_body");
        tap(body);
        tap(body);
        request = shadowOf(editor).getNextStartedActivityForResult();
        typeAndSave(editor, request, EditTextActivity.class, "认真学习，学以致用。");
        OpenTestSupport.waitFor(() -> sticker(podView, "word_body") != null
                && "认真学习，学以致用。".equals(sticker(podView, "word_body").getElementModel().getElementContent()));
        assertEquals("认真学习，学以致用。", sticker(podView, "word_body").getElementModel().getElementContent());

        // Saving finishes the editor, sets IS_SAVE true in its result intent, and a new blocking
        // fetch then shows the saved title in the first page's first element.
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        OpenTestSupport.waitFor(editor::isFinishing);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("IS_SAVE", false));
        assertEquals("我的读书笔记", TFOpenDataProvider.get().getBook("601", 2, true).toBlocking().first().getData()
                .getContentList().get(0).getElementList().get(0).getElementContent());
    }

    @Test
    public void aPodType8BookOffersItsCoverColourAndRichText() throws Exception {
        OpenTestSupport.startServer();
        BookModelCache.getInstance().setBookModel(TFOpenDataProvider.get().getBook("603", 2, true).toBlocking().first().getData());
        EditBookActivity editor = Robolectric.buildActivity(EditBookActivity.class).setup().get();
        EditBookPodView podView = editor.findViewById(R.id.edit_pod_view);
        // The background colour action is clicked only after it is shown.
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 2 && editor.findViewById(R.id.tv_background_color) != null
                && editor.findViewById(R.id.tv_background_color).isShown());
        editor.findViewById(R.id.tv_background_color).performClick();
        ViewGroup controller = editor.findViewById(R.id.fl_controller);
        RecyclerView colours = ((EditControlView) controller.getChildAt(controller.getChildCount() - 1)).getRvSelection();
        OpenTestSupport.waitFor(() -> colours.getAdapter() instanceof CoverColorAdapter);
        // Book 603 offers three cover colours.
        assertEquals(3, colours.getAdapter().getItemCount());

        podView.setCurrentIndex(1);
        OpenTestSupport.waitFor(() -> sticker(podView, "text_body") != null);
        // Two taps on text_body start EditRichTextActivity rather than EditTextActivity, and
        // typeAndSave accepts it because it takes any subclass of EditTextActivity.
        tap(sticker(podView, "text_body"));
        tap(sticker(podView, "text_body"));
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(EditRichTextActivity.class.getName(), request.intent.getComponent().getClassName());

        // the text saved there stands on the page and on the server as typed, and opens again as it is
        String typed = "学党史、悟思想、办实事、开新局、守初心。";
        typeAndSave(editor, request, EditRichTextActivity.class, typed);
        OpenTestSupport.waitFor(() -> sticker(podView, "text_body") != null
                && typed.equals(sticker(podView, "text_body").getElementModel().getElementContent()));
        // On the server the text is expected at element 1 of the page at index 1.
        assertEquals(typed, TFOpenDataProvider.get().getBook("603", 2, true).toBlocking().first().getData()
                .getContentList().get(1).getElementList().get(1).getElementContent());
        tap(sticker(podView, "text_body"));
        tap(sticker(podView, "text_body"));
        // Tapping twice again starts a new request, and the rich text editor built from it must
        // show the typed text in its content field.
        EditRichTextActivity reopened = Robolectric.buildActivity(EditRichTextActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(typed, ((EditText) reopened.findViewById(R.id.et_content)).getText().toString());
    }

    /** The text editor the book editor asked for: the text typed, saved, and its result handed back. */
    private static void typeAndSave(EditBookActivity editor, ShadowActivity.IntentForResult request,
                                    Class<? extends EditTextActivity> type, String text) throws InterruptedException {
        // Works for both editor types, because the activity class comes from the caller and the
        // intent comes from the request.
        EditTextActivity textEditor = Robolectric.buildActivity(type, request.intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.et_content)).setText(text);
        ((Toolbar) textEditor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        OpenTestSupport.waitFor(textEditor::isFinishing);
        // receiveResult delivers RESULT_OK with the text editor's result intent to the book
        // editor, matched to the original request intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(textEditor).getResultIntent());
    }

    /** The shown page's sticker of the named element (a content page's body; the cover has none), or null. */
    private static StickerView sticker(EditBookPodView podView, String name) {
        // Returns null before the page is built, so callers can wait on a non-null result.
        if (podView.getCurFragment() == null || podView.getCurFragment().getPageView() == null) {
            return null;
        }
        for (StickerView view : ((IEditStickers) podView.getCurFragment().getPageView().getContentView()).getStickerViews()) {
            // The first sticker whose element name matches is returned, so a name that appears on
            // more than one sticker yields the earliest one.
            if (name.equals(view.getElementModel().getElementName())) return view;
        }
        return null;
    }

    private static void tap(StickerView view) {
        // A down event at time 0 and an up event at time 10, both at point (10, 10), make one tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
