/*
 * Game-folder ad card built on LinearLayout. The four constructors only pass through to
 * LinearLayout; the cover, icon, description, call and title children are looked up by id in
 * onFinishInflate, so they are found only when the view is inflated from a layout that contains
 * those ids.
 */
package launcher.oolauncher.androidolauncher.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

public class GameFolderAdRecommendView extends LinearLayout {
    private ImageView coverImage;
    private ImageView iconImage;
    private TextView describeView;
    private TextView callView;
    private TextView titleView;

    public GameFolderAdRecommendView(Context context) {
        super(context);
    }

    public GameFolderAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameFolderAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GameFolderAdRecommendView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any id missing from the inflated layout leaves its field null.
        coverImage = (ImageView) findViewById(R.id.game_folder_ad_cover);
        iconImage = (ImageView) findViewById(R.id.game_folder_ad_icon);
        describeView = (TextView) findViewById(R.id.game_folder_ad_describe);
        callView = (TextView) findViewById(R.id.game_folder_ad_call);
        titleView = (TextView) findViewById(R.id.game_folder_ad_title);
    }
}
