// Stand-in for the LeanCloud SDK (com.avos.avoscloud.PushService), which no registry here serves. Keeps which
// channels this device listens to and which activity a push on each channel opens.
// TEST-ONLY: PushService.pushToChannel(channel, alert) stands for the cloud sending a push: it is delivered (true)
// only on a channel this device listens to.
package com.avos.avoscloud;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushService {
    private static final Map<String, Class<? extends Activity>> subscriptions = new LinkedHashMap<>();
    /** The application context, handed over by subscribe/unsubscribe; AVInstallation keeps its id in its preferences. */
    static Context applicationContext;

    public static synchronized void subscribe(Context context, String channel, Class<? extends Activity> cls) {
        applicationContext = context.getApplicationContext();
        subscriptions.put(channel, cls);
    }

    public static synchronized void unsubscribe(Context context, String channel) {
        applicationContext = context.getApplicationContext();
        subscriptions.remove(channel);
    }

    /** TEST-ONLY: a push from the cloud on this channel. Returns false when the device does not listen to it. */
    public static synchronized boolean pushToChannel(String channel, String alert) {
        return subscriptions.get(channel) != null;
    }
}
