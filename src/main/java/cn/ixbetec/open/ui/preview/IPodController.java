/*
 * Contract for a controller that loads a pod book, shows it page by page and moves between pages.
 * A book is loaded by one create call or one of several bind calls. Load and page events go to the
 * listener set through addOnPodPageChangeListener.
 */
package cn.ixbetec.open.ui.preview;

import android.content.Intent;
import android.support.annotation.NonNull;

import cn.ixbetec.open.api.bean.obj.TFOPublishObj;

import java.util.List;
import java.util.Map;

public interface IPodController {

    void createBook(long bookType, String name, String subtitle, List<TFOPublishObj> childList);

    void bindBook(@NonNull String bookId, long bookType, boolean fromCache);

    /**
     * In PodController, an isDefault of -1 becomes 1 when the book id is empty and 0 otherwise.
     */
    void bindBook(String openBookId, long bookType, int isDefault, List<TFOPublishObj> publishObjList, Map<String, String> extra);

    void bindBook(Map<String, String> queryMap);

    void setCurrentPage(int position);

    void unBindBook();

    boolean checkBindBook();

    void nextPage();

    void prePage();

    void addOnPodPageChangeListener(OnPodPageChangeListener podPageChangeListener);

    void updatePod(Intent intent,int curIndex);

    void updatePod(String bookId,int action,int pageIndex);

    void deleteCurrentPage();
}
