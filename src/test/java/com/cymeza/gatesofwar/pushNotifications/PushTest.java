/*
 * Sends messages to GowGcmListenerService the way GCM starts it and checks two routes. With a
 * GOWNativeActivity running, the message reaches the engine's gotNotification and nothing is
 * posted. With glActivity null, each message becomes a posted notification whose tap reopens the
 * game with message data.
 */
package com.cymeza.gatesofwar.pushNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cymeza.gatesofwar.GOWNativeActivity;
import com.cymeza.gatesofwar.GameHost;
import com.cymeza.gatesofwar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void messageGoesToTheRunningGameAndPostsNothing() {
        // setup runs onCreate, which sets glActivity, so this message is expected to reach the
        // running game.
        ActivityController<GOWNativeActivity> game = Robolectric.buildActivity(GOWNativeActivity.class).setup();
        receive("Siege");
        assertTrue(GameHost.engineSaid("gotNotification").contains("title=Siege"));
        assertTrue(notifications().isEmpty());
        game.destroy();
    }

    @Test
    public void messageWhileTheGameIsNotRunningPostsANotificationThatOpensIt() {
        // Clears glActivity by hand so no running game is seen, whatever ran before this test.
        GOWNativeActivity.glActivity = null;
        receive("Siege", "Truce");
        // Two messages give two notifications, so the second does not replace the first.
        assertEquals(2, notifications().size());
        Notification siege = notifications().get(0);
        ShadowNotification shadow = shadowOf(siege);
        assertEquals("Siege", shadow.getContentTitle());
        assertEquals("Siege is on", shadow.getContentText());
        assertEquals("Siege is on", shadow.getBigText());
        assertEquals(R.drawable.ic_gow_sys, siege.getSmallIcon().getResId());
        assertNotNull(siege.getLargeIcon());

        // The intent saved in the notification's PendingIntent is the one a tap would start.
        Intent tap = shadowOf(siege.contentIntent).getSavedIntent();
        assertEquals(GOWNativeActivity.class.getName(), tap.getComponent().getClassName());
        // Siege's notification opens with Truce, the data of the last message received, not its
        // own.
        assertEquals("Truce", tap.getBundleExtra("notification_data").getString("title"));
        // Launching the game with the tap intent makes onCreate pass notification_data to
        // gotNotification, which the engine log shows next.
        Robolectric.buildActivity(GOWNativeActivity.class, tap).setup().destroy();
        assertTrue(GameHost.engineSaid("gotNotification").contains("title=Truce"));
    }

    /** Hands one service a message with each title, as GCM starts it. */
    private static void receive(String... titles) {
        // One service instance takes every message in turn.
        GowGcmListenerService service = Robolectric.buildService(GowGcmListenerService.class).create().get();
        for (String title : titles) {
            // The listener removes the from extra and hands the remaining extras, title and text,
            // to onMessageReceived.
            service.onStartCommand(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender")
                    .putExtra("title", title).putExtra("text", title + " is on"), 0, 1);
        }
    }

    /**
     * Every notification posted so far to the application's NotificationManager.
     */
    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications();
    }
}
