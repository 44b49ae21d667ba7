package cn.ixbetec.open.ui.timebook;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.ixbetec.open.OpenTestSupport;
import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.PODActivity;
import cn.ixbetec.open.util.JsonUtils;
import cn.ixbetec.open.view.BookPodView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * T6: in a time book, works are inserted before the article chosen in the dialog, and the shown
 * article is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTimeBookControllerTest {

    @Test
    public void articleIsInsertedAndDeleted() throws Exception {
        OpenTestSupport.startServer();
        markArticles("604");
        PODActivity activity = Robolectric.buildActivity(PODActivity.class, new Intent()
                .putExtra("book_id", "604").putExtra("book_type", 11)
                .putParcelableArrayListExtra("publish_objs", new ArrayList<>(Collections.singletonList(new TFOPublishObj()))))
                .setup().get();
        BookPodView podView = activity.findViewById(R.id.book_pod_view);
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 3);

        shadowOf(activity).clickMenuItem(R.id.menu_insert_article);
        OpenTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InsertArticleSelectDialog);
        Dialog positions = ShadowDialog.getLatestDialog();
        RecyclerView articles = positions.findViewById(R.id.rv_list);
        OpenTestSupport.waitFor(() -> articles.findViewHolderForAdapterPosition(1) != null);
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        positions.findViewById(R.id.tv_ok).performClick();
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 4);
        assertEquals(4, podView.getPageCount());

        podView.setCurrentIndex(1);
        shadowOf(activity).clickMenuItem(R.id.menu_delete_article);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        OpenTestSupport.waitFor(() -> podView.getPageCount() == 3);
        assertEquals(3, podView.getPageCount());
        assertFalse(TFOpenDataProvider.get().getBook("604", 11, true).toBlocking().first().getData()
                .getAllContentIds().contains("604-p1"));
    }

    /**
     * The book's pages after the cover as the pages of its articles, saved through the SDK.
     */
    private static void markArticles(String bookId) {
        TFOBookModel book = TFOpenDataProvider.get().getBook(bookId, 11, true).toBlocking().first().getData();
        List<TFOBookContentModel> pages = new ArrayList<>();
        for (int i = 1; i < book.getContentList().size(); i++) {
            JsonObject page = JsonUtils.gson.toJsonTree(book.getContentList().get(i)).getAsJsonObject();
            String articleId = String.valueOf(400 + i);
            page.addProperty("re_content_id", articleId);
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("tb_datestr", "2024-04-2" + i);
            userInfo.addProperty("tb_extend_id", articleId);
            page.add("user_info", userInfo);
            pages.add(JsonUtils.fromJson(page.toString(), TFOBookContentModel.class));
        }
        TFOpenDataProvider.get().editPodV2(bookId, pages, null, null).toBlocking().first();
    }
}
