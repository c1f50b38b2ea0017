package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance ID, which holds the token that Google's push service gave this
 * install. With no push service here there is no token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
