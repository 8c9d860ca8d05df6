package lib.common.data.pages.model;

/** A user script that runs on the current page: its id, name and switch. */
public class PageItem {
    private final int id;
    private final String title;
    private boolean checked;

    public PageItem(int id, String title, boolean checked) {
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
