/*
 * One row per site in the per-site user agent list, keyed by domain alone. Equality, hash and sort
 * order ignore id, name and agent text, so a set holds at most one row per domain. toChoiceItem
 * turns the row back into an agent, using the stored custom text in place of value when the id is
 * -999.
 */
package app.browser.ui.settings.model;

import app.browser.data.model.agent.ChoiceItem;

import java.util.Objects;

/** One row of the per-site user agent list; equal and ordered by domain. */
public class UserAgentEntry implements Comparable<UserAgentEntry> {
    private final String domain;
    private final int id;
    private final String name;
    private final String value;
    private String customUserAgent;

    public UserAgentEntry(String domain, int id, String name, String value) {
        this.domain = domain;
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public UserAgentEntry(String domain) {
        // The bare-domain row has id -1000 and no name or value. Because equals looks only at the
        // domain, this row matches any stored row of the same site.
        this(domain, -1000, null, null);
    }

    public static UserAgentEntry of(String domain, ChoiceItem agent) {
        return new UserAgentEntry(domain, agent.getId(), agent.getName(), agent.getValue());
    }

    public String getDomain() {
        return domain;
    }

    public String getName() {
        return name;
    }

    public String getCustomUserAgent() {
        return customUserAgent;
    }

    public void setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
    }

    /** The agent of this row; a custom row carries its own text as the value. */
    public ChoiceItem toChoiceItem() {
        String ua = id == -999 && customUserAgent != null ? customUserAgent : value;
        return ChoiceItem.create(id, name, ua);
    }

    @Override
    public int compareTo(UserAgentEntry o) {
        // Unlike equals, this needs both domains to be non-null.
        return domain.compareTo(o.domain);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserAgentEntry && Objects.equals(domain, ((UserAgentEntry) o).domain);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(domain);
    }
}
