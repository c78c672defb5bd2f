/*
 * Converts patterns to and from a compact one-byte-per-cell string used in saved instance state,
 * and exposes the two display flags that ChooseLockPattern applies to its view.
 */
package launcher.oolauncher.androidolauncher.launcher.locker;

import java.util.ArrayList;
import java.util.List;

public final class PatternUtils {

    /**
     * Each cell becomes the byte row*3+column (0..8), so cell (1,2) gives 5. A null pattern gives
     * an empty string.
     */
    public static String patternToBytes(List pattern) {
        if (pattern == null) {
            return "";
        }
        final int patternSize = pattern.size();
        byte[] res = new byte[patternSize];
        for (int i = 0; i < patternSize; i++) {
            PatternCell cell = (PatternCell) pattern.get(i);
            res[i] = (byte) (cell.row * 3 + cell.column);
        }
        return new String(res);

    }

    /**
     * Reverses patternToBytes: byte 5 gives cell (5/3, 5%3) = (1,2). An empty string gives an
     * empty list.
     */
    public static List bytesToPattern(String pattern) {
        List patter = new ArrayList();
        final byte[] bytes = pattern.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            patter.add(PatternCell.of(b / 3, b % 3));
        }
        return patter;
    }

    private static boolean stealthMode;

    private static boolean showErrorPath;

    public static boolean isStealthMode() {
        return stealthMode;
    }

    public static boolean isShowErrorPath() {
        return showErrorPath;
    }
}
