/*
 * Keeps installed user scripts in two tables and the texts of their @require URLs as files. A
 * ParsedScript is turned into a scripts row by values, and its patterns become script_patterns
 * rows in the same transaction. Reads go through query, which builds ScriptEntry objects and, on
 * every read, checks on disk whether each @require file is present. requireFile is the single
 * mapping from URL to file, shared by downloadRequires and missingRequire. updateState moves
 * enabled scripts to a new revision.
 */
package kit.core.userscript.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.data.repository.AppDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import kit.core.userscript.data.entity.ParsedScript;
import kit.core.userscript.data.entity.ScriptEntry;
import kit.core.userscript.net.HttpFetcher;

/**
 * The installed user scripts (tables "scripts" and "script_patterns") and the files of their
 * @require lines (under files/scripts/requires/).
 */
public class ScriptDao {
    /**
     * Order matters: query reads these columns by position, 0 for id through 7 for requires, so
     * changing this list means changing the getters there.
     */
    private static final String COLUMNS = "id, name, version, url, homepage, options, enabled, requires";

    private final AppDatabaseHelper helper;
    private final File requiresDir;

    public ScriptDao(AppDatabaseHelper helper, File filesDir) {
        this.helper = helper;
        this.requiresDir = new File(filesDir, "scripts/requires");
    }

    public List<ScriptEntry> getAll() {
        return query(null, null);
    }

    /** The @match/@include patterns of the script. */
    public List<String> getPatterns(int id) {
        List<String> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery(
                "SELECT pattern FROM script_patterns WHERE script_id = ? ORDER BY rowid",
                new String[]{String.valueOf(id)})) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    /** The script, or null (also for an id below 1). */
    public ScriptEntry getById(int id) {
        if (id < 1) {
            return null;
        }
        List<ScriptEntry> list = query("id = ?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    public ScriptEntry getInfo(int id) {
        return getById(id);
    }

    public ScriptEntry findByKey(String key) {
        // The key column is filled by values from ParsedScript.getKey; it is not in COLUMNS but
        // can still be filtered on. With several matches, the one with the highest id comes back,
        // because query sorts in descending order.
        List<ScriptEntry> list = query("key = ?", new String[]{key});
        return list.isEmpty() ? null : list.get(0);
    }

    public String getCode(int id) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT code FROM scripts WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** The script's revision: it rises each time updateState is given it. */
    public int getState(int id) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT state FROM scripts WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            // 0 when no script has this id.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** Moves the enabled scripts at that revision to the next one, so pages take them again. */
    public void updateState(int state) {
        // Example: with state 3, every enabled script at 3 moves to 4; disabled scripts and those
        // at other revisions keep theirs.
        helper.getWritableDatabase().execSQL("UPDATE scripts SET state = ? WHERE state = ? AND enabled = 1",
                new Object[]{state + 1, state});
    }

    public void setEnabled(int id, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put("enabled", enabled ? 1 : 0);
        helper.getWritableDatabase().update("scripts", values, "id = ?", new String[]{String.valueOf(id)});
    }

    public void delete(int id) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The script's pattern rows are removed along with the script row itself.
        db.delete("script_patterns", "script_id = ?", new String[]{String.valueOf(id)});
        db.delete("scripts", "id = ?", new String[]{String.valueOf(id)});
    }

    /** Fetches every @require file that is not there yet; false when one cannot be fetched. */
    public boolean downloadRequires(List<String> requires) {
        if (requires == null) {
            return true;
        }
        for (String url : requires) {
            File file = requireFile(url);
            // A file already present is taken as complete and not fetched again; the same URL used
            // by two scripts maps to one file.
            if (file.isFile()) {
                continue;
            }
            try {
                String text = HttpFetcher.fetch(url);
                File parent = file.getParentFile();
                // A directory that cannot be made ends the loop with false; files fetched earlier
                // in the loop stay.
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    return false;
                }
                try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                    writer.write(text);
                }
            } catch (IOException e) {
                // Removes a partly written file, so the isFile check above and missingRequire do
                // not take it as present next time.
                file.delete();
                return false;
            }
        }
        return true;
    }

    /** The file a @require URL is kept in. */
    public File requireFile(String url) {
        // The name is the hex hash of the URL, so any URL gives a name usable as a file name and
        // the same URL maps to the same file.
        return new File(requiresDir, sha1(url) + ".js");
    }

    /** Stores a new script; returns its id (-1 on failure). */
    public int insert(ParsedScript script) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            long id = db.insert("scripts", null, values(script));
            // db.insert returns -1 on failure, so patterns are written only for a real row; the
            // transaction still ends as successful and -1 is returned.
            if (id > 0) {
                savePatterns(db, (int) id, script.getPatterns());
            }
            db.setTransactionSuccessful();
            return (int) id;
        } finally {
            db.endTransaction();
        }
    }

    public boolean update(int id, ParsedScript script) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            boolean updated = db.update("scripts", values(script), "id = ?", new String[]{String.valueOf(id)}) > 0;
            if (updated) {
                // Old patterns are replaced, not merged, and only when a row with this id existed;
                // otherwise nothing changes and false is returned.
                db.delete("script_patterns", "script_id = ?", new String[]{String.valueOf(id)});
                savePatterns(db, id, script.getPatterns());
            }
            db.setTransactionSuccessful();
            return updated;
        } finally {
            db.endTransaction();
        }
    }

    private static void savePatterns(SQLiteDatabase db, int id, List<String> patterns) {
        for (String pattern : patterns) {
            ContentValues v = new ContentValues();
            v.put("script_id", id);
            v.put("pattern", pattern);
            db.insert("script_patterns", null, v);
        }
    }

    private static ContentValues values(ParsedScript script) {
        ContentValues v = new ContentValues();
        v.put("key", script.getKey());
        v.put("name", script.getMeta().getName());
        v.put("version", script.getMeta().getVersion());
        // Without a source URL the url column is left out, so an update keeps the URL stored
        // before and an insert leaves the column's default.
        if (script.getSourceUrl() != null) {
            v.put("url", script.getSourceUrl());
        }
        v.put("homepage", script.getHomepage());
        v.put("enabled", script.isEnabled() ? 1 : 0);
        v.put("options", script.getOptions());
        v.put("code", script.getCode());
        // Requires are stored one per line; an empty list gives an empty string, which
        // missingRequire treats as needing nothing.
        v.put("requires", String.join("\n", script.getRequires()));
        return v;
    }

    private List<ScriptEntry> query(String where, String[] args) {
        List<ScriptEntry> list = new ArrayList<>();
        // Newest first by id; the where text comes only from the methods of this class, with
        // values passed as bound arguments.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM scripts"
                + (where == null ? "" : " WHERE " + where) + " ORDER BY id DESC", args)) {
            while (c.moveToNext()) {
                list.add(new ScriptEntry(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getInt(6) != 0, missingRequire(c.getString(7))));
            }
        }
        return list;
    }

    private boolean missingRequire(String requires) {
        if (requires == null || requires.isEmpty()) {
            return false;
        }
        // Blank lines are skipped; a single missing file is enough to report true.
        for (String url : requires.split("\n")) {
            if (!url.isEmpty() && !requireFile(url).isFile()) {
                return true;
            }
        }
        return false;
    }

    private static String sha1(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase hex digits, a negative byte as its
                // unsigned value, giving 40 characters for the 20-byte digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Fallback name built from String.hashCode in hex, used when SHA-1 cannot be obtained.
            return Integer.toHexString(s.hashCode());
        }
    }
}
