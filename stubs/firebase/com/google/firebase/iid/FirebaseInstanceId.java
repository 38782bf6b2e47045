package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the push service's device identity, which cannot be had here: each process gets
 * one generated token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
