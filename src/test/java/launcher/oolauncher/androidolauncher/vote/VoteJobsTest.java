/*
 * Robolectric tests that drive VoteActivity and ImproveVoteActivity through their views. Each test
 * builds the activity, lets the main looper run, and forces a layout on a ListView so its rows
 * exist. It then clicks rows and buttons and checks the activity's exposed state and the vote flag
 * read through SettingsHelper. The second half of the improve test builds a fresh activity that
 * reads that same flag, so it has to run after the first activity's ok click.
 */
package launcher.oolauncher.androidolauncher.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A13 (the uninstall vote) and A14 (the improve vote with its three questionnaires). */
@RunWith(RobolectricTestRunner.class)
public class VoteJobsTest {

    @Test
    public void uninstallVoteListsTheReasonsAndTakesOneChoice() {
        VoteActivity activity = Robolectric.buildActivity(VoteActivity.class).setup().get();
        // Runs the tasks posted to the main looper during setup, so the views are complete before
        // the test reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Why are you uninstalling the launcher?",
                ((TextView) activity.findViewById(R.id.vote_msg_tag)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        assertEquals(5, activity.options.size());
        // A ListView only creates its row children when it is measured and laid out; without this,
        // getChildAt would return null.
        layout(list);
        // a tap on a reason's text, then on another: a single choice, the last one
        list.getChildAt(0).findViewById(R.id.text).performClick();
        list.getChildAt(2).findViewById(R.id.text).performClick();
        // The second tap replaces the first, so only index 2 is left selected.
        assertEquals(1, activity.selected.size());
        assertEquals(2, ((Integer) activity.selected.get(0)).intValue());
        assertTrue(((VoteOption) activity.options.get(2)).selected);
        assertFalse(((VoteOption) activity.options.get(0)).selected);
        activity.reasonEdit.setText("too slow");
        activity.findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void improveVoteLimitsTheChoicesAndAnsweredSectionsStayClosed() {
        ImproveVoteActivity activity = Robolectric.buildActivity(ImproveVoteActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // three questionnaires, the first one allows two answers
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.dialog_tabs)).getChildCount());
        ListView list = (ListView) activity.vote1View.findViewById(R.id.list);
        layout(list);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        // This third tick goes past the first questionnaire's limit of two, so the row stays
        // unticked and a toast appears.
        list.getChildAt(2).performClick();
        assertEquals(2, activity.firstSection.selected.size());
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.check)).isChecked());
        // The toast text is vote_select_limit formatted with the limit, 2.
        assertEquals(activity.getString(R.string.vote_select_limit, 2), ShadowToast.getTextOfLatestToast());
        // unticking frees a place
        list.getChildAt(0).performClick();
        assertEquals(1, activity.firstSection.selected.size());
        String tag = activity.getString(R.string.tab_vote1);
        assertTrue(SettingsHelper.isVoteEnabled(activity, tag));
        activity.vote1View.findViewById(R.id.ok).performClick();
        // Lets any work posted by the ok click finish before the flag is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsHelper.isVoteEnabled(activity, tag));
        assertTrue(activity.isFinishing());

        // opened again, the answered questionnaire is read-only
        ImproveVoteActivity again = Robolectric.buildActivity(ImproveVoteActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list2 = (ListView) again.vote1View.findViewById(R.id.list);
        layout(list2);
        // The disabled row shows the questionnaire is locked, while the second questionnaire still
        // gets its list adapter.
        assertFalse(list2.getChildAt(0).isEnabled());
        assertTrue(((ListView) again.vote2View.findViewById(R.id.list)).getAdapter() != null);
    }

    /**
     * Lays the view out at exactly 320 by 2000 pixels, tall enough for every row the tests click.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 320, 2000);
    }
}
