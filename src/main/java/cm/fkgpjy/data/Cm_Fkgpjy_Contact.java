/*
 * Holds a contact's name, number and photo URI behind getters with no setters, and flattens them
 * into a Parcel and back. writeToParcel writes the three strings in a fixed order. CREATOR hands
 * the Parcel to the protected constructor, which reads them back in that same order, so the two
 * must change together.
 */
package cm.fkgpjy.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone contact: name, number and the contacts provider's photo URI, which may be null. It is
 * Parcelable so that it travels in Intent extras and fragment arguments.
 */
public class Cm_Fkgpjy_Contact implements Parcelable {

    private String name;
    private String number;
    private String imageUrl;

    public Cm_Fkgpjy_Contact(String name, String number, String imageUrl) {
        this.name = name;
        this.number = number;
        this.imageUrl = imageUrl;
    }

    /**
     * A Parcel holds no field labels, so swapping two reads here would quietly put, say, the
     * number into name.
     */
    protected Cm_Fkgpjy_Contact(Parcel in) {
        name = in.readString();
        number = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<Cm_Fkgpjy_Contact> CREATOR = new Creator<Cm_Fkgpjy_Contact>() {
        @Override
        public Cm_Fkgpjy_Contact createFromParcel(Parcel in) {
            return new Cm_Fkgpjy_Contact(in);
        }

        @Override
        public Cm_Fkgpjy_Contact[] newArray(int size) {
            return new Cm_Fkgpjy_Contact[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        // Zero because every field is a String, so there is no file descriptor to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(imageUrl);
    }

    @Override
    public String toString() {
        return "Contact{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
