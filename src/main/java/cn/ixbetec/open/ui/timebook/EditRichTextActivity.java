package cn.ixbetec.open.ui.timebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.ui.edittext.EditTextActivity;

/**
 * The editor of a time book article's text (content type 1), on the text editor's screen.
 */
public class EditRichTextActivity extends EditTextActivity {

    /**
     * The result comes back to context's onActivityResult under requestCode; the editor's inputs
     * go in as "extra_info" and "element_model".
     */
    public static void open4result(Activity context, int requestCode, Bundle extra, TFOBookElementModel elementModel) {
        Intent intent = new Intent(context, EditRichTextActivity.class);
        intent.putExtra("extra_info", extra);
        intent.putExtra("element_model", elementModel);
        context.startActivityForResult(intent, requestCode);
    }
}
