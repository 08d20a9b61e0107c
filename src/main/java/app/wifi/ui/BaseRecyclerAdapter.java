/*
 * A generic RecyclerView adapter over the items list, where subclasses fill each row in bindItem
 * and every row uses one view type and one ItemHolder. Click and long-click callbacks are attached
 * on each bind, but only when the matching listener field is set.
 */
package app.wifi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<T> items = new ArrayList<>();
    public Integer[] layoutIds;
    public OnItemClickListener<T> itemClickListener;
    public OnItemLongClickListener<T> itemLongClickListener;

    public BaseRecyclerAdapter(Context context, Integer... layoutIds) {
        this.context = context;
        this.layoutIds = layoutIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder;
        // Only layoutIds[0] is ever inflated; with one id it is inflated against the parent
        // without attaching, so the parent's layout params apply, otherwise it is inflated with no
        // parent.
        if (layoutIds.length == 1) {
            View view = inflater.inflate(layoutIds[0], parent, false);
            holder = new ItemHolder(view);
        } else {
            View layout = View.inflate(parent.getContext(), layoutIds[0], null);
            holder = new ItemHolder(layout);
        }
        // Everything is the same holder
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type keeps every recycled holder usable at any position.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        // items must hold at least getItemCount() entries, because rows are read from the list
        // directly by position.
        T t = items.get(position);
        bindItem(holder, t);
        // Each listener is wired when it is set. Both keep the position from this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new ItemClickListener(this, t, position, holder));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, t, position, holder));
        }
    }

    /**
     * Called on every bind, recycled holders included, before the click listeners are attached.
     */
    public abstract void bindItem(ItemHolder holder, T t);

    @Override
    public int getItemCount() {
        return items.size();
    }


}
