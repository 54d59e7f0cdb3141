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
    public int columnType;
    public int count;
    public int maxCount;
    public float scale;
    public boolean useCustomColumns = false;

    public ColumnLinearLayout(Context context) {
        this(context, null, 0);
    }

    public ColumnLinearLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public ColumnLinearLayout(Context context, AttributeSet set, int i) {
        super(context, set, i);
        this.columnHelper = new ColumnSystem(context);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, ColumnStyleables.HwColumnLinearLayout);
        // Integer.MIN_VALUE marks "no column type" when the attribute is absent. onMeasure then
        // measures as a plain LinearLayout.
        this.columnType = obtainStyledAttributes.getInt(ColumnStyleables.HwColumnLinearLayout_hwColumnType, Integer.MIN_VALUE);
        obtainStyledAttributes.recycle();
    }

    // Recursively requests a new layout and redraw of every leaf view.
    public final void invalidateChildren(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        // An empty group is refreshed directly. Non-empty groups are not, because a leaf's
        // requestLayout already travels up through its parents.
        if (childCount == 0) {
            viewGroup.requestLayout();
            viewGroup.invalidate();
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                invalidateChildren((ViewGroup) childAt);
            } else if (childAt != null) {
                childAt.requestLayout();
                childAt.invalidate();
            }
        }
    }

    public int getColumnType() {
        int i = this.columnType;
        // Type 2 is reported as 1, the value that onMeasure turns into 2 when there are several
        // children.
        return i == 2 ? 1 : i;
    }

    @Override
    public void onMeasure(int i, int i2) {
        int i3 = this.columnType;
        // Type 1 is resolved by the number of children: several children use type 2, none disables columns.
        if (i3 == 1) {
            int childCount = getChildCount();
            if (childCount > 1) {
                // The resolved type replaces columnType, so later measures keep it even if
                // children are added or removed, until setColumnType is called.
                this.columnType = 2;
            } else if (childCount == 1) {
                this.columnType = 1;
            } else {
                this.columnType = Integer.MIN_VALUE;
            }
        }
        // Either the attribute default or zero children bypasses the column system completely.
        if (this.columnType == Integer.MIN_VALUE) {
            super.onMeasure(i, i2);
            return;
        }
        getContext();
        // Custom mode sizes columns from the count, maxCount and scale fields. Otherwise the
        // helper derives them from the context alone.
        if (!this.useCustomColumns) {
            Context context = getContext();
            this.columnHelper.setType(this.columnType);
            this.columnHelper.updateContext(context);
        } else {
            Context context = getContext();
            this.columnHelper.setType(this.columnType);
            this.columnHelper.setupDisplay(context, this.count, this.maxCount, this.scale);
        }
        // A single child gets at least one column width as its minimum.
        if (this.columnType == 1) {
            View childAt = getChildAt(0);
            if (childAt != null) {
                childAt.setMinimumWidth(this.columnHelper.getWidth());
            }
        }
        int size = View.MeasureSpec.getSize(i);
        int mode = View.MeasureSpec.getMode(i);
        int maxWidth = this.columnHelper.getMaxWidth();
        // A negative max width means no cap, and the cap never widens beyond the parent's size.
        // For example, size 1080 and maxWidth 720 give a width spec of 720 in the same mode.
        if (maxWidth < 0 || maxWidth > size) {
            maxWidth = size;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(maxWidth, mode), i2);
    }

    /**
     * The whole subtree is invalidated so the next measure uses the new type.
     */
    public void setColumnType(int i) {
        this.columnType = i;
        invalidateChildren(this);
    }
}
