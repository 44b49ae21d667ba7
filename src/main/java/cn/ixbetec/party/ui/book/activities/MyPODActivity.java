/*
 * Opens the parent POD screen full screen, configured by intent extras: book id, type, rebuild
 * mode, content ids and an edit flag. It saves the book when the parent hands back a book model.
 * createBookInfo saves only in rebuild mode 1, while editBook always saves. Both go through
 * createBook, which sends a NormalBookRequest and, on success, posts CreatBookEvent so a
 * subscriber such as MineBookActivity can reload its list.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.Toast;

import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.ui.PODActivity;
import cn.ixbetec.party.support.api.ApiClientHolder;
import cn.ixbetec.party.support.api.models.requests.NormalBookRequest;
import cn.ixbetec.party.support.utils.rxutils.SchedulersCompat;
import cn.ixbetec.party.ui.events.CreatBookEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * POD制作入口
 */
public class MyPODActivity extends PODActivity {

    private String dataList;
    private int rebuildType;
    private String bookId;
    /**
     * Null when the activity is opened through start(), because that method puts no content_ids
     * extra; it is sent in the request as it is.
     */
    private ArrayList<Integer> contentIds;
    private boolean editable = false;

    /**
     * Passes no publish objects and no content ids.
     */
    public static void start(Context context, String bookId, int bookType, int rebuildType, boolean editable) {
        Intent intent = new Intent(context, MyPODActivity.class);
        intent.putExtra("book_type", bookType);
        intent.putExtra("book_id", bookId);
        intent.putExtra("rebuild_book", rebuildType);
        intent.putExtra("showEdit", editable);
        context.startActivity(intent);
    }

    /**
     * extraText is cast to ArrayList, so the caller must pass an ArrayList whose items are
     * Parcelable.
     */
    public static void startWithPublishObjs(Context context, String bookId, int bookType, List<TFOPublishObj> extraText, ArrayList<String> keys, ArrayList<String> values, int rebuildType, ArrayList<Integer> contentIds, boolean editable) {
        Intent intent = new Intent(context, MyPODActivity.class);
        intent.putExtra("book_type", bookType);
        intent.putExtra("book_id", bookId);
        intent.putParcelableArrayListExtra("publish_objs", (ArrayList<? extends Parcelable>) extraText);
        intent.putStringArrayListExtra("pod_keys", keys);
        intent.putStringArrayListExtra("pod_values", values);
        intent.putExtra("rebuild_book", rebuildType);
        intent.putIntegerArrayListExtra("content_ids", contentIds);
        intent.putExtra("showEdit", editable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //需要设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The extras are read after super.onCreate, so these fields still hold their defaults
        // while the parent's onCreate runs.
        super.onCreate(savedInstanceState);
        //获取传进来的参数
        dataList = getIntent().getStringExtra("dataList");
        rebuildType = getIntent().getIntExtra("rebuild_book", 0);
        bookId = getIntent().getStringExtra("book_id");
        contentIds = getIntent().getIntegerArrayListExtra("content_ids");
        editable = getIntent().getBooleanExtra("showEdit", false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When not editable, returning true without calling super skips the parent's menu setup.
        if(!editable){
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void createBookInfo(TFOBookModel model) {
        // Only rebuild mode 1 saves here; MineBookActivity opens this screen with 0.
        if (rebuildType == 1) {
            createBook(
                    model.getBookId(), (int) model.getBookType(), model.getBookCover()
                    , model.getBookAuthor(), model.getAuthorAvatar(), model.getBookTitle(),
                    model.getBookSummary(), "", model.getBookTotalPage(), model.getCreateDate()
            );
        }
    }

    @Override
    protected void editBook(TFOBookModel model){
        createBook(
                model.getBookId(), (int) model.getBookType(), model.getBookCover()
                , model.getBookAuthor(), model.getAuthorAvatar(), model.getBookTitle(),
                model.getBookSummary(), "", model.getBookTotalPage(), model.getCreateDate()
        );
    }

    /**
     * bookOrder is "" from both callers. The page count and date are sent as decimal strings, so
     * 24 pages becomes "24".
     */
    private void createBook(String bookId, int bookType, String cover, String authorName,
                            String authorAvatar, String bookTitle, String summary,
                            String bookOrder, int bookTotalPage, long bookDate) {
        Log.d("创建书","bookId ======== "+ bookId);
        ApiClientHolder.getInstance().getApiService()
                .createBook(new NormalBookRequest(bookId, bookType, cover, authorName, authorAvatar,
                        bookTitle, summary, bookTotalPage + "", bookDate + "", contentIds, bookOrder))
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(response -> {
                    // Success notifies listeners through the default EventBus. Failure shows the
                    // server's info text, and errors are only logged.
                    if (response.success()) {
                        EventBus.getDefault().post(new CreatBookEvent());
                    } else {
                        Toast.makeText(this, response.getInfo(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> {
                    Log.e(TAG, "createBook:");
                    throwable.printStackTrace();
                });
    }

}
