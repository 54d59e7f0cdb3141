package app.column;

/**
 * Marks a view that sizes itself by the column system.
 */
public interface ColumnView {
}
