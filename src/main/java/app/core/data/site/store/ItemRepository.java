/*
 * Stores DomainRule rows in site_rules, one per domain key, and passes every key through
 * KeyNormalizer before using it. Reads build a DomainRule from a row, put updates an existing row
 * or inserts a new one, and findRule walks from a host up through its parent domains. Many methods
 * are aliases for the same lookup, save or delete.
 */
package app.core.data.site.store;

import android.content.ContentValues;
import android.database.Cursor;

import app.browser.ui.settings.model.KeyNormalizer;
import app.core.data.site.DomainRule;
import app.data.repository.AppDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/** The per-site rules (table site_rules), keyed by lower-case host. */
public class ItemRepository {
    /**
     * The database helper; each call opens its readable or writable database from it.
     */
    private final AppDatabaseHelper helper;

    public ItemRepository(AppDatabaseHelper helper) {
        this.helper = helper;
    }

    /** Every site that has a rule, in the order they were added. */
    public List<String> getKeys() {
        List<String> keys = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT domain FROM site_rules ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                keys.add(c.getString(0));
            }
        }
        return keys;
    }

    public List<String> keys() {
        return getKeys();
    }

    public List<String> getDomains() {
        return getKeys();
    }

    public List<String> getAll() {
        return getKeys();
    }

    /** The stored rule of that site, or null. */
    public DomainRule getRule(String key) {
        // A miss returns null, not an empty rule; getEntry supplies the empty one.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + DomainRule.COLUMNS
                + " FROM site_rules WHERE domain = ?", new String[]{KeyNormalizer.normalize(key)})) {
            return c.moveToFirst() ? DomainRule.fromCursor(c) : null;
        }
    }

    public DomainRule get(String key) {
        return getRule(key);
    }

    public DomainRule find(String key) {
        return getRule(key);
    }

    /** The rule of the host, or of the nearest parent domain that has one; null when none. */
    public DomainRule findRule(String host) {
        return findRule(host, false);
    }

    public DomainRule findRule(String host, boolean exact) {
        String key = KeyNormalizer.normalize(host);
        DomainRule rule = getRule(key);
        // With exact set, only the host itself is looked up, with no parent fallback.
        if (exact) {
            return rule;
        }
        // Strips the leftmost label while at least two dots remain. Example: for "m.site.org" it
        // tries "site.org" and then returns null, because "site.org" has one dot and is never cut
        // down to "org".
        while (rule == null) {
            int dot = key.indexOf('.');
            if (dot < 0 || key.indexOf('.', dot + 1) < 0) {
                return null;
            }
            key = key.substring(dot + 1);
            rule = getRule(key);
        }
        return rule;
    }

    /** The stored rule, or a new empty one. */
    public DomainRule getEntry(String key) {
        DomainRule rule = getRule(key);
        // The new rule is not saved; the caller has to pass it to put.
        return rule != null ? rule : new DomainRule();
    }

    public DomainRule getItem(String key) {
        return getEntry(key);
    }

    public DomainRule edit(String key) {
        return getEntry(key);
    }

    public DomainRule getOrCreate(String key) {
        return getEntry(key);
    }

    public void put(String key, DomainRule rule) {
        ContentValues values = rule.toValues();
        // The domain goes into the values as well, so an insert also writes the key.
        values.put("domain", KeyNormalizer.normalize(key));
        // Update comes first; when it changes 0 rows, no row exists for that domain and one is
        // inserted.
        if (helper.getWritableDatabase().update("site_rules", values, "domain = ?",
                new String[]{KeyNormalizer.normalize(key)}) == 0) {
            helper.getWritableDatabase().insert("site_rules", null, values);
        }
    }

    public void saveItem(String key, DomainRule rule) {
        put(key, rule);
    }

    public void saveEntry(String key, DomainRule rule) {
        put(key, rule);
    }

    public void removeEntry(String key) {
        // Deleting a key that has no row changes nothing.
        helper.getWritableDatabase().delete("site_rules", "domain = ?", new String[]{KeyNormalizer.normalize(key)});
    }

    public void remove(String key) {
        removeEntry(key);
    }

    public void removeItem(String key) {
        removeEntry(key);
    }

    public void delete(String key) {
        removeEntry(key);
    }
}
