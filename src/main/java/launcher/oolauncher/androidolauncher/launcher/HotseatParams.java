package launcher.oolauncher.androidolauncher.launcher;

/**
 * The dock's icon counts per page ("3;4"), kept for the default layout (primary) and the
 * transposed landscape layout (secondary); saved with the hotseat state.
 */
public class HotseatParams {
    private String primaryValue = "";
    private String secondaryValue = "";

    /** Stores value for the default layout when primary is set, else for the transposed one. */
    public void set(boolean primary, String value) {
        if (primary) {
            primaryValue = value;
        } else {
            secondaryValue = value;
        }
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }
}
