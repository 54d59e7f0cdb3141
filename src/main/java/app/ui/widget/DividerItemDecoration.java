/*
 * Adds spacing between RecyclerView items and paints dividers in one of four modes picked by
 * orientation: vertical list, horizontal list, and the two spacing modes -1 and -2. getItemOffsets
 * reserves spacing, converted from dp to pixels, to the right of or below each item, and onDraw
 * fills backgroundColor and then draws the divider drawable inside that space. Each child's bounds
 * are measured into the shared itemBounds rectangle. spacing and backgroundColor are public fields
 * read on every layout and draw pass, so set them before the list is laid out.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtils;

/**
 * 给RecyclerView item添加分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Current orientation: HORIZONTAL, VERTICAL, or -1 / -2 for the spacing modes.
     */
    public int orientation;
    /**
     * Drawn at its intrinsic height in vertical mode and its intrinsic width in horizontal mode;
     * onDraw needs it to be non-null.
     */
    public Drawable divider;
    public Context context;
    /**
     * Gap in dp; the default 0 reserves no space.
     */
    public int spacing;

    public DividerItemDecoration(Context context, int orientation, Drawable divider) {
        this.context = context;
        this.divider = divider;
        // Only HORIZONTAL, VERTICAL, -1 and -2 are accepted; any other value throws.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL
                && orientation != -1 && orientation != -2) {
            throw new IllegalArgumentException("Invalid orientation. " +
                    "It should be either HORIZONTAL or VERTICAL");
        } else {
            this.orientation = orientation;
        }
    }

    /**
     * Painted over the whole canvas before the dividers, so the transparent default leaves what is
     * behind unchanged.
     */
    public int backgroundColor = Color.TRANSPARENT;
    /**
     * Reused for each child's decorated bounds so onDraw allocates nothing per child.
     */
    public final Rect itemBounds = new Rect();

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // -1: the last item gets spacing as well
        if (childPosition == (itemCount - 1) && orientation != -1) {
            // In every mode except -1, the last adapter item gets no offset.
            rect.set(0, 0, 0, 0);
            return;
        }

        // -2: grid spacing
        if (orientation == -2) {
            // The column count is the square root of the item count, truncated, e.g. both 9 items
            // and 10 items give 3.
            int spanCount = (int) Math.sqrt(parent.getAdapter().getItemCount());
            // The last item of each row gets only bottom spacing, e.g. positions 2 and 5 when
            // spanCount is 3.
            if ((childPosition + 1) % spanCount == 0) {
                rect.set(0, 0, 0, CommonUtils.dpToPx(context, spacing));
                return;
            }

            // Items in the last full row get only right spacing: with 9 items and spanCount 3,
            // positions 6 and 7 give 7/3 = 8/3 = 2 = 9/3 - 1, while position 8 already got no
            // offset as the last item.
            if ((childPosition + 1) / spanCount == (parent.getAdapter().getItemCount() / spanCount - 1)) {
                rect.set(0, 0, CommonUtils.dpToPx(context, spacing), 0);
                return;
            }
        }

        // Vertical lists get space below each item and horizontal lists get space to the right;
        // the -1 mode and the remaining -2 items get both.
        if (orientation == LinearLayoutManager.VERTICAL) {
            rect.set(0, 0, 0, CommonUtils.dpToPx(context, spacing));
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            rect.set(0, 0, CommonUtils.dpToPx(context, spacing), 0);
        } else {
            rect.set(0, 0, CommonUtils.dpToPx(context, spacing), CommonUtils.dpToPx(context, spacing));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) { //画横向的分隔线
            // The background is filled first so the dividers are drawn on top; save and restore
            // keep the clip to this pass.
            canvas.drawColor(backgroundColor);
            canvas.save();

            final int left;
            final int right;
            // With padding clipping, dividers span only the content width and are clipped to the
            // padded area; otherwise they run the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            // The adapter's last item is skipped, so no divider follows it.
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (child != null && parent.getChildAdapterPosition(child) != state.getItemCount() - 1) {
                    parent.getDecoratedBoundsWithMargins(child, itemBounds);
                    // The divider's bottom is flush with the item's decorated bottom and follows
                    // its vertical translation, e.g. a bottom of 200 with an intrinsic height of 2
                    // gives a top of 198.
                    final int bottom = itemBounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
            canvas.restore();
        } else if (orientation == LinearLayoutManager.HORIZONTAL) { //画竖向的分隔线
            if (canvas != null) {
                canvas.drawColor(backgroundColor);
                canvas.save();
                final int top;
                final int bottom;
                // Same padding rule as the vertical case, applied to the divider's top and bottom.
                if (parent.getClipToPadding()) {
                    top = parent.getPaddingTop();
                    bottom = parent.getHeight() - parent.getPaddingBottom();
                    canvas.clipRect(parent.getPaddingLeft(), top,
                            parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    top = 0;
                    bottom = parent.getHeight();
                }
                final int childCount = parent.getChildCount();
                divider.setBounds(0, 0, 0, 0);
                divider.draw(canvas);
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (child == null || layoutManager == null
                            || parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                        continue;
                    }
                    layoutManager.getDecoratedBoundsWithMargins(child, itemBounds);
                    // The divider's right edge is flush with the item's decorated right edge and
                    // follows its horizontal translation, spanning the full padded height.
                    final int right = itemBounds.right + Math.round(child.getTranslationX());
                    final int left = right - divider.getIntrinsicWidth();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
                canvas.restore();
            }
        } else {
            if (canvas != null) {
                canvas.drawColor(backgroundColor);
                canvas.save();

                // These modes always clip to the padded area, whatever getClipToPadding returns.
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());

                final int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (child == null || layoutManager == null) {
                        continue;
                    }
                    // Every child, the last one included, gets a divider-sized patch at its
                    // bottom-right corner, e.g. bounds ending at right 300 and bottom 200 with a 2
                    // by 2 drawable give 298, 198, 300, 200.
                    layoutManager.getDecoratedBoundsWithMargins(child, itemBounds);
                    int bottom = itemBounds.bottom + Math.round(child.getTranslationY());
                    int top = bottom - divider.getIntrinsicHeight();

                    int right2 = itemBounds.right + Math.round(child.getTranslationX());
                    int left2 = right2 - divider.getIntrinsicWidth();

                    divider.setBounds(left2, top, right2, bottom);
                    divider.draw(canvas);
                }
                canvas.restore();
            }
        }
    }

}
