package com.stfalcon.chatkit.commons.models;

/**
 * Stand-in for ChatKit's user model (not served by any registry here).
 */
public interface IUser {
    String getId();

    String getName();

    String getAvatar();
}
