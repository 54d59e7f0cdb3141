/*
 * Callback that receives the item whose row was clicked.
 */
package app.ui.adapter;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}
