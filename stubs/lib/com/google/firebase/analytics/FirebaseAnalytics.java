// Stand-in for Firebase Analytics, written for this project: keeps the screens and events it is given
// in memory, in order, so they can be read back (nothing is sent anywhere).
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private final List<String> screens = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void setCurrentScreen(Activity activity, String screenName, String classOverride) {
        screens.add(screenName);
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(name);
    }

    public synchronized List<String> getScreens() {
        return new ArrayList<>(screens);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
