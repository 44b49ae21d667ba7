/*
 * Callbacks for loading and paging a pod book. PodController sends onStartLoad when a book request
 * is subscribed and onPageSelected on each page change. It also hands the listener to BookPodView.
 */
package cn.ixbetec.open.ui.preview;

import android.support.annotation.Nullable;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOSimpleTemplate;

import java.util.List;

public interface OnPodPageChangeListener {
    void onStartLoad();

    void onLoadComplete(int pageCount);

    void onPageSelected(int pageCount, int currentPage, List<TFOBookContentModel> currentPageSections);

    void onSaveSuccess();

    void onThisPageTemplateList(List<TFOSimpleTemplate> simpleTemplates, @Nullable String title);
}
