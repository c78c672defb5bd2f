package launcher.oolauncher.androidolauncher.launcher.util;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Turns app names written in other scripts (Chinese, Cyrillic, Greek...) into Latin letters, so
 * they sort, index and match searches next to Latin names.
 */
public final class LocaleTransliterator {
    private static LocaleTransliterator instance;

    /** Null below API 29, where names are used unchanged. */
    private final Transliterator transliterator;

    private LocaleTransliterator() {
        this.transliterator = Build.VERSION.SDK_INT >= 29 ? Transliterator.getInstance("Any-Latin; Latin-ASCII") : null;
    }

    public static synchronized LocaleTransliterator getInstance() {
        if (instance == null) {
            instance = new LocaleTransliterator();
        }
        return instance;
    }

    /**
     * Returns the name written in Latin letters (the name itself when it can't be converted).
     */
    public String transliterate(String name) {
        if (TextUtils.isEmpty(name) || this.transliterator == null) {
            return name;
        }
        synchronized (this) {
            return this.transliterator.transliterate(name);
        }
    }

    /**
     * Returns the upper-case first letter of the transliterated name, or "#" when it does not
     * start with a letter.
     */
    public String getInitial(String name) {
        String latin = transliterate(name == null ? null : name.trim());
        if (TextUtils.isEmpty(latin) || !Character.isLetter(latin.charAt(0))) {
            return "#";
        }
        return latin.substring(0, 1).toUpperCase(Locale.getDefault());
    }
}
