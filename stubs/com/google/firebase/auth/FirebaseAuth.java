package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth (not served by any registry here). Sign-in is not rebuilt: the app
 * is always signed in as one local user.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final FirebaseUser currentUser = new FirebaseUser("local-user");

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        // Never null, unlike Firebase Auth when signed out.
        return currentUser;
    }
}
