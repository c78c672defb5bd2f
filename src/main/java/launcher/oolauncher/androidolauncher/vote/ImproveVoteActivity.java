/*
 * Shows three vote sections in tabbed pages of a ViewPager. For each raw resource vote1 to vote3
 * that reads to non-empty text, onCreate builds a VoteSection and posts a message, 1001 to 1003,
 * so that ImproveVoteHandler later binds that section into its tab's included view. All sections
 * share the activity's handler, and any of them can close the activity by posting 1000 to it.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.gesture.PagerTabController;

public class ImproveVoteActivity extends Activity {
    private Context context;
    View vote1View;
    View vote2View;
    View vote3View;
    VoteSection firstSection;
    VoteSection secondSection;
    VoteSection thirdSection;
    private Handler handler;
    private volatile Looper looper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View contentView = LayoutInflater.from(context).inflate(R.layout.improve_vote_layout, null);
        ViewPager pager = (ViewPager)contentView.findViewById(R.id.pager);
        // Page margin is 16dp converted to pixels, e.g. 32 px on a display with density 2.0.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        ViewGroup tabGroup = (ViewGroup)contentView.findViewById(R.id.dialog_tabs);
        // Each addTab pairs a tab label string with the id of an included page view in the layout;
        // those three views are fetched below so the handler can bind sections into them.
        PagerTabController tabController = new PagerTabController(context, tabGroup, pager);
        tabController.addTab(R.string.tab_vote1, R.id.include_vote1);
        tabController.addTab(R.string.tab_vote2, R.id.include_vote2);
        tabController.addTab(R.string.tab_vote3, R.id.include_vote3);
        vote1View = contentView.findViewById(R.id.include_vote1);
        vote2View = contentView.findViewById(R.id.include_vote2);
        vote3View = contentView.findViewById(R.id.include_vote3);

        HandlerThread thread = new HandlerThread("KK_ImproveVoteActivity");
        thread.start();
        looper = thread.getLooper();
        // The handler is built without a looper argument, so it is bound to the thread running
        // onCreate, the main thread; its messages are handled only after onCreate returns, after
        // setContentView.
        handler = new ImproveVoteHandler(this);

        String text = null;
        try {
            // readRawText returns an empty string when reading fails, so the isEmpty check below
            // decides whether this tab gets a section.
            text = VoteActivity.readRawText(this, R.raw.vote1);
        } catch (Exception e1) {
        }
        if (text != null && !text.isEmpty()) {
            // The tab label doubles as the section's voteTag, the key under which SettingsHelper
            // keeps whether this section can still be submitted.
            firstSection = new VoteSection(this, text, getString(R.string.tab_vote1), handler);
            Message message = handler.obtainMessage();
            message.what = 1001;
            message.sendToTarget();
        }
        text = null;
        try {
            text = VoteActivity.readRawText(this, R.raw.vote2);
        } catch (Exception e) {
        }
        if (text != null && !text.isEmpty()) {
            secondSection = new VoteSection(this, text, getString(R.string.tab_vote2), handler);
            Message message = handler.obtainMessage();
            message.what = 1002;
            message.sendToTarget();
        }
        text = null;
        try {
            text = VoteActivity.readRawText(this, R.raw.vote3);
        } catch (Exception e) {
        }
        if (text != null && !text.isEmpty()) {
            thirdSection = new VoteSection(this, text, getString(R.string.tab_vote3), handler);
            Message message = handler.obtainMessage();
            message.what = 1003;
            message.sendToTarget();
        }
        setContentView(contentView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the HandlerThread started in onCreate, whose thread otherwise keeps looping.
        looper.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.b.a.b.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.b.a.b.b(this);
    }
}
