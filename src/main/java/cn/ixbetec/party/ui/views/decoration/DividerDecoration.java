/*
 * Built only through Builder. getItemOffsets reserves space to the right of an item, below it, or
 * both, and onDraw paints rectangles into that same space with one Paint, so the two methods must
 * agree on which sides apply. The layout kind is worked out from the layout manager on every call.
 */
package cn.ixbetec.party.ui.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given size (pixels) and colour after each item of a RecyclerView: below it in a vertical
 * list, to its right in a horizontal one, below and to the right in a grid. The last item gets none unless
 * showLastDivider() was asked for.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Thickness in pixels, used both for the reserved space and for the painted strips.
     */
    private final int size;
    private final Paint paint = new Paint();
    private final boolean showLastDivider;

    private DividerDecoration(Builder builder) {
        size = builder.size;
        paint.setColor(builder.color);
        showLastDivider = builder.showLastDivider;
    }

    /**
     * False for a view with no adapter position, and for the last adapter item unless
     * showLastDivider is set. With 5 items, positions 0 to 3 get dividers and position 4 does not.
     */
    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION
                && (showLastDivider || position < parent.getAdapter().getItemCount() - 1);
    }

    private boolean isGrid(RecyclerView parent) {
        // GridLayoutManager extends LinearLayoutManager, so it needs its own check. Any manager
        // that is not linear, such as a staggered grid, also counts as a grid.
        return !(parent.getLayoutManager() instanceof LinearLayoutManager)
                || parent.getLayoutManager() instanceof GridLayoutManager;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A horizontal GridLayoutManager is still treated as a grid, so only a plain horizontal
        // list gets a right-side divider alone.
        return manager instanceof LinearLayoutManager && !isGrid(parent)
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isGrid(parent)) {
            // A grid item gets space on its right and bottom. A 2 px divider in a vertical list
            // makes each item's slot 2 px taller.
            outRect.set(0, 0, size, size);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean grid = isGrid(parent);
        boolean horizontal = isHorizontal(parent);
        // Only attached children are drawn. Positions are still checked against the adapter, so
        // the last-item rule holds while scrolling.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (grid || !horizontal) {
                // The bottom strip. In a grid it runs size pixels further right so it meets the
                // next item's right strip and fills the corner.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? size : 0),
                        child.getBottom() + size, paint);
            }
            if (grid || horizontal) {
                // The right strip, spanning the child's height.
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 1;
        /**
         * Defaults are opaque light grey at 1 px.
         */
        private int color = 0xFFDDDDDD;
        private boolean showLastDivider = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder colorResId(int colorResId) {
            // The resource is resolved at once with the context, and a later call overwrites it.
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder showLastDivider() {
            this.showLastDivider = true;
            return this;
        }

        /**
         * Keeps the defaults (1 pixel, light grey, none after the last item) for whatever was not set.
         */
        public Builder applyDefaults() {
            return this;
        }

        /**
         * The builder's values are copied into final fields, so changing the builder afterwards
         * does not alter a decoration already built.
         */
        public DividerDecoration build() {
            return new DividerDecoration(this);
        }
    }
}
