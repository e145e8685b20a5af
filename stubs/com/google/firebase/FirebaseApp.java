package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for FirebaseApp: keeps the application context (the default app is made on first use, as Firebase's init provider does). */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FirebaseApp initializeApp(Context context) {
        instance = new FirebaseApp(context);
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null || instance.context != ActivityThread.currentApplication()) {
            instance = new FirebaseApp(ActivityThread.currentApplication());
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }
}
