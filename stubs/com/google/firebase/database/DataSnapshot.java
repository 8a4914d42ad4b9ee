/*
 * Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase):
 * a copy of one node, mapped back to a class by Gson; null where nothing is stored.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {

    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(value, valueType);
    }
}
