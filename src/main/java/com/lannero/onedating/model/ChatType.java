package com.lannero.onedating.model;

/**
 * Defines the type of chat message being sent Could be {@link #TEXT}, {@link #IMAGE}, {@link #VOICE} or {@link #VIDEO}
 */
public enum ChatType {
    /**
     * Indicates that the message contains Text
     */
    TEXT{ @Override public String toString(){ return "TEXT"; }},
    /**
     * Indicates that the message contains an Image
     */
    IMAGE{ @Override public String toString(){ return "IMAGE"; }},
    /**
     * Each toString returns the constant's own name, the same as name().
     */
    VOICE{ @Override public String toString(){ return "VOICE"; }},
    VIDEO{ @Override public String toString(){ return "VIDEO"; }};
}
