package app.bookmark;

import android.graphics.drawable.Drawable;

/**
 * An action row of the folder lists (such as "new folder"): an icon and a title.
 */
public class FolderActionItem {
    private final Drawable icon;
    private final String title;

    public FolderActionItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
