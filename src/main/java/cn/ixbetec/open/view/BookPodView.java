package cn.ixbetec.open.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.ixbetec.open.R;
import cn.ixbetec.open.TFOpen;
import cn.ixbetec.open.api.bean.obj.TFOBookContentModel;
import cn.ixbetec.open.api.bean.obj.TFOBookModel;
import cn.ixbetec.open.event.BookViewPagerCanScrollEvent;
import cn.ixbetec.open.model.BookModelCache;
import cn.ixbetec.open.ui.PageFragment;
import cn.ixbetec.open.ui.adapter.PODViewPagerAdapter;
import cn.ixbetec.open.ui.preview.OnPodPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows a book page by page (a spread at a time for landscape books) in a pager of PageFragments,
 * scaled so that a page fits the view.
 */
public class BookPodView extends FrameLayout {

    /**
     * Null until a setupPodData; getCurrentPageData needs it.
     */
    protected TFOBookModel tfoBookModel;
    private final PodViewPager viewPager;
    /**
     * Null until a setupPodData; only getPageCount copes with that, the other adapter calls need
     * setup first.
     */
    private PODViewPagerAdapter adapter;
    private boolean editMode = false;
    private float pageScale = 1;

    public BookPodView(Context context) {
        this(context, null);
    }

    public BookPodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new PodViewPager(context);
        // The pager needs an id for the FragmentManager to place and find its page fragments.
        viewPager.setId(R.id.tfo_pod_view_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows book, which becomes the book being shown (BookModelCache); editMode: pages can be
     * edited.
     */
    public void setupPodData(FragmentManager fragmentManager, TFOBookModel book, boolean editMode) {
        // Set before the four-argument call, which builds the adapter with it.
        this.editMode = editMode;
        BookModelCache.getInstance().setBookModel(book);
        setupPodData(fragmentManager, false, book, false);
    }

    /**
     * As setupPodData/4, the book becoming the book being shown; the listener hears that it is
     * shown.
     */
    public void setupPodData(FragmentManager fragmentManager, boolean flipEnable, TFOBookModel book,
                             boolean isShort, OnPodPageChangeListener podPageChangeListener) {
        BookModelCache.getInstance().setBookModel(book);
        // The listener hears after the new adapter is in place, so the page count is the new
        // book's.
        setupPodData(fragmentManager, flipEnable, book, isShort);
        if (podPageChangeListener != null) {
            podPageChangeListener.onLoadComplete(getPageCount());
        }
    }

    /**
     * Shows a working copy of the shown book (BookModelCache keeps the book itself).
     */
    public void setupCopyedPodData(FragmentManager fragmentManager, TFOBookModel copyBook, boolean editMode) {
        this.editMode = editMode;
        setupPodData(fragmentManager, false, copyBook, false);
    }

    /**
     * @param flipEnable pages turn over about the spine instead of sliding
     * @param isShort    the view stays on its page instead of going back to the first
     */
    public void setupPodData(FragmentManager fragmentManager, boolean flipEnable, TFOBookModel book, boolean isShort) {
        // Read before the adapter is replaced: the index is a page of the book shown so far.
        int index = isShort ? getCurrentIndex() : 0;
        tfoBookModel = book;
        pageScale = calcScale(book);
        // Stored in BookModelCache before the adapter is made.
        BookModelCache.getInstance().setBookScale(pageScale);
        int offscreenPageLimit = TFOpen.getInstance().getConfig().getOffscreenPageLimit();
        // Zero or less leaves the pager's own limit.
        if (offscreenPageLimit > 0) {
            viewPager.setOffscreenPageLimit(offscreenPageLimit);
        }
        // Each page is held in place, as the translation cancels the slide, and turned about its
        // vertical axis, 180 degrees per page; past half a page, e.g. position 0.5 at 90 degrees,
        // it is hidden so its back never shows.
        viewPager.setPageTransformer(false, flipEnable ? (page, position) -> {
            page.setTranslationX(-position * page.getWidth());
            page.setRotationY(180 * position);
            page.setAlpha(Math.abs(position) < 0.5f ? 1 : 0);
        } : null);
        adapter = new PODViewPagerAdapter(fragmentManager, book, editMode);
        viewPager.setAdapter(adapter);
        // Clamped to the pages there are: index 7 in a book of 5 pages gives 4, and an empty book
        // gives 0.
        viewPager.setCurrentItem(Math.min(index, Math.max(adapter.getCount() - 1, 0)), false);
    }

    /**
     * Shows a changed book on the page it is at.
     */
    public void updatePodData(TFOBookModel book) {
        tfoBookModel = book;
        // The adapter is kept rather than set again, so the pager stays on its page.
        adapter.setBookModel(book);
        adapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Screen pixels per book unit: the page (or spread) fits the view.
     */
    private float calcScale(TFOBookModel book) {
        // Before layout the view has no size, so the screen's is used.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // E.g. a 1080 x 2400 view and a 540 x 960 book: portrait gives min(2, 2.5) = 2; a
        // landscape spread is 1080 wide and gives 1.
        float bookWidth = book.isLandScape() ? book.getBookWidth() * 2 : book.getBookWidth();
        return Math.min(w / bookWidth, h / book.getBookHeight());
    }

    public float getPageScale() {
        return pageScale;
    }

    public int getPageCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        viewPager.setCurrentItem(index);
    }

    public void clickNext() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    public void clickPre() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * The pages shown: one, or the left and the right page of a spread (the first spread pairs the
     * last page with the cover).
     */
    public List<TFOBookContentModel> getCurrentPageData() {
        List<TFOBookContentModel> contentList = tfoBookModel.getContentList();
        List<TFOBookContentModel> pages = new ArrayList<>(2);
        // Indexes just outside the list wrap round: -1 becomes the last page, one past the end
        // becomes the cover, 0.
        for (int index : adapter.getContentIndex(viewPager.getCurrentItem())) {
            if (index < 0) {
                index = contentList.size() - 1;
            } else if (index >= contentList.size()) {
                index = 0;
            }
            pages.add(contentList.get(index));
        }
        return pages;
    }

    public PageFragment getCurFragment() {
        return adapter.getCurFragment();
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void clearOnPageChangeListeners() {
        viewPager.clearOnPageChangeListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because the view can be attached more than once, and EventBus throws on a second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered on detach so the bus holds no detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    /**
     * A sticker being dragged holds the pages still.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanScroll(BookViewPagerCanScrollEvent event) {
        // Delivered on the main thread, where the touch methods read the flag.
        viewPager.canScroll = event.canScroll();
    }

    private static class PodViewPager extends ViewPager {
        boolean canScroll = true;

        PodViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // While false, the pager neither takes touches from the pages' children nor scrolls.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
