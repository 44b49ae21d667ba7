/*
 * Lets the user edit one text element of a book and returns the outcome to the caller through the
 * activity result. onCreate reads the launch extras and the element model, and asks the presenter
 * for layout direction, gravity, current text and a length limit. On save, one of two paths runs.
 * Content type 1 calls the data provider directly and splices the returned contents into the
 * shared BookModelCache. Other types go through EditTextPresenter, which calls back
 * saveEditStateSuccess. Either way the screen finishes with RESULT_OK.
 */
package cn.ixbetec.open.ui.edittext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.model.TFOpenDataProvider;
import cn.ixbetec.open.ui.base.TFOBaseMvpActivity;
import cn.ixbetec.open.util.ImageUtils;
import cn.ixbetec.open.util.LogUtils;
import cn.ixbetec.open.util.scheduler.SchedulerTransformers;
import cn.ixbetec.open.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class EditTextActivity extends TFOBaseMvpActivity<EditTextPresenter> implements EditTextContract.IEditTextView {

    Toolbar toolbar;
    TextView tvTip;
    EditText etContent;
    ImageView ivRight;
    ImageView ivCenter;
    ImageView ivLeft;

    /**
     * Overwritten in onCreate from the "content_type" extra; 1 selects the direct-save path in
     * reqData, and 3 shows the alignment buttons.
     */
    int contentType = 1;
    private Bundle extra;
    private String reContentId;
    String contentId;
    private String reSubContentId;
    String bookId;
    private String title = "";
    /**
     * Code sent with the direct save; it stays 0 when the element flag matches no case in
     * onCreate.
     */
    private int type = 0;
    private int elementFlag;

    /**
     * 跳转编辑页面
     */
    public static void open4result(Activity context, int requestCode, Bundle extra, TFOBookElementModel elementModel) {
        // The "is_land" flag picks the landscape subclass, which inherits all behaviour; onCreate
        // reads the "extra_info" bundle and "element_model" parcel back under the same keys.
        Class cls;
        if (extra.getBoolean("is_land"))
            cls = EditTextLandActivity.class;
        else
            cls = EditTextActivity.class;

        Intent intent = new Intent(context, cls);
        intent.putExtra("extra_info", extra);
        intent.putExtra("element_model", elementModel);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tfo_activity_edit_text);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        etContent = (EditText) findViewById(R.id.et_content);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivCenter = (ImageView) findViewById(R.id.iv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        extra = getIntent().getBundleExtra("extra_info");
        contentId = extra.getString("content_id");
        contentType = extra.getInt("content_type");

        TFOBookElementModel elementModel = getIntent().getParcelableExtra("element_model");
        reContentId = elementModel.getReContentId();
        reSubContentId = elementModel.getReSubContentId();
        // Maps element flags 11, 15, 12 and 0 to codes 1 to 4; any other flag leaves type at 0.
        switch (elementModel.getElementFlag()) {
            case 11:
                type = 1;
                break;
            case 15:
                type = 2;
                break;
            case 12:
                type = 3;
                break;
            case 0:
                type = 4;
                break;
        }

        // paragraph alignment buttons are only shown for content type 3
        if (contentType == 3) {
            ivRight.setVisibility(View.VISIBLE);
            ivCenter.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.INVISIBLE);
            ivCenter.setVisibility(View.INVISIBLE);
            ivLeft.setVisibility(View.INVISIBLE);
        }
        bookId = extra.getString("book_id");

        setupActionBar();

        // The presenter must already exist here, since these values come from the element model it
        // wraps.
        boolean isVertical = presenter.isVerticalPage();
        int gravity = presenter.getTextGravity();
        int maxTextCount = presenter.getTextMaxCount();

        ivLeft.setImageResource(isVertical ? R.drawable.paragraph_top : R.drawable.paragraph_left);
        ivRight.setImageResource(isVertical ? R.drawable.paragraph_bottom : R.drawable.paragraph_right);
        etContent.setGravity(gravity);

        String textContent = presenter.getTextContent();
        // A stored value equal to the placeholder resource string is treated as no text, so the
        // field starts empty.
        if (textContent.equals(getResources().getString(R.string.please_input_text)))
            etContent.setText("");
        else {
            LogUtils.dLog("textContent", textContent);
            etContent.setText(textContent);
        }

        // Puts the cursor after the last character so typing appends.
        etContent.setSelection(etContent.getText().length());

        // A limit of 0 or less means no limit: the tip is hidden and no watcher is added.
        tvTip.setVisibility(maxTextCount <= 0 ? View.GONE : View.VISIBLE);
        if (maxTextCount > 0) {
            setCount(maxTextCount);
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    int selectionStart = etContent.getSelectionStart();
                    int selectionEnd = etContent.getSelectionEnd();
                    String content = s.toString();
                    int length = ImageUtils.countWeightedLength(content);
                    // When the weighted length exceeds the limit, the character before the cursor
                    // is deleted, along with any selected text. The delete changes the Editable,
                    // which fires this callback again, so trimming repeats one character at a time
                    // until the text fits. The check on selectionStart avoids deleting at index -1
                    // when the cursor is at the start.
                    if (length > maxTextCount && selectionStart > 0) {
                        int temp = selectionStart - 1;
                        s.delete(temp, selectionEnd);
                        etContent.setTextKeepState(s);
                    }
                    setCount(maxTextCount);
                }
            });
        }
    }

    @Override
    public EditTextPresenter getPresenter() {
        // Besides building the presenter, this sets title and elementFlag; setupActionBar and
        // getText read these fields, so they depend on this having run first.
        TFOBookElementModel elementModel = getIntent().getParcelableExtra("element_model");
        elementFlag = elementModel.getElementFlag();
        switch (elementFlag) {
            case 13:
                title = "修改简介";
                break;
            case 1:
                title = "修改书名";
                break;
            case 2:
                title = "修改作者名";
                break;
            default:
                title = "修改文字";
        }
        return new EditTextPresenter(this,elementModel);
    }

    private void setupActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle(title);

        toolbar.setOnMenuItemClickListener(onMenuItemClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_book_menu, menu);
        return true;
    }

    /**
     * Only the save item triggers work, but every item is reported as handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.menu_save) {
                reqData();
            }
            return true;
        }
    };

    private void reqData() {
        // Content type 1 saves directly with the cache update; every other type saves through the
        // presenter, which also sends the current gravity.
        if (contentType == 1) {
            saveEditText();
        } else {
            int textElementFlag = presenter.getTextElementFlag();
            // Elements whose flag is 1 or 2 may not be blank; whitespace-only input counts as
            // empty because of the trim.
            if (TextUtils.isEmpty(etContent.getText().toString().trim()) &&
                    (textElementFlag == 1 || textElementFlag == 2)) {
                showToast("输入内容不能为空");
                return;
            }
            String text = getText();
            // Flag 11 may not be saved with empty text; the same check guards the direct path.
            if (TextUtils.isEmpty(text)&&elementFlag== 11){
                ToastUtils.showShortToast(this,R.string.title_isempty_tip);
                return;
            }
            presenter.saveEditTextInfo(bookId, contentId, text, etContent.getGravity());

        }
    }

    private void setCount(int max) {
        String content = etContent.getText().toString();
        // The tip shows the limit minus the weighted length, for example a limit of 20 and a
        // weighted length of 5 shows 15; past the limit it would be negative, but the watcher
        // trims before this runs.
        int length = ImageUtils.countWeightedLength(content);
        tvTip.setText(String.format(Locale.getDefault(),
                "还可以输入%d字", max-length));
    }


    /**
     * Each button sets horizontal alignment and keeps top alignment; reqData later sends
     * etContent.getGravity(), so the choice is saved with the text.
     */
    public void clickParagraph(View view){

        if (view.getId() == R.id.iv_left){
            etContent.setGravity(Gravity.LEFT | Gravity.TOP);

        } else if (view.getId() == R.id.iv_right){
            etContent.setGravity(Gravity.RIGHT | Gravity.TOP);


        } else if (view.getId() == R.id.iv_center){
            etContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }

    }

    @Override
    public void showTipMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void saveEditStateSuccess(String contentId, String orgContent, TFOBookElementModel elementModel) {
        // The element, the original content and the caller's extras are returned as one-item
        // lists.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("element_model_list", new ArrayList<>(Collections.singletonList(elementModel)));
        intent.putExtra("content_id", contentId);
        intent.putExtra("extra_info", extra);
        intent.putStringArrayListExtra("from_element_content_list", new ArrayList<>(Collections.singletonList(orgContent)));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void saveEditText() {
        String text = getText();
        if (TextUtils.isEmpty(text)&&elementFlag== 11){
            ToastUtils.showShortToast(this,R.string.title_isempty_tip);
            return;
        }
        // The server reply replaces the cached contents that share reContentId; the mapping runs
        // before the scheduler transform, and the subscriber then finishes the screen.
        TFOpenDataProvider.get().timeBookEditText(bookId, reContentId, contentId, reSubContentId, type, 3, text)
                .map(baseResponse -> {
                    TFOBookModel cacheBook = BookModelCache.getInstance().getBookModel();
                    ArrayList<TFOBookContentModel> content_list = baseResponse.getData().getContent_list();
                    List<TFOBookContentModel> contentList = cacheBook.getContentList();
                    Iterator<TFOBookContentModel> iterator = contentList.iterator();
                    // All entries with a matching reContentId are removed, and index is taken as
                    // the position of the one whose contentId matches, counted after earlier
                    // matches were removed. Example: [A, B(r, c1), C(r, c2), D] with contentId c2
                    // gives index 1 when C is reached, leaves [A, D], and inserts the new contents
                    // between A and D. With no contentId match, index stays 0 and they go to the
                    // front.
                    int index = 0;
                    while (iterator.hasNext()) {
                        TFOBookContentModel tmpModel = iterator.next();
                        if (tmpModel.getReContentId().equals(reContentId)) {
                            if (tmpModel.getContentId().equals(contentId))
                                index = contentList.indexOf(tmpModel);
                            iterator.remove();
                        }
                    }
                    contentList.addAll(index, content_list);
                    return cacheBook;
                })
                .compose(SchedulerTransformers.ioTransformer())
                .subscribe(bookModel -> {
                    Intent intent = new Intent();
                    // The updated IDs are written into the same extras bundle the caller passed
                    // in, then returned.
                    extra.putString("content_id", contentId);
                    extra.putString("recontent_id", reContentId);
                    intent.putExtra("extra_info", extra);
                    setResult(RESULT_OK, intent);
                    finish();
                }, error -> {
                    showToast("保存失败，请重试");
                });
    }

    /**
     * description:正文转html text
     *
     * @return
     */
    protected String getText(){
        String content = "";
        // Empty input is returned unchanged, so callers can test it with TextUtils.isEmpty.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            content = "";
        } else {
            content = etContent.getText().toString();
        }
        if (TextUtils.isEmpty(content))
            return content;

        // Only for pod types 1 and 11, and only for element flags 13 and 14, is the text passed
        // through the two ImageUtils conversions in turn; other cases return the raw field text.
        if (BookModelCache.getInstance().getBookModel().getPodType() == 1||
                BookModelCache.getInstance().getBookModel().getPodType() == 11){
            switch (elementFlag) {
                case 13:
                case 14:
                    content = ImageUtils.textToHtmlBr(content);
                    content = ImageUtils.htmlParagraphsToText(content);
                    break;
            }
        }

        return content;
    }



}
