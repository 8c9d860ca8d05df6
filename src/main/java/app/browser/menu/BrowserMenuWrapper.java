/*
 * Holds one menu entry for the binder: a fixed id plus a mutable icon, title and added flag, each
 * exposed through plain accessors.
 */
package app.browser.menu;

import android.graphics.drawable.Drawable;

public class BrowserMenuWrapper {
    public final int id;
    public Drawable icon;
    public String title;
    public boolean added;

    public BrowserMenuWrapper(int id, Drawable icon, String title, boolean added) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.added = added;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public String toString() {
        // The icon is left out of the string.
        return "BrowserMenuWrapper{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isAdded=" + added +
                '}';
    }
}
