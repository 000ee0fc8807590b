/*
 * Dialog model for the chatkit dialog list: the constructor takes the id, display name, photo URL,
 * participant list, last message and unread count, and the IDialog getters return them as stored.
 * Only the last message can change afterwards, through setLastMessage. The users list is kept by
 * reference, so later changes the caller makes to it show through getUsers.
 */
package com.lannero.onedating.model.chatkit;

import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;

public class FireUserDialog implements IDialog<FireUserMessage> {
    private String id;
    private String dialogName;
    private String dialogPhoto;
    private ArrayList<FireUser> users;
    private FireUserMessage lastMessage;
    private int unreadCount;

    public FireUserDialog(String id, String name , String photo, ArrayList<FireUser> users, FireUserMessage lastMessage, int unreadCount) {
        this.id = id;
        this.dialogName = name;
        this.dialogPhoto = photo;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDialogPhoto() {
        return dialogPhoto;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public ArrayList<FireUser> getUsers() {
        return users;
    }

    @Override
    public FireUserMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public void setLastMessage(FireUserMessage message) {
        this.lastMessage = message;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }
}
