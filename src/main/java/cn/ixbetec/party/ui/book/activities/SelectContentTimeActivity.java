/*
 * Holds the choosing screen shared by the time-book flow: the layout, a month-grouped selectable
 * list, and the step that turns chosen rows into a book. Without a "content" extra it shows only
 * the source buttons, each of which reopens a subclass with an empty ContentObj and the current
 * book. With the extra, a subclass loads rows and passes them through prepareContents and then
 * showContents. Row taps reach clickItem, which flips a row's selection on its object. createBook
 * and getSelectedIds read the selection back from the adapter's list.
 */
package cn.ixbetec.party.ui.book.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.open.api.bean.obj.TFOPublishObj;
import cn.ixbetec.open.api.bean.obj.TFOResourceObj;
import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.api.models.objs.ContentObj;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.FastData;
import cn.ixbetec.party.support.utils.Utils;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.photo.ImgObj;
import cn.ixbetec.party.ui.photo.adapters.SelectEventTimeAdapter;
import cn.ixbetec.party.ui.views.decoration.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the contents of a time book. Opened from "add book" (or to redo a book) it offers the
 * two sources, my collections and my published times; the subclasses list one source each. The
 * rows' clickItem toggles a content, and "生成书" makes the book from the chosen ones.
 */
public class SelectContentTimeActivity extends BaseAppCompatActivity {

    /**
     * Book type of a time book.
     */
    public static final int TIME_BOOK = 99;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.ll_sources)
    LinearLayout llSources;
    @BindView(R.id.tv_collections)
    TextView tvCollections;
    @BindView(R.id.tv_published)
    TextView tvPublished;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.fl_bg_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_create)
    TextView tvCreate;

    /**
     * Created by the first showContents call and null until then, which getSelectedIds checks for.
     */
    protected SelectEventTimeAdapter adapter;
    /**
     * Null when opened through launch or start; subclasses read it after super.onCreate.
     */
    protected ContentObj content;
    /**
     * The book being made again, or null for a new one. createBook takes its title, id and type
     * from it.
     */
    private BookObj book;

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, SelectContentTimeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Opens the source chooser for remaking book; its id, type and title carry through to
     * createBook.
     */
    public static void start(Context context, BookObj book) {
        Intent intent = new Intent(context, SelectContentTimeActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_content_time);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("选择内容");

        content = (ContentObj) getIntent().getSerializableExtra("content");
        book = (BookObj) getIntent().getSerializableExtra("book");
        // Set before the branch; in the source-chooser case the button is hidden right after.
        tvCreate.setOnClickListener(v -> createBook());
        if (content == null) {
            // No list of its own: the sources to choose from.
            llSources.setVisibility(View.VISIBLE);
            tvCreate.setVisibility(View.GONE);
            tvCollections.setOnClickListener(v -> chooseFrom(SelectMineCollectionsActivity.class));
            tvPublished.setOnClickListener(v -> chooseFrom(SelectMinePublishTimeActivity.class));
        }
    }

    /**
     * Opens a source's list (as its start does), the book being made again going with it.
     */
    private void chooseFrom(Class<? extends SelectContentTimeActivity> source) {
        // The empty ContentObj makes the opened subclass skip the chooser branch, since its
        // content is no longer null.
        startActivity(new Intent(this, source).putExtra("content", new ContentObj()).putExtra("book", book));
    }

    /**
     * Puts a month title row before each month's contents (the list comes newest first) and sets
     * every content's selection to isSelect.
     */
    protected List<ContentObj> prepareContents(List<ContentObj> list, int isSelect) {
        // Only the previous row's month is compared. Contents from months A, A, B give five rows:
        // title A, content, content, title B, content. A month that shows up again after another
        // month gets a second title row.
        List<ContentObj> out = new ArrayList<>();
        String month = null;
        for (ContentObj obj : list) {
            String m = DateUtil.formatDate("yyyy年MM月", obj.getContent_time());
            if (!m.equals(month)) {
                month = m;
                ContentObj title = new ContentObj();
                // Item type 1 marks a title row and 0 a content row; getSelectedIds and createBook
                // skip every row that is not 0.
                title.setItemType(1);
                title.setContent_title(m);
                out.add(title);
            }
            obj.setItemType(0);
            // Overwrites any selection the object carried in, so every content row starts with the
            // same state.
            obj.setIsSelect(isSelect);
            out.add(obj);
        }
        return out;
    }

    /**
     * The first call sets up the layout manager, divider and adapter. Later calls only swap the
     * data, so the divider is added once.
     */
    protected void showContents(List<ContentObj> list) {
        if (adapter == null) {
            rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rvContent.addItemDecoration(new DividerDecoration.Builder(this)
                    .size(2).colorResId(R.color.stroke).build());
            adapter = new SelectEventTimeAdapter(this, list);
            rvContent.setAdapter(adapter);
        } else {
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
        }
        llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A content row was tapped (android:onClick of the row layout): its selection flips.
     */
    public void clickItem(View view) {
        // The row view carries its object and its position as tags.
        ContentObj obj = (ContentObj) view.getTag(R.string.tag_obj);
        // Flips the flag between 1 and 0 on the object itself, which is the same object the
        // adapter's list holds.
        obj.setIsSelect(obj.select() ? 0 : 1);
        adapter.notifyItemChanged((Integer) view.getTag(R.string.tag_index));
    }

    /**
     * Returns the ids of selected content rows, in list order. The list is empty when no adapter
     * exists yet, and each id is cast to int.
     */
    protected ArrayList<Integer> getSelectedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (adapter != null) {
            for (ContentObj obj : adapter.getListData()) {
                if (obj.getItemType() == 0 && obj.select()) ids.add((int) obj.getContent_id());
            }
        }
        return ids;
    }

    /**
     * Stops with a toast when nothing is selected. Otherwise it hands MyPODActivity the chosen
     * works, the book settings and the selected ids.
     */
    private void createBook() {
        ArrayList<Integer> contentIds = getSelectedIds();
        if (contentIds.isEmpty()) {
            showToast("请选择内容");
            return;
        }
        // keys and values are parallel lists: book_author pairs with the user name, and book_title
        // pairs with the old title or a default built from the user name.
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        keys.add("book_author");
        keys.add("book_title");
        values.add(FastData.getUserName());
        values.add(book == null ? FastData.getUserName() + "的时光书" : book.getBook_title());
        // the book is made from the chosen contents: their titles, texts, pictures and dates
        ArrayList<TFOPublishObj> works = new ArrayList<>();
        // Walks the same rows in the same order as getSelectedIds, so works and contentIds line up
        // one to one.
        for (ContentObj obj : adapter.getListData()) {
            if (obj.getItemType() != 0 || !obj.select()) continue;
            List<TFOResourceObj> pictures = new ArrayList<>();
            // A content without images gets an empty picture list.
            if (obj.getContent_images() != null) {
                for (ImgObj image : obj.getContent_images()) pictures.add(image.toTFOResourceObj());
            }
            // The text is the HTML body turned into plain text, and the date is formatted as
            // yyyy-MM-dd.
            works.add(new TFOPublishObj(obj.getContent_title(), Utils.html2Text(obj.getContent_html()), pictures,
                    DateUtil.formatDate("yyyy-MM-dd", obj.getContent_time())));
        }
        // A new book gets an empty id and TIME_BOOK; a book being made again keeps its own id and
        // type.
        MyPODActivity.startWithPublishObjs(this, book == null ? "" : String.valueOf(book.getBook_id()),
                book == null ? TIME_BOOK : book.getBook_type(), works, keys, values, 1, contentIds, true);
    }
}
