/*
 * Keeps the application context in a static field for code that has no context of its own; the
 * field is null until onCreate has run.
 */
package com.ss.ol20core;

import android.app.Application;
import android.content.Context;

/**
 * The application. It keeps the context that SettingsState reads its preferences through.
 */
public class App extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
