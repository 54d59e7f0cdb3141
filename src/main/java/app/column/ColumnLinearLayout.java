/*
 * Measures a LinearLayout whose width is capped by a ColumnSystem helper, chosen by a column type
 * read from the hwColumnType attribute. During onMeasure the type is resolved, and the helper is
 * then configured either from the current Context or from the custom count, maxCount and scale
 * fields. For a single-child type 1 layout, the child also gets a minimum width. The width spec is
 * then narrowed to the helper's maximum width before normal LinearLayout measurement.
 * setColumnType changes the type and pushes a relayout through every leaf view, so the next
 * onMeasure applies it.
 */
package app.column;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.column.helper.ColumnSystem;
import app.res.styleable.ColumnStyleables;

public class ColumnLinearLayout extends LinearLayout implements ColumnView {
    public ColumnSystem columnHelper;
    /**
     * Integer.MIN_VALUE means no column handling; onMeasure may rewrite 1 to 2 or to
     * Integer.MIN_VALUE depending on the child count.
     */
    public int columnType;
    public int count;
    public int maxCount;
    public float scale;
    /**
     * When true, onMeasure passes count, maxCount and scale to setupDisplay instead of calling
     * updateContext.
     */
    public boolean useCustomColumns = false;

    public ColumnLinearLayout(Context context) {
        this(context, null, 0);
    }

    public ColumnLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.columnHelper = new ColumnSystem(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ColumnStyleables.HwColumnLinearLayout);
        // A missing attribute yields Integer.MIN_VALUE, so the layout measures exactly like a
        // plain LinearLayout until a type is set.
        this.columnType = typedArray.getInt(ColumnStyleables.HwColumnLinearLayout_hwColumnType, Integer.MIN_VALUE);
        typedArray.recycle();
    }

    // Recursively requests a new layout and redraw of every leaf view.
    public final void invalidateChildren(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        // A childless group is treated as a leaf, while groups that have children are reached only
        // through their descendants.
        if (childCount == 0) {
            viewGroup.requestLayout();
            viewGroup.invalidate();
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                invalidateChildren((ViewGroup) child);
            } else if (child != null) {
                child.requestLayout();
                child.invalidate();
            }
        }
    }

    public int getColumnType() {
        int type = this.columnType;
        // Type 2 reads back as 1, so a layout that onMeasure switched from 1 to 2 still reports
        // the type it was given.
        return type == 2 ? 1 : type;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Type 1 is resolved by the number of children: several children use type 2, none disables columns.
        if (this.columnType == 1) {
            int childCount = getChildCount();
            if (childCount > 1) {
                this.columnType = 2;
            } else if (childCount == 1) {
                this.columnType = 1;
            } else {
                this.columnType = Integer.MIN_VALUE;
            }
        }
        if (this.columnType == Integer.MIN_VALUE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Both branches set the type on the helper first, then size it from either the display
        // Context or the explicit column values.
        if (!this.useCustomColumns) {
            Context context = getContext();
            this.columnHelper.setType(this.columnType);
            this.columnHelper.updateContext(context);
        } else {
            Context context = getContext();
            this.columnHelper.setType(this.columnType);
            this.columnHelper.setupDisplay(context, this.count, this.maxCount, this.scale);
        }
        // Only a single-child type 1 layout gets here, and its child is kept at least as wide as
        // the helper's column width.
        if (this.columnType == 1) {
            View child = getChildAt(0);
            if (child != null) {
                child.setMinimumWidth(this.columnHelper.getWidth());
            }
        }
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = this.columnHelper.getMaxWidth();
        // A negative maximum, or one wider than the offered size, keeps the parent's size; for
        // example, size 1080 with maxWidth 720 measures at 720, while maxWidth -1 measures at
        // 1080, and the original mode is kept.
        if (maxWidth < 0 || maxWidth > size) {
            maxWidth = size;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, mode), heightMeasureSpec);
    }

    public void setColumnType(int columnType) {
        // invalidateChildren requests layout on the leaves, which leads to a new onMeasure that
        // uses this type.
        this.columnType = columnType;
        invalidateChildren(this);
    }
}
