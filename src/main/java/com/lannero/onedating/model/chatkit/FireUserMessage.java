/*
 * Carries a message's id, sender, text and time to the chat kit through IMessage. The video is
 * optional and is set after construction, so getVideo returns null for a plain text message.
 * HoldersTest binds a message with a null user and null text that has only a video and a date, and
 * the video rows still show the time.
 */
package com.lannero.onedating.model.chatkit;

import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.Date;

/**
 * A chat message, as the chat kit shows it. A video message also carries its video.
 */
public class FireUserMessage implements IMessage {

    private String id;
    private FireUser user;
    private String text;
    private Date createdAt;
    private Video video;

    public FireUserMessage(String id, FireUser user, String text, Date createdAt) {
        this.id = id;
        this.user = user;
        this.text = text;
        this.createdAt = createdAt;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public FireUser getUser() {
        return user;
    }

    @Override
    public Date getCreatedAt() {
        return createdAt;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * Keeps only the video's URL, which the tests set as a file URL.
     */
    public static class Video {
        private String url;

        public Video(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
