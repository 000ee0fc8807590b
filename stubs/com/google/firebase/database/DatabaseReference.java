package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's reference: a path in the in-memory tree.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public DatabaseReference getRef() {
        return this;
    }

    /**
     * Returns nothing, unlike Firebase's setValue, which returns a Task.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
