/*
 * One choice in a VoteSection, with its text and whether it is picked; compareTo treats all
 * options as equal, so a stable sort keeps their order.
 */
package launcher.oolauncher.androidolauncher.vote;

final class SectionOption implements Comparable {
    /**建议内容*/
    public String text;
    /**是否被选中*/
    public boolean selected;

    final VoteSection section;

    public SectionOption(VoteSection section, String text) {
        this.section = section;
        this.text = text;
        selected = false;
    }
    @Override
    public final int compareTo(Object another) {
        return 0;
    }
}
