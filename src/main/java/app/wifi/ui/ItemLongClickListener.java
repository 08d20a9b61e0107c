package app.wifi.ui;

import android.view.View;

/**
 * Keeps the item, position and holder from bind time and forwards each long click to the adapter's
 * item long click listener, if it has one.
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final BaseRecyclerAdapter adapter;
    public final Object item;
    public final int position;
    public final ItemHolder holder;

    public ItemLongClickListener(BaseRecyclerAdapter adapter, Object item, int position, ItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        return adapter.itemLongClickListener != null && adapter.itemLongClickListener.onItemLongClick(item, position, holder);
    }
}
