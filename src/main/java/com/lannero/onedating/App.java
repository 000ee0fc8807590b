/*
 * Application subclass that keeps a static reference to itself, sets the default Realm database
 * configuration at startup, lazily creates one shared preferences helper, and holds a process-wide
 * flag for whether the chat screen is open. onCreate must have run before getInstance returns
 * non-null or Realm.getDefaultInstance is used.
 */
package com.lannero.onedating;

import android.support.multidex.MultiDexApplication;

import com.lannero.onedating.db.LocalRealmModule;
import com.lannero.onedating.helper.SharedHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import static com.lannero.onedating.constant.AppConstant.DB_NAME;

public class App extends MultiDexApplication {

    private static App instance;
    private SharedHelper sharedHelper;
    private static boolean sIsChatActivityOpen = false; //saves the state of the chat activity, whether or not it is open

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance already works for anything reached from the rest of onCreate.
        instance = this;

        // Config Realm
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this)
                .name(DB_NAME)
                .schemaVersion(0)
                .deleteRealmIfMigrationNeeded()
                .setModules(new LocalRealmModule())
                .build();
        // Registers the config built above as the default: schema version 0, the local file
        // deleted rather than migrated when the schema changes, and storage limited to
        // LocalRealmModule's classes.
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    /**
     * Synchronized so concurrent first calls still create only one SharedHelper.
     */
    public synchronized SharedHelper getAppSharedHelper() {
        if (null == sharedHelper) {
            sharedHelper = new SharedHelper(this);
        }
        return sharedHelper;
    }

    public static boolean isChatActivityOpen() {
        return sIsChatActivityOpen;
    }

    public static void setChatActivityOpen(boolean isChatActivityOpen) {
        App.sIsChatActivityOpen = isChatActivityOpen;
    }
}
