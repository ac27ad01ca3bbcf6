// Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The stand-in's server
// is a local file that refuses nothing, so it never reports one.
package com.google.firebase.database;

public class DatabaseError {
}
