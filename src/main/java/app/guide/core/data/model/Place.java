/*
 * Implementations give a map marker everything it needs: its position, title and snippet text.
 */
package app.guide.core.data.model;

/**
 * A place that can be shown as a marker on the map.
 */
public interface Place {

    /**
     * @return the position as "lat,lng"
     */
    String getCoordinates();

    String getTitle();

    String getSnippet();
}
