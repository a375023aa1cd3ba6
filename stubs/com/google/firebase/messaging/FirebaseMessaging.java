// Stand-in for com.google.firebase.messaging.FirebaseMessaging: getToken() completes with a random token made once per process (tests read it with FirebaseMessaging.getInstance().a()).
package com.google.firebase.messaging;

import java.util.UUID;
import tasks.ResultTask;

public class FirebaseMessaging {
    /** The library's static store slot (R8-merged type); never set here. */
    public static app.handler.MultiRoleHandler k;
    private static FirebaseMessaging instance;
    /**
     * A new random token is made in each process; the real token comes from FCM and persists
     * across restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "").substring(0, 22)
            + ":APA91b" + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public ResultTask getToken() {
        return ResultTask.done(token);
    }

    /** blockingGetToken() */
    public String a() {
        return token;
    }
}
