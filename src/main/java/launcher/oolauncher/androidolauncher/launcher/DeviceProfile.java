/*
 * Computes the launcher's pixel sizes from resources, display metrics and user settings, and
 * applies them to the launcher's views. The main constructor derives icon, dock and label sizes,
 * calls initDimensions for the workspace and drawer grid counts, then shrinks icons when the rows
 * overflow maxHeight. The label scale comes from inverse-distance interpolation over reference
 * profiles built by the second constructor. applyLayout and applyWorkspaceLayout later read these
 * fields to set layout params and padding, both through getHotseatPadding and getWorkspacePadding.
 * getWorkspacePadding also zeroes hotseatHeight and the indicator heights according to settings,
 * and several steps write values back to settings, so call order affects later results.
 */
package launcher.oolauncher.androidolauncher.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.db.FontScanner;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.util.LauncherGestures;

/**
 * 真机尺寸布局参数
 */
public final class DeviceProfile {

    // Device properties
    boolean isTablet;
    boolean isLargeTablet;
    public boolean isLandscape;
    /**
     * True when the resource asks for the hotseat to move to the side in landscape;
     * isTransposedLandscape combines it with isLandscape, and the padding helpers check it
     * together with orientation 0.
     */
    boolean isHotseatTransposed;
    float widthDp;
    float heightDp;
    /**
     * Set by initDimensions from the constructor's width and height; the tablet padding math takes
     * the larger of the pair for landscape and the smaller for portrait.
     */
    int availableWidth;
    int availableHeight;
    /**
     * Upper bounds used to count workspace rows and columns and to decide whether icons must
     * shrink; the phone landscape drawer defaults use them with their roles swapped.
     */
    int maxWidth;
    int maxHeight;
    String profileName;

    public int numRows;
    public int numCols;

    public int drawerRows;
    public int drawerColumns;

    public int drawerLandscapeRows;
    public int drawerLandscapeColumns;

    float iconSize;

    int iconSizePx;
    int iconHeightPx;
    int densityBucket;

    float gridScale;
    int textSizePx;

    /**
     * Holds the hotseat icon count read from settings, or his in the reference constructor; it
     * picks the default dock style and serves as the number of hotseat cells in the tablet hotseat
     * padding.
     */
    public float screenInches;
    float dockSize;
    int dockSizePx;

    /**
     * Grid counts from settings kept as floats; the int fields below truncate them, so a value of
     * 4.5 gives 4.
     */
    public float numColsF, numRowsF;
    /**
     * Once the constructor sets it to minus edgeMargin, subtracting it twice in cellBoxSize adds
     * two edge margins to the icon size.
     */
    int negativeMargin;
    public int edgeMargin;
    int sideMargin;
    int folderWidth;
    int folderHeight;
    int cellBoxSize;
    /**
     * bottomInset is added to the top paddings; topInset is subtracted from them, and applyLayout
     * and getWorkspacePadding each overwrite it.
     */
    int bottomInset;
    int topInset;

    int workspaceRows;
    int workspaceColumns;
    int halfColumns;

    /**
     * Multiplier on the tablet hotseat side padding, refreshed from the alignment setting in both
     * initDimensions and applyLayout.
     */
    float hotseatAlignmentScale;
    float hotseatScale;
    float folderScale;
    float folderScaleBase;
    float folderPreviewScale;
    float pageIndicatorScale;

    /**
     * Search bar height plus two edge margins; it is 0 until the constructor or a portrait
     * initDimensions assigns it, and it serves as the top padding and as the transposed left
     * padding.
     */
    int hotseatBarSize;
    int hotseatCellSize;
    int hotseatHeight;

    int workspaceCellSize;
    public int cellHeight;
    int pageIndicatorHeight;
    int hotseatIndicatorHeight;

    int searchBarWidth;
    int searchBarHeight;
    int searchBarMaxWidth;

    public int folderPreviewPadding;

    /**
     * Falls back to an empty rect, so the phone side padding is then the full sideMargin.
     */
    Rect widgetPadding;

    Typeface typeface;
    int typefaceStyle;

    /**
     * Builds the live profile: settings supply grid counts and scales, the reference profiles
     * supply the label scale, and width/height and awidth/aheight reach initDimensions as the
     * available and max sizes.
     */
    DeviceProfile(Context context, ArrayList<DeviceProfile> profiles,
                  float minWidth, float minHeight, int width, int height,
                  int awidth, int aheight, Resources r) {
        DisplayMetrics displayMetrics = r.getDisplayMetrics();

        ArrayList<WeightedPoint> points = new ArrayList<WeightedPoint>();

        this.isHotseatTransposed = r.getBoolean(R.bool.hotseat_transpose_layout_with_orientation);
        this.isTablet = r.getBoolean(R.bool.is_tablet);
        this.widthDp = minWidth;
        this.heightDp = minHeight;

        ComponentName cn = new ComponentName(context.getPackageName(), this.getClass().getName());
        try {
            widgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, cn, null);
        } catch (NoSuchMethodError e) {
            widgetPadding = new Rect(0, 0, 0, 0);
        }

