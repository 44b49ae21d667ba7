/*
 * Gives empty versions of all OnPodPageChangeListener callbacks. A caller can subclass it and
 * override only the events it needs, instead of implementing every method.
 */
package cn.ixbetec.open.ui.preview;

import android.support.annotation.Nullable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;

import java.util.List;

public class OnPodChangeListenerAdapter implements OnPodPageChangeListener {
    @Override
    public void onStartLoad() {

    }

    @Override
    public void onLoadComplete(int pageCount) {
    }

    @Override
    public void onPageSelected(int pageCount, int currentPage, List<TFOBookContentModel> currentPageSections) {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onThisPageTemplateList(List<TFOSimpleTemplate> simpleTemplates, @Nullable String title) {

    }
}
