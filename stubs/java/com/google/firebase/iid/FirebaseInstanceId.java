/*
 * Stand-in for Firebase's FirebaseInstanceId, which no registry here serves. With no push server
 * to register with, it issues no token: getToken() always answers null.
 */
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return null;
    }
}
