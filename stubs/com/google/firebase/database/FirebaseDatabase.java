// Stand-in for the Firebase Realtime Database client, which no registry here serves and whose
// server can't be reached. The database is the JSON file that the system property
// "firebase.database" names (stubs/database.json when unset), read afresh for every listener.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
