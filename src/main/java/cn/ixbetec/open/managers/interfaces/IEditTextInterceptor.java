/*
 * Two hooks around text editing: one receives an Activity, a request code, a Bundle and a text
 * element, and the other builds a result Intent from an extra key, removed ids and added elements.
 */
package cn.ixbetec.open.managers.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.ixbetec.open.api.bean.obj.TFOBookElementModel;

import java.util.List;

public interface IEditTextInterceptor
{
    void open4result(Activity activity, int requestCode, Bundle bundle, TFOBookElementModel textElementModel);

    Intent getResultIntent(String extraKey, List<String> remvoeeIds, List<TFOBookElementModel> addElements);
}
