package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in for a push message, which cannot be had here: it holds the message's data.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
