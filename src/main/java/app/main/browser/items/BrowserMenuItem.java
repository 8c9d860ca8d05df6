package app.main.browser.items;

import android.graphics.drawable.Drawable;

/**
 * One cell of the browser menu grid: an id, icon and title, with the enabled and checked states
 * and a summary the menu fills in from the current page and settings.
 */
public class BrowserMenuItem {
    /** The id of the empty cells that pad the last page. */
    private static final int EMPTY_ID = 22;

    private final int id;
    private final Drawable icon;
    private String title;
    private String summary;
    private boolean enabled;
    private boolean checked;

    public BrowserMenuItem(int id, Drawable icon, String title, boolean enabled, boolean checked) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.enabled = enabled;
        this.checked = checked;
    }

    /** An empty cell that pads a page. */
    public static BrowserMenuItem empty() {
        return new BrowserMenuItem(EMPTY_ID, null, "", false, false);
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
