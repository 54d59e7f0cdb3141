/*
 * Holds the grid inputs (width, margin, gutter, column counts) and the derived column width;
 * setParams stores the inputs and at once calls the subclass's recalculate, so width must be set
 * first.
 */
package app.column.helper;

/**
 * 系统栅格计算类
 */

public abstract class ColumnCalculator {
    public int width;
    public int margin;
    public int gutter;
    public int columnCount;
    public int maxColumnCount;
    public int totalCount;
    public float columnWidth;

    /**
     * 重新计算
     */
    public abstract void recalculate();

    /**
     * 设置参数
     */
    public void setParams(int margin, int gutter, int count, int maxColumnCount, int totalCount) {
        this.margin = margin;
        this.gutter = gutter;
        this.columnCount = count;
        this.maxColumnCount = maxColumnCount;
        this.totalCount = totalCount;
        recalculate();
    }
}
