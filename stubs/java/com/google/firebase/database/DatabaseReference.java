// The project's stand-in for Firebase's DatabaseReference (not served here): reads its node from the JSON file named by firebase.database.file.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {

    /** Listeners whose snapshot is still to come: the file is read once, so none comes after it. */
    private static final Set<ValueEventListener> PENDING = new HashSet<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Reads the file now and hands the node's snapshot (or the read error) to the listener on the main thread, unless it is removed first. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        String fileName = System.getProperty("firebase.database.file", "stubs/data/database.json");
        JsonElement node = null;
        DatabaseError error = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(fileName)), "UTF-8")) {
            node = find(new JsonParser().parse(reader));
        } catch (IOException | RuntimeException e) {
            error = new DatabaseError("Cannot read database file " + fileName + ": " + e.getMessage());
        }
        final DataSnapshot snapshot = new DataSnapshot(node);
        final DatabaseError cancelled = error;
        PENDING.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!PENDING.remove(listener)) {
                    return;
                }
                if (cancelled != null) {
                    listener.onCancelled(cancelled);
                } else {
                    listener.onDataChange(snapshot);
                }
            }
        });
        return listener;
    }

    /** A removed listener hears nothing more, not even a snapshot already read. */
    public void removeEventListener(ValueEventListener listener) {
        PENDING.remove(listener);
    }

    private JsonElement find(JsonElement node) {
        for (String key : path.split("/")) {
            if (key.isEmpty() || node == null) {
                continue;
            }
            if (node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node.isJsonArray() && key.matches("\\d{1,9}")) {
                JsonArray array = node.getAsJsonArray();
                int index = Integer.parseInt(key);
                node = index < array.size() ? array.get(index) : null;
            } else {
                node = null;
            }
        }
        return node;
    }
}
