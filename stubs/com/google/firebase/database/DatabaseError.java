package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's error; the in-memory tree never makes one. */
public class DatabaseError {
}
