/*
 * Event object carrying a selected tab's index in a public field.
 */
package com.lannero.onedating.event;

public class TabSelectedEvent {
    public int position;
    public TabSelectedEvent(int position) {
        this.position = position;
    }
}
