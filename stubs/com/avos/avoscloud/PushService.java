// Stand-in for the LeanCloud SDK (com.avos.avoscloud.PushService), which no registry here serves. Keeps which
// channels this device listens to and which activity a push on each channel opens.
// TEST-ONLY: PushService.pushToChannel(channel, alert) stands for the cloud sending a push: on a subscribed channel
// it posts a notification with the alert text that opens the channel's activity, and returns true.
package com.avos.avoscloud;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class PushService {
    private static final String NOTIFICATION_CHANNEL = "leancloud_push";
    private static final Map<String, Class<? extends Activity>> subscriptions = new LinkedHashMap<>();
    private static int notificationId;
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
        Class<? extends Activity> cls = subscriptions.get(channel);
        Context context = applicationContext;
        if (cls == null || context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, cls);
        try {
            intent.putExtra("com.avos.avoscloud.Data", new JSONObject().put("alert", alert).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        int id = ++notificationId;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, flags);
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
        return true;
    }
}
