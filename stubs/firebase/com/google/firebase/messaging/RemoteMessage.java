package com.google.firebase.messaging;

/**
 * Stand-in for a push message, which cannot be had here. It holds nothing yet: note/ reads no
 * member of it so far.
 */
public class RemoteMessage {
}
