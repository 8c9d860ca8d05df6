/*
 * Holds the mutable state of one download: URL, destination, status, byte counts, etag, error
 * message and connection count. Status and bytes so far are atomics, so they can be updated and
 * read from different threads without locking; the other fields are plain. The file location comes
 * from path, pathAsDirectory and filename through TextUtils2. The temp name is derived from that
 * location, and both files can be deleted. State is exported as ContentValues under the KEY_
 * column names, and as a Parcel in a fixed field order.
 */
package app.core;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * DownloadModel is a representation of the downloading item.
 * Also, It is useful for getting the downloading status information.
 */
public class DownloadModel implements Parcelable {
    private int id;

    private String url;
    private String path;
    private boolean pathAsDirectory;

    /**
     * Stored as an int but written and read as a byte, so only the low 8 bits of a status survive
     * getStatus and parceling.
     */
    private final AtomicInteger statusCode;
    /**
     * addSofar uses addAndGet, so concurrent increments are not lost.
     */
    private final AtomicLong soFar;
    private long total;
    /**
     * Kept only by setTotal and by the Parcel constructor; it is not written to ContentValues.
     */
    private boolean largeFile;

    private String errMsg;

    private String etag;
    private String filename;

    private int connectionCount;

    public static final String KEY_ID = "_id";
    public static final String KEY_URL = "url";
    public static final String KEY_PATH = "path";
    public static final String KEY_PATH_AS_DIRECTORY = "pathAsDirectory";
    public static final String KEY_STATUS = "status";
    public static final String KEY_SOFAR = "sofar";
    public static final String KEY_TOTAL = "total";
    public static final String KEY_ETAG = "etag";
    public static final String KEY_FILENAME = "filename";
    public static final String KEY_ERR_MSG = "errMsg";
    public static final String KEY_CONNECTION_COUNT = "connectionCount";

    public static final int PERCENT_MAX = 100;
    /**
     * Sentinel that isTotalUnknown compares with total.
     */
    public static final int UNKNOWN_TOTAL = -1;

    public DownloadModel() {
        soFar = new AtomicLong();
        statusCode = new AtomicInteger();
    }


    public String getUrl() {
        return url;
    }

    public boolean isPathAsDirectory() {
        return pathAsDirectory;
    }

    public byte getStatus() {
        return (byte) statusCode.get();
    }

