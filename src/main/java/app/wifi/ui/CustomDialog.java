/*
 * Builds a Dialog from a layout id or a ready-made view: DialogBuilder gathers settings in
 * DialogController.DialogParams and create() applies them. create() sets the root view as content,
 * then writes texts, click listeners, images and visibilities onto child views found by id, and
 * finally sizes and places the window. The view holder is given to the controller only at the end,
 * so getView works only on a dialog returned by create().
 */
package app.wifi.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.scan.clean.wifiking.R;

import android.app.Dialog;

public class CustomDialog extends Dialog {
    /**
     * Field initializers run after the Dialog constructor, so getWindow() already returns the
     * dialog's window here.
     */
    public DialogController controller = new DialogController(this, this.getWindow());

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public <T extends View> T getView(int id) {
        // Looks up the id in the holder that create() stores; before create() runs, that holder is
        // null.
        return this.controller.viewHolder.findViewById(id);
    }

    public static class DialogBuilder {
        public DialogController.DialogParams params;

        public DialogBuilder(Context context) {
            // Every builder uses the PowerfulDialog theme; all other params keep the defaults that
            // DialogParams sets.
            this.params = new DialogController.DialogParams(context, R.style.PowerfulDialog);
        }

        public DialogBuilder setOnClickListener(int id, View.OnClickListener listener) {
            // Keyed by view id, so a second listener for the same id replaces the first.
            this.params.clickListeners.put(id, listener);
            return this;
        }

        public DialogBuilder setContentView(int layoutId) {
            this.params.layoutId = layoutId;
            return this;
        }

        public CustomDialog create() {
            final DialogController.DialogParams P = this.params;
            CustomDialog dialog = new CustomDialog(P.context, P.themeResId);
            DialogController controller = dialog.controller;
            int id = P.layoutId;
            int i;
            // A layout id takes priority over a custom view; if neither is given, creation fails
            // with IllegalArgumentException.
            if (id != 0) {
                P.viewHolder = new DialogViewHolder(P.context, id);
            } else {
                if (P.customView == null) {
                    throw new IllegalArgumentException("dialog布局不能为null,请设置setContentView方法");
                }
                P.viewHolder = new DialogViewHolder(P.customView);
            }
            controller.dialog.setContentView(P.viewHolder.rootView);

            // customView is replaced by the root actually shown, and its layout params are read
            // only after setContentView has attached it.
            P.customView = P.viewHolder.rootView;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) P.customView.getLayoutParams();
            lp.bottomMargin = P.bottomMargin;
            P.customView.setLayoutParams(lp);
            // A single flag controls both cancelling with the back key and cancelling by tapping
            // outside.
            controller.dialog.setCancelable(P.cancelable);
            controller.dialog.setCanceledOnTouchOutside(P.cancelable);
            // Any cancel, dismiss or key listener is cleared, since the builder sets none.
            controller.dialog.setOnCancelListener(null);
            controller.dialog.setOnDismissListener(null);
            controller.dialog.setOnKeyListener(null);


            for (i = 0; i < P.texts.size(); i++) {
                int key = P.texts.keyAt(i);
                CharSequence text = P.texts.valueAt(i);
                View view = P.viewHolder.findViewById(key);
                // Ids that are missing from the layout, or that are not TextViews, are skipped
                // without error.
                if (view != null && view instanceof TextView) {
                    // Null or empty text is written as an empty string.
                    if (!TextUtils.isEmpty(text)) {
                        ((TextView) view).setText(text);
                    } else {
                        ((TextView) view).setText("");
                    }
                }
            }
            for (i = 0; i < P.clickListeners.size(); i++) {
                int key = P.clickListeners.keyAt(i);
                View.OnClickListener listener = P.clickListeners.valueAt(i);
                View view = P.viewHolder.findViewById(key);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            for (i = 0; i < P.imageResources.size(); i++) {
                int key = P.imageResources.keyAt(i);
                int resId = P.imageResources.valueAt(i).intValue();
                View view = P.viewHolder.findViewById(key);
                if (view != null && view instanceof ImageView) {
                    ((ImageView) view).setImageResource(resId);
                }
            }


            // Drawables are applied after resource ids, so for the same ImageView the drawable is
            // the one that stays.
            for (i = 0; i < P.imageDrawables.size(); i++) {
                int key = P.imageDrawables.keyAt(i);
                Drawable drawable = P.imageDrawables.valueAt(i);
                View view = P.viewHolder.findViewById(key);
                if (view != null && view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(drawable);
                }
            }
            for (i = 0; i < P.visibilities.size(); i++) {
                int key = P.visibilities.keyAt(i);
                int visibility = P.visibilities.valueAt(i).intValue();
                View view = P.viewHolder.findViewById(key);
                if (view != null) {
                    view.setVisibility(visibility);
                }
            }

            controller.window.setGravity(P.gravity);
            controller.window.setWindowAnimations(P.windowAnimations);

            // Width and height, which default to WRAP_CONTENT, go on the window attributes rather
            // than on the content view.
            WindowManager.LayoutParams layoutParams = controller.window.getAttributes();
            layoutParams.width = P.width;
            layoutParams.height = P.height;
            controller.window.setAttributes(layoutParams);
            controller.viewHolder = P.viewHolder;
            return dialog;
        }

    }
}
