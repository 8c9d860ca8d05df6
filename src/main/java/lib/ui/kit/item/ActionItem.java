package lib.ui.kit.item;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * Row with an icon and a title, used for "add" rows. The long form adds a subtitle and an action
 * button: actionText is the button's label, actionEnabled whether it can be pressed and
 * actionVisible whether it is shown.
 */
public class ActionItem {
    public final int id;
    public final String title;
    public final String subtitle;
    public final Drawable icon;
    public final String actionText;
    public final boolean actionEnabled;
    public final boolean actionVisible;

    public ActionItem(int id, String title, Drawable icon) {
        this(id, title, null, icon, null, false, false);
    }

    public ActionItem(int id, String title, String subtitle, Drawable icon, String actionText,
                      boolean actionEnabled) {
        this(id, title, subtitle, icon, actionText, actionEnabled, true);
    }

    public ActionItem(int id, String title, String subtitle, Drawable icon, String actionText,
                      boolean actionEnabled, boolean actionVisible) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.actionText = actionText;
        this.actionEnabled = actionEnabled;
        this.actionVisible = actionVisible;
    }

    /** Icons are compared by identity. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ActionItem other = (ActionItem) o;
        return id == other.id && actionEnabled == other.actionEnabled
                && actionVisible == other.actionVisible && icon == other.icon
                && Objects.equals(title, other.title) && Objects.equals(subtitle, other.subtitle)
                && Objects.equals(actionText, other.actionText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, subtitle, actionText, actionEnabled, actionVisible);
    }
}
