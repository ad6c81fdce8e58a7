/*
 * Model of one dish, built by fromMap from a remote record and passed between screens as a
 * Parcelable. Its menuList links the dish to eateries by id; text fields default to "", while
 * menuList stays null unless the record holds a list. The parcel constructor reads the fields back
 * in writeToParcel's order, with the list last.
 */
package city.guide.app.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import city.guide.app.interfaces.data.ListItem;

/**
 * A dish (type "national" or "city") with the ids of the eateries that serve it.
 */
public class FoodItem implements Parcelable, ListItem {

    public String id = "";
    /** "national" or "city" */
    public String type = "";
    public String title = "";
    public String description = "";
    public String imageUrl = "";
    /** Eatery ids; null when the dish names none. */
    public ArrayList<String> menuList;

    public FoodItem() {
    }

    protected FoodItem(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        description = in.readString();
        imageUrl = in.readString();
        // createStringArrayList gives null when null was written, so a dish with no menuList still
        // has none after a parcel trip.
        menuList = in.createStringArrayList();
    }

    /**
     * Builds a dish from one remote record; menuList is a list of eatery ids.
     */
    public static FoodItem fromMap(String key, Map<String, Object> values) {
        FoodItem item = new FoodItem();
        item.id = key;
        item.type = Fields.text(values, "type");
        item.title = Fields.text(values, "title");
        item.description = Fields.text(values, "description");
        item.imageUrl = Fields.text(values, "imageUrl");
        // Only a List value counts, and each entry is turned into text, so ids 12 and "a7" give
        // ["12", "a7"]. A missing or non-list value leaves menuList null, while an empty list
        // gives an empty list.
        Object menu = values.get("menuList");
        if (menu instanceof List) {
            item.menuList = new ArrayList<>();
            for (Object eateryId : (List<?>) menu) {
                item.menuList.add(String.valueOf(eateryId));
            }
        }
        return item;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns the field itself, so changes made by the caller reach this item.
     */
    public ArrayList<String> getMenuList() {
        return menuList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(imageUrl);
        // Written last to match the parcel constructor; a null list is written in a form that
        // reads back as null.
        dest.writeStringList(menuList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FoodItem> CREATOR = new Creator<FoodItem>() {
        @Override
        public FoodItem createFromParcel(Parcel in) {
            return new FoodItem(in);
        }

        @Override
        public FoodItem[] newArray(int size) {
            return new FoodItem[size];
        }
    };
}
