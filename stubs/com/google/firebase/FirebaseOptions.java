// Stand-in for com.google.firebase.FirebaseOptions: b = applicationId (none configured here).
package com.google.firebase;

public class FirebaseOptions {
    public final String b = "";
}
