/*
 * Lays out a horizontal row of buttons, choosing one of three measuring modes from how many
 * buttons overflow an equal share of the width. If none overflow, each keeps its own width; if
 * every one overflows, all get equal weights. In both of those cases LinearLayout does the
 * measuring and layout. In the mixed case, onMeasure sizes the children itself and sets balanced,
 * and onLayout then places them by hand when the direction is right-to-left.
 */
package com.huawei.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * HwCardButtonBarLayout
 */
public class HwCardButtonBarLayout extends LinearLayout {
    /**
     * Orders the ChildWidth entries before the mixed-case split. The split's outcome depends on
     * this order, since remain only shrinks for fitting children already visited.
     */
    public Comparator<ChildWidth> widthComparator = new ButtonOrderComparator(this);

    public boolean balanced;

    /**
     * Tallest child height in the mixed case, starting from the minimum height set at the top of
     * onMeasure.
     */
    public int measuredMaxHeight;

    /**
     * Card Button Bar Layout
     *
     * @param context context
     */
    public HwCardButtonBarLayout(Context context) {
        this(context, null);
    }

    /**
     * Card Button Bar Layout
     *
     * @param context context
     * @param attrs attrs
     */
    public HwCardButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Set again only by the mixed case below, so onLayout places by hand for that case alone.
        balanced = false;
        // A provisional size, so that getMeasuredWidth can be read below before any child is
        // measured.
        setMeasuredDimension(availableWidth, getSuggestedMinimumHeight());
        int childCount = getChildCount();
        int childVisibleCount = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                childVisibleCount++;
            }
        }
        int childWidth = 0;
        // Computes the equal share of the padded width; for example, 600 px and three visible
        // buttons give 200 each.
        if (childVisibleCount != 0) {
            childWidth = (getMeasuredWidth() - (getPaddingStart()) - (getPaddingEnd()))
                / childVisibleCount;
        } else {
            childWidth = (getMeasuredWidth() - (getPaddingStart()) - (getPaddingEnd()));
        }
        int overflowCount = 0;
        List<ChildWidth> widthList = new ArrayList<ChildWidth>(childCount);
        // Each child is first measured against the whole width to learn its natural width.
        int measureWidth = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST);

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                child.measure(measureWidth, heightMeasureSpec);
                int originWidth = child.getMeasuredWidth();
                widthList.add(new ChildWidth(i, originWidth));
                if (originWidth > childWidth) {
                    overflowCount++;
                }
            }
        }
        // Zero visible children also take this branch, since 0 >= 0.
        if (overflowCount >= childVisibleCount) {
            setChildWeights(childCount, true);
        } else if (overflowCount != 0) {
            balanced = true;
            measuredMaxHeight = getMeasuredHeight();
            Collections.sort(widthList, widthComparator);
            int remain = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int balancedCount = 0;
            for (ChildWidth childPair : widthList) {
                View child = getChildAt(childPair.index);
                if (null == child) {
                    continue;
                }
                LayoutParams layoutParams = null;
                if (child.getLayoutParams() instanceof LayoutParams) {
                    layoutParams = (LayoutParams) child.getLayoutParams();
                }
                int layoutParamsSum = 0;
                if (layoutParams != null) {
                    layoutParamsSum += layoutParams.leftMargin;
                    layoutParamsSum += layoutParams.rightMargin;
                }
                // A fitting child keeps its width and takes it, with margins, out of remain. An
                // overflowing child gets remain split over the children not yet counted as
                // fitting. Example without margins: widths 100, 150 and 400 in 600 px give a share
                // of 200. If the two narrow ones come first, remain is 350, and the wide one gets
                // 350 / (3 - 2) = 350.
                if (childPair.width <= childWidth) {
                    balancedCount++;
                    remain -= childPair.width + layoutParamsSum;
                } else {
                    if (childVisibleCount - balancedCount != 0) {
                        childPair.width =
                            remain / (childVisibleCount - balancedCount) - layoutParamsSum;
                    } else {
                        childPair.width = remain - layoutParamsSum;
                    }
                }
            }
            int childWidthSpec = 0;
            // Height is left unspecified so each child reports its full height at the narrowed
            // width. The row height is the tallest result plus padding, resolved against the
            // parent's spec.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.UNSPECIFIED);
            for (ChildWidth childWidthPair : widthList) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(childWidthPair.width,
                    MeasureSpec.AT_MOST);
                View child = getChildAt(childWidthPair.index);
                if (null == child) {
                    continue;
                }
                child.measure(childWidthSpec, childHeightSpec);
                int childHeight = child.getMeasuredHeight();
                measuredMaxHeight = Math.max(childHeight, measuredMaxHeight);
            }
            setMeasuredDimension(availableWidth, resolveSize(
                measuredMaxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
            // Returning here skips LinearLayout's measure, which would remeasure the children and
            // discard the widths set above.
            return;
        } else {
            setChildWeights(childCount, false);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (!balanced) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Left-to-right rows use LinearLayout's layout, which reads the measured widths set in
        // onMeasure.
        boolean isLayoutRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        if (isLayoutRtl) {
            int childCount = getChildCount();
            // Children are placed in this view's own coordinates.
            int childRight = right - left - getPaddingStart();
            // Walks the children in index order from the right edge leftward, so the first child
            // sits rightmost. Children without LinearLayout params are not laid out.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child != null && child.getVisibility() != GONE) {
                    LayoutParams params;

                    if (child.getLayoutParams() instanceof LayoutParams) {
                        params = (LayoutParams) child.getLayoutParams();
                    } else {
                        continue;
                    }
                    int width = child.getMeasuredWidth();
                    int height = child.getMeasuredHeight();
                    childRight = childRight - params.getMarginStart();
                    int childLeft = childRight - width;
                    int gravity = params.gravity;
                    int topChild = getPaddingTop();
                    // Example: a row 100 tall with paddings of 8 and a child 40 tall gives top = 8
                    // + (100 - 40 - 16) / 2 = 30. Other gravities align to the top padding.
                    if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                        topChild = getPaddingTop()
                            + ((bottom - top - height - getPaddingTop() - getPaddingBottom()) / 2);
                    }
                    child.layout(childLeft, topChild, childLeft + width, topChild + height);
                    childRight = childLeft - params.getMarginEnd();
                }
            }
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    /**
     * When balanced is true, each visible child gets width 0 and weight 1, so LinearLayout splits
     * the width evenly. Otherwise each child wraps its content with weight 0.
     */
    public final void setChildWeights(int childCount, boolean balanced) {
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                LayoutParams layoutParams = null;
                if (child.getLayoutParams() instanceof LayoutParams) {
                    layoutParams = (LayoutParams) child.getLayoutParams();
                }
                if (null == layoutParams) {
                    layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (balanced) {
                    layoutParams.width = 0;
                    layoutParams.weight = 1;
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.weight = 0;
                }
            }
        }
    }

    /**
     * Pairs a child index with a width. In the mixed case, width is overwritten with the width the
     * child is given.
     */
    public class ChildWidth {
        public int index;

        public int width;

        public ChildWidth(int index, int width) {
            this.index = index;
            this.width = width;
        }
    }
}
