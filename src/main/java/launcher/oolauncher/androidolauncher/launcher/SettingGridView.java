package launcher.oolauncher.androidolauncher.launcher;

import android.content.Context;
import android.widget.GridView;

/**
 * A plain GridView that keeps a reference to the VerticalAppsView that owns it.
 */
final class SettingGridView
		extends GridView
{
	/** The owning object. */
	private final VerticalAppsView	settings;


	/**
	 *  @param settings the owning object
	 *  @param context the context
	 */
	public SettingGridView(final VerticalAppsView settings, final Context context)
	{
		super(context);

		this.settings = settings;
	}
}
