/*
 * Working replacement for the Firebase Realtime Database, which no registry here serves: one
 * in-memory tree per process, in place of the server. Nodes are addressed by "/"-separated names;
 * values are stored as the JSON tree of their fields (by Gson) and read back the same way.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private static final String ROOT = "root";

    private final JsonObject holder = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement read(String path) {
        JsonElement node = holder;
        for (String name : names(path)) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
        }
        return node == null ? null : node.deepCopy();
    }

    synchronized void write(String path, JsonElement value) {
        String[] names = names(path);
        JsonObject parent = holder;
        for (int i = 0; i < names.length - 1; i++) {
            JsonElement next = parent.get(names[i]);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(names[i], next);
            }
            parent = next.getAsJsonObject();
        }
        parent.add(names[names.length - 1], value);
    }

    private static String[] names(String path) {
        return (ROOT + "/" + path).replaceAll("/+", "/").replaceAll("/$", "").split("/");
    }
}
