/*
 * Common view of list entries, implemented by EatItem, FoodItem, Guidebook and Sight.
 */
package city.guide.app.interfaces.data;

/**
 * An entry of a picture list: a title and the URL of its picture.
 */
public interface ListItem {

    String getTitle();

    String getImageUrl();
}
