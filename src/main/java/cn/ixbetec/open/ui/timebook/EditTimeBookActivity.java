/*
 * Hosts the time book editor by wiring its views to an EditTimeBookController and listening to it
 * as OnPodPageChangeListener. Loading shows the spinner, and the first finished load jumps to page
 * 0. Each template list the controller reports replaces the horizontal style strip, and a tap on a
 * style goes back to the controller. Results from the text and picture editors are passed straight
 * to the controller, and the save menu item asks it to save. A successful save hides the spinner,
 * sets the result and finishes.
 */
package cn.ixbetec.open.ui.timebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;
import cn.ixbetec.open.ui.adapter.TemplateAdapter;
import cn.ixbetec.open.ui.base.TFOBaseAppCompatActivity;
import cn.ixbetec.open.ui.preview.OnPodPageChangeListener;
import cn.ixbetec.open.view.EditBookPodView;

import java.util.ArrayList;
import java.util.List;

/**
 * The time book editor (EditTimeBookController.edit): the shown book (BookModelCache) in edit
 * mode, where texts and pictures open their editors; the shown page's styles below, a tap on one
 * giving the page that style; saving closes the screen with IS_SAVE.
 */
public class EditTimeBookActivity extends TFOBaseAppCompatActivity implements OnPodPageChangeListener {

    /**
     * Created in onCreate and used by every later callback, so no callback may come before
     * onCreate.
     */
    private EditTimeBookController controller;
    private EditBookPodView podView;
    private View pbLoading;
    private RecyclerView rvTemplates;
    /**
     * onLoadComplete can come more than once; this flag makes only the first one jump to page 0,
     * and later completions leave the page where it is.
     */
    private boolean started = false;

    /**
     * @param titleRes the screen's title
     */
    public static void open4result(Activity activity, @StringRes int titleRes, int requestCode) {
        // The title is passed as a resource id under "title_res" and read back in onCreate.
        activity.startActivityForResult(new Intent(activity, EditTimeBookActivity.class).putExtra("title_res", titleRes), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_edit_time_book);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Falls back to R.string.tfo_edit_time_book when the caller passed no title.
        getSupportActionBar().setTitle(getIntent().getIntExtra("title_res", R.string.tfo_edit_time_book));
        podView = (EditBookPodView) findViewById(R.id.edit_pod_view);
        pbLoading = findViewById(R.id.pb_loading);
        rvTemplates = (RecyclerView) findViewById(R.id.rv_templates);
        // The styles show as one horizontal row, not a vertical list.
        rvTemplates.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Built after podView is found, because the controller is given that view.
        controller = new EditTimeBookController(getSupportFragmentManager(), podView);
        controller.addOnPodPageChangeListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_book_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save item is handled here; any other item, the up arrow included, goes to the
        // superclass.
        if (item.getItemId() == R.id.menu_save) {
            controller.savePod();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A text or a picture came back from its editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its code; the controller sorts them by requestCode
        // and resultCode.
        controller.updateTimeBook(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Unbinds the book before the superclass tears the activity down.
        controller.unBindBook();
        super.onDestroy();
    }

    /**
     * Told also from the saving's own thread.
     */
    @Override
    public void onStartLoad() {
        // View changes must run on the main thread, so the call is posted there.
        runOnUiThread(() -> pbLoading.setVisibility(View.VISIBLE));
    }

    @Override
    public void onLoadComplete(int pageCount) {
        // Unlike onStartLoad, this touches the view directly, so it has to be called on the main
        // thread.
        pbLoading.setVisibility(View.GONE);
        if (!started) {
            started = true;
            controller.setCurrentIndex(0);
        }
    }

    /**
     * Nothing changes on this screen when the page turns.
     */
    @Override
    public void onPageSelected(int pageCount, int currentPage, List<TFOBookContentModel> currentPageSections) {
    }

    @Override
    public void onSaveSuccess() {
        pbLoading.setVisibility(View.GONE);
        // Callers read the "IS_SAVE" extra to learn that the book was saved.
        setResult(Activity.RESULT_OK, new Intent().putExtra("IS_SAVE", true));
        finish();
    }

    /**
     * The styles the shown page can take; templateId: the page's own.
     */
    @Override
    public void onThisPageTemplateList(List<TFOSimpleTemplate> simpleTemplates, @Nullable String templateId) {
        // Item height is the selection size minus a normal space on each side; for example 80px -
        // 2 × 8px = 64px.
        float itemHeight = getResources().getDimensionPixelSize(R.dimen.edit_re_selection_size)
                - 2 * getResources().getDimensionPixelSize(R.dimen.view_space_normal);
        // A bare content model that carries only the page's template id, so the adapter can mark
        // the current style.
        TFOBookContentModel shown = new TFOBookContentModel();
        shown.setTemplateId(templateId);
        // Item width keeps the book's shape; a 600 × 800 book at 64px height gives 64 × 600 / 800
        // = 48px. The list is copied, so the adapter does not share the caller's list.
        TemplateAdapter adapter = new TemplateAdapter(this, new ArrayList<>(simpleTemplates),
                itemHeight * controller.getBookModel().getBookWidth() / controller.getBookModel().getBookHeight(), itemHeight);
        adapter.setSelectModel(shown);
        // A tap hands the controller only the chosen template's id.
        adapter.setItemSelectListener((view, template) -> controller.changeCurrentPageStyle(template.getTemplateId()));
        // Each call replaces the whole adapter instead of updating the old one.
        rvTemplates.setAdapter(adapter);
    }
}
