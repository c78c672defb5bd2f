/*
 * Collects dialog settings through chainable setters and hands them to a DialogController on the
 * first show(). Before that call each setter only stores its value in a package-visible field;
 * once the controller exists, most setters also pass the new value to it at once. The button
 * methods build styled Button instances on the spot and keep them in positiveButton and
 * negativeButton, with dismiss-on-click listeners as defaults where none is given. Later show()
 * calls, dismiss() and isShowing() work on the stored dialog.
 */
package launcher.oolauncher.androidolauncher.launcher.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import launcher.oolauncher.androidolauncher.R;

public final class DialogBuilder {

    View customView;
    Drawable background;

    /**
     * Shared by addButton, setPositiveButton and addTextButton: each call replaces the button made
     * by any earlier one.
     */
    Button positiveButton;
    /**
     * Set by addNegativeButton or setCancelButton; the later call wins.
     */
    Button negativeButton;
    View contentView;
    int tintColor = 0;

    CharSequence title;
    int titleResId;
    Context context;
    CharSequence message;

    boolean cancelable = true;
    DialogInterface.OnDismissListener dismissListener;
    boolean fullWidth = false;

    int titleColor;
    int messageColor;
    /**
     * Layout params of the latest negative button, kept alongside it.
     */
    LinearLayout.LayoutParams buttonParams;

    int titleSize;

    int backgroundRes;
    int hideFlag;
    /**
     * Dialog是否已经构建过。
     */
    private boolean built = false;
    /**
     * The dialog that show() after its first call, dismiss() and isShowing() act on; dismiss()
     * needs it to be set, while isShowing() reports false when it is null.
     */
    AlertDialog dialog;
    /**
     * Dialog的控制类。
     */
    private DialogController dialogController;

    /**
     * 当前Dialog的构建类。
     */
    public DialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Converts dp to pixels; adding 0.5 before the int cast rounds to nearest, e.g. 12dp at
     * density 2.75 gives 33.5 and then 33, and 2dp at density 1.5 gives 3.
     */
    private int dpToPx(float f) {
        return (int) (f * this.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Sizes a ListView to show all rows without scrolling: each row view is built, measured with
     * an unspecified size and its height added up, plus one divider between each pair of rows.
     * Three 48px rows with 1px dividers give 144 + 2 = 146px. A list with no adapter is left
     * unchanged.
     */
    public static void setListHeight(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, lv);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // The list must already carry layout params; only their height is overwritten.
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + lv.getDividerHeight() * (adapter.getCount() - 1);
        lv.setLayoutParams(params);
    }


    /**
     * Stores the color as tintColor; with a live controller it also calls updateTint with the
     * current backgroundRes.
     */
    public final DialogBuilder setMessage(int color) {
        tintColor = color;
        if (dialogController != null) {
            dialogController.updateTint(backgroundRes);
        }
        return this;
    }

    /**
     * 设置Dialog标题。
     *
     * @param title
     * @return
     */
    public final DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        if (dialogController != null) {
            dialogController.setTitle(title);
        }
        return this;
    }

    /**
     * Stored in titleResId and, with a live controller, passed to its setPromptResId.
     */
    public final DialogBuilder setPromptResId(int resId) {
        titleResId = resId;
        if (dialogController != null) {
            dialogController.setPromptResId(titleResId);
        }
        return this;
    }

    /**
     * Takes no argument: it always selects the edit_icon_dialog_bg drawable as backgroundRes.
     */
    public final DialogBuilder setIcon() {
        this.backgroundRes = R.drawable.edit_icon_dialog_bg;
        if (dialogController != null) {
            dialogController.setBackgroundRes(backgroundRes);
        }
        return this;
    }

    public final DialogBuilder setCustomView(View view) {
        this.customView = view;
        if (dialogController != null) {
            dialogController.setCustomView(customView);
        }
        return this;
    }

    /**
     * 设置Dialog内容区显示内容。
     *
     * @param view
     * @return
     */
    public final DialogBuilder setContentView(View view) {
        this.contentView = view;
        if (dialogController != null) {
            dialogController.setContentView(contentView);
        }
        return this;
    }

