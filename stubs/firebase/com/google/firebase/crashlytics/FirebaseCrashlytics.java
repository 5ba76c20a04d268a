/*
 * Stand-in for Firebase Crashlytics, which no package registry here serves. It is a crash
 * reporting service: this stand-in keeps one instance and reports nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
