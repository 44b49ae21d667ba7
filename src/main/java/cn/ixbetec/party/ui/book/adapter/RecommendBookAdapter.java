/*
 * Recycler adapter for recommended books. It shows title, author, year and cover, with a print
 * button and an operation menu but no edit button. bindData stores the book, context and fragment
 * manager in each ViewHolder, whose onClick opens the print-parameters dialog or the operation
 * popup. Popup actions go to a static listener shared by all RecommendBookAdapter instances, and
 * cover taps go to the instance's ItemClickListener.
 */
package cn.ixbetec.party.ui.book.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v4.app.FragmentManager;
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
import cn.ixbetec.party.ui.dialogs.PrintParamsDialog;
import cn.ixbetec.party.ui.views.BookOperatePopup;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBookAdapter extends BaseRecyclerAdapter2<BookObj> {

    /**
     * Static, so the last listener set through any instance handles popup actions for all of them.
     */
    private static PositionedItemListener actionListener;
    private ViewHolder currentHolder;
    private View.OnClickListener clickListener;
    private ItemClickListener<BookObj> itemClickListener;
    private FragmentManager fragmentManager;

    /**
     * The fragment manager is kept and copied into every holder on bind.
     */
    public RecommendBookAdapter(Context context, List<BookObj> list,FragmentManager fragmentManager) {
        super(context, list);
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, as RecyclerView requires for its rows.
        View view = mLayoutInflater.inflate(R.layout.item_recommendbook, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position) {
        // The book and context are stored on the holder because its onClick cannot reach the
        // adapter's list.
        currentHolder = (ViewHolder) holder;
        BookObj book = getItem(position);
        currentHolder.clickListener = clickListener;
        currentHolder.book = book;
        currentHolder.fragmentManager = fragmentManager;
        currentHolder.context = mContext;

        currentHolder.tvTitle.setText(book.getBook_title());
        currentHolder.tvAuthor.setText(book.getBook_author());
        currentHolder.tvTime.setText(DateUtil.getYear(book.getBook_create_time()));
        GlideUtil.displayImage(book.getBook_cover(), currentHolder.ivBook);
        // Only the print button is tagged, since there is no edit button in this layout.
        currentHolder.tvPrint.setTag(R.string.tag_obj, book);

        // The listener is replaced on every bind so that it captures the book now at this
        // position.
        currentHolder.flBookCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null) itemClickListener.clickItem(book);
            }
        });
    }

    @Override
    protected Animator[] getAnimators(View view) {
        // No item animations are used.
        return new Animator[0];
    }

    public void setActionListener(PositionedItemListener actionListener) {
        // Writes the shared static field for all instances.
        RecommendBookAdapter.actionListener = actionListener;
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
        @BindView(R.id.tv_print)
        TextView tvPrint;
        @BindView(R.id.ll_menu)
        LinearLayout llMenu;

        private BookOperatePopup bookMenu;
        View.OnClickListener clickListener;
        FragmentManager fragmentManager;
        Context context;

        BookObj book;

        ViewHolder(View view) {
            super(view);
            // Fields are null until bound, so binding runs before the listeners are set.
            ButterKnife.bind(this, view);
            tvPrint.setOnClickListener(this);
            llMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_print: {
                    BookObj tag1 = (BookObj) v.getTag(R.string.tag_obj);
                    String extra = tag1.getExtra();
                    // Defaults to 1 when extra is empty, not valid JSON or not a number.
                    int hasInsert = 1;
                    if (!extra.isEmpty()) {
                        try {
                            hasInsert = Integer.valueOf(new JSONObject(extra).getString("has_insert"));
                        } catch (JSONException | NumberFormatException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }
                    // The dialog is shown through the context's fragment manager, so the context
                    // must be a BaseAppCompatActivity.
                    PrintParamsDialog.newInstance(String.valueOf(tag1.getBook_id()), tag1.getBook_type(), tag1.getBook_cover(), hasInsert)
                            .show(((BaseAppCompatActivity) context).getSupportFragmentManager()
                                    , "");
                }
                break;
                case R.id.ll_menu:
                    // The first three children of the menu layout are marked pressed, so it must
                    // have at least three.
                    llMenu.getChildAt(0).setPressed(true);
                    llMenu.getChildAt(1).setPressed(true);
                    llMenu.getChildAt(2).setPressed(true);
                    // Each holder creates its popup once and reuses it for later taps.
                    if (bookMenu == null) bookMenu = new BookOperatePopup(context);
                    bookMenu.setBook(book);
                    // The holder's book field is reported, not the book1 argument.
                    bookMenu.setOnOperateListener((type, book1) -> {
                        if (actionListener != null) actionListener.onAction(type, book);
                    });
                    // The recommend, edit and delete rows are hidden after the popup is shown, so
                    // only the remaining rows stay visible.
                    bookMenu.showPopupWindow(v);
                    bookMenu.recommendView.setVisibility(View.GONE);
                    bookMenu.editView.setVisibility(View.GONE);
                    bookMenu.delView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemType(int position) {
        // A single row layout means a single item type.
        return 0;
    }
}
