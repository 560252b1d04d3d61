/*
 * Stand-in for Firebase's FirebaseMessaging, which no registry here serves. There is no push
 * server to receive messages from, so it is an empty handle.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {

    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }
}
