/*
 * Builds a search bar whose layout depends on three saved settings: style, tint colour and logo
 * index. Styles 3 and 4 show a date panel on a SearchBarDrawable background, style 5 shows a
 * background-less logo, box and mic, and every other style shows the standard bar with logo and
 * mic images. Taps go to small listener classes that call back into openSearch, startVoiceSearch
 * or Launcher.showAppsView. For the date styles, onAttachedToWindow posts dateUpdater and
 * registers dateReceiver, and onDetachedFromWindow undoes both. The registered flag keeps
 * registration and unregistration paired. Voice search first targets the global search package and
 * falls back to an unrestricted intent with a toast on failure.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;

import java.util.Calendar;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.BaseWidget;
import launcher.oolauncher.androidolauncher.launcher.IconUtils;
import launcher.oolauncher.androidolauncher.launcher.Launcher;
import launcher.oolauncher.androidolauncher.launcher.setting.SearchBarDrawable;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public final class SearchBarWidget extends BaseWidget {
    /**
     * Created in the constructor; DateChangeReceiver and the attach and detach hooks post or
     * cancel dateUpdater through it.
     */
    Handler handler;
    public TextView dayText;
    ImageView noBgLogo;
    /**
     * Index into searchLogoIds and micLogoIds; in the standard style, 6 selects a fixed small
     * search logo instead.
     */
    private int logoIndex;
    private int[] micLogoIds;
    private int[] searchLogoIds;
    private RippleView searchButtonContainer;
    public TextView yearText;
    /**
     * Style read once at construction; it chooses the visible layout and the date formats in
     * updateDate.
     */
    private int searchType;
    private int tintColor;
    /**
     * True only while dateReceiver is registered, so attach never registers it twice and detach
     * never unregisters an unregistered receiver.
     */
    private boolean registered;
    DateUpdateRunnable dateUpdater;
    private View voiceContainer;
    ImageView noBgBox;
    ImageView noBgVoice;
    Context context;
    View.OnLongClickListener longClickListener = new SearchBarLongClickListener(this);
    /**
     * Kept final so that the instance unregistered on detach is the same one registered on attach.
     */
    private final BroadcastReceiver dateReceiver = new DateChangeReceiver(this);

    public SearchBarWidget(Context paramContext) {
        super(paramContext);
        this.context = paramContext;
        ((LayoutInflater) paramContext.getSystemService("layout_inflater")).inflate(R.layout.search_bar_layout_widget, this);
        RippleView localRippleView1 = (RippleView) findViewById(R.id.search_widget_date);
        localRippleView1.setOnLongClickListener(this.longClickListener);
        localRippleView1.setOnRippleCompleteListener(new DateRippleListener(this, paramContext));
        RippleView localRippleView2 = (RippleView) findViewById(R.id.search_widget_short);
        localRippleView2.setOnLongClickListener(this.longClickListener);
        localRippleView2.setOnRippleCompleteListener(new SearchShortRippleListener(this, paramContext));
        this.searchButtonContainer = (RippleView) findViewById(R.id.search_widget_button_container);
        this.searchButtonContainer.setOnLongClickListener(this.longClickListener);
        this.searchButtonContainer.setOnRippleCompleteListener(new SearchButtonRippleListener(this, paramContext));
        this.voiceContainer = findViewById(R.id.voice_widget_button_container);
        this.voiceContainer.setOnClickListener(new VoiceButtonClickListener(this));
        this.handler = new Handler();
        this.dateUpdater = new DateUpdateRunnable(this);
        View localView1 = findViewById(R.id.search_widget);
        View localView2 = findViewById(R.id.search_widget_g_content);
        View localView3 = findViewById(R.id.search_widget_no_bg_content);
        this.dayText = ((TextView) findViewById(R.id.day));
        this.yearText = ((TextView) findViewById(R.id.year));
        View localView4 = findViewById(R.id.search_widget_g);
        ImageView localImageView1 = (ImageView) this.searchButtonContainer.findViewById(R.id.search_widget_button);
        ImageView localImageView2 = (ImageView) this.voiceContainer.findViewById(R.id.voice_widget_button);
        this.noBgLogo = ((ImageView) findViewById(R.id.search_no_bg_logo));
        this.noBgVoice = ((ImageView) findViewById(R.id.search_no_bg_voice));
        this.noBgBox = ((ImageView) findViewById(R.id.search_no_bg_box));
        this.searchType = SettingsHelper.getSearchBarStyle(getContext());
        this.tintColor = SettingsHelper.getSearchBarColor(getContext());
        this.logoIndex = SettingsHelper.getSearchBarLogo(getContext());
        this.searchLogoIds = getResourceIds(R.array.pref_search_logo);
        this.micLogoIds = getResourceIds(R.array.pref_mic_logo);
        // All three layout variants start hidden, and exactly one of the branches below makes one
        // of them visible.
        localView2.setVisibility(View.GONE);
        localView3.setVisibility(View.GONE);
        localView1.setVisibility(View.GONE);
        SearchBarDrawable localBackground = new SearchBarDrawable(getContext(), this.searchType, this.tintColor, this.logoIndex);
        if ((this.searchType == 3) || (this.searchType == 4)) {
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) localView4.getLayoutParams();
            // Logo indices 2 to 5 widen the logo view to 100 dp; any other index keeps the width
            // from the layout.
            if ((this.logoIndex >= 2) && (this.logoIndex <= 5)) {
                localLayoutParams.width = IconUtils.dpToPx(100.0F, getResources().getDisplayMetrics());
            }
            // Fills the date texts before the panel is shown, so it never appears empty.
            updateDate();
            localView4.setBackgroundDrawable(localBackground);
            localView2.setVisibility(View.VISIBLE);
        } else if (this.searchType == 5) {
            // Images are set only when the index is valid for both arrays; otherwise the views
            // keep their layout defaults but are still shown.
            if ((this.logoIndex < this.searchLogoIds.length) && (this.logoIndex < this.micLogoIds.length)) {
                Drawable localDrawable1 = ContextCompat.getDrawable(this.context, this.searchLogoIds[this.logoIndex]);
                Drawable localDrawable2 = ContextCompat.getDrawable(this.context, this.micLogoIds[this.logoIndex]);
                // Indices 0, 2 and 4 use the untinted artwork with the coloured box; the other
                // indices tint the logo, mic and plain box with tintColor.
                if ((this.logoIndex == 0) || (this.logoIndex == 2) || (this.logoIndex == 4)) {
                    Drawable localDrawable3 = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_color_box);
                    this.noBgLogo.setBackgroundDrawable(localDrawable1);
                    this.noBgVoice.setBackgroundDrawable(localDrawable2);
                    this.noBgBox.setBackgroundDrawable(localDrawable3);
                } else {
                    Drawable localDrawable3 = ContextCompat.getDrawable(this.context, R.drawable.search_no_bg_box);
                    this.noBgLogo.setBackgroundDrawable(tintDrawable(localDrawable1, this.tintColor));
                    this.noBgVoice.setBackgroundDrawable(tintDrawable(localDrawable2, this.tintColor));
                    this.noBgBox.setBackgroundDrawable(tintDrawable(localDrawable3, this.tintColor));
                }
            }
            localView3.setVisibility(View.VISIBLE);
        } else {
            if (localView1 != null) {
                localView1.setVisibility(View.VISIBLE);
                localView1.setBackgroundDrawable(localBackground);
            }
            if (localImageView1 != null) {
                // This branch indexes both arrays without a bounds check, so they must cover every
                // stored logo index, including 6 for the mic.
                if (this.logoIndex == 6) {
                    localImageView1.setImageResource(R.drawable.search_logo_small);
                } else {
                    localImageView1.setImageResource(this.searchLogoIds[this.logoIndex]);
                }
            }
            if (localImageView2 != null) {
                localImageView2.setImageResource(this.micLogoIds[this.logoIndex]);
            }
        }
        // These listeners are attached in every style whenever the views exist: the box opens the
        // apps view, the logo opens search and the mic starts voice search.
        if (this.noBgBox != null) {
            this.noBgBox.setOnClickListener(new AppsButtonClickListener(this));
        }
        if (this.noBgLogo != null) {
            this.noBgLogo.setOnClickListener(new SearchLogoClickListener(this));
        }
        if (this.noBgVoice != null) {
            this.noBgVoice.setOnClickListener(new VoiceLogoClickListener(this));
        }
    }

    /**
     * The tint is set on the wrapper that DrawableCompat.wrap returns, so callers must use the
     * return value rather than the input drawable.
     */
    private static Drawable tintDrawable(Drawable paramDrawable, int paramInt) {
        Drawable localDrawable = DrawableCompat.wrap(paramDrawable);
        DrawableCompat.setTint(localDrawable, paramInt);
        return localDrawable;
    }

    // Opens the launcher's search when the context is the Launcher activity.
    static void openSearch(Context paramContext) {
        if (paramContext instanceof Launcher) {
            ((Launcher) paramContext).startSearch(null, false, null, true);
        }
    }

    /**
     * Returns true only if startActivity returns normally. A SecurityException shows a toast and
     * logs the intent and tag, and a NullPointerException prints its stack trace; both return
     * false. An ActivityNotFoundException is not caught and reaches the caller, which
     * startVoiceSearch relies on for its fallback.
     */
    private boolean launchActivity(Intent paramIntent, Object paramObject) {
        boolean bool = false;
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starting an activity needs when the context
        // may not be an activity.
        paramIntent.addFlags(268435456);
        try {
            this.context.startActivity(paramIntent);
            bool = true;
        } catch (SecurityException localSecurityException) {
            Toast localToast = Toast.makeText(this.context, R.string.activity_not_found, 0);
            localToast.show();
            Log.e("SearchWidgetView", "Launcher does not have the permission to launch "
                    + paramIntent + ". Make sure to create a MAIN intent-filter for the corresponding activity or "
                    + "use the exported attribute for this activity. " + "tag=" + paramObject + " intent=" + paramIntent,
                    localSecurityException);
        } catch (NullPointerException localNullPointerException) {
            localNullPointerException.printStackTrace();
        }
        return bool;
    }

    /**
     * Copies a typed-array resource into plain ids; entries that are not resources become 0. The
     * TypedArray is recycled before returning.
     */
    private int[] getResourceIds(int paramInt) {
        TypedArray localTypedArray = getResources().obtainTypedArray(paramInt);
        int i = localTypedArray.length();
        int[] arrayOfInt = new int[i];
        for (int j = 0; j < i; j++) {
            arrayOfInt[j] = localTypedArray.getResourceId(j, 0);
        }
        localTypedArray.recycle();
        return arrayOfInt;
    }

    /**
     * Calendar fields 1, 2, 5 and 7 are YEAR, MONTH, DAY_OF_MONTH and DAY_OF_WEEK. MONTH is
     * zero-based, hence the +1; DAY_OF_WEEK runs from Sunday = 1. For a Tuesday in March, m = 3
     * picks weeks[2] and j = 3 picks months[2]. The arrays need 7 weekday and 12 month entries. In
     * styles other than 3 and 4, both strings stay null, so both texts are cleared.
     */
    final void updateDate() {
        String str3 = null;
        String str2 = null;
        Calendar localCalendar = Calendar.getInstance();
        int i = localCalendar.get(1);
        int j = 1 + localCalendar.get(2);
        int k = localCalendar.get(5);
        int m = localCalendar.get(7);
        if (this.searchType == 3) {
            String[] arrayOfString7 = getResources().getStringArray(R.array.weeks);
            String[] arrayOfString8 = getResources().getStringArray(R.array.months);
            String str7 = getResources().getString(R.string.month_and_day);
            Object[] arrayOfObject3 = new Object[2];
            arrayOfObject3[0] = arrayOfString8[(j - 1)];
            arrayOfObject3[1] = k;
            str2 = String.format(str7, arrayOfObject3);
            str3 = String.format(getResources().getString(R.string.week_and_year), new Object[]{arrayOfString7[(m - 1)], i});
        } else if (this.searchType == 4) {
            String[] arrayOfString1 = getResources().getStringArray(R.array.first_weeks);
            String[] arrayOfString2 = getResources().getStringArray(R.array.short_months);
            String str1 = getResources().getString(R.string.week_and_day);
            Object[] arrayOfObject1 = new Object[2];
            arrayOfObject1[0] = arrayOfString1[(m - 1)];
            arrayOfObject1[1] = k;
            str2 = String.format(str1, arrayOfObject1);
            String str4 = getResources().getString(R.string.year_and_month);
            Object[] arrayOfObject2 = new Object[2];
            arrayOfObject2[0] = i;
            arrayOfObject2[1] = arrayOfString2[(j - 1)];
            str3 = String.format(str4, arrayOfObject2);
        }
        this.dayText.setText(str2);
        this.yearText.setText(str3);
    }

    /**
     * Any launch that returns false, or that throws ActivityNotFoundException, ends with the
     * not-found toast; the result tells the caller whether the activity started.
     */
    private boolean launchOrToast(Intent paramIntent, Object paramObject) {
        boolean bool = false;
        try {
            bool = launchActivity(paramIntent, paramObject);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
        }
        if (!bool) {
            Toast localToast = Toast.makeText(this.context, R.string.activity_not_found, 0);
            localToast.show();
        }
        return bool;
    }

    /**
     * The first attempt limits WEB_SEARCH to the global search activity's package, or leaves it
     * open when there is none. If that throws ActivityNotFoundException, a second, unrestricted
     * intent goes through launchOrToast, which shows a toast if it also fails.
     */
    public final void startVoiceSearch() {
        try {
            ComponentName localComponentName = ((SearchManager) this.context.getSystemService("search")).getGlobalSearchActivity();
            Intent localIntent2 = new Intent("android.speech.action.WEB_SEARCH");
            localIntent2.setFlags(268435456);
            if (localComponentName != null) {
                localIntent2.setPackage(localComponentName.getPackageName());
            }
            launchActivity(localIntent2, "onClickVoiceButton");
            return;
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            Intent localIntent1 = new Intent("android.speech.action.WEB_SEARCH");
            localIntent1.setFlags(268435456);
            launchOrToast(localIntent1, "onClickVoiceButton");
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // The style is read from settings again here rather than taken from searchType. The update
        // is posted at once so the date is current on attach. getHandler() makes onReceive run on
        // the view's thread.
        if ((SettingsHelper.getSearchBarStyle(getContext()) == 4) || (SettingsHelper.getSearchBarStyle(getContext()) == 3)) {
            if ((this.handler != null) && (this.dateUpdater != null)) {
                this.handler.post(this.dateUpdater);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.DATE_CHANGED");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            if (!this.registered) {
                getContext().registerReceiver(this.dateReceiver, filter, null, getHandler());
                this.registered = true;
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Unregisters only if registered, and drops any pending dateUpdater so it cannot run after
        // detach.
        if (this.registered) {
            getContext().unregisterReceiver(this.dateReceiver);
            this.registered = false;
        }
        if ((this.handler != null) && (this.dateUpdater != null)) {
            this.handler.removeCallbacks(this.dateUpdater);
        }
        super.onDetachedFromWindow();
    }
}
