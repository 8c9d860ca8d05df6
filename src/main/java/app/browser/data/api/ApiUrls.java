package app.browser.data.api;

/**
 * The addresses of one sync server, all built from its base URL. The login and query URLs end in
 * '?' so that "name=...&psw=..." can be appended.
 */
public class ApiUrls {
    private final String base;

    public ApiUrls(String base) {
        this.base = base == null ? "" : base;
    }

    public String getLoginUrl() {
        return base + "login?";
    }

    public String getQueryUrl() {
        return base + "query?";
    }

    public String getSyncUrl() {
        return base + "sync";
    }

    public String getWebsiteUrl() {
        return base;
    }

    public String getLicenseUrl() {
        return base + "license";
    }
}
