package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.launcher.compat.WidgetLabels;

/** It is used to compare the labels for the Application or Widget. */
public final class WidgetLabelComparator implements Comparator {

    /** To be used for querying labels of apps/widgets. */
    private PackageManager packageManager;

    /** The widget label resolver. */
    private final WidgetLabels labelResolver;

    /** The map of label vs widget/app info objects. */
    private HashMap labelCache;

    /** The collator for the currently active locale. */
    private Collator collator;

    /**
     * Constructor.
     *
     * @param context The context for this launcher application.
     */
    WidgetLabelComparator(Context context) {
        packageManager = context.getPackageManager();
        labelResolver = WidgetLabels.getInstance(context);

        labelCache = new HashMap();
        collator = Collator.getInstance();
    }

    /**
     * Each object's label is loaded once and cached by object for the rest of this instance's
     * life, so a label changed later is still compared by its cached value.
     */
    @Override
    public final int compare(Object first, Object second) {
        String firstLabel = null;
        if (labelCache.containsKey(first)) {
            firstLabel = (String) labelCache.get(first);
        } else {
            // Every WidgetInfo gets the fixed label "KK". They compare equal to each other and sort
            // by that string against everything else.
            if (first instanceof WidgetInfo) {
                firstLabel = "KK";
            } else if (first instanceof AppWidgetProviderInfo) {
                firstLabel = labelResolver.getLabel((AppWidgetProviderInfo) first);
            } else {
                // Anything that is neither a WidgetInfo nor an AppWidgetProviderInfo must be a
                // ResolveInfo, or this cast throws ClassCastException.
                firstLabel = ((ResolveInfo) first).loadLabel(packageManager).toString().trim() ;
            }
            labelCache.put(first, firstLabel);
        }
        String secondLabel = null;
        if (labelCache.containsKey(second)) {
            secondLabel = (String) labelCache.get(second);
        } else {
            if (second instanceof WidgetInfo) {
                secondLabel = "KK";
            } else if (second instanceof AppWidgetProviderInfo) {
                secondLabel = labelResolver.getLabel((AppWidgetProviderInfo) second);
            } else {
                secondLabel = ((ResolveInfo) second).loadLabel(packageManager).toString().trim() ;
            }
            labelCache.put(second, secondLabel);
        }
        // The collator follows the default locale as it was at construction.
        return collator.compare(firstLabel, secondLabel);
    }
}
