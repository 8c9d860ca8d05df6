package app.bookmark;

import android.graphics.drawable.Drawable;

/**
 * The action row of the folder picker; bound by the same delegate as FolderActionItem.
 */
public class ActionItem extends FolderActionItem {

    public ActionItem(Drawable icon, String title) {
        super(icon, title);
    }
}
