package city.guide.app.models;

import java.util.Map;

/**
 * Reads model fields from the value map of one remote record.
 */
final class Fields {

    private Fields() {
    }

    /**
     * @return the value as text, or "" when it is missing
     */
    static String text(Map<String, Object> values, String name) {
        Object value = values.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * @return the value as a flag (true, "true" or a non-zero number), or null when it is missing
     */
    static Boolean flag(Map<String, Object> values, String name) {
        Object value = values.get(name);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        return Boolean.valueOf(String.valueOf(value));
    }
}
