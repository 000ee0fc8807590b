package io.realm;

/**
 * Stand-in for Realm (its served build has no Builder(Context) and its engine is Android-native):
 * it only keeps the default configuration that the app sets.
 */
public final class Realm {

    private static RealmConfiguration defaultConfiguration;

    private Realm() {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }
}
