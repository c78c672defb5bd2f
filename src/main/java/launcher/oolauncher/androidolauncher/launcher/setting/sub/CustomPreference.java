/*
 * A preference whose row can hold a preview view that the caller supplies, placed in the platform
 * widget frame. onBindView saves the bound row. setPreviewView uses that saved row to find the
 * frame and put the preview in it. getView calls the registered PreviewCallback after each row is
 * built, so the callback can call setPreviewView against the fresh row.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;

public class CustomPreference extends Preference {

    /**
     * The row view most recently passed to onBindView. It stays null until the first bind, and
     * while it is null setPreviewView does nothing.
     */
    private View boundView;
    private PreviewCallback callback;

    public CustomPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears the widget frame of any children, then adds the given view as a square whose side is
     * the preview-width dimension. If no row is bound yet, or the layout has no widget_frame, the
     * call is dropped silently.
     */
    public final void setPreviewView(View icon) {
        if (boundView != null) {
            ViewGroup frame = (ViewGroup) boundView.findViewById(android.R.id.widget_frame);
            if (frame != null) {
                frame.setVisibility(View.VISIBLE);
                int spacing = getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.icon_list_preference_preview_width);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(spacing, spacing);
                int count = frame.getChildCount();
                if (count > 0) {
                    frame.removeViews(0, count);
                }
                frame.addView(icon, layoutParams);
            }
        }
    }

    public final void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }

    @Override
    public View getView(View baseView, ViewGroup viewGroup) {
        View view = super.getView(baseView, viewGroup);
        // This runs after super.getView, which binds the row through onBindView, so boundView
        // already refers to the new row when the callback fires. The callback's boolean result is
        // ignored.
        if (this.callback != null)
            this.callback.shouldUpdatePreview();
        return view;
    }

    @Override
    protected void onBindView(View view) {
        this.boundView = view;
        super.onBindView(view);
    }
}
