/*
 * Holds a task's icon type id and an optional drawable; a missing drawable marks a preview not
 * loaded.
 */
package app.download;

import android.graphics.drawable.Drawable;

public class TaskIcon {
    public final int type;
    /**
     * Null until a preview exists.
     */
    public Drawable icon;

    public TaskIcon() {
        this(0);
    }

    public TaskIcon(int iconType) {
        this.type = iconType;
    }

    public TaskIcon(int iconType, Drawable icon) {
        this.type = iconType;
        this.icon = icon;
    }

    public int getType() {
        return this.type;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public boolean hasIcon() {
        return this.icon != null;
    }
}
