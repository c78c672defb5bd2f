/*
 * Runs a two-pass pattern setup screen. The user draws a pattern, then draws it again to confirm
 * it, and the confirmed pattern is saved as a digit string through SettingsHelper. The ChooseStage
 * value in uiStage drives the screen: updateStage copies that stage's header, footer, button
 * labels and input state onto the views. ChoosePatternListener turns drawn patterns into stage
 * changes, and onClick and onKeyDown move between stages, while chosenPattern keeps the first pass
 * until the confirm pass matches it. ChoosePatternListener, ClearPatternRunnable and HelpSpan
 * reach into this activity through its package-visible fields, so onCreate must bind the views
 * before any drawing happens.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

public class ChooseLockPattern extends AppCompatActivity implements OnClickListener {

    /**
     * Current stage. ChoosePatternListener reads it to decide what a drawn pattern means, and
     * onSaveInstanceState saves it by ordinal.
     */
    ChooseStage uiStage;

    /**
     * Posted with a 2000 ms delay after a wrong or too-short pattern. It is removed again when a
     * new stroke starts or when a later failure reposts it.
     */
    Runnable clearPatternRunnable;

    protected LockPatternView lockPatternView;

    /**
     * Cells animated on the help screen. The constructor fixes them as an unmodifiable L shape
     * along the top row and down the right column.
     */
    private final List helpPattern;

    protected PatternListener listener;

    /**
     * Applies a stage to the UI. The ChoiceTooShort header is formatted with 4, the same minimum
     * length that ChoosePatternListener enforces. A footerResId of -1 means an empty footer.
     */
    protected void updateStage(ChooseStage newStage) {
        uiStage = newStage;
        if (newStage == ChooseStage.ChoiceTooShort) {
            headerText.setText(getResources().getString(newStage.headerResId, 4));
        } else {
            headerText.setText(newStage.headerResId);
        }
        if (newStage.footerResId == -1) {
            footerText.setText("");
        } else {
            // Only this footer is wrapped in a HelpSpan, so tapping it opens the help screen. The
            // LinkMovementMethod set in onCreate is what delivers the tap to the span.
            if (newStage.footerResId == R.string.lockpattern_recording_intro_footer2) {
                HelpSpan span = new HelpSpan(this);
                String str = getString(R.string.lockpattern_recording_intro_footer2);
                SpannableStringBuilder biggerText = new SpannableStringBuilder(str);
                biggerText.setSpan(span, 0, str.length(), Spanned.SPAN_POINT_MARK);
                footerText.setText(biggerText);
            } else {
                footerText.setText(newStage.footerResId);
            }
        }

        if (newStage.leftButtonMode == LeftButtonMode.Gone) {
            footerLeftButton.setVisibility(View.GONE);
        } else {
            footerLeftButton.setVisibility(View.VISIBLE);
            footerLeftButton.setText(newStage.leftButtonMode.labelResId);
            footerLeftButton.setEnabled(newStage.leftButtonMode.enabled);
        }
        footerRightButton.setText(newStage.rightButtonMode.labelResId);
        footerRightButton.setEnabled(newStage.rightButtonMode.enabled);
        if (newStage.patternEnabled) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        // Reset to Correct first so that a Wrong display from an earlier stage never carries over;
        // the switch below overrides it where needed.
        lockPatternView.setDisplayMode(DisplayMode.Correct);

        switch (uiStage) {
            case Introduction:
                lockPatternView.clearPattern();
                break;
            case HelpScreen:
                lockPatternView.setPattern(DisplayMode.Animate, helpPattern);
                break;
            case ChoiceTooShort:
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                // The failed pattern is shown in the Wrong style and then cleared two seconds
                // later.
                postClearPatternRunnable();
                break;
            case FirstChoiceValid:
                break;
            case NeedToConfirm:
                lockPatternView.clearPattern();
                break;
            case ConfirmWrong:
                lockPatternView.setDisplayMode(DisplayMode.Wrong);
                postClearPatternRunnable();
                break;
            case ChoiceConfirmed:
                break;
        }
    }

    protected TextView headerText;

    protected TextView footerText;

    TextView footerLeftButton;

    TextView footerRightButton;

    /**
     * First pattern drawn, kept from FirstChoiceValid until it is saved or the flow restarts. Null
     * means no choice has been made yet.
     */
    protected List chosenPattern = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_lock_pattern);

        headerText = (TextView) findViewById(R.id.headerText);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        // The listener was already built in the constructor, so it is non-null here.
        lockPatternView.setOnPatternListener(listener);
        lockPatternView.setInStealthMode(PatternUtils.isStealthMode());
        lockPatternView.setShowErrorPath(PatternUtils.isShowErrorPath());

        footerText = (TextView) findViewById(R.id.footerText);
        footerText.setMovementMethod(LinkMovementMethod.getInstance());
        footerLeftButton = (TextView) findViewById(R.id.footerLeftButton);
        footerRightButton = (TextView) findViewById(R.id.footerRightButton);

        // make it so unhandled touch events within the unlock screen go to the
        // lock pattern view.
        final LinearLayoutWithDefaultTouchRecepient topLayout =
                (LinearLayoutWithDefaultTouchRecepient)findViewById(R.id.topLayout);

        topLayout.setTouchRecipient(lockPatternView);

        footerLeftButton.setOnClickListener(this);
        // Initial labels only; updateStage below replaces them with the stage's own labels.
        footerLeftButton.setText(R.string.lockpattern_restart_button_text);
        footerRightButton.setOnClickListener(this);
        footerRightButton.setText(R.string.confirm);

        if (savedInstanceState == null) {
            updateStage(ChooseStage.Introduction);
        } else {
            final String patternString = savedInstanceState.getString("chosenPattern");
            if (patternString != null) {
                chosenPattern = PatternUtils.bytesToPattern(patternString);
            }
            // The stage is restored from its ordinal, so reordering the ChooseStage constants
            // would restore the wrong stage from saved state.
            updateStage(ChooseStage.values()[savedInstanceState.getInt("uiStage")]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from the help screen returns to the introduction instead of leaving. The
        // repeat-count check ignores repeats from a held key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && uiStage == ChooseStage.HelpScreen) {
            updateStage(ChooseStage.Introduction);
            return true;
        }
        // During confirmation, Back discards the first choice and restarts instead of closing the
        // screen. Other stages fall through to the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && (uiStage == ChooseStage.NeedToConfirm
                || uiStage == ChooseStage.ChoiceConfirmed || uiStage == ChooseStage.ConfirmWrong)) {
            // reset the state
            chosenPattern = null;
            lockPatternView.clearPattern();
            updateStage(ChooseStage.Introduction);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == footerLeftButton) {
            // Retry and Back both drop the first choice and restart, and Cancel closes with
            // RESULT_CANCELED. Any other mode, such as Gone, is treated as impossible and throws.
            if (uiStage.leftButtonMode == LeftButtonMode.Retry) {
                chosenPattern = null;
                lockPatternView.clearPattern();
                updateStage(ChooseStage.Introduction);
            } else if (uiStage.leftButtonMode == LeftButtonMode.Cancel) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (uiStage.leftButtonMode == LeftButtonMode.Back) {
                chosenPattern = null;
                lockPatternView.clearPattern();
                updateStage(ChooseStage.Introduction);
            } else {
                throw new IllegalStateException("left footer button pressed, but stage of " +
                        uiStage + " doesn't make sense");
            }
        } else if (v == footerRightButton) {
            // Each enabled right-button mode is valid in exactly one stage, and a mismatch throws.
            // The disabled modes fall through with no action.
            if (uiStage.rightButtonMode == FooterButton.Continue) {
                if (uiStage != ChooseStage.FirstChoiceValid) {
                    throw new IllegalStateException("expected ui stage " + ChooseStage.FirstChoiceValid
                            + " when button is " + FooterButton.Continue);
                }
                updateStage(ChooseStage.NeedToConfirm);
            } else if (uiStage.rightButtonMode == FooterButton.Confirm) {
                if (uiStage != ChooseStage.ChoiceConfirmed) {
                    throw new IllegalStateException("expected ui stage " + ChooseStage.ChoiceConfirmed
                            + " when button is " + FooterButton.Confirm);
                }
                // Stored in digit form, so the help pattern would become "12369". UnlockListener
                // compares drawn patterns against this string.
                SettingsHelper.saveLockPattern(this, patternToString(chosenPattern));
                int request = getIntent().getIntExtra("extra_requestcode_tag", DEFAULT_REQUEST);
                switch (request) {
                    // Only a caller that used the 1102 code gets RESULT_OK; other callers are
                    // given no result.
                    case SECURITY_PRIVACY_REQUEST:
                        setResult(RESULT_OK);
                        break;

                    case DEFAULT_REQUEST:
                    default:
                        break;
                }
                finish();
            } else if (uiStage.rightButtonMode == FooterButton.Ok) {
                if (uiStage != ChooseStage.HelpScreen) {
                    throw new IllegalStateException("Help screen is only mode with ok button,"
                            + " but stage is " + uiStage);
                }
                lockPatternView.clearPattern();
                lockPatternView.setDisplayMode(DisplayMode.Correct);
                updateStage(ChooseStage.Introduction);
            }
        }
    }

    /**
     * Removing first keeps at most one delayed clear queued, so after two quick failures the clear
     * happens two seconds after the later one.
     */
    private void postClearPatternRunnable() {
        lockPatternView.removeCallbacks(clearPatternRunnable);
        lockPatternView.postDelayed(clearPatternRunnable, 2000);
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("uiStage", uiStage.ordinal());
        if (chosenPattern != null) {
            // Saved with the 0-based byte encoding from PatternUtils, not the digit string used
            // for storage.
            outState.putString("chosenPattern", PatternUtils.patternToBytes(chosenPattern));
        }
    }

    // Cells are numbered 1..9 row by row
    public static String patternToString(List pattern) {
        // Each cell appends the digit row*3+column+1, so cell (1,2) gives 6 and cell (0,0) gives
        // 1.
        final int patternSize = pattern.size();

        String res = "";
        for (int i = 0; i < patternSize; i++) {
            PatternCell cell = (PatternCell) pattern.get(i);
            res += cell.row * 3 + cell.column + 1;
        }
        return res;
    }

    /**
     * percentage is used as the request code. The 1102 code starts the screen for a result and
     * needs an Activity context; any other code starts it without one. If the start throws, it is
     * retried once with FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, int percentage) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        intent.putExtra("extra_requestcode_tag", percentage);
        if (percentage == SECURITY_PRIVACY_REQUEST) {
            try {
                ((Activity) context).startActivityForResult(intent, percentage);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity) context).startActivityForResult(intent, percentage);
            }
        } else {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same value as UnlockPatternActivity.DEFAULT_REQUEST; 1102 likewise matches its
     * SETTINGS_REQUEST_CODE.
     */
    private static final int DEFAULT_REQUEST = 1100;

    private static final int SECURITY_PRIVACY_REQUEST = 1102;

    public ChooseLockPattern() {

        List<PatternCell> localList = new ArrayList<>();
        localList.add(PatternCell.of(0, 0));
        localList.add(PatternCell.of(0, 1));
        localList.add(PatternCell.of(0, 2));
        localList.add(PatternCell.of(1, 2));
        localList.add(PatternCell.of(2, 2));
        helpPattern = Collections.unmodifiableList(localList);

        // Listener and runnable are created here, before onCreate hands the listener to the view.
        // uiStage starts non-null, so saving state always has a stage to store.
        listener = new ChoosePatternListener(this);
        uiStage = ChooseStage.Introduction;
        clearPatternRunnable = new ClearPatternRunnable(this);
    }
}
