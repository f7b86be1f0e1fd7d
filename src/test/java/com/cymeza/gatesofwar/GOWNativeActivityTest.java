/*
 * Runs the whole start path through GameHost with Alice signed in first, then checks what the
 * engine's log received and that glActivity is set by onCreate and cleared by onDestroy.
 */
package com.cymeza.gatesofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GOWNativeActivityTest {

    @Test
    public void startingTheGameSignsInAndRegistersForPush() {
        Games.signIn("Alice");
        // Alice is already signed in, so the null player argument only matters if a sign-in screen
        // is still opened.
        ActivityController<GOWNativeActivity> game = GameHost.start(null);
        assertSame(game.get(), GOWNativeActivity.glActivity);

        String id = RuntimeEnvironment.getApplication().getSharedPreferences("GoWPrefs", 0).getString("gc_id", "");
        // -1 is RESULT_OK; the auth code is the player id, a slash and the server client id, as
        // Games.getGamesServerAuthCode builds it.
        assertEquals("gotLoginResult -1 Alice " + id + " " + id + "/YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com",
                GameHost.engineSaid("gotLoginResult"));
        // A push token ends with a colon and the sender, the last part of InstanceID.getToken's
        // result.
        assertTrue(GameHost.engineSaid("gotPushNotificationToken").endsWith(":YOUR_GCM_SENDER_ID"));

        game.destroy();
        assertNull(GOWNativeActivity.glActivity);
    }
}
