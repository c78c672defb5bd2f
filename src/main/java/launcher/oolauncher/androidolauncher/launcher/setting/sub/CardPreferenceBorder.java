/*
 * A card border row for a preference screen that takes no input; XML attributes decide whether its
 * top and bottom edges show. The constructor reads the two flags once, and getView applies them to
 * every row view it returns.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.AttrIds;

public class CardPreferenceBorder extends Preference {
    private boolean showTop;
    private boolean showBottom;

    public CardPreferenceBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attributes are read by index within AttrIds.cardPreferenceBorder: index 0 controls the
        // top edge and index 1 the bottom. Either edge defaults to shown when its attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.cardPreferenceBorder);
        showTop = ta.getBoolean(0, true);
        showBottom = ta.getBoolean(1, true);
        ta.recycle();

        setLayoutResource(R.layout.preference_card_border);
        // Disabled and unselectable, so the border row never reacts to taps or takes focus in the
        // list.
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public View getView(View layout, ViewGroup parent) {
        View view = super.getView(layout, parent);
        // A hidden edge is set INVISIBLE, not GONE, so it still takes up its space in the layout.
        view.findViewById(R.id.top).setVisibility(showTop ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.bottom).setVisibility(showBottom ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
