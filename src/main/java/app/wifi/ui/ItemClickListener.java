/*
 * A click handler that passes the bound item, its bind-time position and its holder on to the
 * adapter's item click listener.
 */
package app.wifi.ui;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final BaseRecyclerAdapter adapter;
    public final Object item;
    public final int position;
    public final ItemHolder holder;

    public ItemClickListener(BaseRecyclerAdapter adapter, Object item, int position, ItemHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter when the click happens, so replacing it later also
        // changes what rows that are already bound call.
        adapter.itemClickListener.onItemClick(item, position, holder);
    }
}
