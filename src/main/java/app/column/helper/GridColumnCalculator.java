/*
 * Turns the inherited inputs into pixel widths: recalculate splits what is left of width after two
 * margins and all gutters evenly into totalCount columns, then measures spans of columnCount and
 * maxColumnCount columns.
 */
package app.column.helper;

import android.util.Log;

/**
 * 栅格计算类
 */

public class GridColumnCalculator extends ColumnCalculator {

    public static final String TAG = "b";

    public int columnSpanWidth;
    public int maxSpanWidth;
    public int spanWidth;

    /**
     * 计算指定列数目的宽度
     *
     * @param column 列数目
     * @return 列宽度
     */
    public final float widthOfColumns(int column) {
        return column * columnWidth + (column - 1) * gutter;
    }

    /**
     * 重新计算内容宽度
     */
    @Override
    public void recalculate() {
        if (totalCount == 0) {
            Log.e(TAG, "total column is 0");
            return;
        }

        int totalGutter = (totalCount - 1) * gutter;
        columnWidth = (width - 2 * margin - totalGutter) / (1.0f * totalCount);

        spanWidth = (int) (widthOfColumns(totalCount) + 0.5f);
        // A count of -2 means all columns plus both margins. For width 1080, margin 72, gutter 72
        // and 4 columns, each column is 180 and the span 936, so -2 gives 1080.
        columnSpanWidth = (columnCount == -2) ? (spanWidth + 2 * margin) : (int) (widthOfColumns(columnCount) + 0.5f);
        maxSpanWidth = (maxColumnCount == -2) ? (spanWidth + 2 * margin) : (int) (widthOfColumns(maxColumnCount) + 0.5f);
    }
}
