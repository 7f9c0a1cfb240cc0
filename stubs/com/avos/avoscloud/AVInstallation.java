// Stand-in for the LeanCloud SDK (com.avos.avoscloud.AVInstallation), which no registry here serves. This device's
// push installation: an id made once and kept in the app's preferences (in memory only until PushService has been
// given a context). saveInBackground stores it locally (there is no cloud) and calls done(null) on the main thread.
package com.avos.avoscloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public final class AVInstallation {
    private static final String PREFS = "com.avos.avoscloud.installation";
    private static AVInstallation current;

    private final String installationId;

    private AVInstallation(String installationId) {
        this.installationId = installationId;
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            String id = null;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                id = prefs.getString("installationId", null);
            }
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            current = new AVInstallation(id);
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void saveInBackground(final SaveCallback callback) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("installationId", installationId).apply();
        }
        // The callback always gets null here, so a save never fails, unlike the SDK, whose save
        // goes to the cloud and can report an AVException.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(null);
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        Context context = PushService.applicationContext;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
