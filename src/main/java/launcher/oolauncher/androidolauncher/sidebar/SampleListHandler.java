/*
 * Handler shared by the sidebar containers. A message whose what is 4097 broadcasts
 * ACTION_HIDE_OVERLAY through the list's context. Every message, matched or not, then reaches
 * Handler.handleMessage.
 */
package launcher.oolauncher.androidolauncher.sidebar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SampleListHandler extends Handler {
	final SampleListView sampleList;

	SampleListHandler(SampleListView sampleList) {
		this.sampleList = sampleList;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			Intent hideOverlayIntent = new Intent(
					"launcher.oolauncher.androidolauncher.launcher.toucher.ACTION_HIDE_OVERLAY");
			this.sampleList.context.sendBroadcast(hideOverlayIntent);
			break;
		}
		super.handleMessage(msg);
	}
}
