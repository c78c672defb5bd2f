/*
 * Builds the "more" settings screen: restore defaults, restart, import, backup, restore, exit and
 * the charging-screen toggle. onCreate attaches a separate listener object to each preference it
 * finds, and it syncs the charging checkbox from ChargingChecker. The static helpers build the
 * import-launcher and backup dialogs with DialogBuilder. showRestoreDialog lists the backup
 * directory newest first, keeps that order in the public backupFiles array and hands this fragment
 * to RestoreItemClickListener.
 */
package launcher.oolauncher.androidolauncher.launcher.setting.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import com.charging.model.ChargingChecker;

import launcher.oolauncher.androidolauncher.launcher.RestoreDefaultClickListener;
import launcher.oolauncher.androidolauncher.launcher.RestartLauncherClickListener;
import launcher.oolauncher.androidolauncher.launcher.ExitLauncherClickListener;
import launcher.oolauncher.androidolauncher.launcher.ChargingToggleChangeListener;
import launcher.oolauncher.androidolauncher.launcher.ImportFileClickListener;
import launcher.oolauncher.androidolauncher.launcher.RestoreItemClickListener;
import launcher.oolauncher.androidolauncher.launcher.ImportLauncherItemClickListener;
import launcher.oolauncher.androidolauncher.R;
import launcher.oolauncher.androidolauncher.launcher.dialog.DialogBuilder;
import launcher.oolauncher.androidolauncher.launcher.importer.LauncherInfo;
import launcher.oolauncher.androidolauncher.launcher.importer.LauncherListView;
import launcher.oolauncher.androidolauncher.launcher.setting.pref.CheckBoxPreference;
import launcher.oolauncher.androidolauncher.launcher.util.FileUtils;

/**
 * 其他设置
 */
public class MorePreFragment extends DeviceProfileFragment {

    /**
     * 备份文件
     */
	public File backupFiles[];
	/**
	 * 是否开启充电锁
	 */
	CheckBoxPreference chargingScreenPref= null;

	/**
	 * 创建导入桌面对话框
	 * @param context context
	 */
	public static void showImportLauncherDialog(Context context) {
		// Installed launchers are found on each call. An empty list shows a message with a lone
		// confirm button instead of a picker.
		List infos = LauncherInfo.findInstalled(context);
		DialogBuilder builder = new DialogBuilder(context);
		if(infos.size() > 0) {
			// The click listener receives the same list as the view, so a clicked position maps to
			// the same LauncherInfo.
			LauncherListView view = new LauncherListView(context, infos, new ImportLauncherItemClickListener(true, infos, context));
			builder.setCustomView(view);
		} else {
			builder.setMessageColor(R.string.inexistence_import_launcher)
				.addButton(R.string.confirm, null);
		}
		builder.show();
	}

	/**
	 * 创建备份对话框
	 * @param context context
	 *
	 */
	public static void showBackupDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
		// The context must be an Activity because of this cast; any other Context throws
		// ClassCastException.
		LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.dialog_create_backup, null);
		// 备份标题ID
		EditText et=(EditText) dialogView.findViewById(R.id.backupTitleId);
		// The backup title is prefilled with the current date and time. The user can edit it
		// before confirming.
		CharSequence dateStr = DateFormat.format("yyyy-MM-dd_kk-mm-ss", Calendar.getInstance());
		et.setText(dateStr);
		DialogBuilder builder2 = new DialogBuilder(context);
		// builder2 is given to the confirm listener it is registering with, so the listener holds
		// a reference to its own dialog builder.
		builder2.setPromptResId(R.string.pref_more_backup_title)
			.setCustomView(dialogView)
			.addButton(R.string.confirm, new ImportFileClickListener(et, context, builder2))
			.addNegativeButton(R.string.cancel, null)
			.show();
	}

	/**
	 * 显示还原对话框
	 */
	protected final void showRestoreDialog(){
		// The trailing slash is appended to whatever getBackupDir returns before the File is
		// built.
		String folderPath= FileUtils.getBackupDir() + "/";
		File folder = new File(folderPath);
		// listFiles returns null when the directory is missing or unreadable, and then no dialog
		// is shown at all.
		backupFiles=folder.listFiles();
		if (backupFiles!=null){
			// 按修改时间降序排序
			for(int i=1;i<backupFiles.length;i++){
				// This swaps any later file that is newer into slot i-1, giving newest-first
				// order. Example with modified times 1,3,2: at i=1, 3 beats 1 and they swap to
				// give 3,1,2, and 2 does not beat 3. At i=2, 2 beats 1, giving 3,2,1.
				for(int j=i;j<backupFiles.length;j++){
					if (backupFiles[i-1].lastModified()<backupFiles[j].lastModified()){
						File temp=backupFiles[i-1];
						backupFiles[i-1]=backupFiles[j];
						backupFiles[j]=temp;
					}
				}
			}
			// items is built in the same order as backupFiles, so list position i names
			// backupFiles[i].
			String items[]=new String[backupFiles.length];
			for(int i=0;i<backupFiles.length;i++){
				items[i]=backupFiles[i].getName();
			}
			DialogBuilder builder = new DialogBuilder(getActivity());
			// The listener gets this fragment, which exposes the sorted backupFiles array, plus
			// the builder that shows the list.
			RestoreItemClickListener listener = new RestoreItemClickListener(this, builder);
			builder.setItems(items, listener)
				.setPromptResId(R.string.pref_more_restore_title)
				.show();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.xml.preference_more);

		// 初始化 恢复默认设置
		Preference pref = findPreference("restore_default");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new RestoreDefaultClickListener(getActivity()));
		}

		// 初始化 重新启动桌面
		pref = findPreference("pref_more_restart_kk_launcher");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new RestartLauncherClickListener(getActivity()));
		}

		// 初始化 导入桌面
		pref = findPreference("pref_more_import_desktop");
		if (pref != null) {
			pref.setOnPreferenceClickListener(new MorePreActionListener(this));
		}

		 // 初始化 备份
        pref = findPreference("pref_more_backup");
        if (pref != null) {
        	// The summary string resource is a format pattern, and the backup directory path is
        	// substituted into it.
        	pref.setSummary(
        		String.format(
       				getResources().getString(R.string.pref_more_backup_summary),
       				FileUtils.getBackupDir())
        	);
            pref.setOnPreferenceClickListener(new MorePreSecondActionListener(this));
        }
        // 初始化 恢复
        pref = findPreference("pref_more_restore");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new MorePreClickListener(this));
        }
		// 初始化 退出桌面
		pref = findPreference("pref_more_exit_launcher");
		if (pref != null) {
			 pref.setOnPreferenceClickListener(new ExitLauncherClickListener(getActivity()));
		}

		// 充电锁屏
		chargingScreenPref = (CheckBoxPreference) findPreference("pref_enable_charging_screen");
		if(chargingScreenPref != null) {
			// The checkbox is set from ChargingChecker each time the fragment is created. What it
			// shows therefore follows the checker rather than any earlier checkbox state.
			boolean isEnableChargingScreen = ChargingChecker.isChargingScreenEnabled(mContext);
			if(isEnableChargingScreen){
				chargingScreenPref.setChecked(true);
			}else{
				chargingScreenPref.setChecked(false);
			}
			// The change listener is attached after setChecked, so the initial sync does not go
			// through it.
			chargingScreenPref.setOnPreferenceChangeListener(new ChargingToggleChangeListener(getActivity()));
		}
	}
}
