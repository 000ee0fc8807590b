package io.realm;

import android.content.Context;

/**
 * Stand-in for Realm's configuration. There is no engine behind it, so the builder takes the
 * app's settings and keeps none of them.
 */
public class RealmConfiguration {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder name(String name) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder setModules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
