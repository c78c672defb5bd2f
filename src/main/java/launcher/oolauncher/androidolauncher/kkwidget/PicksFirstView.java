/*
 * Builds a horizontally paged banner with one page per AppPick item, each showing an image, a
 * title and a summary, plus a row of page-indicator dots. The seven-argument constructor inflates
 * the frame, then calls buildRows to create the page views, addIndicators to create the dots, and
 * sets up the ViewPager with those pages. Images come from a local file through a per-uid bitmap
 * cache, from a BitmapLoadTask for a URL, or from the default launcher icon. Each image is scaled
 * to a fraction of the screen's shorter side, and the last row's image height sets the view's own
 * height.
 */
package launcher.oolauncher.androidolauncher.kkwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.DisplayUtils;
import launcher.oolauncher.androidolauncher.launcher.config.PreviewPagerAdapter;
import launcher.oolauncher.androidolauncher.launcher.util.BitmapUtils;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

public class PicksFirstView extends LinearLayout {
    Context context;
    // 行高
    private int rowHeight;

    private ViewPager pager;
    private ArrayList rowViews;
    private LayoutInflater inflater;
    private ArrayList items;

    /**
     * Maps each uid to a one-slot Bitmap array, so each picture file is decoded at most once while
     * it decodes successfully.
     */
    private HashMap bitmapCache;
    private int widthPx;
    private int heightPx;
    private int currentPage = 0;

    int offset;
    LinearLayout indicatorPanel;

