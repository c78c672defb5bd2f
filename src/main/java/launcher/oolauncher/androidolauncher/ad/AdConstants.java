/*
 * Static tables for the ad code: five key strings, two empty slot arrays, one port number and five
 * rows of three integers.
 */
package launcher.oolauncher.androidolauncher.ad;

public final class AdConstants {
    public static final String[] adKeys = new String[]{"kk_ad_first",
            "kk_ad_second", "kk_ad_third", "kk_shuffle", "kk_apppick_gams"};
    public static final int[] fbSlots = new int[]{};

    public static final int[] batSlots = new int[]{};

    public static final int[] serverPorts = {8082};
    public static final int[][] slotLayouts = {{2, 1, 4}, {3, 0, 4},
            {3, 1, 4}, {1, 0, 4}, {0, 2, 3}};

}
