// Stand-in for Firebase Realtime Database's DataSnapshot: one node of the JSON tree as plain Java values
// (objects → LinkedHashMap, arrays → List, integers → Long, other numbers → Double).
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A node read by DatabaseReference.get(); a missing node has a null value.
 */
public final class DataSnapshot {

    private final String key;

    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** Map, List, String, Long, Double or Boolean; null when the node does not exist. */
    public Object getValue() {
        return value;
    }

    public boolean exists() {
        return value != null;
    }

    /** The node at path ("/"-separated) below this one; a list's children are named by their index. */
    public DataSnapshot child(String path) {
        DataSnapshot node = this;
        for (String name : split(path)) {
            node = new DataSnapshot(name, childValue(node.value, name));
        }
        return node;
    }

    /** The direct children in file order; none for a leaf or a missing node. */
    public Iterable<DataSnapshot> getChildren() {
        // Children come in file order; Firebase gives them in the query's order, by key when no
        // order is set.
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
            }
        }
        return children;
    }

    private static Object childValue(Object parent, String name) {
        if (parent instanceof Map) {
            return ((Map<?, ?>) parent).get(name);
        }
        if (parent instanceof List) {
            List<?> list = (List<?>) parent;
            try {
                int index = Integer.parseInt(name);
                return index >= 0 && index < list.size() ? list.get(index) : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    static String[] split(String path) {
        List<String> names = new ArrayList<>();
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                names.add(name);
            }
        }
        return names.toArray(new String[0]);
    }

    /** Turns a value from org.json into the plain Java value the snapshot keeps. */
    static Object convert(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new LinkedHashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, convert(object.get(name)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i)));
            }
            return list;
        }
        if (json instanceof Integer || json instanceof Long || json instanceof Short || json instanceof Byte) {
            return ((Number) json).longValue();
        }
        if (json instanceof Number) {
            return ((Number) json).doubleValue();
        }
        if (json == JSONObject.NULL) {
            // A JSON null stays as a key with a null value, so getChildren lists a child that does
            // not exist; Firebase keeps no null nodes.
            return null;
        }
        return json;
    }
}
