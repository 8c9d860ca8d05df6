package app.bookmark;

import app.data.bookmark.Folder;

/**
 * A folder shown in a folder tree: its depth and whether it is the chosen one.
 */
public class SelectableFolder {
    private final Folder folder;
    private final int level;
    private boolean selected;

    public SelectableFolder(Folder folder, int level, boolean selected) {
        this.folder = folder;
        this.level = level;
        this.selected = selected;
    }

    /** The same folder and level with another selection state. */
    public SelectableFolder(SelectableFolder other, boolean selected) {
        this(other.folder, other.level, selected);
    }

    public Folder getFolder() {
        return folder;
    }

    public int getLevel() {
        return level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectableFolder)) {
            return false;
        }
        SelectableFolder other = (SelectableFolder) o;
        return level == other.level && selected == other.selected && folder.equals(other.folder);
    }

    @Override
    public int hashCode() {
        return folder.hashCode() * 31 + level;
    }
}
