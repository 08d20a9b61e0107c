package app.wifi.ui;

public interface OnItemLongClickListener<T> {
    /** Returns whether the long click was taken. */
    boolean onItemLongClick(T item, int position, ItemHolder holder);
}
