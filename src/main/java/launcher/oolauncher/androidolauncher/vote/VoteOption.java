/*
 * One survey choice in VoteActivity, with its text and whether it is picked; compareTo treats all
 * options as equal, so a stable sort keeps their order.
 */
package launcher.oolauncher.androidolauncher.vote;

final class VoteOption implements Comparable {
    final VoteActivity activity;
    public String text;
    public boolean selected;

    public VoteOption(VoteActivity activity, String text) {
        this.activity = activity;
        this.text = text;
        selected = false;
    }
    @Override
    public final int compareTo(Object another) {
        return 0;
    }
}
