/*
 * Row click callback, given the item, its position and holder.
 */
package app.wifi.ui;

public interface OnItemClickListener<T> {
    void onItemClick(T item, int position, ItemHolder holder);
}
