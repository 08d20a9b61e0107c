/*
 * Wraps a dialog's root view, either inflated from a layout id or given directly, and finds child
 * views within it.
 */
package app.wifi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DialogViewHolder {
    public final View rootView;

    public DialogViewHolder(Context context, int layoutId) {
        // Inflated with no parent, so the root's layout params are dropped.
        this(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public DialogViewHolder(View view) {
        this.rootView = view;
    }

    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }
}
