/*
 * Keeps the state for UserAgentFragment. The global agent is found among the default and preset
 * agents by the id saved in SettingsStore, and the list of per-site UserAgentEntry values is
 * rebuilt from the ItemRepository. refreshAgents fills both LiveData values. saveAgent and
 * removeAgent edit the published list, publish it again and then write that domain's DomainRule.
 * Two ids are reserved: -999 for a hand-entered agent whose text is stored with the rule, and
 * -1000 for a site with no agent.
 */
package app.filter.ui;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import app.browser.data.model.agent.ChoiceItem;
import app.browser.data.prefs.SettingsStore;
import app.core.data.site.DomainRule;
import app.core.data.site.DomainRule;
import app.core.data.site.store.ItemRepository;
import app.data.repository.BookmarkRepository;
import app.browser.ui.settings.model.KeyNormalizer;
import app.browser.ui.settings.model.UserAgentEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;
import mark.via.common.rx.AutoDisposeViewModel;

public class UserAgentViewModel extends AutoDisposeViewModel {
    public final BookmarkRepository uaStore;
    public final ItemRepository store;
    public final SettingsStore prefs;

    public final MutableLiveData<ChoiceItem> currentAgent = new MutableLiveData<>();
    /**
     * saveAgent and removeAgent change the list obtained from getValue and then set it again.
     */
    public final MutableLiveData<List<UserAgentEntry>> agentsData = new MutableLiveData<>();

    public UserAgentViewModel(BookmarkRepository uaStore, ItemRepository store, SettingsStore prefs) {
        this.uaStore = uaStore;
        this.store = store;
        this.prefs = prefs;
    }

    public void saveAgent(String domain, ChoiceItem agent) {
        // The key is normalized so that the list entry and the store record share it.
        domain = KeyNormalizer.normalize(domain);

        List<UserAgentEntry> list = getAgents();
        // Nothing happens before refreshAgents has published a list, or when the domain is empty
        // or the agent is null.
        if (list == null || domain == null || domain.isEmpty() || agent == null) {
            return;
        }

        UserAgentEntry entry = UserAgentEntry.of(domain, agent);
        // Only a hand-entered agent brings new custom text.
        String customUserAgent = null;
        // Id -999 is a hand-entered user agent
        if (agent.getId() == -999) {
            customUserAgent = agent.getValue();
        }

        // An equal entry already in the list is replaced rather than duplicated.
        int index = list.indexOf(entry);
        if (index >= 0) {
            // Picking a non-hand-entered agent keeps the earlier custom text. For example, a site
            // with custom text X that is switched to preset 5 still carries X, while a new -999
            // choice overwrites it.
            if (agent.getId() != -999) {
                customUserAgent = list.get(index).getCustomUserAgent();
            }
            list.remove(index);
        }
        Timber.d("custom user agent: %s", customUserAgent);
        entry.setCustomUserAgent(customUserAgent);
        list.add(entry);
        // The list is sorted by UserAgentEntry's natural order before it is published.
        Collections.sort(list);
        agentsData.setValue(list);
        DomainRule item = store.getOrCreate(domain);
        item.setEnabled(true);
        item.setUserAgentId(agent.getId());
        // The store keeps both the chosen id and the agent's value; for -999 that value is the
        // typed text.
        item.setUserAgent(agent.getValue());
        store.put(domain, item);
    }

    public List<ChoiceItem> getPresetAgents() {
        // Returns the stored agents of type 1, read on the calling thread.
        return uaStore.userAgentDao().getByType(1);
    }

    public ChoiceItem getCurrentAgent() {
        return currentAgent.getValue();
    }

    public List<UserAgentEntry> getAgents() {
        return agentsData.getValue();
    }

    public LiveData<List<UserAgentEntry>> getAgentsData() {
        return agentsData;
    }

    public ChoiceItem findAgent(String key) {
        return findAgentOrDefault(key, getCurrentAgent());
    }

    /**
     * The key is lower-cased with Locale.ROOT before it is compared with stored domains. def is
     * returned when the key is null or empty, when no list is loaded, or when nothing matches.
     */
    public ChoiceItem findAgentOrDefault(String key, ChoiceItem def) {
        if (key != null && !key.isEmpty()) {
            key = key.toLowerCase(Locale.ROOT);
            List<UserAgentEntry> list = getAgents();
            if (list != null && !list.isEmpty()) {
                for (UserAgentEntry entry : list) {
                    if (key.equals(entry.getDomain())) {
                        return entry.toChoiceItem();
                    }
                }
            }
        }
        return def;
    }

    public LiveData<ChoiceItem> getCurrentAgentData() {
        return currentAgent;
    }

    public void refreshAgents(List<ChoiceItem> defaultUas) {
        List<ChoiceItem> uas = new ArrayList<>(defaultUas);
        uas.addAll(uaStore.userAgentDao().getByType(1));
        // If no agent has the saved id, currentAgent keeps its previous value, which is null on
        // the first load.
        int globalCode = prefs.getUserAgentId();
        for (ChoiceItem agent : uas) {
            // The first agent with a matching id wins, and defaults come before presets.
            if (agent.getId() == globalCode) {
                currentAgent.setValue(agent);
                break;
            }
        }

        List<UserAgentEntry> agents = new ArrayList<>();
        for (String domain : store.getDomains()) {
            DomainRule rule = store.find(domain);
            // -1000 means no user agent is set for the site
            if (rule != null && rule.isEnabled() && rule.getUserAgentId() != -1000) {
                String userAgent = rule.getUserAgent(null);
                // A hand-entered rule uses its stored text as both name and value.
                if (rule.getUserAgentId() == -999) {
                    agents.add(new UserAgentEntry(domain, -999, userAgent, userAgent));
                    continue;
                }
                // Any other site is listed only if its id matches a default or preset agent; a
                // rule whose id matches none is left out.
                for (ChoiceItem agent : uas) {
                    if (agent.getId() == rule.getUserAgentId()) {
                        UserAgentEntry entry = UserAgentEntry.of(domain, agent);
                        entry.setCustomUserAgent(userAgent);
                        agents.add(entry);
                        break;
                    }
                }
            }
        }
        // A new list object replaces the previous one.
        agentsData.setValue(agents);
    }

    public void removeAgent(String domain) {
        domain = KeyNormalizer.normalize(domain);
        List<UserAgentEntry> list = getAgents();
        if (list == null || domain == null || domain.isEmpty()) {
            return;
        }

        // Returns early when no equal entry is in the list, so the store is not touched for
        // domains that are not listed.
        if (!list.remove(new UserAgentEntry(domain))) {
            return;
        }
        agentsData.setValue(list);
        DomainRule item = store.getOrCreate(domain);
        // Marks the rule as having no agent; the record is deleted only when nothing else remains
        // in it.
        item.setUserAgentId(-1000);
        if (item.isEmpty()) {
            store.remove(domain);
        } else {
            store.put(domain, item);
        }
    }
}
