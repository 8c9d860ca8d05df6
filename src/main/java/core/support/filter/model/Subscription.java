package core.support.filter.model;

import java.util.Locale;
import java.util.Objects;

/** A filter list: where it is downloaded from, the file it is kept in, its title and switch. */
public class Subscription {
    private String url;
    private String path;
    private String title;
    private boolean enabled = true;

    public Subscription() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The list's own title, null until it is known. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof Subscription && url != null && ((Subscription) o).url != null
                && url.toLowerCase(Locale.ROOT).equals(((Subscription) o).url.toLowerCase(Locale.ROOT));
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.toLowerCase(Locale.ROOT).hashCode();
    }
}
