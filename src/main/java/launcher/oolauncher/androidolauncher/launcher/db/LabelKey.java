/*
 * Holds five label parts and builds two strings from them: fullKey, which is also the toString
 * value, from prefix, suffix and secondary, and toKey, a semicolon-separated form of all five.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

public final class LabelKey
{
    public String tertiary;
    public String fullKey;
    public String primary;
    public String prefix;
    public String secondary;
    public String suffix;
    
    public LabelKey(final String primary, final String secondary, final String tertiary, final String prefix, final String suffix) {
        this.fullKey = null;
        this.primary = null;
        this.secondary = null;
        this.tertiary = null;
        this.prefix = null;
        this.suffix = null;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.prefix = prefix;
        this.suffix = suffix;
        // Null parts are left out, in the order prefix, [suffix], [secondary]. Prefix "A", suffix
        // "b" and secondary "c" give A[b][c]; with suffix null it is A[c], and all null gives an
        // empty string.
        final StringBuffer sb = new StringBuffer();
        if (this.prefix != null) {
            sb.append(this.prefix);
        }
        if (this.suffix != null) {
            sb.append("[");
            sb.append(this.suffix);
            sb.append("]");
        }
        if (this.secondary != null) {
            sb.append("[");
            sb.append(this.secondary);
            sb.append("]");
        }
        this.fullKey = sb.toString();
    }
    
    /**
     * Only prefix and secondary are skipped when null; suffix, primary and tertiary print as
     * "null". For example, prefix "A", suffix "b", secondary null, primary "p" and tertiary "t"
     * give A;b;p;t;
     */
    public final String toKey() {
        final StringBuffer sb = new StringBuffer();
        if (this.prefix != null) {
            sb.append(this.prefix);
        }
        sb.append(";");
        sb.append(this.suffix);
        if (this.secondary != null) {
            sb.append(";");
            sb.append(this.secondary);
        }
        sb.append(";").append(this.primary).append(";").append(this.tertiary).append(";");
        return sb.toString();
    }
    
    @Override
    public final String toString() {
        return this.fullKey;
    }
}
