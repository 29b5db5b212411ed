// Stand-in for Firebase Realtime Database: reads a local JSON file, no real service.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.FileReader;
import java.io.Reader;
import java.util.HashMap;

public class DatabaseReference {
    DatabaseReference() {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            main.post(() -> listener.onCancelled(new DatabaseError("firebase.database.file is not set")));
            return listener;
        }
        try (Reader reader = new FileReader(file)) {
            HashMap<String, Object> root = new Gson().fromJson(reader, new TypeToken<HashMap<String, Object>>() {}.getType());
            DataSnapshot snapshot = new DataSnapshot(root == null || root.isEmpty() ? null : root);
            main.post(() -> listener.onDataChange(snapshot));
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
        }
        return listener;
    }
}
