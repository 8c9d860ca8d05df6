/*
 * An Android Bundle of string and string-array extras, wrapped as a share model. Builder collects
 * entries with puts, can merge the entries of another instance, or one read from a Parcel, and
 * then hands its bundle to build. Parceling writes and reads the whole Bundle as one value.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.facebook.share.model.ShareModel;
import com.facebook.share.model.ShareModelBuilder;

import java.util.Set;

public class ExtraBundle implements ShareModel{
    private final Bundle bundle;

    /**
     * Keeps the builder's Bundle object itself, so puts made on the builder after build also
     * change this instance.
     */
    private ExtraBundle(Builder builder) {
        this.bundle = builder.bundle;
    }

    @Nullable
    public String getString(String key) {
        return bundle.getString(key);
    }
    @Nullable
    public String[] getStringArray(String key) {
        return bundle.getStringArray(key);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public Set<String> getKeys() {
        return bundle.keySet();
    }

    @Nullable
    public Object getValue(String key) {
        return bundle.get(key);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeBundle(bundle);
    }

    ExtraBundle(Parcel parcel) {

        // Uses this class's loader to read the bundle's values.
        this.bundle = parcel.readBundle(getClass().getClassLoader());
    }
    public static final Parcelable.Creator<ExtraBundle> CREATOR = new Parcelable.Creator<ExtraBundle>() {
        @Override
        public ExtraBundle createFromParcel(Parcel parcel) {
            return new ExtraBundle(parcel);
        }

        @Override
        public ExtraBundle[] newArray(int size) {
            return new ExtraBundle[size];
        }
    };


    public static class Builder implements ShareModelBuilder<ExtraBundle, Builder> {
        private Bundle bundle = new Bundle();

        public Builder fromParcel(Parcel parcel) {
            // Expects an ExtraBundle written with writeParcelable; a null result passes to
            // readFrom, which then adds nothing.
            ExtraBundle extra = parcel.readParcelable(ExtraBundle.class.getClassLoader());
            return readFrom(extra);
        }
        public Builder putStringArray(String key, String[] value) {
            bundle.putStringArray(key, value);
            return this;
        }
        public Builder putString(String key, String value) {
            bundle.putString(key, value);
            return this;
        }
        @Override
        public ExtraBundle build() {
            return new ExtraBundle(this);
        }
        @Override
        public Builder readFrom(ExtraBundle extra) {
            // A null extra is ignored; putAll overwrites any keys already present with the other
            // bundle's values.
            if(extra != null) {
                bundle.putAll(extra.bundle);
            }
            return this;
        }
    }
}
