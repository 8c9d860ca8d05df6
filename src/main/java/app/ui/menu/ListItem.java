package app.ui.menu;

import android.graphics.drawable.Drawable;

/**
 * A row of the design option menus: an id, an icon, a title and a subtitle. The static methods
 * start the builders of the three kinds: slider (IconMenuItem), toggle (TitleMenuItem) and plain
 * text (SwitchMenuItem).
 */
public abstract class ListItem {
    private final int id;
    private final Drawable icon;

    protected ListItem(int id, Drawable icon) {
        this.id = id;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public Drawable getIcon() {
        return icon;
    }

    public abstract CharSequence getTitle();

    /** The summary line; null shows none. */
    public abstract CharSequence getSubtitle();

    public static IconMenuItem.Builder slider(int id) {
        return new IconMenuItem.Builder(id);
    }

    public static IconMenuItem.Builder iconItem(int id) {
        return slider(id);
    }

    public static TitleMenuItem.Builder toggle(int id) {
        return new TitleMenuItem.Builder(id);
    }

    public static TitleMenuItem.Builder titleItem(int id) {
        return toggle(id);
    }

    public static SwitchMenuItem.Builder text(int id) {
        return new SwitchMenuItem.Builder(id);
    }

    public static SwitchMenuItem.Builder switchItem(int id) {
        return text(id);
    }

    /** What the three builders share: the id and the icon. B is the builder itself. */
    public abstract static class ItemBuilder<B extends ItemBuilder<B>> {
        final int id;
        Drawable icon;

        ItemBuilder(int id) {
            this.id = id;
        }

        @SuppressWarnings("unchecked")
        public B icon(Drawable icon) {
            this.icon = icon;
            return (B) this;
        }

        public B setIcon(Drawable icon) {
            return icon(icon);
        }
    }
}
