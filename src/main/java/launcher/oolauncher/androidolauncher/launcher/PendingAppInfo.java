package launcher.oolauncher.androidolauncher.launcher;

/**
 * title, summary and extra default to "" rather than null. The other fields start as null.
 */
final class PendingAppInfo {
	String packageName;
	String className;
	String name;
	String title = "";
	String summary = "";
	String extra = "";
	// Fields of a tools-folder ad entry (Folder.loadAdItems).
	String id;
	String description;
	String iconUrl;
	String clickUrl;
}
