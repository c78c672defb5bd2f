/*
 * Full-screen pager for previewing wallpapers. It opens either with a 'fileName' extra naming a
 * local file, or with a 'wallpaper_data' item from the online grid. fromData records which: false
 * means pages come from wallpaperPaths, true means from the downloaded item. The set and crop
 * listeners pick their item the same way. An 'order' of 'finish' coming back from a child is
 * passed up to this activity's caller.
 */
package launcher.oolauncher.androidolauncher.launcher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.b.a.b;

import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.theme.store.extract.DownloadHelper;
import launcher.oolauncher.androidolauncher.launcher.theme.store.model.WallpaperItem;

public class WallpaperViewPagerActivity extends Activity {
    private ImageView backButton;
    private ImageView cropButton;
    private Button setButton;
    ViewPager viewPager;
    WallpaperItem wallpaperData;
    List<String> wallpaperPaths;
    WallpaperPagerAdapter adapter;
    boolean fromData = false;
    private View.OnClickListener setClickListener = new SetWallpaperClickListener(this);
    private View.OnClickListener backClickListener = new CloseClickListener(this);
    private View.OnClickListener cropClickListener = new CropClickListener(this);

    final void showWaiting(boolean show) {
        View waitingView = this.findViewById(R.id.watting);
        if(show) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            waitingView.setVisibility(0);
        } else {
            waitingView.setVisibility(8);
        }

    }

    public final void showNetworkError() {
        // Duration 0 is the short toast length.
        Toast.makeText(this, R.string.network_unavailable, 0).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK (-1) reply to request code 1 is inspected. When its 'order' is
        // 'finish', this activity sets the same result and closes, so the screens above it close
        // in turn.
        if(requestCode == 1 && resultCode == -1) {
            if(data != null) {
                if(data.getStringExtra("order") != null && data.getStringExtra("order").equals("finish")) {
                    Intent result = new Intent();
                    result.putExtra("order", "finish");
                    this.setResult(-1, result);
                    this.finish();
                }

                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int startIndex = 0;
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.play_wallpaper_viewpager_activity);
        String fileName = this.getIntent().getStringExtra("fileName");
        int foundIndex;
        if(fileName != null) {
            this.wallpaperPaths = DownloadHelper.listLocalWallpapers();
            // Integer.MAX_VALUE marks that no file matched.
            foundIndex = Integer.MAX_VALUE;

            // match the file name without its folder and extension
            for(int index = 0; index < this.wallpaperPaths.size(); ++index) {
                String path = (String)this.wallpaperPaths.get(index);
                // For 'dir/sea.png' the part between the last '/' and the last '.' is 'sea'. If
                // several paths match, the last one wins.
                if(path.contains("/") && path.contains(".") && TextUtils.equals(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")), fileName)) {
                    foundIndex = index;
                }
            }

            this.fromData = false;
        } else {
            this.wallpaperData = (WallpaperItem) this.getIntent().getSerializableExtra("wallpaper_data");
            if(this.wallpaperData != null) {
                this.fromData = true;
                this.showWaiting(true);
                // A downloaded item starts the pager at page 1 and shows the waiting overlay,
                // which SaveWallpaperTask hides when its download completes.
                foundIndex = 1;
            } else {
                foundIndex = Integer.MAX_VALUE;
            }
        }

        // With no match, a message is shown and the pager opens at page 0.
        if(foundIndex == Integer.MAX_VALUE) {
            Toast.makeText(this, "wallpaper is no found", 1).show();
        } else {
            startIndex = foundIndex;
        }

        this.backButton = (ImageView)this.findViewById(R.id.back);
        this.cropButton = (ImageView)this.findViewById(R.id.cropper);
        this.viewPager = (ViewPager)this.findViewById(R.id.viewpage);
        this.setButton = (Button)this.findViewById(R.id.wallpaperset);
        this.adapter = new WallpaperPagerAdapter(this);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(startIndex);
        this.setButton.setOnClickListener(this.setClickListener);
        this.backButton.setOnClickListener(this.backClickListener);
        this.cropButton.setOnClickListener(this.cropClickListener);
        // Tapping the waiting overlay refreshes the pages through RefreshClickListener.
        this.findViewById(R.id.watting).setOnClickListener(new RefreshClickListener(this));

    }

    @Override
    protected void onPause() {
        super.onPause();
        b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }
}