    public void setPath(String path, boolean isDirectory) {
        this.path = path;
        this.pathAsDirectory = isDirectory;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * The final location depends on the directory flag: with it, the filename is joined to path.
     */
    public String resolveFilePath() {
        return TextUtils2.joinPath(getPath(), isPathAsDirectory(), getFilename());
    }

    public void setTotal(long total) {
        // For example, a total of 3_000_000_000 exceeds 2_147_483_647 and sets largeFile; a total
        // of -1 (UNKNOWN_TOTAL) leaves it false.
        this.largeFile = total > Integer.MAX_VALUE;
        this.total = total;
    }

    /**
     * @return the length of the target file in bytes.
     * @see #isLargeFile()
     */
    public long getTotal() {
        return total;
    }

    public void addSofar(long increment) {
        soFar.addAndGet(increment);
    }

    public void setSofar(long sofar) {
        soFar.set(sofar);
    }

    /**
     * @return 已下载进度，单位：字节
     */
    public long getSofar() {
        return soFar.get();
    }

    public int getId() {
        return id;
    }

    /**
     * Delete temp file
     */
    public void deleteTempFile() {
        // A null target means no location can be resolved yet, so nothing is deleted; the delete
        // result is ignored.
        final String targetPath = getTargetPath();
        if (targetPath != null) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }
        }
    }

    public String getFilename() {
        return filename;
    }

    public boolean isTotalUnknown() {
        return total == UNKNOWN_TOTAL;
    }

    /**
     * @param etag the etag.
     */
    public void setEtag(String etag) {
        this.etag = etag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mark the 'connectionCount' as 1.
     */
    public void useSingleConnection() {
        this.connectionCount = 1;
    }

    /**
     * @return the etag.
     */
    public String getEtag() {
        return etag;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Convert all field to ContentValues.
     *
     * @return ContentValues represent this DownloadModel.
     */
    public ContentValues toContentValues() {
        // Status is stored as a byte and the directory flag as a boolean.
        ContentValues cv = new ContentValues();
        cv.put(KEY_ID, getId());
        cv.put(KEY_URL, getUrl());
        cv.put(KEY_PATH, getPath());
        cv.put(KEY_STATUS, getStatus());
        cv.put(KEY_SOFAR, getSofar());
        cv.put(KEY_TOTAL, getTotal());
        cv.put(KEY_ERR_MSG, getErrMsg());
        cv.put(KEY_ETAG, getEtag());
        cv.put(KEY_CONNECTION_COUNT, getConnectionCount());
        cv.put(KEY_PATH_AS_DIRECTORY, isPathAsDirectory());
        // The filename column is written only in directory mode with a known name, so readers of
        // these values may find no filename.
        if (isPathAsDirectory() && getFilename() != null) {
            cv.put(KEY_FILENAME, getFilename());
        }
        return cv;
    }

    public void deleteAllFiles() {
        // The temp file goes first, then the completed file.
        deleteTempFile();
        deleteFinalFile();
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }
    public void setStatus(byte status) {
        this.statusCode.set(status);
    }

    /**
     * Delete the final completed download file.
     */
    public void deleteFinalFile() {
        final String targetPath = resolveFilePath();
        if (targetPath != null) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }
        }
    }

    public boolean isLargeFile() {
        return largeFile;
    }

    /**
     * Generate the target path.
     *
     * @return If {@link #resolveFilePath()} not ready yet, Returns null.
     */
    public String getTargetPath() {
        // Resolves the final path and returns null if it is null; otherwise it maps it through
        // TextUtils2.toFileName to the temp name.
        if (resolveFilePath() == null) {
            return null;
        } else {
            return TextUtils2.toFileName(resolveFilePath());
        }
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setErrMsg(String msg) {
        errMsg = msg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // soFar is passed as the AtomicLong itself, so %s prints its current value through
        // toString.
        return TextUtils2.format("id[%d], url[%s], path[%s], status[%d], sofar[%s], total[%d], etag[%s], %s", id, url, path, statusCode.get(), soFar, total, etag, super.toString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly; any
        // field added or moved must change both.
        dest.writeInt(this.id);
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeByte(this.pathAsDirectory ? (byte) 1 : (byte) 0);
        dest.writeString(this.filename);
        // Truncated to a byte, matching the readByte in the Parcel constructor.
        dest.writeByte((byte) this.statusCode.get());
        dest.writeLong(this.soFar.get());
        dest.writeLong(this.total);
        dest.writeString(this.errMsg);
        dest.writeString(this.etag);
        dest.writeInt(this.connectionCount);
        dest.writeByte(this.largeFile ? (byte) 1 : (byte) 0);
    }

    protected DownloadModel(Parcel in) {
        this.id = in.readInt();
        this.url = in.readString();
        this.path = in.readString();
        this.pathAsDirectory = in.readByte() != 0;
        this.filename = in.readString();
        // The byte read back is widened to int with its sign kept, so status values written as
        // negative bytes stay negative.
        this.statusCode = new AtomicInteger(in.readByte());
        this.soFar = new AtomicLong(in.readLong());
        this.total = in.readLong();
        this.errMsg = in.readString();
        this.etag = in.readString();
        this.connectionCount = in.readInt();
        this.largeFile = in.readByte() != 0;
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DownloadModel> CREATOR = new Parcelable.Creator<DownloadModel>() {
        @Override
        public DownloadModel createFromParcel(Parcel source) {
            return new DownloadModel(source);
        }

        @Override
        public DownloadModel[] newArray(int size) {
            return new DownloadModel[size];
        }
    };
}
