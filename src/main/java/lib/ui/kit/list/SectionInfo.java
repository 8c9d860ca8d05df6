package lib.ui.kit.list;

import lib.ui.kit.item.HeaderItem;

/**
 * Where a list row stands in its section (a day): the section's title, whether the row starts the
 * section and whether it ends it.
 */
public class SectionInfo extends HeaderItem {
    private final boolean start;
    private final boolean lastInSection;

    public SectionInfo(String title, boolean start, boolean lastInSection) {
        super(title);
        this.start = start;
        this.lastInSection = lastInSection;
        // A row is a header row when it starts its section.
        this.header = start;
    }

    public boolean isStart() {
        return start;
    }

    public boolean isLastInSection() {
        return lastInSection;
    }
}
