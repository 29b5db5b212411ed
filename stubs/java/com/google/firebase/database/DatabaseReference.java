// Stand-in for Firebase Realtime Database: reads a local JSON file, no real service.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DatabaseReference {
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference() {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        listeners.add(listener);
        // Unlike Firebase, which keeps a listener updated from the server, this reads the file
        // named by a system property once and posts a single event.
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            post(listener, () -> listener.onCancelled(new DatabaseError("firebase.database.file is not set")));
            return listener;
        }
        try (Reader reader = new FileReader(file)) {
            HashMap<String, Object> root = new Gson().fromJson(reader, new TypeToken<HashMap<String, Object>>() {}.getType());
            DataSnapshot snapshot = new DataSnapshot(root == null || root.isEmpty() ? null : root);
            post(listener, () -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            post(listener, () -> listener.onCancelled(new DatabaseError(e.toString())));
        }
        return listener;
    }

    /** A removed listener gets no further event, including one already on its way. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void post(ValueEventListener listener, Runnable event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listeners.contains(listener)) {
                event.run();
            }
        });
    }
}
