// Stand-in for the wildma PictureSelector library's picked-picture result (served only by JitPack).
package app.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the picture selector library's result (wildma PictureSelector's picture bean, served only by
 * JitPack): the picked picture's path and Uri, and whether it is the original (not cropped).
 */
public class PickResult implements Parcelable {

    private final boolean raw;
    private final String path;
    private final Uri uri;

    public PickResult(boolean raw, String path, Uri uri) {
        this.raw = raw;
        this.path = path;
        this.uri = uri;
    }

    protected PickResult(Parcel in) {
        raw = in.readByte() != 0;
        path = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public boolean isRaw() {
        return raw;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (raw ? 1 : 0));
        dest.writeString(path);
        dest.writeParcelable(uri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickResult> CREATOR = new Creator<PickResult>() {
        @Override
        public PickResult createFromParcel(Parcel in) {
            return new PickResult(in);
        }

        @Override
        public PickResult[] newArray(int size) {
            return new PickResult[size];
        }
    };
}
