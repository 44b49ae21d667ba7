package cn.ixbetec.open.ui.timebook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixbetec.open.R;
import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.ui.edittext.EditTextActivity;

/**
 * The editor of a time book article's text (content type 1): the text keeps its marks (bold,
 * italic, underline, paragraphs), and the marked text is saved as HTML; the saving itself is the
 * text editor's (timeBook/editText, the returned pages put into the book).
 */
public class EditRichTextActivity extends EditTextActivity {

    public static void open4result(Activity context, int requestCode, Bundle extra, TFOBookElementModel elementModel) {
        Intent intent = new Intent(context, EditRichTextActivity.class);
        intent.putExtra("extra_info", extra);
        intent.putExtra("element_model", elementModel);
        context.startActivityForResult(intent, requestCode);
    }

    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etContent = (EditText) findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(etContent.getText())) {
            etContent.setText(Html.fromHtml(presenter.getTextContent()));
            etContent.setSelection(etContent.getText().length());
        }
        ViewGroup bar = (ViewGroup) findViewById(R.id.iv_left).getParent();
        bar.addView(markButton("B", R.string.tfo_text_bold, new StyleSpan(Typeface.BOLD)), 0);
        bar.addView(markButton("I", R.string.tfo_text_italic, new StyleSpan(Typeface.ITALIC)), 1);
        bar.addView(markButton("U", R.string.tfo_text_underline, new UnderlineSpan()), 2);
    }

    /**
     * A button that marks the selected text.
     */
    private View markButton(String label, int description, CharacterStyle style) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(18);
        button.setContentDescription(getString(description));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        button.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        button.setOnClickListener(v -> {
            int start = etContent.getSelectionStart();
            int end = etContent.getSelectionEnd();
            if (start < end) {
                etContent.getText().setSpan(CharacterStyle.wrap(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
        return button;
    }

    /**
     * The text with its marks, as HTML.
     */
    @Override
    protected String getText() {
        Editable text = etContent.getText();
        return TextUtils.isEmpty(text) ? "" : Html.toHtml(text);
    }
}
