/*
 * Lets an item choose its own view type for GenericAdapter's layout lookup.
 */
package app.ui.adapter;

public interface ItemTypeProvider {
    int getItemType();
}
