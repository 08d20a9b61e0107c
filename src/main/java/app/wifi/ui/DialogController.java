/*
 * Links a CustomDialog to its window and, once the dialog is created, to the view holder of its
 * content. DialogParams holds the mutable settings that a builder fills in and that create() later
 * reads.
 */
package app.wifi.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.scan.clean.wifiking.R;

import app.wifi.util.DensityUtils;

public class DialogController {
    /**
     * Null until CustomDialog.DialogBuilder.create() assigns it.
     */
    public DialogViewHolder viewHolder;
    public CustomDialog dialog;
    public Window window;

    public DialogController(CustomDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public static class DialogParams {
        public int themeResId;
        public int layoutId = 0;
        public DialogViewHolder viewHolder;
        public View customView;
        public Context context;
        public boolean cancelable;
        public int width;
        public int height;
        public int gravity = Gravity.CENTER;
        public int windowAnimations;
        public int bottomMargin;
        /**
         * Each SparseArray maps a view id to the value that create() applies to that view;
         * create() ignores ids the layout lacks.
         */
        public SparseArray<CharSequence> texts = new SparseArray();
        public SparseArray<View.OnClickListener> clickListeners = new SparseArray();
        public SparseArray<Integer> imageResources = new SparseArray<>();
        public SparseArray<Drawable> imageDrawables = new SparseArray<>();
        public SparseArray<Integer> visibilities = new SparseArray();

        public DialogParams(Context context, int themeResId) {
            this.context = context;
            // This is 0 dp converted to pixels, so the content starts with no bottom margin.
            this.bottomMargin = DensityUtils.dpToPx(this.context, 0.0F);
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The defaults are a wrap-content size, the DialogBottomAnim window animation, centred
            // gravity, and cancelling allowed by the back key and by tapping outside.
            this.windowAnimations = R.style.DialogBottomAnim;
            this.cancelable = true;
            this.themeResId = themeResId;
        }
    }
}
