/*
 * Holds id, name and avatar, which only the constructor sets. The chat kit reads them through the
 * IUser getters, and nothing here checks for null.
 */
package com.lannero.onedating.model.chatkit;

import com.stfalcon.chatkit.commons.models.IUser;

/**
 * A chat member, as the chat kit shows it.
 */
public class FireUser implements IUser {

    private String id;
    private String name;
    private String avatar;

    public FireUser(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
