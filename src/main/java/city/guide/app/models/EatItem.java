/*
 * Model of one eatery or lodging, built by fromMap from a remote record's value map and passed
 * between screens as a Parcelable. It also serves as a map Place (coordinates, with the address as
 * the snippet), as a ListItem and as a Bookmark, and it sorts by title. The parcel constructor
 * must read the fields in exactly the order writeToParcel writes them.
 */
package city.guide.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.guide.core.data.model.Place;
import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.interfaces.data.ListItem;

/**
 * A place to eat or to sleep (category "eat" or "sleep"). Text fields are never null; "" means
 * empty.
 */
public class EatItem implements Parcelable, Comparable<EatItem>, Place, ListItem, Bookmark {

    /**
     * Holds the key of the remote record that fromMap was given.
     */
    public String id = "";
    /** "eat" or "sleep" */
    public String category = "";
    public String title = "";
    public String description = "";
    public String address = "";
    /** "lat,lng" */
    public String coordinates = "";
    public String phone = "";
    public String websiteUrl = "";
    public String imageUrl = "";

    public EatItem() {
    }

    /**
     * Reads the nine strings in writeToParcel's order; swapping two lines on one side would put,
     * for example, the address into description.
     */
    protected EatItem(Parcel in) {
        id = in.readString();
        category = in.readString();
        title = in.readString();
        description = in.readString();
        address = in.readString();
        coordinates = in.readString();
        phone = in.readString();
        websiteUrl = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Builds a place from one remote record.
     */
    public static EatItem fromMap(String key, Map<String, Object> values) {
        // Absent values become "" through Fields.text, and other values become their
        // String.valueOf text, so a number 5 under phone becomes "5".
        EatItem item = new EatItem();
        item.id = key;
        item.category = Fields.text(values, "category");
        item.title = Fields.text(values, "title");
        item.description = Fields.text(values, "description");
        item.address = Fields.text(values, "address");
        item.coordinates = Fields.text(values, "coordinates");
        item.phone = Fields.text(values, "phone");
        item.websiteUrl = Fields.text(values, "websiteUrl");
        item.imageUrl = Fields.text(values, "imageUrl");
        return item;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getCoordinates() {
        return coordinates;
    }

    @Override
    public String getSnippet() {
        // The map snippet is the address, as it is in Sight.
        return address;
    }

    @Override
    public int compareTo(EatItem other) {
        // Case-sensitive UTF-16 order by title, so "Zoo" sorts before "apple".
        return title.compareTo(other.title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeString(coordinates);
        dest.writeString(phone);
        dest.writeString(websiteUrl);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    /**
     * Parcel uses this to rebuild EatItems; newArray serves typed array reads.
     */
    public static final Creator<EatItem> CREATOR = new Creator<EatItem>() {
        @Override
        public EatItem createFromParcel(Parcel in) {
            return new EatItem(in);
        }

        @Override
        public EatItem[] newArray(int size) {
            return new EatItem[size];
        }
    };
}
