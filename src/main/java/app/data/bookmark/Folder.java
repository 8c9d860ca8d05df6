/*
 * Holds one bookmark folder row and builds folders three ways: a root marker, a new folder under
 * the root with a random id and current times, or a bare id and parent pair. Times are whole
 * seconds taken from the system clock. isRoot counts null as the root as well as ROOT_ID, so a
 * folder whose parent is unset reads as top level. Equality covers only id, parent, title and
 * position, so two copies that differ just in their times compare equal and hash alike.
 */
package app.data.bookmark;

import java.util.Objects;
import java.util.UUID;

/** A bookmark folder. The root folder has the id "" and is never stored. */
public class Folder {
    public static final String ROOT_ID = "";

    private String id;
    private String parentId;
    private String title;
    private int position;
    private long createTime;
    private long modifyTime;

    public Folder() {
    }

    public static Folder root() {
        // The root gets only an id and a title; parentId stays null and both times stay 0.
        Folder folder = new Folder();
        folder.id = ROOT_ID;
        folder.title = "";
        return folder;
    }

    public static Folder createRoot() {
        return root();
    }

    public static boolean isRoot(String id) {
        return id == null || ROOT_ID.equals(id);
    }

    public static boolean isRootId(String id) {
        return isRoot(id);
    }

    /**
     * Copies field by field into a new object, so later setter calls on one leave the other
     * unchanged; a null argument gives null.
     */
    public static Folder copyOf(Folder other) {
        if (other == null) {
            return null;
        }
        Folder folder = new Folder();
        folder.id = other.id;
        folder.parentId = other.parentId;
        folder.title = other.title;
        folder.position = other.position;
        folder.createTime = other.createTime;
        folder.modifyTime = other.modifyTime;
        return folder;
    }

    /** A new folder in the root with a fresh id. */
    public static Folder create(String title) {
        Folder folder = new Folder();
        folder.id = UUID.randomUUID().toString();
        folder.parentId = ROOT_ID;
        folder.title = title;
        // Milliseconds divided by 1000 give seconds, the unit of both time fields; create and
        // modify times start equal.
        long now = System.currentTimeMillis() / 1000;
        folder.createTime = now;
        folder.modifyTime = now;
        return folder;
    }

    /**
     * Unlike create(String), this leaves the title null and both times 0.
     */
    public static Folder create(String id, String parentId) {
        Folder folder = new Folder();
        folder.id = id;
        folder.parentId = parentId;
        return folder;
    }

    public static Folder withId(String id) {
        // Reuses create, so the folder gets the root as parent and the current times; the random
        // id made there is then replaced.
        Folder folder = create("");
        folder.id = id;
        return folder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Folder)) {
            return false;
        }
        Folder other = (Folder) o;
        // The times take no part here, and hashCode uses the same four fields, so equal folders
        // hash alike.
        return Objects.equals(id, other.id) && Objects.equals(parentId, other.parentId)
                && Objects.equals(title, other.title) && position == other.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, parentId, title, position);
    }
}
