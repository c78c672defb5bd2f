package launcher.oolauncher.androidolauncher.launcher.util;

/**
 * Gives the key the app drawer sorts and groups a label under.
 */
public class SortHelper {
    /**
     * Returns the label in Latin letters, upper-cased, so labels group by their first letter.
     */
    public String getSortKey(String label) {
        String key = LocaleTransliterator.getInstance().transliterate(label);
        return key == null ? null : key.trim().toUpperCase();
    }
}