        this.edgeMargin = r.getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);
        // Twice the edge margin; it is the base of the phone side paddings in both padding
        // helpers.
        this.sideMargin = edgeMargin * 2;
        this.pageIndicatorHeight = r.getDimensionPixelSize(R.dimen.dynamic_grid_page_indicator_height);
        this.hotseatIndicatorHeight = r.getDimensionPixelSize(R.dimen.dynamic_hotseat_page_indicator_height);
        numRowsF = SettingsHelper.getGridRows(context);
        numColsF = SettingsHelper.getGridColumns(context);
        // Whole row and column counts for the callers that read them as ints.
        numRows = (int) numRowsF;
        numCols = (int) numColsF;

        iconSize = r.getInteger(R.integer.config_icon_size) * SettingsHelper.getIconScale(context);
        // Slightly larger icons on screens with a diagonal above 5.5 inches
        if (!isTablet) {
            // Diagonal in inches from pixel size and horizontal dpi; for example 1080x2340 px at
            // 400 dpi gives sqrt(1080² + 2340²) / 400 ≈ 6.44, which exceeds 5.5 and raises the
            // icon size by 5%.
            float diagonalSize = (float) (Math.sqrt(displayMetrics.heightPixels * displayMetrics.heightPixels + displayMetrics.widthPixels * displayMetrics.widthPixels) / displayMetrics.xdpi);
            if (diagonalSize > 5.5) {
                iconSize = (float) (iconSize * 1.05);
            }
        }
        iconSizePx = DisplayUtils.pxFromDp(iconSize, displayMetrics);
        densityBucket = getBucketDensity(iconSizePx);

        points.clear();
        for (DeviceProfile p : profiles) {
            points.add(new WeightedPoint(p.widthDp, p.heightDp, p.gridScale));
        }
        // The interpolated reference value minus one, times the label scale; an interpolated 13
        // with a label scale of 1.0 gives 12, which pxFromSp then turns into the text size in
        // pixels.
        gridScale = (interpolateFromNearest(minWidth, minHeight, points) - 1f) * SettingsHelper.getLabelScale(context);
        textSizePx = DisplayUtils.pxFromSp(gridScale, displayMetrics);

        screenInches = SettingsHelper.getHotseatIconCount(context);
        // -1 marks an unset dock style; a hotseat count of 7 or more picks style and background
        // "0", anything fewer picks "2".
        if (SettingsHelper.getDockStyle(context) == -1) {
            if (screenInches >= 7) {
                SettingsHelper.setDockStyle(context, "0");
                SettingsHelper.setDockBackground(context, "0");
            } else {
                SettingsHelper.setDockStyle(context, "2");
                SettingsHelper.setDockBackground(context, "2");
            }
        }

        // The dock icon follows the same rule as the workspace icon, including the 5% increase on
        // diagonals above 5.5 inches.
        dockSize = r.getInteger(R.integer.config_dock_size) * SettingsHelper.getDockIconScale(context);
        if (!isTablet) {
            float diagonalSize = (float) (Math.sqrt(displayMetrics.heightPixels * displayMetrics.heightPixels + displayMetrics.widthPixels * displayMetrics.widthPixels) / displayMetrics.xdpi);
            if (diagonalSize > 5.5) {
                dockSize = (float) (dockSize * 1.05);
            }
        }
        dockSizePx = DisplayUtils.pxFromDp(dockSize, displayMetrics);

        // Truncated half of the column count; 5 columns give 2.
        this.halfColumns = (int) (numColsF / 2);

        // Runs before cellHeight, hotseatHeight and negativeMargin are assigned below, so the
        // folder and cell-box values it computes are recomputed a few lines later.
        initDimensions(r, width, height, awidth, aheight, context, true);
        // The drawer grid the drawer settings chose, else the defaults stored above.
        drawerRows = SettingsHelper.getDrawerRows(context);
        drawerColumns = SettingsHelper.getDrawerColumns(context);
        drawerLandscapeRows = SettingsHelper.getDrawerLandscapeRows(context);
        drawerLandscapeColumns = SettingsHelper.getDrawerLandscapeColumns(context);

        searchBarMaxWidth = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
        searchBarHeight = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
        // Never wider than the available width, so on narrow screens the search bar spans the
        // whole width.
        searchBarWidth = Math.min(searchBarMaxWidth, this.availableWidth);
        hotseatBarSize = searchBarHeight + edgeMargin * 2;

        Paint p = new Paint();
        p.setTextSize(textSizePx);
        Paint.FontMetrics fm = p.getFontMetrics();

        iconHeightPx = iconSizePx;
        // One cell is the icon plus one line of label text, measured from the font metrics at
        // textSizePx.
        cellHeight = iconHeightPx + (int) Math.ceil(fm.bottom - fm.top);

        // Shrink the icons when the rows do not fit into the available height
        Rect hotseatPadding = getHotseatPadding(isLandscape ? 0 : 1);
        int contentHeight = (int) (numRowsF * cellHeight) + hotseatPadding.top;
        int hotseatTotalHeight = hotseatPadding.bottom + contentHeight;
        if (hotseatTotalHeight > maxHeight) {
            // Spreads the overflow over the rows and rounds up; a total of 2000 px against a
            // maxHeight of 1900 with 5 rows removes 20 px from every icon.
            int dex = (int) Math.ceil((hotseatTotalHeight - maxHeight) / numRowsF);
            iconSizePx -= dex;
            this.iconSize = DisplayUtils.dpiFromPx(iconSizePx, displayMetrics);
            iconHeightPx = iconSizePx;
            cellHeight = iconSizePx + (int) Math.ceil(fm.bottom - fm.top);
        }

        /**
         * 根据用户设置的EdgeMargin倍数，画出padding和height
         */
        float dockPadding;
        // The setting counts multiples of two edge margins; any value other than 2 or 3 gives 1.
        switch (SettingsHelper.getDockPadding(context)) {
            case 1:
            default:
                dockPadding = 1f;
                break;
            case 2:
                dockPadding = 2f;
                break;
            case 3:
                dockPadding = 3f;
                break;
        }
        Launcher.getLauncher();
        // With an edge margin of 16, a dock padding of 2 and a 144 px dock icon, the hotseat is
        // 2 * 32 + 144 = 208 px tall.
        hotseatHeight = (int) (dockPadding * (edgeMargin * 2) + dockSizePx);

        // 默认cell高度就是icon高度
        hotseatCellSize = workspaceCellSize = iconSizePx;
        // Total height reserved below the workspace; with a 208 px hotseat, indicators of 40 and
        // 20 and an edge margin of 16 it is 300 px, which is written back to settings.
        int padding = hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight + edgeMargin * 2;
        SettingsHelper.setDockPadding(context, padding);

        // These overwrite what initDimensions just computed; later initDimensions calls rebuild
        // them from the values set here.
        folderWidth = iconHeightPx + edgeMargin * 3;
        folderHeight = cellHeight + (int) (1.5f * edgeMargin);
        negativeMargin = -edgeMargin;
        // With a 144 px icon and an edge margin of 16 the cell box is 144 + 32 = 176 px.
        cellBoxSize = iconSizePx + -negativeMargin * 2;

        // Each text scale is the shared gridScale times its own setting, so raising the label
        // scale enlarges hotseat, folder and indicator text together.
        hotseatScale = gridScale * SettingsHelper.getHotseatTextScale(context);
        folderScale = gridScale * SettingsHelper.getFolderTextScale(context);
        folderPreviewScale = folderScale * 0.9f;
        folderScaleBase = folderScale;
        pageIndicatorScale = gridScale * SettingsHelper.getPageIndicatorScale(context);

        float folderFontScale = SettingsHelper.getFolderFontScale(context);
        // Only font scales above 1 enlarge the folder; 1.2 turns a 200 px wide folder into 240 px,
        // while smaller scales leave it unchanged.
        if (folderFontScale > 1) {
            folderWidth = (int) (folderWidth * folderFontScale);
            folderHeight = (int) (folderHeight * folderFontScale);
        }

        // The scan runs before the typeface and style are read from it.
        FontScanner.scan(context);
        typeface = FontScanner.getTypeface(context);
        typefaceStyle = FontScanner.getTypefaceStyle(context);

        bottomInset = 0;
        // Only when both the translucent status bar and cutout settings are on; a 72 px status bar
        // with an edge margin of 16 gives an inset of 56, otherwise 0.
        if (SettingsHelper.isTranslucentStatusBar(context)
                && SettingsHelper.isCutoutEnabled(context)) {
            bottomInset = LauncherGestures.getStatusBarHeight(context) - edgeMargin;
        }
    }

    /**
     * Reference profile: copies the arguments into fields (his into screenInches, wcs into
     * gridScale, is into iconSize, dis into dockSize) so that the main constructor can interpolate
     * from its widthDp, heightDp and gridScale.
     */
    DeviceProfile(String n, float w, float h, float r, float c,
                  float is, float wcs, float his, float dis) {
        // The float his is checked with %, so 4 throws unless
        // AppsCustomizePagedView.allowEvenHotseat is set, while 5 passes.
        if (!AppsCustomizePagedView.allowEvenHotseat && (his % 2 == 0)) {
            throw new RuntimeException("All Device Profiles must have an odd number of hotseat spaces");
        }

        profileName = n;
        widthDp = w;
        heightDp = h;

        numRowsF = r;
        numColsF = c;
        numRows = (int) numRowsF;
        numCols = (int) numColsF;
        iconSize = is;
        gridScale = wcs;
        screenInches = his;
        dockSize = dis;
    }

    // Inverse-distance weighting over the three nearest profiles
    private float interpolateFromNearest(float width, float height, ArrayList<WeightedPoint> points) {
        float sum = 0;
        PointF target = new PointF(width, height);
        // Sorting by distance to the target puts the three nearest profiles first; the list passed
        // in is reordered.
        Collections.sort(points, new DistanceComparator(this, target));
        float totalWeight = 0;
        for (int i = 0; i < points.size(); i++) {
            WeightedPoint p = points.get(i);
            // Only indices 0 to 2 take part; the first pass sums the weights so that the second
            // pass can normalise them to add up to 1.
            if (i < 3.0f) {
                float w = weight(target, p.point);
                // A profile at exactly the target size has infinite weight and its value is
                // returned unchanged.
                if (w == Float.POSITIVE_INFINITY) {
                    return p.weight;
                }
                totalWeight += w;
            }
        }
        for (int i = 0; i < points.size(); i++) {
            WeightedPoint p = points.get(i);
            if (i < 3.0f) {
                float w = weight(target, p.point);
                // Two profiles at distances 1 and 2 with values 10 and 20 have weights 1 and 1/32,
                // giving (10 + 20/32) / (1 + 1/32) ≈ 10.3; with no profiles 0 is returned.
                sum += p.weight * w / totalWeight;
            }
        }
        return sum;
    }

    /**
     * A zero count returns the whole width instead of dividing; 1080 over 4 gives 270.
     */
    public static int splitWidth(int width, int count) {
        return count != 0 ? width / count : width;
    }

    public static int splitHeight(int height, int count) {
        return count != 0 ? height / count : height;
    }

    static float distance(PointF from, PointF to) {
        return (float) Math.sqrt((to.x - from.x) * (to.x - from.x) + (to.y - from.y) * (to.y - from.y));
    }

    // Smallest density bucket in which a 48dp icon is larger than the given size
    public static int getBucketDensity(int iconSizePx) {
        // Scanning from the top down leaves the smallest qualifying bucket; a 100 px icon gives
        // 48·480/160 = 144 > 100 while 48·320/160 = 96 is not, so 480 is returned; icons of 192 px
        // or more keep the default 640.
        int[] densityBuckets = {120, 160, 213, 240, 320, 480, 640};
        int bucket = 640;
        for (int i = 6; i >= 0; i--) {
            if (48.0f * densityBuckets[i] / 160.0f > iconSizePx) {
                bucket = densityBuckets[i];
            }
        }
        return bucket;
    }

    // Inverse distance to the fifth power; infinite for an exact match
    private static float weight(PointF from, PointF to) {
        float d = distance(from, to);
        // A fifth power makes near points dominate: distance 1 weighs 1 and distance 2 weighs
        // 1/32.
        return d == 0.0f ? Float.POSITIVE_INFINITY : (float) (1.0 / Math.pow(d, 5.0));
    }

    // Scale applied to the hotseat side padding for the chosen alignment
    private static float getScaleForAlignment(int alignment) {
        // Alignment 0 removes the side padding, 1 halves it, 3 multiplies it by 1.5, and 2 or any
        // other value keeps it.
        switch (alignment) {
            case 0:
                return 0f;
            case 1:
                return 0.5f;
            case 3:
                return 1.5f;
            default:
                return 1f;
        }
    }

    // 边框向屏幕内缩小padding
    private static float getEdgeScale(int edge) {
        // getWorkspacePadding squares this scale, so edge setting 2 multiplies the base margin by
        // 4, while 0 removes it.
        switch (edge) {
            case 0:
                return 0f;
            case 2:
                return 2f;
            case 1:
            default:
                return 1f;
        }
    }

    // orientation: 0 for landscape, 1 for portrait
    final Rect getHotseatPadding(int orientation) {
        int left, top, bottom, right, sideBarPadding;
        Rect padding = new Rect();
        // Rect.set takes left, top, right, bottom: the search bar column goes on the left and the
        // hotseat column on the right.
        if (orientation == 0 && isHotseatTransposed) {
            padding.set(hotseatBarSize, edgeMargin, hotseatHeight, edgeMargin);
        } else {
            if (isTablet) {
                // Splits the width left after the icons into numCols + 1 gaps per side; 1600 px,
                // an edge margin of 16, 5 columns and 120 px icons give (1600 - 32 - 600) / 12 =
                // 80, so each side is 96.
                int sideBarMaxWidth = (orientation == 0) ? Math.max(availableWidth, availableHeight) : Math.min(availableWidth, availableHeight);
                float accSidePaddings = sideBarMaxWidth - edgeMargin * 2 - numColsF * iconHeightPx;
                sideBarPadding = (int) (accSidePaddings / (2 * (numColsF + 1)));

                top = hotseatBarSize;
                bottom = hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight;
                left = edgeMargin + sideBarPadding;
                right = edgeMargin + sideBarPadding;
            } else {
                // Phone side padding is sideMargin less the platform widget padding, so widgets
                // keep their own inset at the edges.
                int firstAndLastRowPadding = sideMargin - widgetPadding.left;
                sideBarPadding = sideMargin - widgetPadding.right;

                top = hotseatBarSize;
                bottom = hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight;
                left = firstAndLastRowPadding;
                right = sideBarPadding;
            }
            padding.set(left, top, right, bottom);
        }
        return padding;
    }

    /**
     * Records orientation, tablet flags and the available and max sizes, then derives the
     * workspace grid counts, cell box and folder sizes, plus the default drawer grid stored in
     * settings when isDrawer is set.
     */
    final void initDimensions(Resources r, int availableWidth, int availableHeight, int maxWidth, int maxHeight, Context context, boolean isDrawer) {
        this.isLandscape = r.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.isTablet = r.getBoolean(R.bool.is_tablet);
        this.isLargeTablet = r.getBoolean(R.bool.is_large_tablet);

        this.availableWidth = availableWidth;
        this.availableHeight = availableHeight;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;

        this.hotseatAlignmentScale = getScaleForAlignment(SettingsHelper.getHotseatAlignment(context));

        // Calculations for the workspace dimensions
        Rect padding = getHotseatPadding(isLandscape ? 0 : 1);
        int pageIndicatorTop = r.getDimensionPixelSize(R.dimen.apps_customize_page_indicator_offset);
        int tabBarHeight = r.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_height) + r.getDimensionPixelSize(R.dimen.apps_customize_tab_bar_margin_top);

        if (isLandscape) {
            // Rows that fit in landscape; a maxHeight of 1000 with a tab bar of 100, indicator
            // offset 20 and edge margin 16 leaves 816, divided by 100 + 30 + 32 per row gives 5.
            workspaceRows = (maxHeight - tabBarHeight - pageIndicatorTop - edgeMargin * 4) / (iconSizePx + textSizePx + edgeMargin * 2);
        } else {
            // Portrait uses one more than the settings rows and refreshes the search bar sizes in
            // case the resources differ per orientation.
            workspaceRows = (int) numRowsF + 1;
            searchBarMaxWidth = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_max_width);
            searchBarHeight = r.getDimensionPixelSize(R.dimen.dynamic_grid_search_bar_height);
            searchBarWidth = Math.min(searchBarMaxWidth, this.availableWidth);
            hotseatBarSize = searchBarHeight + edgeMargin * 2;
        }
        // 1080 px wide with 32 px side paddings and an edge margin of 16 leaves 984, which gives
        // 984 / (144 + 32) = 5 columns.
        workspaceColumns = (maxWidth - padding.left - padding.right - edgeMargin * 2) / (iconSizePx + edgeMargin * 2);

        this.cellBoxSize = iconSizePx + -negativeMargin * 2;
        this.folderWidth = iconHeightPx + edgeMargin * 3;
        this.folderHeight = cellHeight + (int) (1.5f * edgeMargin);

        if (isLandscape && !isTablet) {
            // Compound assignment truncates back to int, so a 176 px box becomes 158.
            cellBoxSize *= 0.9f;
            folderWidth *= 0.9f;
            folderHeight *= 0.9f;
        }

        folderPreviewPadding = (int) r.getDimension(R.dimen.folder_clip_preview_padding);

        // Store default drawer grid sizes when any of them is still unset
        if (isDrawer && (SettingsHelper.getInt(context, "pref_drawer_grid_row_sizepref_default_size") == 0 ||
                SettingsHelper.getInt(context, "pref_drawer_grid_cloumn_sizepref_default_size") == 0 ||
                SettingsHelper.getInt(context, "pref_drawer_landscape_grid_row_sizepref_default_size") == 0 ||
                SettingsHelper.getInt(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size") == 0)) {
            if (isPhone()) {
                drawerRows = 5;
                drawerColumns = 4;
                // Phone landscape counts reuse the workspace formulas with maxWidth and maxHeight
                // swapped.
                drawerLandscapeRows = (maxWidth - tabBarHeight - pageIndicatorTop - edgeMargin * 4) / (iconSizePx + textSizePx + edgeMargin * 2);
                drawerLandscapeColumns = (maxHeight - padding.top - padding.bottom - edgeMargin * 2) / (iconSizePx + edgeMargin * 2);
            } else {
                if (isLargeTablet) {
                    drawerRows = 6;
                    drawerColumns = 5;
                    drawerLandscapeRows = 5;
                    drawerLandscapeColumns = 6;
                } else {
                    // Other tablets derive both grids from the workspace; 5 rows and 6 columns
                    // give 5x5 in portrait and 4x6 in landscape.
                    drawerRows = (int) numRowsF;
                    drawerColumns = (int) numColsF - 1;
                    drawerLandscapeRows = drawerColumns;
                    drawerLandscapeColumns = drawerRows;

                    drawerLandscapeRows--;
                    drawerLandscapeColumns++;
                }
            }
            if (drawerRows != 0) {
                // Portrait drawer rows never go below 5; a zero count is skipped rather than
                // stored, leaving that key to be retried on the next call.
                drawerRows = drawerRows < 5 ? 5 : drawerRows;
                SettingsHelper.putInt(context, "pref_drawer_grid_row_sizepref_default_size", drawerRows);
            }
            if (drawerColumns != 0) {
                SettingsHelper.putInt(context, "pref_drawer_grid_cloumn_sizepref_default_size", drawerColumns);
            }

            if (drawerLandscapeRows != 0) {
                SettingsHelper.putInt(context, "pref_drawer_landscape_grid_row_sizepref_default_size", drawerLandscapeRows);
            }
            if (drawerLandscapeColumns != 0) {
                SettingsHelper.putInt(context, "pref_drawer_landscape_grid_cloumn_sizepref_default_size", drawerLandscapeColumns);
            }
        }
    }

    /**
     * Lays out the search bar, drawer search bar, workspace, hotseat, page indicators and overview
     * panel from the computed fields; the workspace step runs getWorkspacePadding, which can zero
     * hotseatHeight before the steps below read it.
     */
    public final void applyLayout(Launcher context) {
        boolean transposeLayoutWithOrientation = isTransposedLandscape();

        topInset = 0;
        // With a translucent status bar the search bar's top padding shrinks by two edge margins.
        if (Build.VERSION.SDK_INT >= 16 && SettingsHelper.isTranslucentStatusBar(context)) {
            topInset = edgeMargin * 2;
        }

        int navBarMode = SettingsHelper.getNavBarMode(context);
        // Only navigation bar modes 3 and 4 count as an on-screen bar for this layout.
        boolean useNavigationBar = navBarMode == 3 || navBarMode == 4;
        boolean fakeNavBar = SettingsHelper.isFakeNavBar(context);

        // Layout the search bar space
        View searchBar = context.getSearchBar();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        // Transposed landscape turns the search bar into a full-height left column of width
        // hotseatBarSize.
        if (transposeLayoutWithOrientation) {
            lp.gravity = Gravity.LEFT | Gravity.TOP;
            lp.width = hotseatBarSize;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            searchBar.setPadding(0, edgeMargin * 2 - topInset + bottomInset, 0, edgeMargin * 2);
        } else {
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            lp.width = searchBarWidth;
            lp.height = hotseatBarSize + bottomInset;
            Rect hotseatPadding = getHotseatPadding(isLandscape ? 0 : 1);
            // Portrait with a fake navigation bar keeps only the right hotseat padding on the
            // search bar.
            if (useNavigationBar && fakeNavBar && !isLandscape) {
                searchBar.setPadding(0, 0, hotseatPadding.right, 0);
            } else {
                searchBar.setPadding(hotseatPadding.left, edgeMargin * 2 - topInset + bottomInset, hotseatPadding.right, topInset);
            }
        }
        searchBar.setLayoutParams(lp);

        // Layout the drawer
        View drawerSearchBar = context.getDrawerSearchBar();
        ViewGroup.LayoutParams dlp = drawerSearchBar.getLayoutParams();
        dlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        drawerSearchBar.setLayoutParams(dlp);

        View svoiceBtn = context.findViewById(R.id.voice_button_proxy);
        if (svoiceBtn != null && !transposeLayoutWithOrientation) {
            FrameLayout.LayoutParams vlp = (FrameLayout.LayoutParams) svoiceBtn.getLayoutParams();
            vlp.gravity = Gravity.END | Gravity.TOP;
            // Half the space beside the centred search bar plus two icon widths; 1080 px available
            // and an 800 px bar give 140 + 2 × iconSizePx.
            vlp.width = ((availableWidth - searchBarWidth) / 2) + (iconSizePx * 2);
            vlp.height = hotseatBarSize;
        }

        // Layout the workspace
        View pagedView = context.findViewById(R.id.workspace);
        FrameLayout.LayoutParams pvlp = (FrameLayout.LayoutParams) pagedView.getLayoutParams();
        pvlp.gravity = Gravity.CENTER;
        Rect hotseatPadding = getHotseatPadding(isLandscape ? 0 : 1);
        Rect workspacePadding = getWorkspacePadding(isLandscape ? 0 : 1, hotseatPadding, context, pvlp);
        pagedView.setPadding(workspacePadding.left, workspacePadding.top, workspacePadding.right, workspacePadding.bottom);
        // In portrait with an on-screen navigation bar the workspace loses its side padding and
        // keeps only top and bottom.
        if (!isLandscape && useNavigationBar) {
            pagedView.setPadding(0, workspacePadding.top, 0, workspacePadding.bottom);
        }
        pagedView.setLayoutParams(pvlp);

        // Layout the hotseat
        Hotseat hotseat = (Hotseat) context.findViewById(R.id.hotseat);
        if (!SettingsHelper.isHotseatEnabled(context)) {
            hotseat.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams hlp = (FrameLayout.LayoutParams) hotseat.getLayoutParams();
        hotseatAlignmentScale = getScaleForAlignment(SettingsHelper.getHotseatAlignment(context));
        ViewConfiguration.get(context).hasPermanentMenuKey();
        if (transposeLayoutWithOrientation) {
            hlp.width = hotseatHeight;
            hlp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            hlp.gravity = Gravity.RIGHT;
        } else {
            if (isTablet) {
                // With 1600 px, edge 16, 5 columns and 120 px icons the gap is 80, the icon row is
                // 600 + 4·80 = 920, and with 5 hotseat cells of 120 the extra space is (920 - 600)
                // / 4 = 80 per side before the alignment scale.
                int sideBarPadding = (int) ((availableWidth - edgeMargin * 2 - numColsF * iconHeightPx) / (2 * (numColsF + 1)));
                int extraSpace = (int) (Math.max(0f, ((int) (numColsF * iconHeightPx + (numColsF - 1) * sideBarPadding) - screenInches * hotseatCellSize) / (screenInches - 1)));
                hlp.gravity = Gravity.BOTTOM;
                hlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                hlp.height = hotseatHeight;
                hotseat.setPadding((int) ((edgeMargin * 2 + sideBarPadding + extraSpace) * hotseatAlignmentScale), 0, (int) ((sideBarPadding + edgeMargin * 2 + extraSpace) * hotseatAlignmentScale), edgeMargin * 2);
            } else {
                hlp.gravity = Gravity.BOTTOM;
                hlp.width = LinearLayout.LayoutParams.MATCH_PARENT;
                hlp.height = hotseatHeight;
            }
        }
        hotseat.setLayoutParams(hlp);

        // Layout the page indicators
        View pageIndicatorRow = context.findViewById(R.id.page_indicator);
        if (pageIndicatorRow != null) {
            FrameLayout.LayoutParams pierlp = (FrameLayout.LayoutParams) pageIndicatorRow.getLayoutParams();
            // A hidden indicator gets a zero size instead of GONE, so it still takes part in
            // layout.
            if (SettingsHelper.isPageIndicatorHidden(context)) {
                pierlp.width = 0;
                pierlp.height = 0;
            } else {
                pierlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                pierlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                pierlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (!transposeLayoutWithOrientation) {
                    Launcher.getLauncher();
                    // Sits just above the hotseat; if getWorkspacePadding has already zeroed
                    // hotseatHeight the indicator drops to the bottom edge.
                    pierlp.bottomMargin = hotseatHeight;
                }
            }
            pageIndicatorRow.setLayoutParams(pierlp);
        }

        View rowHotseatIndicator = context.findViewById(R.id.hotseat_page_indicator);
        if (rowHotseatIndicator != null) {
            if (!SettingsHelper.isHotseatEnabled(context)) {
                rowHotseatIndicator.setVisibility(View.GONE);
            }
            if (transposeLayoutWithOrientation) {
                rowHotseatIndicator.setVisibility(View.GONE);
            } else {
                FrameLayout.LayoutParams rowHotseatIndicatorlp = (FrameLayout.LayoutParams) rowHotseatIndicator.getLayoutParams();
                rowHotseatIndicatorlp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                rowHotseatIndicatorlp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                rowHotseatIndicatorlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // A fixed 3 px gap from the bottom edge.
                rowHotseatIndicatorlp.bottomMargin = 3;
                rowHotseatIndicator.setLayoutParams(rowHotseatIndicatorlp);
            }
        }

        // The overview panel padding is computed only in portrait; in landscape it keeps its
        // earlier padding.
        if (!isLandscape) {
            View overviewPanel = context.findViewById(R.id.overview_panel);

            int hotseatSize = this.hotseatHeight;
            Resources resources = context.getResources();
            int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");

            int statusBarHeight = 0;
            if (statusBarHeightId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId);
            }
            int screenHeight = this.availableHeight;
            // The local shadows the field; screenHeight holds the field's value.
            int availableHeight = screenHeight - hotseatSize - statusBarHeight;
            int navigationBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            // The navigation bar height is subtracted only when the device reports an on-screen
            // bar.
            if (navigationBarHeightId > 0 && hasNavigationBar(resources)) {
                availableHeight -= resources.getDimensionPixelSize(navigationBarHeightId);
            }
            availableHeight -= pageIndicatorHeight;
            // Height of the shrunken page in overview mode; 1380 px at 70% gives 966, leaving a
            // vertical offset of (1380 - 966) / 2 = 207.
            int resizedHeight = (int) (availableHeight * (resources.getInteger(R.integer.config_workspaceOverviewEditModeShrinkPercentage) / 100f));
            int verticalOffset = (availableHeight - resizedHeight) / 2;
            int overviewPageOffset = resources.getDimensionPixelSize(R.dimen.overview_mode_page_offset);
            int overviewPanelOffset = overviewPageOffset - (screenHeight - resizedHeight) / 2;
            overviewPanelOffset = statusBarHeight + overviewPanelOffset;

            if (!SettingsHelper.isHotseatEnabled(context)) {
                // Without a hotseat the offset grows by half, so 40 becomes 60.
                overviewPanelOffset += overviewPanelOffset / 2;
            }
            int panelPadding = (verticalOffset + hotseatSize - iconSizePx - overviewPanelOffset / 2) / 2;
            overviewPanel.setPadding(0, panelPadding, 0, panelPadding);
        }
    }

    /**
     * Recomputes and applies only the workspace padding, without the navigation bar override that
     * applyLayout adds.
     */
    public final void applyWorkspaceLayout(Launcher context, Workspace workspace) {
        FrameLayout.LayoutParams pvlp = (FrameLayout.LayoutParams) workspace.getLayoutParams();
        pvlp.gravity = Gravity.CENTER;
        Rect hotseatPadding = getHotseatPadding(isLandscape ? 0 : 1);
        Rect workspacePadding = getWorkspacePadding(!isLandscape ? 1 : 0, hotseatPadding, context, pvlp);
        workspace.setPadding(workspacePadding.left, workspacePadding.top, workspacePadding.right, workspacePadding.bottom);
    }

    // Writes the workspace padding into the given rect and returns it
    private Rect getWorkspacePadding(int orientation, Rect hotseatPadding, Launcher launcher, FrameLayout.LayoutParams lp) {
        int paddingLeft, paddingRight, paddingTop, paddingBottom;
        int navigationBarHeight = 0;
        boolean transposeLayoutWithOrientation = orientation == 0 && isHotseatTransposed;

        boolean fakeNavBar = SettingsHelper.isFakeNavBar(launcher);
        int edgeLeftRight = SettingsHelper.getEdgeLeftRight(launcher);
        float scaleLeftRight = getEdgeScale(edgeLeftRight);
        int edgeTopBottom = SettingsHelper.getEdgeTopBottom(launcher);
        float scaleTopBottom = getEdgeScale(edgeTopBottom);

        // Stays at -1 unless the hotseat is disabled and the indicator hidden; in the phone bottom
        // padding -1 cancels edge scale 1, so scale 2 leaves one base margin.
        float bottomHeight = -1f;
        // These assignments change the profile's fields, so later layout calls also see zero
        // indicator heights.
        if (SettingsHelper.isPageIndicatorHidden(launcher)) {
            pageIndicatorHeight = 0;
            hotseatIndicatorHeight = 0;
        }

        // A disabled hotseat zeroes hotseatHeight for the rest of the profile's life; in
        // transposed landscape the workspace first shifts right by a third of the old height.
        if (!SettingsHelper.isHotseatEnabled(launcher)) {
            if (transposeLayoutWithOrientation) {
                lp.rightMargin -= hotseatHeight / 3;
                lp.leftMargin += hotseatHeight / 3;
            }
            hotseatHeight = 0;
            if (SettingsHelper.isPageIndicatorHidden(launcher)) {
                bottomHeight = 0f;
            }
        }

        if (Build.VERSION.SDK_INT >= 16 && SettingsHelper.isTranslucentStatusBar(launcher)
                && !SettingsHelper.isFakeNavBar(launcher)) {
            // With a translucent status bar and no fake navigation bar the top paddings shrink by
            // the full status bar height.
            topInset = LauncherGestures.getStatusBarHeight((Context) launcher);
        }

        if (transposeLayoutWithOrientation) {
            // Only phones on API 16 and up reserve the navigation bar height on the right.
            int barHeight = 0;
            try {
                barHeight = launcher.getResources().getDimensionPixelSize(R.dimen.navigation_bar_height);
                if (!isTablet && !isLargeTablet && Build.VERSION.SDK_INT >= 16) {
                    navigationBarHeight = barHeight;
                }
            } catch (Exception e) {
                navigationBarHeight = barHeight;
            }
            if (fakeNavBar) {
                // The search bar column fills the left side; with an edge scale of 1 the extra
                // term is 0, so the left padding is exactly hotseatBarSize.
                paddingLeft = hotseatBarSize + (int) (edgeMargin * (scaleLeftRight * scaleLeftRight - 1));
                paddingTop = (int) (edgeMargin * scaleTopBottom * scaleTopBottom - topInset + bottomInset);
                paddingRight = navigationBarHeight + (int) (edgeMargin * scaleLeftRight * scaleLeftRight + hotseatHeight);
                paddingBottom = (int) (edgeMargin * scaleTopBottom * scaleTopBottom) + pageIndicatorHeight;
            } else {
                // Without a fake bar the workspace margins shift right by a third of the bar size
                // instead of padding for the bar.
                lp.rightMargin += hotseatBarSize / 3;
                lp.leftMargin -= hotseatBarSize / 3;
                paddingLeft = (int) (edgeMargin * scaleLeftRight * scaleLeftRight);
                paddingTop = (int) (edgeMargin * scaleTopBottom * scaleTopBottom - topInset + bottomInset);
                paddingRight = navigationBarHeight + (int) (edgeMargin * scaleLeftRight * scaleLeftRight + hotseatHeight);
                paddingBottom = (int) (edgeMargin * scaleTopBottom * scaleTopBottom) + pageIndicatorHeight;
            }
        } else if (isTablet) {
            int maxWidth = orientation == 0 ? Math.max(availableWidth, availableHeight) : Math.min(availableWidth, availableHeight);
            // Tablets scale the plain edge margin, and the bottom always reserves the hotseat plus
            // both indicators.
            int sideBarHeight2 = edgeMargin;
            if (fakeNavBar) {
                paddingLeft = (int) (sideBarHeight2 * scaleLeftRight * scaleLeftRight);
                paddingTop = hotseatBarSize + (int) (sideBarHeight2 * (scaleTopBottom * scaleTopBottom - 1)) - topInset + bottomInset;
                paddingRight = (int) (sideBarHeight2 * scaleLeftRight * scaleLeftRight);
                paddingBottom = hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight;
            } else {
                paddingLeft = (int) (sideBarHeight2 * scaleLeftRight * scaleLeftRight);
                paddingTop = (int) (sideBarHeight2 * scaleTopBottom * scaleTopBottom) - topInset + bottomInset;
                paddingRight = (int) (sideBarHeight2 * scaleLeftRight * scaleLeftRight);
                paddingBottom = hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight;
            }
        } else {
            // Phones scale sideMargin less the widget padding; with 32 px and edge scale 2 the
            // sides are 32 × 4 = 128.
            int firstAndLastRowPadding = sideMargin - widgetPadding.left;
            if (fakeNavBar) {
                paddingLeft = (int) (firstAndLastRowPadding * scaleLeftRight * scaleLeftRight);
                paddingTop = hotseatBarSize + (int) (firstAndLastRowPadding * (scaleTopBottom * scaleTopBottom - 1)) - topInset + bottomInset;
                paddingRight = (int) (firstAndLastRowPadding * scaleLeftRight * scaleLeftRight);
                // With 32 px, bottomHeight -1 and scale 2 the edge part is 32 × 1 = 32, added to
                // the hotseat and indicator heights.
                paddingBottom = (int) (firstAndLastRowPadding * (bottomHeight + scaleTopBottom)) + (hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight);
            } else {
                paddingLeft = (int) (firstAndLastRowPadding * scaleLeftRight * scaleLeftRight);
                paddingTop = (int) (firstAndLastRowPadding * scaleTopBottom * scaleTopBottom) - topInset + bottomInset;
                paddingRight = (int) (firstAndLastRowPadding * scaleLeftRight * scaleLeftRight);
                paddingBottom = (int) (firstAndLastRowPadding * (bottomHeight + scaleTopBottom)) + (hotseatHeight + pageIndicatorHeight + hotseatIndicatorHeight);
            }
        }

        hotseatPadding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return hotseatPadding;
    }

    /**
     * Reads the framework's navigation bar flag; a missing resource counts as no bar.
     */
    private static boolean hasNavigationBar(Resources resources) {
        int showNavigationBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar = showNavigationBarId > 0 ? resources.getBoolean(showNavigationBarId) : false;
        // The emulator can override the setting through a system property
        try {
            // The qemu.hw.mainkeys property overrides the flag: "1" means hardware keys and no
            // bar, "0" forces a bar; if the reflection fails the resource value stands.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String navBarOverride = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavBar;
    }

    /**
     * Phone means neither tablet flag is set.
     */
    final boolean isPhone() {
        return !isTablet && !isLargeTablet;
    }

    final boolean isTransposedLandscape() {
        return isLandscape && isHotseatTransposed;
    }
}
