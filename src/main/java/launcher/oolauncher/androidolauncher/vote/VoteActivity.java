/*
 * Uninstall survey screen. onCreate builds a list with a free-text reason footer, loads the title
 * and options from an intent extra or a raw JSON resource, and gathers screen size, memory, API
 * level and installed home apps for SubmitListener to log. The parsed options are shown through
 * message 20 to VoteHandler, which sets VoteListAdapter on the list; the adapter and its listeners
 * share the options and selected lists held here, with selected holding positions into options.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.cleanupwidget.MemoryInfo;
import launcher.oolauncher.androidolauncher.cleanupwidget.SizeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

/** 卸载问答的 activity */
public class VoteActivity extends Activity {

    /// ui
    EditText reasonEdit;
    private Button okButton;
    private Button cancelButton;
    ListView listView;

    /// other
    LayoutInflater inflater = null;


    /// data
    VoteListAdapter adapter;
    List options;
    List selected;
    private int version;
    private String title;

    /// 统计
    String screenSize;
    String sdkVersion;
    boolean reportEnabled=true;
    String memory="";
    String freeMemory="";
    /**
     * Package names of each activity that resolves as a home screen, filled in onCreate.
     */
    ArrayList launcherPackages = new ArrayList();

    private Handler handler;
    private volatile Looper looper;

    /**
     * Reads a raw resource as GBK text and ends each line with a newline, so lines a and b give a,
     * newline, b, newline. Any read failure is swallowed and the text read so far is returned, so
     * the result is never null and is empty when the resource cannot be opened.
     */
    public static String readRawText(Context ctx, int resId) {
        InputStream inputStream = null;
        BufferedReader reader = null;
        Resources res = ctx.getResources();
        StringBuffer buffer = new StringBuffer();
        String line = null;
        try {
            inputStream = res.openRawResource(resId);
            reader = new BufferedReader(
                    new InputStreamReader(inputStream, "GBK"));
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
        } catch (Exception e) {

        } finally {
            try {
                if(inputStream != null)
                    inputStream.close();

                if(reader != null)
                    reader.close();

            } catch (Exception e) {

            }
        }

        return buffer.toString();
    }

    /**
     * The intent extra wins over the bundled resource. The JSON needs vote_title and a vote object
     * with a value array of option strings; if the vote object or its array is missing, the
     * exception is swallowed, no message is sent and the list gets no adapter.
     */
    private void loadVoteData() {
        Intent intent = getIntent();
        String voteJson = intent.getStringExtra("extra_vote_show_string");
        if (voteJson == null) {
            try {
                voteJson = VoteActivity.readRawText(this, R.raw.vote_json);
            }catch (Exception e){}
        }
        if (voteJson != null && !voteJson.isEmpty()) {
            try {
                JSONObject json = new JSONObject(voteJson);
                version = json.optInt("vote_version");
                title = json.optString("vote_title");
                JSONObject voteJson2 = json.optJSONObject("vote");
                JSONArray valueArray = voteJson2.optJSONArray("value");
                for (int i = 0; i < valueArray.length(); i++) {
                    options.add(new VoteOption(this, valueArray.optString(i)));
                }
                // Options are shuffled before the adapter exists, so positions later stored in
                // selected refer to this shuffled order.
                Collections.shuffle(options);
                Message message = handler.obtainMessage();
                message.what = 20;
                message.sendToTarget();
            } catch (Exception e) {}
        }
    }

    /**
     * Any exception from startActivity is swallowed, so callers get no sign that the survey did
     * not open.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoteActivity.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {}
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);

        HandlerThread thread = new HandlerThread("kk_VoteActivity");
        thread.start();
        looper = thread.getLooper();
        // VoteHandler is built without a looper argument, so it runs on the main thread that calls
        // onCreate, and message 20 is handled only after onCreate returns.
        handler = new VoteHandler(this);

        listView = (ListView)findViewById(R.id.list);
        okButton = (Button)findViewById(R.id.ok);
        cancelButton = (Button)findViewById(R.id.cancel);

        // options and selected, like handler above, must exist before loadVoteData fills them and
        // posts its message.
        options = new ArrayList();
        selected = new ArrayList();
        inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);

        reasonEdit = new EditText(this);
        reasonEdit.setLines(2);
        reasonEdit.setFilters(new InputFilter[] {
                // 只允许输入200个字符
                new InputFilter.LengthFilter(200)});
        reasonEdit.setHint(getString(R.string.vote_other_reason));
        reasonEdit.setTextSize(16);
        LinearLayout layout = new LinearLayout(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
        layout.setPadding(margin, margin, margin, margin);
        layout.addView(reasonEdit, layoutParams);
        // The reason field becomes a list footer before any adapter is set, which older ListView
        // versions require.
        listView.addFooterView(layout);
        loadVoteData();

        TextView msgView = (TextView)findViewById(R.id.vote_msg_tag);
        // title is still null here if no JSON text was found or it could not be parsed.
        msgView.setText(title);
        msgView.setVisibility(View.VISIBLE);

        okButton.setOnClickListener(new SubmitListener(this));
        cancelButton.setOnClickListener(new CloseListener(this));

        // 屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Formatted as width, " * ", height, e.g. "1080 * 1920".
        screenSize = "" + dm.widthPixels + " * " + dm.heightPixels;
        // 内存
        try {
            memory = SizeFormatter.format(MemoryInfo.getTotalMemory());
            // A failure leaves whichever value was not yet set as an empty string, and it is still
            // logged on submit.
            freeMemory = SizeFormatter.format(MemoryInfo.getAvailableMemory(getApplicationContext()));
        } catch (Exception e) {
        }
        // api level
        sdkVersion = "" + Build.VERSION.SDK_INT;
        // 桌面应用列表
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> rs = pm.queryIntentActivities(i, 0);
        for(ResolveInfo r : rs) {
            launcherPackages.add(r.activityInfo.packageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (looper != null) {
            // Stops the HandlerThread started in onCreate.
            looper.quit();
        }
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
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }
}
