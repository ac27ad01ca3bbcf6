// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). A query keeps the
// children whose ordered child is a string between startAt and endAt, both included, in that
// child's order; with no order, every child in key order. Listeners are called later on the main
// thread, as the real client calls them, once each. A file that can't be read throws there.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final String path;
    private final String orderBy;
    private final String start;
    private final String end;

    Query(String path, String orderBy, String start, String end) {
        this.path = path;
        this.orderBy = orderBy;
        this.start = start;
        this.end = end;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, start, end);
    }

    public Query startAt(String value) {
        return new Query(path, orderBy, value, end);
    }

    public Query endAt(String value) {
        return new Query(path, orderBy, start, value);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(read());
            }
        });
    }

    private DataSnapshot read() {
        String file = System.getProperty("firebase.database", "stubs/database.json");
        Object node;
        try {
            node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the database file " + file, e);
        }
        for (String name : path.split("/")) {
            if (!name.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
            }
        }
        if (!(node instanceof JSONObject)) {
            return new DataSnapshot(node);
        }
        final JSONObject children = (JSONObject) node;
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = children.keys(); it.hasNext(); ) {
            String key = it.next();
            String value = orderValue(children, key);
            if (orderBy == null || value != null && value.compareTo(start) >= 0 && value.compareTo(end) <= 0) {
                keys.add(key);
            }
        }
        keys.sort(Comparator.comparing((String key) -> orderValue(children, key)).thenComparing(key -> key));
        Map<String, Object> kept = new LinkedHashMap<>();
        for (String key : keys) {
            kept.put(key, children.opt(key));
        }
        return new DataSnapshot(kept.isEmpty() ? null : new JSONObject(kept));
    }

    /** The string that orders a child: its orderBy child, "" with no order, null if not a string. */
    private String orderValue(JSONObject children, String key) {
        if (orderBy == null) {
            return "";
        }
        JSONObject child = children.optJSONObject(key);
        Object value = child == null ? null : child.opt(orderBy);
        return value instanceof String ? (String) value : null;
    }
}
