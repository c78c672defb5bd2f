/*
 * Pairs a group id with one member's flattened component name, as stored in one groups_coms row.
 */
package launcher.oolauncher.androidolauncher.launcher.db;

public final class GroupEntry
{
    public String componentName;
    public String groupId;
    
    public GroupEntry(final String groupId, final String componentName) {
        this.groupId = groupId;
        this.componentName = componentName;
    }
}