    /**
     * Builds a 14sp text button from a string resource in opaque RGB 35,159,242; with a null
     * listener it falls back to DismissButtonListener, which closes the dialog on click. The first
     * layout params are replaced by ones with 2dp left, 12dp right and 9dp bottom margins.
     */
    public final DialogBuilder addButton(int resId, View.OnClickListener listener) {
        positiveButton = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positiveButton.setLayoutParams(layoutParams);
        positiveButton.setBackgroundResource(R.drawable.button);
        positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        positiveButton.setText(resId);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(14f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(dpToPx(2.0f), 0, dpToPx(12.0f), dpToPx(9.0f));
        positiveButton.setLayoutParams(layoutParams2);
        if (listener == null) {
            positiveButton.setOnClickListener(new DismissButtonListener(DialogBuilder.this));
        } else {
            positiveButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Confirm button with weight 1 and no margins, so in a LinearLayout row it shares leftover
     * width with other weighted children such as the cancel button; the listener is used exactly
     * as given.
     */
    public final DialogBuilder setPositiveButton(View.OnClickListener listener) {
        positiveButton = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positiveButton.setLayoutParams(layoutParams);
        positiveButton.setBackgroundResource(R.drawable.button);
        positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        positiveButton.setText(R.string.confirm);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(14f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, 0);
        layoutParams2.weight = 1;
        positiveButton.setLayoutParams(layoutParams2);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Like addButton but with literal text, and with no dismiss fallback for a null listener.
     */
    public final DialogBuilder addTextButton(String text, View.OnClickListener listener) {
        positiveButton = new Button(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        positiveButton.setLayoutParams(layoutParams);
        positiveButton.setBackgroundResource(R.drawable.button);
        positiveButton.setTextColor(Color.argb(255, 35, 159, 242));
        positiveButton.setText(text);
        positiveButton.setGravity(Gravity.CENTER);
        positiveButton.setTextSize(14f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(dpToPx(2.0f), 0, dpToPx(12.0f), dpToPx(9.0f));
        positiveButton.setLayoutParams(layoutParams2);
        positiveButton.setOnClickListener(listener);
        return this;
    }

    public final DialogBuilder setMessageText(CharSequence text) {
        this.message = text;
        if (dialogController != null) {
            dialogController.setMessage(message);
        }
        return this;
    }

    /**
     * Shows a list of strings as the custom view: the ListView gets 8dp top and bottom padding, no
     * dividers and an ItemListAdapter over the array. It then goes through setCustomView, so it is
     * stored or passed on like any other custom view; the listener receives row clicks.
     */
    public final DialogBuilder setItems(String[] items, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Same rounding as dpToPx: at density 3, 8dp gives 24.5 and then 24.
        int dpToPx = (int) (8.0f * context.getResources().getDisplayMetrics().density + 0.5f);
        listView.setPadding(0, dpToPx, 0, dpToPx);
        listView.setDividerHeight(0);
        listView.setAdapter(new ItemListAdapter(DialogBuilder.this, items));
        listView.setOnItemClickListener(listener);
        setCustomView(listView);
        return this;
    }

    public final DialogBuilder setTitleColor(int color) {
        this.titleColor = color;
        if (dialogController != null) {
            dialogController.getTitleView().setTextColor(this.titleColor);
        }
        return this;
    }

    /**
     * Takes no argument; the title size is always 6.
     */
    public final DialogBuilder setTitleSize() {
        this.titleSize = 6;
        if (dialogController != null) {
            dialogController.getTitleView().setTextSize(titleSize);
        }
        return this;
    }

    /**
     * Only stored; unlike the other setters, nothing is passed to a live controller.
     */
    public final DialogBuilder setOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        return this;
    }

    public final DialogBuilder setMessageColor(int color) {
        this.messageColor = color;
        if (dialogController != null) {
            dialogController.setMessageColor(this.messageColor);
        }
        return this;
    }

    /**
     * One-way switch: no call turns full width off again.
     */
    public final DialogBuilder setFullWidth() {
        this.fullWidth = true;
        if (dialogController != null) {
            dialogController.setFullWidth();
        }
        return this;
    }

    /**
     * Builds a 14sp button from a string resource with black text at alpha 222; a null listener
     * falls back to DismissActionListener, which closes the dialog. Its params are also kept in
     * buttonParams.
     */
    public final DialogBuilder addNegativeButton(int resId, View.OnClickListener listener) {
        negativeButton = new Button(context);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        negativeButton.setLayoutParams(buttonParams);
        negativeButton.setBackgroundResource(R.drawable.button);
        negativeButton.setText(resId);
        negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
        negativeButton.setTextSize(14f);
        negativeButton.setGravity(Gravity.CENTER);
        if (listener == null) {
            negativeButton.setOnClickListener(new DismissActionListener(DialogBuilder.this));
        } else {
            negativeButton.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Cancel counterpart of setPositiveButton: weight 1, the cancel string and the listener
     * exactly as given.
     */
    public final DialogBuilder setCancelButton(View.OnClickListener listener) {
        negativeButton = new Button(context);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        negativeButton.setLayoutParams(buttonParams);
        negativeButton.setBackgroundResource(R.drawable.button);
        negativeButton.setText(R.string.cancel);
        negativeButton.setTextColor(Color.argb(222, 0, 0, 0));
        negativeButton.setTextSize(14f);
        negativeButton.setGravity(Gravity.CENTER);
        negativeButton.setOnClickListener(listener);
        return this;
    }

    /**
     * 显示Dialog。如果Dialog是第一次显示，会构建Dialog。以后再直接显示构建好的缓存。
     *
     * @see #dismiss()
     */
    public final void show() {
        // Only the first call creates the controller, passing this builder, and it does not call
        // dialog.show() itself; later calls re-show the stored dialog. built is set after either
        // branch, so the controller is made just once.
        if (!built) {
            dialogController = new DialogController(DialogBuilder.this, (byte) 0);
        } else {
            dialog.show();
        }
        built = true;
    }

    /**
     * 隐藏Dialog。
     */
    public final void dismiss() {
        dialog.dismiss();
    }

    /**
     * Stores hideFlag as 8 and, with a live controller, calls its hideButtons().
     */
    public final DialogBuilder hideButtons() {
        this.hideFlag = 8;
        if (dialogController != null) {
            dialogController.hideButtons();
        }
        return this;
    }

    public final boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Turns outside-touch cancelling off; with a live controller the change reaches the dialog of
     * the controller's builder at once.
     */
    public final DialogBuilder disableOutsideCancel() {
        this.cancelable = false;
        if (dialogController != null) {
            dialogController.builder.dialog.setCanceledOnTouchOutside(this.cancelable);
        }
        return this;
    }
}
