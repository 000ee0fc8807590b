package com.lannero.onedating.db;

import io.realm.RealmObject;

/**
 * The local Realm's second model class. Nothing in the app uses it yet.
 */
public class LocalUserMessageHolder extends RealmObject {
}
