/*
 * Limits the Realm schema set up in App to LocalUserMessageHolder and LocalUser.
 */
package com.lannero.onedating.db;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {LocalUserMessageHolder.class, LocalUser.class})
public class LocalRealmModule {
}
