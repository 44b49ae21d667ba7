/*
 * Recycler adapter for the user's own books. It shows title, author, year and cover, and wires the
 * edit, print and menu actions. bindData copies the book, context and listeners into each
 * ViewHolder, and the holder's onClick reads them back to open the print dialog, an editor or the
 * operation popup. Popup actions go to a static PositionedItemListener shared by all instances of
 * this adapter. Cover taps go to the instance's ItemClickListener.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixbetec.party.R;
import cn.ixbetec.party.support.api.models.objs.BookObj;
import cn.ixbetec.party.support.callbacks.ItemClickListener;
import cn.ixbetec.party.support.callbacks.PositionedItemListener;
import cn.ixbetec.party.support.utils.DateUtil;
import cn.ixbetec.party.support.utils.GlideUtil;
import cn.ixbetec.party.ui.activities.base.BaseAppCompatActivity;
import cn.ixbetec.party.ui.adapters.BaseRecyclerAdapter2;
import cn.ixbetec.party.ui.book.activities.SelectContentTimeActivity;
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.notebook.NotebookActivity;
import cn.ixbetec.party.ui.views.BookOperatePopup;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineBookAdapter extends BaseRecyclerAdapter2<BookObj> {

    /**
     * Static, so it is shared by every MineBookAdapter. Whichever setActionListener call came last
     * receives all popup actions.
     */
    private static PositionedItemListener actionListener;
    /**
     * Holds the most recently bound holder only.
     */
    private ViewHolder currentHolder;
    private View.OnClickListener clickListener;
    private ItemClickListener<BookObj> itemClickListener;

    public MineBookAdapter(Context context, List<BookObj> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_minebook, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The holder keeps a reference to the book and context because its onClick has no access
        // to the adapter's data.
        currentHolder = (ViewHolder) holder;
        BookObj book = getItem(position);
        currentHolder.clickListener = clickListener;
        currentHolder.book = book;
        currentHolder.context = mContext;
        // Type 105 gets the shorter "编辑" label and, in onClick, opens NotebookActivity. Every
        // other type is labelled "编辑内容" and opens SelectContentTimeActivity.
        if (book.getBook_type() == 105) {
            currentHolder.tvEdit.setText("编辑");
        } else {
            currentHolder.tvEdit.setText("编辑内容");
        }

        currentHolder.tvTitle.setText(book.getBook_title());
        currentHolder.tvAuthor.setText(book.getBook_author());
        // Only the year of the creation time is shown.
        currentHolder.tvTime.setText(DateUtil.getYear(book.getBook_create_time()));
        // The book is tagged on both buttons so onClick can read it back from the clicked view.
        currentHolder.tvPrint.setTag(R.string.tag_obj, book);
        currentHolder.tvEdit.setTag(R.string.tag_obj, book);

        GlideUtil.displayImage(book.getBook_cover(), currentHolder.ivBook);
        // A new listener is set on each bind, capturing this position's book, so a recycled holder
        // reports the book it currently shows.
        currentHolder.flBookCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) itemClickListener.clickItem(book);
            }
        });
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // An empty array, so rows appear without item animations.
        return new Animator[0];
    }

    public void setActionListener(PositionedItemListener actionListener) {
        // Writes the static field, which changes the listener for every instance of the adapter.
        MineBookAdapter.actionListener = actionListener;
    }

    public void setItemClickListener(ItemClickListener<BookObj> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_bookbg)
        ImageView ivBookbg;
        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.fl_book_cover)
        RatioFrameLayout flBookCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_print)
        TextView tvPrint;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;

        private BookOperatePopup bookMenu;
        View.OnClickListener clickListener;
        Context context;

        BookObj book;

        ViewHolder(View view) {
            super(view);
            // Binding must come first because the listener calls below use the bound fields.
            ButterKnife.bind(this, view);
            llMenu.setOnClickListener(this);
            tvEdit.setOnClickListener(this);
            tvPrint.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_print:{
                    // The tag set in bindData, so this is the book bound to this row.
                    BookObj tag1 = (BookObj) v.getTag(R.string.tag_obj);

                    // hasInsert stays 1 when extra is empty, its JSON cannot be read or
                    // "has_insert" is not a number.
                    String extra = tag1.getExtra();
                    int hasInsert = 1;
                    if (!extra.isEmpty()) {
                        try {
                            // For example, an extra of {"has_insert":"0"} gives 0.
                            // JSONObject.getString also turns a numeric 0 into "0", so that gives
                            // 0 as well.
                            hasInsert = Integer.valueOf(new JSONObject(extra).getString("has_insert"));
                        } catch (JSONException | NumberFormatException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    // The context must be a BaseAppCompatActivity, because its fragment manager
                    // shows the dialog.
                    PrintParamsDialog.newInstance(String.valueOf(tag1.getBook_id()), tag1.getBook_type(), tag1.getBook_cover(), hasInsert)
                            .show(((BaseAppCompatActivity) context).getSupportFragmentManager()
                                    , "");
                }
                break;
                case R.id.tv_edit: {
                    BookObj tag = (BookObj) v.getTag(R.string.tag_obj);
                    if (tag.getBook_type() == 105) {
                        // The book id is turned into a String by concatenation.
                        NotebookActivity.start(context, tag.getBook_id() + "");
                    } else {
                        SelectContentTimeActivity.start(context, tag);
                    }
                }
                break;
                case R.id.ll_menu: {
                    // Marks the first three children pressed, so the menu layout needs at least
                    // three children.
                    llMenu.getChildAt(0).setPressed(true);
                    llMenu.getChildAt(1).setPressed(true);
                    llMenu.getChildAt(2).setPressed(true);
                    // One popup is created lazily per holder and reused for later taps, even after
                    // the holder is rebound.
                    if (bookMenu == null) {
                        bookMenu = new BookOperatePopup(context);
                    }
                    bookMenu.setBook(book);
                    // The listener reports the holder's current book field, not the book1 passed
                    // back by the popup.
                    bookMenu.setOnOperateListener((type, book1) -> {
                        if (actionListener != null) actionListener.onAction(type, book);
                    });
                    // Type 105 hides both the recommend and edit rows. Other types show recommend,
                    // labelled by status: 0 and 2 give "申请推荐", 1 gives "审核中", 3 gives "取消推荐". Any
                    // other status keeps the label last set on this reused popup.
                    if (book.getBook_type() == 105) {
                        bookMenu.recommendView.setVisibility(View.GONE);
                        bookMenu.editView.setVisibility(View.GONE);
                    } else {
                        bookMenu.recommendView.setVisibility(View.VISIBLE);
                        bookMenu.editView.setVisibility(View.GONE);
                        if (book.getBook_status() == 0) {
                            bookMenu.recommendView.setText("申请推荐");
                        } else if (book.getBook_status() == 1) {
                            bookMenu.recommendView.setText("审核中");
                        } else if (book.getBook_status() == 2) {
                            bookMenu.recommendView.setText("申请推荐");
                        } else if (book.getBook_status() == 3) {
                            bookMenu.recommendView.setText("取消推荐");
                        }
                    }
                    bookMenu.showPopupWindow(v);
                }
                break;
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // Every row uses the same layout, so there is a single view type.
        return 0;
    }
}
