/*
 * Turns each incoming Google Cloud Messaging payload into either an in-game event or a system
 * notification. When the game's native activity is running, the payload bundle goes straight to it
 * and the notification built here is never posted. Otherwise the notification is posted, and
 * tapping it opens that activity with the payload attached, on top of its declared parent stack.
 */
package com.cymeza.gatesofwar.pushNotifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.cymeza.gatesofwar.GOWNativeActivity;
import com.cymeza.gatesofwar.R;

import java.util.concurrent.atomic.AtomicInteger;

public class GowGcmListenerService extends GcmListenerService {

    private static final String TAG = "GOW_JAVA_GCM";

    /**
     * Each post takes a new ID, so notifications never replace each other.
     */
    private static final AtomicInteger sNotificationId = new AtomicInteger(1);

    /**
     * Reads only the "title" and "text" keys from the payload; if either is absent,
     * Bundle.getString returns null and that field is left blank.
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            Log.e(TAG, "<NOTIFICATIONS> onMessageReceived called in JAVA");

            String title = data.getString("title");
            String text = data.getString("text");
            // The launcher bitmap serves as the large icon, while the small status-bar icon is a
            // separate drawable.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.ic_gow_sys)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                            .setLargeIcon(bm)
                            .setContentTitle(title)
                            .setAutoCancel(true)
                            .setContentText(text);

            // Only a static reference is checked here, so the choice between in-game handling and
            // a system notification depends on whether that field is currently set.
            if (GOWNativeActivity.glActivity != null) {
                Log.e(TAG, "<NOTIFICATIONS> activity is alive - handling in game");
                GOWNativeActivity.glActivity.onNotificationReceived(data);
            } else {
                Intent resultIntent = new Intent(this, GOWNativeActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // The whole payload bundle travels under "notification_data", so the activity can
                // read the same keys it would get in-game.
                resultIntent.putExtra("notification_data", data);
                // Adding the parent stack makes Back from the opened activity follow its declared
                // parents rather than leaving the app.
                stackBuilder.addParentStack(GOWNativeActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
                // its extras with this message's payload.
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(
                                0,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        );
                mBuilder.setContentIntent(resultPendingIntent);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Builds the notification and issues it.
                mNotificationManager.notify(sNotificationId.getAndIncrement(), mBuilder.build());

                Log.i(TAG, "<NOTIFICATIONS> Received push notification [" + title + ": " + text + "]");
            }
        } catch (Exception e) {
            // Any exception thrown while building or posting is logged here, and that message is
            // dropped.
            Log.e(TAG, "<NOTIFICATIONS> Error handling push notification.", e);
        }
    }
}
