package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;

import launcher.oolauncher.androidolauncher.R;

/**
 * Edit mode (layout editmode_pane): a tab bar with the menu tiles, Apps, Widgets and Wallpapers
 * tabs over one EditModePagedView that every tab shows (TabContentProvider). Showing it slides the
 * pane up while the pages fade in; switching tabs rebuilds the pages for the tab's content type.
 */
public class EditModeTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private static final String[] TAGS = {"MENU", "APPS", "WIDGETS", "WALLPAPERS"};
    private static final int[] TYPES = {ContentType.SETTINGS, ContentType.APPS, ContentType.WIDGETS,
            ContentType.WALLPAPERS};
    private static final int[] LABELS = {R.string.editmode_tab_menu, R.string.editmode_tab_apps,
            R.string.widgets_tab_label, R.string.editmode_tab_wallpapers};

    /** The pane that slides up (the tab bar and the pages). */
    View contentView;
    /** Faded in while the pane slides up. */
    View animationTarget;
    /** Hidden while the pages of a new tab are built, shown again by RefreshTabRunnable. */
    View fadeView;
    EditModePagedView pagedView;
    private Launcher launcher;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        contentView = findViewById(R.id.editmode_content);
        pagedView = (EditModePagedView) findViewById(R.id.editmode_paged_view);
        animationTarget = pagedView;
        fadeView = pagedView;
        TabWidget tabs = getTabWidget();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TabContentProvider provider = new TabContentProvider(this, pagedView);
        for (int i = 0; i < TAGS.length; i++) {
            TextView indicator = (TextView) inflater.inflate(R.layout.tab_widget_indicator, tabs, false);
            indicator.setText(LABELS[i]);
            addTab(newTabSpec(TAGS[i]).setIndicator(indicator).setContent(provider));
        }
        setOnTabChangedListener(this);
    }

    /**
     * Hands the launcher and its drag controller to the pages (before the first show); a tap on the
     * desktop above the pane leaves edit mode.
     */
    public void attachLauncher(Launcher launcher, DragController dragController) {
        pagedView.attachLauncher(launcher, dragController);
        this.launcher = launcher;
        setOnClickListener(new EditModeClickListener(launcher));
        // a tap takes no focus first: the first tap above the pane leaves edit mode
        setFocusableInTouchMode(false);
    }

    /**
     * A touch above the pane that lands on the shrunken desktop pages is theirs (paging, the "+"
     * page); one beside them is this view's tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && launcher != null && ev.getY() < contentView.getTop()) {
            Rect pages = new Rect();
            launcher.workspace.getHitRect(pages);
            if (pages.contains((int) ev.getX() + getLeft(), (int) ev.getY() + getTop())) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The apps of the Apps tab (the drawer's list). */
    public void setApps(ArrayList apps) {
        pagedView.setApps(apps);
    }

    /** Shows edit mode on the tab of the pages' current content type. */
    public void show() {
        setVisibility(View.VISIBLE);
        int tab = 0;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == pagedView.contentType) {
                tab = i;
            }
        }
        if (getCurrentTab() != tab) {
            setCurrentTab(tab);
        } else {
            onTabChanged(TAGS[tab]);
        }
        Animation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideUp.setDuration(250L);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(250L);
        slideUp.setAnimationListener(new TabAnimationListener(this, fadeIn));
        contentView.startAnimation(slideUp);
    }

    /** Leaves edit mode: the pane is hidden. */
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tabId)) {
                fadeView.setAlpha(0f);
                pagedView.setContentType(TYPES[i]);
                // Before its first measure the paged view builds its pages itself (onMeasure).
                if (pagedView.isInitialized()) {
                    pagedView.syncPages();
                }
                post(new RefreshTabRunnable(this));
                return;
            }
        }
    }
}