    public PicksFirstView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    /**
     * Only this constructor sets up items, the pager and the indicators; the attribute constructor
     * leaves them unset.
     */
    public PicksFirstView(Context context, ViewGroup viewGroup, ArrayList arrayList, int currentPage, int widthPx, int heightPx, int offset) {
        super(context);
        this.context = context;
        this.currentPage = currentPage;
        items = arrayList;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.offset = offset;
        bitmapCache = new HashMap();

        if (inflater == null) {
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = inflater.inflate(R.layout.pick_listview_row_first, this, true);
        pager = (ViewPager) view.findViewById(R.id.viewpage);
        indicatorPanel = (LinearLayout) view.findViewById(R.id.indicator_panel);
        buildRows(viewGroup);

        addIndicators();
        pager.setAdapter(new PreviewPagerAdapter(rowViews));
        pager.setCurrentItem( this.currentPage);
        // Swaps the ViewPager's private scroller for a FixedSpeedScroller through reflection; if
        // any of the listed exceptions occurs, it is ignored and the default scroller stays.
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(PicksFirstView.this, pager.getContext());
            field.set(pager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        pager.setOnPageChangeListener(new IndicatorPageListener(this));

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        // Height is 101dp plus rowHeight, which holds the image height of the last row built.
        params.height = DisplayUtils.dpToPx(101, context.getResources().getDisplayMetrics()) + rowHeight;
        view.setLayoutParams(params);

    }

    /**
     * Returns the cached bitmap for the uid, or decodes picPath on the first call.
     */
    private Bitmap loadCachedBitmap(String uid, String picPath) {
        Bitmap[] bitmaps = (Bitmap[]) bitmapCache.get(uid);
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            bitmapCache.put(uid, bitmaps);
        }

        Bitmap bitmap = bitmaps[0];
        if (bitmap == null) {
            bitmap = BitmapUtils.decodeFileSafely(picPath);
            // A file that fails to decode is deleted, and the slot stays null, so a later call
            // tries the path again.
            if (bitmap == null) {
                try {
                    new File(picPath).delete();
                } catch (Exception e2) {

                }
            }
            bitmaps[0] = bitmap;
        }
        return bitmap;
    }

    private void buildRows(ViewGroup viewGroup) {

        Drawable drawable = null;
        Bitmap bitmap = null;
        if (rowViews == null) {
            rowViews = new ArrayList();
        } else {
            rowViews.clear();
        }
        // Tablets and large tablets use 0.28125 of the available side for the image, and phones
        // use 0.375.
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        boolean isLargeTablet = context.getResources().getBoolean(R.bool.is_large_tablet);
        float imageScale = 0.28125F;
        if (!isTablet && !isLargeTablet) {
            imageScale = 0.375F;
        }
        int position = 0;
        while (position < items.size()) {
            TextView textView;
            TextView textView2;
            ImageView imageView;

            View view = inflater.inflate(R.layout.pick_listview_row_item, viewGroup, false);
            imageView = (ImageView) view.findViewById(R.id.pick_first_img);
            if (imageView != null) {
                try {
                    AppPick _item = ((AppPick) (items.get(position)));
                    // Prefers a local picture file; a failed decode shows the default icon and
                    // removes the file.
                    if (FileUtils.fileExists(_item.picPath)) {
                        try {
                            bitmap = loadCachedBitmap(_item.uid, _item.picPath);
                            if (bitmap == null) {
                                imageView.setImageResource(R.mipmap.ic_launcher_application);
                                FileUtils.deleteFile(_item.picPath);
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            imageView.setImageResource(R.mipmap.ic_launcher_application);
                        }
                    } else if (_item.picUrl != null) {
                        // With no local file, loads from the URL asynchronously and passes the uid
                        // and the picture type as a string; the image view may still be empty when
                        // sizing runs below.
                        BitmapLoadTask _task = new BitmapLoadTask(this);
                        _task.setImageView(imageView);
                        _task.execute(_item.picUrl, _item.uid, _item.picType + "");
                    } else {
                        imageView.setImageResource(R.mipmap.ic_launcher_application);
                    }
                } catch (OutOfMemoryError error1) {
                    System.gc();
                    imageView.setImageResource(R.mipmap.ic_launcher_application);
                } catch (Exception exception1) {
                    imageView.setImageResource(R.mipmap.ic_launcher_application);
                }
            }
            // With no drawable yet, the default icon's intrinsic size is used for the sizing
            // below.
            drawable = imageView.getDrawable();
            if (drawable == null) {
                drawable = getResources().getDrawable(R.mipmap.ic_launcher_application);
            }
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            LayoutParams _params = (LayoutParams) imageView.getLayoutParams();
            int newWidth;
            // When the display is portrait or square, the width minus horizontal margins is the
            // base side; otherwise the height minus vertical margins is.
            if (widthPx <= heightPx) {
                newWidth = (int)(imageScale * (widthPx - _params.leftMargin - _params.rightMargin));
                // Keeps the aspect ratio in integer math, e.g. a phone with widthPx 1080 and no
                // margins gives newWidth 405, so a 192x96 drawable gets 96 * 405 / 192 = 202.
                int newHeight = intrinsicHeight * newWidth / intrinsicWidth;
                _params.width = newWidth;
                _params.height = newHeight;
                // Overwritten on every row, so after the loop it holds the last row's image
                // height.
                rowHeight = newHeight;
                imageView.setLayoutParams(_params);
            } else {
                newWidth = (int)(imageScale * (heightPx - _params.topMargin - _params.bottomMargin));
                int newHeight = intrinsicHeight * newWidth / intrinsicWidth;
                _params.width = newWidth;
                _params.height = newHeight;
                rowHeight = newHeight;
                imageView.setLayoutParams(_params);
            }
            textView = (TextView) view.findViewById(R.id.titleId);
            textView2 = (TextView) view.findViewById(R.id.summaryId);
            AppPick _item = (AppPick) items.get(position);
            textView.setText(_item.title);
            textView2.setText(_item.summary);
            view.setTag(_item);
            // The row's tag holds its AppPick for the click listener.
            view.setOnClickListener(new FirstViewClickListener(this));
            rowViews.add(view);
            position++;
        }
    }

    /**
     * Adds one dot per page; only the dot at currentPage gets the current-page image.
     */
    private void addIndicators() {
        for (int i = 0; i < rowViews.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = getResources()
                    .getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
            params.leftMargin = getResources()
                    .getDimensionPixelSize(R.dimen.apps_customize_page_indicator_margin);
            indicatorPanel.addView(imageView, params);
            if (i == currentPage) {
                imageView.setImageResource(R.drawable.ic_pageindicator_userguide_current);
            } else {
                imageView.setImageResource(R.drawable.ic_pageindicator_userguide_default);
            }
        }
    }

    /**
     * Reads the pager's live page instead of the stored field, which can differ after the user
     * swipes.
     */
    public final int getCurrentPage() {
        return pager.getCurrentItem();
    }

    /**
     * Scrolls to the page with animation and stores it as the current page.
     */
    public final void setCurrentPage(int page) {
        currentPage = page;
        pager.setCurrentItem(currentPage, true);
    }

}
