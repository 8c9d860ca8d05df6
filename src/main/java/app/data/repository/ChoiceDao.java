/*
 * Reads and writes rows of the "choices" SQLite table through the helper's databases. Every read
 * goes through query, which selects the fixed column list in id order and builds ChoiceItem
 * objects. insert and update share values for the four editable columns and stamp times in whole
 * seconds. The extra lookup and delete names each forward to listByType, findById or delete, so
 * they behave the same as those methods.
 */
package app.data.repository;

import android.content.ContentValues;
import android.database.Cursor;

import app.browser.data.model.agent.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

/** The choice table: user-added user agents (type 1) and search engines (type 2). */
public class ChoiceDao {
    /**
     * The order here fixes the cursor indexes that query reads (0 = id, 1 = type, 2 = name, 3 =
     * value, 4 = state, 5 and 6 = the times), so reordering it means changing those indexes too.
     */
    private static final String COLUMNS = "id, type, name, value, state, create_time, update_time";

    private final AppDatabaseHelper helper;

    public ChoiceDao(AppDatabaseHelper helper) {
        this.helper = helper;
    }

    public List<ChoiceItem> listByType(int type) {
        return query("type = ?", new String[]{String.valueOf(type)});
    }

    public List<ChoiceItem> getEngines(int type) {
        return listByType(type);
    }

    public List<ChoiceItem> getByType(int type) {
        return listByType(type);
    }

    public ChoiceItem findById(int id) {
        List<ChoiceItem> list = query("id = ?", new String[]{String.valueOf(id)});
        // Takes the first row in id order; null when no row has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    public ChoiceItem find(int id) {
        return findById(id);
    }

    public ChoiceItem findEngine(int id) {
        return findById(id);
    }

    public ChoiceItem get(int id) {
        return findById(id);
    }

    public void delete(int id) {
        helper.getWritableDatabase().delete("choices", "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteEngine(int id) {
        delete(id);
    }

    /** Stores a new row and returns its id (-1 on failure). */
    public int insert(ChoiceItem item) {
        // Milliseconds divided by 1000, so times are stored in whole seconds, and one value fills
        // both time columns.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = values(item);
        values.put("create_time", now);
        values.put("update_time", now);
        long id = helper.getWritableDatabase().insert("choices", null, values);
        // SQLiteDatabase.insert returns -1 when no row was written, so the item gets its id and
        // times only on success, while -1 is still returned.
        if (id > 0) {
            item.setId((int) id);
            item.setCreateTime(now);
            item.setUpdateTime(now);
        }
        return (int) id;
    }

    public boolean update(int id, ChoiceItem item) {
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = values(item);
        values.put("update_time", now);
        item.setUpdateTime(now);
        // True only when a row with that id was changed; create_time stays as stored, because
        // values does not carry it. The item's update time is set either way.
        return helper.getWritableDatabase().update("choices", values, "id = ?",
                new String[]{String.valueOf(id)}) > 0;
    }

    /**
     * Leaves out id and both times; callers add the times they need.
     */
    private static ContentValues values(ChoiceItem item) {
        ContentValues values = new ContentValues();
        values.put("type", item.getType());
        values.put("name", item.getName());
        values.put("value", item.getValue());
        values.put("state", item.getState());
        return values;
    }

    private List<ChoiceItem> query(String where, String[] args) {
        List<ChoiceItem> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM choices WHERE "
                + where + " ORDER BY id", args)) {
            while (c.moveToNext()) {
                // create takes only id, name and value; the other columns are set afterwards
                // through setters.
                ChoiceItem item = ChoiceItem.create(c.getInt(0), c.getString(2), c.getString(3));
                item.setType(c.getInt(1));
                item.setState(c.getInt(4));
                item.setCreateTime(c.getLong(5));
                item.setUpdateTime(c.getLong(6));
                list.add(item);
            }
        }
        return list;
    }
}
