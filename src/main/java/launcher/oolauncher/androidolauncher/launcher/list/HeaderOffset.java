/*
 * Holds the vertical offset at which PinnedHeaderListView last placed its header.
 */
package launcher.oolauncher.androidolauncher.launcher.list;

final class HeaderOffset
{

    int offset;

    private HeaderOffset()
    {
    }

    HeaderOffset(byte byte0)
    {
        this();
    }
}
