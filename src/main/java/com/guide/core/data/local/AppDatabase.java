/*
 * Keeps the downloaded sights, places to eat and sleep, dishes and guidebooks in SQLite, one table
 * each with a text id primary key and one TEXT column per model field, plus a table of bookmarked
 * ids. Table definitions come from the column-name lists through createTable, and every reader
 * looks columns up by those same names, so a list and its reader and writer must change together.
 * Reads open a cursor with query and turn rows into models, mapping NULL text to "". Writes build
 * all rows first and then swap the whole table in one transaction in replace, so a failed insert
 * leaves the old data in place.
 */
package com.guide.core.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.core.interfaces.data.Bookmark;
import city.guide.app.models.EatItem;
import city.guide.app.models.FoodItem;
import city.guide.app.models.Guidebook;
import city.guide.app.models.Sight;

/**
 * The local copy of the downloaded data ("city_guide.db"): one table per model with one column
 * per field, and the bookmarked ids. Every method runs synchronously; call it off the main
 * thread.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public static final String NAME = "city_guide.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops and recreates every table.
     */
    private static final int VERSION = 1;

    private static final String SIGHT = "sight";
    private static final String EAT_SLEEP = "eat_sleep";
    private static final String FOOD = "food";
    private static final String GUIDEBOOK = "guidebook";
    private static final String BOOKMARK = "bookmark";

    /**
     * The names here become the TEXT column names and must match the strings used by the readers
     * and by the replace methods; a name missing from the table makes getColumnIndexOrThrow throw.
     */
    private static final List<String> SIGHT_TEXT = Arrays.asList("type", "title", "shortDescription",
            "detailedDescription", "address", "coordinates", "picture", "price", "freeEntry",
            "sightseeingTime", "workingTime", "phone", "website", "wiki", "legend", "wikiLegend");
    private static final List<String> EAT_SLEEP_TEXT = Arrays.asList("category", "title",
            "description", "address", "coordinates", "phone", "websiteUrl", "imageUrl");
    private static final List<String> FOOD_TEXT = Arrays.asList("type", "title", "description",
            "imageUrl", "menuList");
    private static final List<String> GUIDEBOOK_TEXT = Arrays.asList("title", "packageName", "link",
            "imageUrl");

    public AppDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The extra part starts with ", " because createTable appends it right after the last text
        // column; showAds may be NULL, while mustSee is NOT NULL and replaceSights always fills
        // it.
        db.execSQL(createTable(SIGHT, SIGHT_TEXT, ", showAds INTEGER, mustSee INTEGER NOT NULL"));
        db.execSQL(createTable(EAT_SLEEP, EAT_SLEEP_TEXT, ""));
        db.execSQL(createTable(FOOD, FOOD_TEXT, ""));
        db.execSQL(createTable(GUIDEBOOK, GUIDEBOOK_TEXT, ""));
        // Only ids are kept here; getBookmarks matches them against the sight and eat_sleep ids,
        // so a bookmark survives a data replace as long as the same id comes back.
        db.execSQL("CREATE TABLE " + BOOKMARK + " (id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the bookmark table too, so an upgrade loses the user's bookmarks along with the
        // downloaded data.
        for (String table : new String[]{SIGHT, EAT_SLEEP, FOOD, GUIDEBOOK, BOOKMARK}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreates all five tables empty; the data must be downloaded and written again
        // afterwards.
        onCreate(db);
    }

    /**
     * Builds the CREATE TABLE statement; for example, createTable("food", [type, title], "") gives
     * "CREATE TABLE food (id TEXT PRIMARY KEY, type TEXT, title TEXT)".
     */
    private static String createTable(String table, List<String> textColumns, String more) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(table).append(" (id TEXT PRIMARY KEY");
        for (String column : textColumns) {
            sql.append(", ").append(column).append(" TEXT");
        }
        return sql.append(more).append(')').toString();
    }

    // Queries

    public ArrayList<Sight> getSightsByTypes(List<String> types) {
        // An empty list would produce "type IN ()" with placeholders still emitting one "?", so
        // the query would not match its zero arguments; returning early avoids both.
        if (types.isEmpty()) {
            return new ArrayList<>();
        }
        // Each type is bound as its own argument rather than pasted into the SQL; three types give
        // "type IN (?,?,?)" with a three-element array.
        return readSights(query(SIGHT, "type IN (" + placeholders(types.size()) + ")",
                types.toArray(new String[0])));
    }

    public ArrayList<Sight> getMustSeeSights() {
        // The bound "1" is text, but SQLite converts it to a number when comparing with the
        // INTEGER column, so it matches the rows replaceSights stored with mustSee 1.
        return readSights(query(SIGHT, "mustSee = ?", new String[]{"1"}));
    }

    public ArrayList<EatItem> getEatSleep(String category) {
        return readEatSleep(query(EAT_SLEEP, "category = ?", new String[]{category}));
    }

    /**
     * Without an ORDER BY, the result follows the table's row order, not the order of the ids
     * passed in; unknown ids are simply absent.
     */
    public ArrayList<EatItem> getEatSleepByIds(List<String> ids) {
        // Same reason as in getSightsByTypes: no empty IN list is ever built.
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        return readEatSleep(query(EAT_SLEEP, "id IN (" + placeholders(ids.size()) + ")",
                ids.toArray(new String[0])));
    }

    public ArrayList<FoodItem> getFoodByType(String type) {
        ArrayList<FoodItem> items = new ArrayList<>();
        // The try-with-resources closes the cursor even if a column lookup throws.
        try (Cursor cursor = query(FOOD, "type = ?", new String[]{type})) {
            while (cursor.moveToNext()) {
                FoodItem item = new FoodItem();
                item.id = text(cursor, "id");
                item.type = text(cursor, "type");
                item.title = text(cursor, "title");
                item.description = text(cursor, "description");
                item.imageUrl = text(cursor, "imageUrl");
                // Reads menuList with getString rather than text(), so a NULL column reaches
                // readList as null instead of "".
                item.menuList = readList(cursor.getString(cursor.getColumnIndexOrThrow("menuList")));
                items.add(item);
            }
        }
        return items;
    }

    public ArrayList<Guidebook> getGuidebooks() {
        ArrayList<Guidebook> guidebooks = new ArrayList<>();
        // A null selection with null arguments selects every guidebook row.
        try (Cursor cursor = query(GUIDEBOOK, null, null)) {
            while (cursor.moveToNext()) {
                Guidebook guidebook = new Guidebook();
                guidebook.id = text(cursor, "id");
                guidebook.title = text(cursor, "title");
                guidebook.packageName = text(cursor, "packageName");
                guidebook.link = text(cursor, "link");
                guidebook.imageUrl = text(cursor, "imageUrl");
                guidebooks.add(guidebook);
            }
        }
        return guidebooks;
    }

    /**
     * @return the bookmarked sights, then the bookmarked places to eat and sleep
     */
    public ArrayList<Bookmark> getBookmarks() {
        // Bookmarked ids with no row in a table are skipped there, so stale bookmarks just don't
        // appear; no placeholders means no selection arguments.
        String bookmarked = "id IN (SELECT id FROM " + BOOKMARK + ")";
        ArrayList<Bookmark> bookmarks = new ArrayList<>();
        // Sights are added before eat-sleep places, so the list holds all sights first; addAll
        // compiles because both models are Bookmark types.
        bookmarks.addAll(readSights(query(SIGHT, bookmarked, null)));
        bookmarks.addAll(readEatSleep(query(EAT_SLEEP, bookmarked, null)));
        return bookmarks;
    }

    private Cursor query(String table, String selection, String[] selectionArgs) {
        // Null columns select every column; getReadableDatabase may create the database on first
        // use, running onCreate before the query.
        return getReadableDatabase().query(table, null, selection, selectionArgs, null, null, null);
    }

    /**
     * Returns count question marks joined by commas, for example 3 gives "?,?,?"; any count below
     * 2, including 0, gives a single "?", which is why callers reject empty lists.
     */
    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder("?");
        for (int i = 1; i < count; i++) {
            marks.append(",?");
        }
        return marks.toString();
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        // Turns a NULL column into "", so text fields read back from the database are never null.
        return value == null ? "" : value;
    }

    /**
     * Takes ownership of the cursor and closes it in finally, so the caller must pass a freshly
     * opened cursor and not use it afterwards.
     */
    private static ArrayList<Sight> readSights(Cursor cursor) {
        ArrayList<Sight> sights = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Sight sight = new Sight();
                sight.id = text(cursor, "id");
                sight.type = text(cursor, "type");
                sight.title = text(cursor, "title");
                sight.shortDescription = text(cursor, "shortDescription");
                sight.detailedDescription = text(cursor, "detailedDescription");
                sight.address = text(cursor, "address");
                sight.coordinates = text(cursor, "coordinates");
                sight.picture = text(cursor, "picture");
                sight.price = text(cursor, "price");
                sight.freeEntry = text(cursor, "freeEntry");
                sight.sightseeingTime = text(cursor, "sightseeingTime");
                sight.workingTime = text(cursor, "workingTime");
                sight.phone = text(cursor, "phone");
                sight.website = text(cursor, "website");
                sight.wiki = text(cursor, "wiki");
                sight.legend = text(cursor, "legend");
                sight.wikiLegend = text(cursor, "wikiLegend");
                int showAds = cursor.getColumnIndexOrThrow("showAds");
                // Keeps the three states: a NULL column gives null, 0 gives false, any other
                // integer gives true, matching how replaceSights stores the Boolean.
                sight.showAds = cursor.isNull(showAds) ? null : cursor.getInt(showAds) != 0;
                // No NULL check is needed because the column is NOT NULL.
                sight.mustSee = cursor.getInt(cursor.getColumnIndexOrThrow("mustSee")) != 0;
                sights.add(sight);
            }
        } finally {
            cursor.close();
        }
        return sights;
    }

    /**
     * Same ownership rule as readSights: the cursor is closed in finally whatever happens.
     */
    private static ArrayList<EatItem> readEatSleep(Cursor cursor) {
        ArrayList<EatItem> items = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                EatItem item = new EatItem();
                item.id = text(cursor, "id");
                item.category = text(cursor, "category");
                item.title = text(cursor, "title");
                item.description = text(cursor, "description");
                item.address = text(cursor, "address");
                item.coordinates = text(cursor, "coordinates");
                item.phone = text(cursor, "phone");
                item.websiteUrl = text(cursor, "websiteUrl");
                item.imageUrl = text(cursor, "imageUrl");
                items.add(item);
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** menuList is stored as a JSON array of ids; null stays null. */
    private static ArrayList<String> readList(String json) {
        // Both a NULL column and text that is not a JSON array come back as null, so a caller
        // cannot tell the two apart; "[\"a\",\"b\"]" gives the list a, b.
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    // Replacing the downloaded data (delete all, insert all, in one transaction)

    public boolean replaceSights(List<Sight> sights) {
        List<ContentValues> rows = new ArrayList<>();
        for (Sight sight : sights) {
            ContentValues values = new ContentValues();
            values.put("id", sight.id);
            values.put("type", sight.type);
            values.put("title", sight.title);
            values.put("shortDescription", sight.shortDescription);
            values.put("detailedDescription", sight.detailedDescription);
            values.put("address", sight.address);
            values.put("coordinates", sight.coordinates);
            values.put("picture", sight.picture);
            values.put("price", sight.price);
            values.put("freeEntry", sight.freeEntry);
            values.put("sightseeingTime", sight.sightseeingTime);
            values.put("workingTime", sight.workingTime);
            values.put("phone", sight.phone);
            values.put("website", sight.website);
            values.put("wiki", sight.wiki);
            values.put("legend", sight.legend);
            values.put("wikiLegend", sight.wikiLegend);
            // A null Boolean is stored as NULL and true or false as 1 or 0, the encoding
            // readSights decodes.
            values.put("showAds", sight.showAds == null ? null : sight.showAds ? 1 : 0);
            values.put("mustSee", sight.mustSee ? 1 : 0);
            rows.add(values);
        }
        // Returns false when any insert fails, for example two sights sharing an id break the
        // primary key, and the table then keeps its old rows.
        return replace(SIGHT, rows);
    }

    public boolean replaceEatSleep(List<EatItem> items) {
        List<ContentValues> rows = new ArrayList<>();
        for (EatItem item : items) {
            ContentValues values = new ContentValues();
            values.put("id", item.id);
            values.put("category", item.category);
            values.put("title", item.title);
            values.put("description", item.description);
            values.put("address", item.address);
            values.put("coordinates", item.coordinates);
            values.put("phone", item.phone);
            values.put("websiteUrl", item.websiteUrl);
            values.put("imageUrl", item.imageUrl);
            rows.add(values);
        }
        return replace(EAT_SLEEP, rows);
    }

    public boolean replaceFood(List<FoodItem> items) {
        List<ContentValues> rows = new ArrayList<>();
        for (FoodItem item : items) {
            ContentValues values = new ContentValues();
            values.put("id", item.id);
            values.put("type", item.type);
            values.put("title", item.title);
            values.put("description", item.description);
            values.put("imageUrl", item.imageUrl);
            // Stores the list as JSON array text, the form readList parses back; a null list stays
            // NULL in the column.
            values.put("menuList", item.menuList == null ? null : new JSONArray(item.menuList).toString());
            rows.add(values);
        }
        return replace(FOOD, rows);
    }

    public boolean replaceGuidebooks(List<Guidebook> guidebooks) {
        // A null list returns false before the writable database is opened, so the stored
        // guidebooks stay as they were.
        if (guidebooks == null) {
            return false;
        }
        List<ContentValues> rows = new ArrayList<>();
        for (Guidebook guidebook : guidebooks) {
            ContentValues values = new ContentValues();
            values.put("id", guidebook.id);
            values.put("title", guidebook.title);
            values.put("packageName", guidebook.packageName);
            values.put("link", guidebook.link);
            values.put("imageUrl", guidebook.imageUrl);
            rows.add(values);
        }
        return replace(GUIDEBOOK, rows);
    }

    /**
     * Deletes all rows and inserts the new ones inside one transaction, so readers never see a
     * half-replaced table.
     */
    private boolean replace(String table, List<ContentValues> rows) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (ContentValues values : rows) {
                // insertOrThrow turns a failed insert into an SQLException; plain insert would
                // return -1 and the transaction would still commit a partial table.
                db.insertOrThrow(table, null, values);
            }
            // Must come after the last insert: endTransaction commits only when this was called,
            // otherwise it rolls back to the old rows.
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            // Only SQLException is caught; other exceptions propagate, but finally still ends the
            // transaction without success, so it rolls back.
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
