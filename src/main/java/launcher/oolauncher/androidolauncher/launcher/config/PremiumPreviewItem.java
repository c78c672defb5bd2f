/*
 * One guide page: it inflates its page layout into itself and, going by the index it was given,
 * sets the title to one of four user_guide strings.
 */
package launcher.oolauncher.androidolauncher.launcher.config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import launcher.oolauncher.androidolauncher.R;

/**
 * 引导页item内容
 */
public final class PremiumPreviewItem extends LinearLayout {

	private LayoutInflater inflater;
	public int index = 0;
	private Context context;
	private TextView titleText;
	private ImageView icon;
	
	public PremiumPreviewItem(Context context, int index) {
		super(context);
		this.index = index;
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.premium_preview_layout, this);
		titleText = (TextView) v.findViewById(R.id.text);
		icon = (ImageView) v.findViewById(R.id.image);

		// An index outside 0 to 3 reaches the default branch and keeps whatever text the layout
		// supplies.
		switch (this.index) {
			case 0:
				titleText.setText(R.string.user_guide_editmode);
				break;

			case 1:
				titleText.setText(R.string.user_guide_sidebar);
				break;

			case 2:
				titleText.setText(R.string.user_guide_drawer);
				break;

			case 3:
				titleText.setText(R.string.user_guide_longtouch_icon);
				break;
			default:
				break;
		}
	}
}
