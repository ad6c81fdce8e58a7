/*
 * Model of an entry in the list of other guide apps, built by fromMap from a remote record and
 * passed between screens as a Parcelable. Its text fields default to "", missing record values
 * also become "", and guidebooks sort by title. The parcel constructor reads the five strings back
 * in the order writeToParcel writes them.
 */
package city.guide.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import city.guide.app.interfaces.data.ListItem;

/**
 * Another city guide app: its package name and its store link.
 */
public class Guidebook implements Parcelable, Comparable<Guidebook>, ListItem {

    public String id = "";
    public String title = "";
    public String packageName = "";
    public String link = "";
    public String imageUrl = "";

    public Guidebook() {
    }

    /**
     * Field order must match writeToParcel: id, title, packageName, link, imageUrl.
     */
    protected Guidebook(Parcel in) {
        id = in.readString();
        title = in.readString();
        packageName = in.readString();
        link = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Builds a guidebook from one remote record.
     */
    public static Guidebook fromMap(String key, Map<String, Object> values) {
        // Each missing value becomes "" through Fields.text; the record key becomes id.
        Guidebook guidebook = new Guidebook();
        guidebook.id = key;
        guidebook.title = Fields.text(values, "title");
        guidebook.packageName = Fields.text(values, "packageName");
        guidebook.link = Fields.text(values, "link");
        guidebook.imageUrl = Fields.text(values, "imageUrl");
        return guidebook;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int compareTo(Guidebook other) {
        // Case-sensitive UTF-16 order by title, so "Zoo" sorts before "apple".
        return title.compareTo(other.title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must be made in the parcel constructor too.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(packageName);
        dest.writeString(link);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Guidebook> CREATOR = new Creator<Guidebook>() {
        @Override
        public Guidebook createFromParcel(Parcel in) {
            return new Guidebook(in);
        }

        @Override
        public Guidebook[] newArray(int size) {
            return new Guidebook[size];
        }
    };
}
