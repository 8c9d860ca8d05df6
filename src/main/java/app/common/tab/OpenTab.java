package app.common.tab;

import java.util.Objects;

/** A page the browser is asked to open: its URL and how (0 open, 1 new tab, 2 background tab). */
public class OpenTab {
    private final String url;
    private int mode;

    public OpenTab(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OpenTab && Objects.equals(url, ((OpenTab) o).url);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(url);
    }
}
