package com.lannero.onedating.db;

import io.realm.RealmObject;

/**
 * The second class of the local Realm schema. Nothing in the app reads or writes its fields yet.
 */
public class LocalUserMessageHolder extends RealmObject {
}
