package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import launcher.oolauncher.androidolauncher.launcher.MissedCallFilterClickListener;
import launcher.oolauncher.androidolauncher.launcher.UnreadSmsFilterClickListener;
import launcher.oolauncher.androidolauncher.launcher.UnreadGmailFilterClickListener;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.LauncherAppWidgetHost;
import launcher.oolauncher.androidolauncher.launcher.LauncherSetting;
import launcher.oolauncher.androidolauncher.launcher.WidgetPickerClickListener;
import launcher.oolauncher.androidolauncher.launcher.setting.actions.SettingsHelper;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.SettingsActivity;
import launcher.oolauncher.androidolauncher.launcher.util.AppUtils;

/**
 * 通知直达设置
 *
 */
public class NotificationPreFragment extends DeviceProfileFragment {

	LauncherAppWidgetHost appWidgetHelper;

	/**
	 * 是否开启未接来电
	 */
	public static CheckBoxPreference missedCallPref = null;
	/**
	 * 是否开启未阅短信
	 */
	public static CheckBoxPreference unreadSmsPref = null;
	/**
	 * 是否开启未阅Gmail
	 */
	public static CheckBoxPreference unreadGmailPref = null;
	/**
	 * 是否开启未阅K9
	 */
	private CheckBoxPreference unreadK9mailPref = null;

	/**
	 *是否开启未阅三星邮件
	 */
	private CheckBoxPreference unreadSamsungEmailPref = null;

	/**
	 * 是否开启未阅WhatsApp
	 */
	CheckBoxPreference unreadWhatsappPref;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1110) {
			if (resultCode == Activity.RESULT_CANCELED) {
				unreadWhatsappPref.setChecked(false);
			} else {
				int appWidgetId = data.getIntExtra(
						AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
				AppWidgetManager mgr= AppWidgetManager.getInstance(mContext);
				AppWidgetProviderInfo appWidgetInfo = mgr.getAppWidgetInfo(appWidgetId);
				if(appWidgetInfo != null){
					if(appWidgetInfo.provider != null){
						if (appWidgetInfo.configure != null) {
							Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
							intent.setComponent(appWidgetInfo.configure);
							intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
							startActivityForResult(intent, 2);
						} else {
							ComponentName cn = appWidgetInfo.provider;
							if(cn.getPackageName().equals("com.whatsapp")){
								SettingsHelper.setWhatsappWidgetId(mContext, appWidgetId);
								unreadWhatsappPref.setChecked(true);
							}else{
								Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
							}
						}
					}else{
						Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getActivity(), getResources().getString(R.string.unread_tips_select_widget_error), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_notify);
		missedCallPref = (CheckBoxPreference) findPreference("pref_more_missed_call_count");

		if (missedCallPref != null) {
			missedCallPref.setOnPreferenceClickListener(new MissedCallFilterClickListener(getActivity()));
		}
		unreadSmsPref = (CheckBoxPreference) findPreference("pref_more_unread_sms_count");
		if (unreadSmsPref != null) {
			unreadSmsPref.setOnPreferenceClickListener(new UnreadSmsFilterClickListener(getActivity()));
		}
		unreadGmailPref = (CheckBoxPreference) findPreference("pref_more_unread_gmail_count");

		if (unreadGmailPref != null) {
			unreadGmailPref.setOnPreferenceClickListener(new UnreadGmailFilterClickListener(getActivity()));
		}

		unreadK9mailPref = (CheckBoxPreference) findPreference("pref_more_unread_k9mail_count");
		unreadSamsungEmailPref = (CheckBoxPreference) findPreference("pref_more_unread_samsung_email_count");
		unreadWhatsappPref = (CheckBoxPreference) findPreference("pref_more_unread_whatsapp_count");

		if (unreadWhatsappPref != null) {
			((LauncherSetting) getActivity()).unreadWidgetPref = unreadWhatsappPref;
			unreadWhatsappPref.setOnPreferenceClickListener(new WidgetPickerClickListener((LauncherSetting) getActivity()));
		}

		if (!isCharge) {
			unreadGmailPref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), unreadGmailPref);

			unreadSamsungEmailPref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), unreadSamsungEmailPref);

			unreadWhatsappPref.setLayoutResource(R.layout.preference_layout_pro);
			SettingsActivity.setupProPreference(getActivity(), unreadWhatsappPref);
		} else {
			if (!AppUtils.isAppInstalled(mContext, "com.android.email")) {
				unreadSamsungEmailPref.setEnabled(false);
				unreadSamsungEmailPref.setChecked(false);
			}

			if (!AppUtils.isAppInstalled(mContext, "com.whatsapp")) {
				unreadWhatsappPref.setEnabled(false);
				unreadWhatsappPref.setChecked(false);
			}
		}

		if (!AppUtils.isAppInstalled(mContext, "com.fsck.k9")) {
			unreadK9mailPref.setEnabled(false);
			unreadK9mailPref.setChecked(false);
		}
	}

}
