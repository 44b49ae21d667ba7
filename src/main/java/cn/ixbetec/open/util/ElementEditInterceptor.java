/*
 * Sends an element's text edit to one of two editor screens and builds the Intent that carries
 * edited results back to the caller. open4result picks the screen from the bundle's content_type
 * and the element's flag and name. getResultIntent packs the edited models, the content id and the
 * source texts under fixed keys.
 */
package cn.ixbetec.open.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;
import cn.ixbetec.open.managers.interfaces.IEditTextInterceptor;
import cn.ixbetec.open.ui.edittext.EditTextActivity;
import cn.ixbetec.open.ui.timebook.EditRichTextActivity;

import java.util.ArrayList;
import java.util.List;

public class ElementEditInterceptor implements IEditTextInterceptor {
    @Override
    public void open4result(Activity activity, int requestCode, Bundle data, TFOBookElementModel bookElementModel) {
        // A missing content_type key reads as 0, so that case falls through to the plain editor.
        int type = data.getInt("content_type");
        if (type == 1) {
            String key = bookElementModel.getElementName();
            // For type 1, flags 11 or 12, or a name starting with word, keep the plain editor;
            // every other type-1 element gets the rich-text editor.
            if (bookElementModel.getElementFlag() == 11 || bookElementModel.getElementFlag() == 12
                    || (!TextUtils.isEmpty(key) && key.startsWith("word")))
                EditTextActivity.open4result(activity, requestCode, data, bookElementModel);
            else {
                EditRichTextActivity.open4result(activity, requestCode, data, bookElementModel);
            }
        } else
            EditTextActivity.open4result(activity, requestCode, data, bookElementModel);
    }

    @Override
    public Intent getResultIntent(String contentId, List<String> fromElementContent, List<TFOBookElementModel> elementModels) {
        Intent resultIntent = new Intent();
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances or a
        // ClassCastException is thrown; the reader of the result must use these same three keys.
        resultIntent.putParcelableArrayListExtra("element_model_list", (ArrayList<? extends Parcelable>) elementModels);
        resultIntent.putExtra("content_id", contentId);
        resultIntent.putStringArrayListExtra("from_element_content", (ArrayList<String>) fromElementContent);
        return resultIntent;
    }
}
