package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in: one node of the JSON tree, with its children in key order.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final int limit;

    DataSnapshot(String key, Object value, int limit) {
        this.key = key;
        this.value = value;
        this.limit = limit;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Fills a new object's fields from the children of the same names. */
    public <T> T getValue(Class<T> type) {
        // Any value that is not a JSON object gives null here, whereas Firebase throws for a
        // string or number it cannot convert.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object child = ((JSONObject) value).opt(field.getName());
                if (child != null) {
                    field.setAccessible(true);
                    field.set(object, child);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(name, value instanceof JSONObject ? ((JSONObject) value).opt(name) : null, 0);
    }

    /** The children in key order, only the last ones when the query was limited. */
    public Iterable<DataSnapshot> getChildren() {
        List<String> names = new ArrayList<>();
        if (value instanceof JSONObject) {
            for (Iterator<String> it = ((JSONObject) value).keys(); it.hasNext(); ) {
                names.add(it.next());
            }
        }
        // This is plain string order, so key 10 sorts before 9, whereas Firebase orders keys that
        // parse as 32-bit integers numerically, ahead of other keys.
        Collections.sort(names);
        if (limit > 0 && names.size() > limit) {
            names = names.subList(names.size() - limit, names.size());
        }
        List<DataSnapshot> children = new ArrayList<>();
        for (String name : names) {
            children.add(child(name));
        }
        return children;
    }
}
