/*
 * One vote question within ImproveVoteActivity, parsed from JSON text. The constructor fills
 * options and works out whether the question allows one or several choices and whether it may
 * still be submitted; bindView later fills a page with the title, the list through SectionAdapter,
 * a reason-field footer and confirm and cancel buttons. Listeners update options and selected
 * through the shared fields here, and confirm or cancel closes the activity by posting message
 * 1000 to the handler passed in.
 */
package launcher.oolauncher.androidolauncher.vote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;

import com.analytics.agent.ActivityTracker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoteSection {
    String voteTag;                         // 建议标识
    LayoutInflater inflater;                // 布局管理器
    private String title;                   // 提示内容
    private Handler handler;                // 消息处理句柄
    Context context;                        // 上下文

    private LinearLayout footer            ;    // 布局
    EditText reasonEdit                    ;    // 编辑
    SectionAdapter adapter                 ;    // 建议列表适配器
    List options                           ;    // 可选建议
    List selected                          ;    // 已选建议
    int selectNum                          ;    // 可选择的数量
    boolean singleChoice                   ;    // 是否单选（一条建议）
    boolean enabled                        ;    // 是否还可以提交

    /**
     * 构造建议项
     * @param context  上下文
     * @param voteJson 建议json
     * @param voteTag  提交时, 使用的key
     * @param handler  更新ui的handler
     */
    VoteSection(Context context, String voteJson, String voteTag, Handler handler) {
        // Both lists must exist before parseJson, which adds the parsed options into options.
        options                            = new ArrayList();
        selected                           = new ArrayList();
        // The outer catch swallows any failure while building the views, leaving the later fields
        // at their defaults.
        try {
            // Parsing runs first. A malformed JSON is reported and leaves the section without
            // options; context, handler, inflater and footer are still set.
            try {
                parseJson(voteJson);
            } catch (Exception e) { ActivityTracker.reportError(context, e); }
            this.context                   = context                       ;
            this.voteTag                   = voteTag                       ;
            this.handler                   = handler                       ;
            // selectNum comes from vote_select_num and is 0 when the key is missing; then
            // singleChoice is false and, since SectionCheckListener compares the selection size
            // against 0, no box can be checked.
            singleChoice                   = selectNum == 1                ;
            inflater                       = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)     ;
            // voteTag is the tab label, so the stored submit state is kept per label;
            // SectionConfirmListener sets it to false after a submission.
            enabled                        = SettingsHelper.isVoteEnabled(this.context, this.voteTag);
            reasonEdit                     = new EditText(this.context)    ;
            reasonEdit.setLines(2)                                         ;
            reasonEdit.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(200)                          });// 只允许输入200个字符
            reasonEdit.setHint(this.context.getString(R.string.vote_other_reason));
            reasonEdit.setTextSize(16)                                     ;
            // A section that can no longer be submitted also locks its reason field, matching the
            // disabled rows in SectionAdapter.
            if (!enabled) {reasonEdit.setEnabled(false);}
            footer                         = new LinearLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin                     = this.context.getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);
            footer.setPadding(margin, margin, margin, margin)              ;
            footer.addView(reasonEdit, layoutParams)                       ;
        } catch (Exception e) { }
    }

    /**
     * Expects vote_title, vote_select_num and a vote object holding a value array of strings; a
     * missing vote object or array throws a NullPointerException, caught by the constructor after
     * title and selectNum are already set.
     */
    private void parseJson(String voteJson) throws JSONException {
        JSONObject json                    = new JSONObject(voteJson)      ;
        title                              = json.optString("vote_title")  ;
        selectNum                          = json.optInt("vote_select_num");
        JSONObject voteJson2               = json.optJSONObject("vote")    ;
        JSONArray valueArray               = voteJson2.optJSONArray("value");
        for (int i = 0; i < valueArray.length(); i ++) {
            options.add(new SectionOption(this, valueArray.optString(i)))  ;
        }
        // Shuffling here fixes the display order, and positions stored in selected refer to this
        // order.
        Collections.shuffle(options)                                       ;
    }

    /**
     * The shared handler from ImproveVoteActivity finishes the activity on code 1000.
     */
    protected final void sendFinish() {
        Message message                    = handler.obtainMessage()       ;
        message.what                       = 1000                          ;
        message.sendToTarget()                                             ;
    }

    /**
     * Called by ImproveVoteHandler on the main thread with the section's included tab view; the
     * footer is added before setAdapter, and the adapter is kept in a field so
     * SectionSelectListener can refresh the rows.
     */
    public final void bindView(View v) {
        TextView                msgView    = (TextView)v.findViewById(R.id.vote_msg_tag);
        msgView.setText(title)                                             ;
        msgView.setVisibility(View.VISIBLE)                                ;
        ListView                listView   = (ListView)v.findViewById(R.id.list)       ;
        Button                  okButton   = (Button)v.findViewById(R.id.ok)           ;
        Button                  cancelButton = (Button)v.findViewById(R.id.cancel)     ;
        okButton.setOnClickListener(new SectionConfirmListener(this))     ;
        cancelButton.setOnClickListener(new SectionCancelListener(this))  ;
        listView.addFooterView(footer)                                    ;
        adapter                            = new SectionAdapter(this)     ;
        listView.setAdapter(adapter)                                      ;
    }
}
