package model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the Estimate table: a food and its grams. Parcelable, since EstimateDetail reads it
 * from and returns it in an intent extra.
 */
public class FoodEstimate implements Parcelable {
    public int id;
    public String name;
    public int grams;

    public FoodEstimate() {
    }

    /**
     * Reads in the same order writeToParcel writes (id, name, grams); a mismatch yields wrong
     * values.
     */
    private FoodEstimate(Parcel in) {
        id = in.readInt();
        name = in.readString();
        grams = in.readInt();
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(name);
        out.writeInt(grams);
    }

    public static final Creator<FoodEstimate> CREATOR = new Creator<FoodEstimate>() {
        @Override
        public FoodEstimate createFromParcel(Parcel in) {
            return new FoodEstimate(in);
        }

        @Override
        public FoodEstimate[] newArray(int size) {
            return new FoodEstimate[size];
        }
    };
}
