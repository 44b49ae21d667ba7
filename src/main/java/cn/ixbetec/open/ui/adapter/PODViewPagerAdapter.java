/*
 * Supplies one PageFragment for each ViewPager page of a book: one content page per screen in
 * portrait, or two facing pages per screen in landscape. getItem builds each fragment from the
 * book model and the editMode and hasCoverTop flags. setPrimaryItem records the fragment on screen
 * for getCurFragment. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * rebuilds all fragments, so changed models or flags take effect.
 */
package cn.ixbetec.open.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.event.FinishPageEvent;
import cn.ixbetec.open.ui.PageFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PODViewPagerAdapter extends FragmentStatePagerAdapter {

    private TFOBookModel bookModel;
    private PageFragment curFragment;
    private boolean editMode = false;

    private boolean hasCoverTop = false;

    public PODViewPagerAdapter(FragmentManager fm, TFOBookModel bm, boolean mode) {
        super(fm);
        bookModel = bm;
        editMode = mode;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // 在这里记录当前显示的fragment
        super.setPrimaryItem(container, position, object);
        curFragment = (PageFragment) object;
    }

    public PageFragment getCurFragment() {
        return curFragment;
    }

    public void setBookModel(TFOBookModel m) {
        bookModel = m;
    }

    @Override
    public int getCount() {
        List<TFOBookContentModel> contentList = bookModel.getContentList();
        if (null == contentList || contentList.size() == 0) {
            // A missing or empty content list posts a FinishPageEvent on every call and reports
            // zero pages.
            EventBus.getDefault().post(new FinishPageEvent());
            return 0;
        }
        // In landscape the first and last pages share a spread, so 5 pages give 5/2+1 = 3 spreads
        // and 4 pages also give 3.
        return singlePage() ? contentList.size() : contentList.size() / 2 + 1;
    }

    /**
     * 判断是否需要做偶数页处理
     */
    private boolean singlePage() {
        return !bookModel.isLandScape();
    }

    public int[] getContentIndex(int position) {
        if (singlePage()) {

            return new int[]{position};
        } else {

            // Returns the raw pair with no wrap-around, so position 0 yields {-1, 0}, while
            // getItem uses the last page in place of -1.
            return new int[]{position * 2 - 1, position * 2};
        }

    }

    @Override
    public Fragment getItem(int position) {
        List<TFOBookContentModel> contentList = bookModel.getContentList();
        if (null == contentList || contentList.size() == 0) {
            return new PageFragment();
        }
        //两页一张处理-偶数处理
        if (singlePage()) {
            //一页一张
            return PageFragment.newInstance(bookModel.getBookId(), bookModel.getBookType(), null, contentList.get(position), editMode, hasCoverTop);
        } else {
            // Pairs pages 2p-1 and 2p and wraps at both ends. With 4 pages, position 0 shows pages
            // 3 and 0, and position 1 shows pages 1 and 2. Position 2 shows page 3 and then page 0
            // again, because index 4 equals the size. With 5 pages no wrap is needed at the end.
            int leftIndex = position * 2 - 1;
            if (leftIndex == -1) {
                leftIndex = contentList.size() - 1;
            }
            int rightIndex = position * 2;
            if (rightIndex == contentList.size()) {
                rightIndex = 0;
            }
            TFOBookContentModel leftModel = contentList.get(leftIndex);
            TFOBookContentModel rightModel = contentList.get(rightIndex);
            return PageFragment.newInstance(bookModel.getBookId(), bookModel.getBookType(), leftModel, rightModel, editMode, hasCoverTop);
        }
    }

    public void setHasCoverTop(boolean hasCoverTop) {
        // Only fragments created after this call get the new value; call notifyDataSetChanged to
        // rebuild the existing ones.
        this.hasCoverTop = hasCoverTop;
    }

    public TFOBookModel getBookModel() {
        return bookModel;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    /**
     * 强制刷新页面
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
