package io.realm;

/**
 * Stand-in for Realm (its served build has no Builder(Context) and its engine is Android-native).
 * No engine opens the default configuration that the app sets.
 */
public final class Realm {

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }
}
