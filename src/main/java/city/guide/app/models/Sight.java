/*
 * Model of one sight, built by fromMap from a remote record and passed between screens as a
 * Parcelable. It serves as a map Place (coordinates, with the address as the snippet), as a
 * ListItem whose image is picture, and as a Bookmark, and it sorts by title. Seventeen strings are
 * followed by the boxed showAds and the one-byte mustSee; the parcel constructor must read them in
 * exactly the order writeToParcel writes them.
 */
package city.guide.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.guide.core.data.model.Place;
import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.interfaces.data.ListItem;

/**
 * A sight of the city (see, fun and buy tabs, the home list, the sight screen and the map).
 * Text fields are never null; "" means empty.
 */
public class Sight implements Parcelable, Comparable<Sight>, Place, ListItem, Bookmark {

    public String id = "";
    /** One of amusement, concert_hall, theater, other, market, shopping_centers, street, monument,
     *  museum, deck, excursion, palace, park, religion, kids, outside. */
    public String type = "";
    public String title = "";
    public String shortDescription = "";
    public String detailedDescription = "";
    public String address = "";
    /** "lat,lng" */
    public String coordinates = "";
    public String picture = "";
    public String price = "";
    public String freeEntry = "";
    public String sightseeingTime = "";
    public String workingTime = "";
    public String phone = "";
    public String website = "";
    public String wiki = "";
    public String legend = "";
    public String wikiLegend = "";
    /**
     * Boxed so that a parcel can carry null; the default and fromMap both give TRUE when no value
     * is set.
     */
    public Boolean showAds = Boolean.TRUE;
    /**
     * False unless the record's mustSee flag reads true.
     */
    public boolean mustSee;

    public Sight() {
    }

    /**
     * Reads in writeToParcel's order; a shift of one line would put, for example, the address into
     * detailedDescription.
     */
    protected Sight(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        shortDescription = in.readString();
        detailedDescription = in.readString();
        address = in.readString();
        coordinates = in.readString();
        picture = in.readString();
        price = in.readString();
        freeEntry = in.readString();
        sightseeingTime = in.readString();
        workingTime = in.readString();
        phone = in.readString();
        website = in.readString();
        wiki = in.readString();
        legend = in.readString();
        wikiLegend = in.readString();
        // readValue pairs with writeValue, which records the type, so TRUE, FALSE and null all
        // come back as written.
        showAds = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // One byte, 1 for true and 0 for false.
        mustSee = in.readByte() != 0;
    }

    /**
     * Builds a sight from one remote record; a missing showAds reads as true.
     */
    public static Sight fromMap(String key, Map<String, Object> values) {
        // Text fields go through Fields.text, so a missing value is "" and a number becomes its
        // text.
        Sight sight = new Sight();
        sight.id = key;
        sight.type = Fields.text(values, "type");
        sight.title = Fields.text(values, "title");
        sight.shortDescription = Fields.text(values, "shortDescription");
        sight.detailedDescription = Fields.text(values, "detailedDescription");
        sight.address = Fields.text(values, "address");
        sight.coordinates = Fields.text(values, "coordinates");
        sight.picture = Fields.text(values, "picture");
        sight.price = Fields.text(values, "price");
        sight.freeEntry = Fields.text(values, "freeEntry");
        sight.sightseeingTime = Fields.text(values, "sightseeingTime");
        sight.workingTime = Fields.text(values, "workingTime");
        sight.phone = Fields.text(values, "phone");
        sight.website = Fields.text(values, "website");
        sight.wiki = Fields.text(values, "wiki");
        sight.legend = Fields.text(values, "legend");
        sight.wikiLegend = Fields.text(values, "wikiLegend");
        // Examples: 0 gives false, "false" gives false, "yes" gives false, 1 gives true, and a
        // missing value gives TRUE on the next line.
        Boolean showAds = Fields.flag(values, "showAds");
        sight.showAds = showAds == null ? Boolean.TRUE : showAds;
        // Boolean.TRUE.equals turns a missing flag (null) into false, unlike showAds above.
        sight.mustSee = Boolean.TRUE.equals(Fields.flag(values, "mustSee"));
        return sight;
    }

    @Override
    public String getCoordinates() {
        return coordinates;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        // The map snippet is the address, as it is in EatItem.
        return address;
    }

    @Override
    public String getImageUrl() {
        // The picture field serves as the list image URL.
        return picture;
    }

    @Override
    public int compareTo(Sight other) {
        // Case-sensitive UTF-16 order by title, so "Zoo" sorts before "apple".
        return title.compareTo(other.title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(shortDescription);
        dest.writeString(detailedDescription);
        dest.writeString(address);
        dest.writeString(coordinates);
        dest.writeString(picture);
        dest.writeString(price);
        dest.writeString(freeEntry);
        dest.writeString(sightseeingTime);
        dest.writeString(workingTime);
        dest.writeString(phone);
        dest.writeString(website);
        dest.writeString(wiki);
        dest.writeString(legend);
        dest.writeString(wikiLegend);
        // writeValue keeps a null showAds distinct from FALSE.
        dest.writeValue(showAds);
        dest.writeByte((byte) (mustSee ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Sight> CREATOR = new Creator<Sight>() {
        @Override
        public Sight createFromParcel(Parcel in) {
            return new Sight(in);
        }

        @Override
        public Sight[] newArray(int size) {
            return new Sight[size];
        }
    };
}
