package launcher.oolauncher.androidolauncher.launcher.db;

/**
 * Progress of a font-pack scan, sent to the scan dialog's handler as Message.obj (arg1 1 = the
 * package being scanned, 2 = fonts found so far, 3 = finished).
 */
public final class FontScanResult {
    /** The package being scanned. */
    public CharSequence packageName;
    /** Number of fonts found so far. */
    public String fontCount;
    /** On finishing: whether the fonts found differ from those stored before. */
    public boolean fontsChanged;
}
