/*
 * Two string fields with getters and setters that Realm stores as the model's columns. An instance
 * made with new is unmanaged and works as a plain holder, as HoldersTest uses it, where photoUrl
 * holds a local file path.
 */
package com.lannero.onedating.db;

import io.realm.RealmObject;

/**
 * A user kept in the local Realm, as shown in the block list.
 */
public class LocalUser extends RealmObject {

    private String name;
    private String photoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
