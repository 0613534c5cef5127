/*
 * Carries one device photo between screens as a Parcelable, keeping its path and picked flag
 * across the parcel round trip.
 */
package pic.jointer.picture.collage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo on the device, by file path, with its picked state. Equality is identity.
 */
public class ImageModel implements Parcelable {

    private String path;
    private boolean selected;

    public ImageModel(String path) {
        this.path = path;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, path then flag; changing one order
     * without the other garbles both.
     */
    private ImageModel(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The flag travels as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
