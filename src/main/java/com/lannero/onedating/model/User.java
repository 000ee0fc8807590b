/*
 * Has getters only, so the app never changes a User after reading it. Edits go straight to the
 * record's child paths instead, as ProfileEditActivity does.
 */
package com.lannero.onedating.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The record under users/{uid}. The database maps it by field name, and it travels in a Bundle
 * as a Serializable.
 */
public class User implements Serializable {

    private String uId;
    private String name;
    private int age;
    private String gender;
    private String photoUrl;
    private long time;
    // The uids that this user has blocked, as keys.
    public Map<String, Boolean> blocks;

    /**
     * The lowercase u in getuId matches the uId field and the "uId" key that ProfileEditActivity
     * and the tests write.
     */
    public String getuId() {
        return uId;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getTime() {
        return time;
    }
}
