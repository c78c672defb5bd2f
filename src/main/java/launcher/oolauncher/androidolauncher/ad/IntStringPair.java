/*
 * Pairs an int value with a string label, both mutable.
 */
package launcher.oolauncher.androidolauncher.ad;

public final class IntStringPair {
    int value;
    String label;


    public IntStringPair(int paramInt, String label) {
        this.value = paramInt;
        this.label = label;
    }
}
