package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database's error. The in-memory database never cancels a
 * listener, so none is ever made.
 */
public class DatabaseError {
}
