/*
 * Drives LoginActivity against the Games sign-in, answering its sign-in screen by hand. Each start
 * idles the main looper so the client's posted connect answer has run. The first test checks an
 * accepted sign-in, then a cancel and a third start after it. The second checks a failure that has
 * no resolution.
 */
package com.cymeza.gatesofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInScreenOkConnectsAgainAndItsCancelIsRemembered() {
        // Runs AsyncTask work inline on the calling thread, so any task LoginActivity starts has
        // finished before the next assert.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Signed out, so the first connect fails and LoginActivity is expected to open the sign-in
        // screen, whose action is checked below.
        Games.signIn(null);
        ShadowActivity login = start();
        Intent signIn = login.getNextStartedActivityForResult().intent;
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, signIn.getAction());
        // Signing in before the answer lets any connect made after the OK find Alice.
        Games.signIn("Alice");
        answer(login, signIn, Activity.RESULT_OK);
        assertEquals(Activity.RESULT_OK, login.getResultCode());
        Intent alice = login.getResultIntent();
        assertEquals("Alice", alice.getStringExtra("USER_NAME"));
        // The same preferences file that GOWNativeActivityTest reads gc_id from.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("GoWPrefs", 0);
        assertEquals("Alice", prefs.getString("gc_name", ""));

        Games.signIn(null);
        login = start();
        // After a cancel the result still carries Alice's name and id from the earlier sign-in,
        // and gc_declined is stored.
        answer(login, login.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED);
        assertEquals(Activity.RESULT_CANCELED, login.getResultCode());
        assertEquals("Alice", login.getResultIntent().getStringExtra("USER_NAME"));
        assertEquals(alice.getStringExtra("USER_ID"), login.getResultIntent().getStringExtra("USER_ID"));
        assertTrue(prefs.getBoolean("gc_declined", false));

        Games.signIn("Alice"); // the stored decline skips sign-in all the same
        login = start();
        assertEquals(Activity.RESULT_CANCELED, login.getResultCode());
        assertNull(login.getNextStartedActivityForResult());
    }

    @Test
    public void failureWithoutResolutionShowsOtherError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        // A ConnectionResult made with a null Intent has no resolution, so no sign-in screen can
        // be started and an alert is expected instead.
        login.onConnectionFailed(new ConnectionResult(null));
        assertEquals("Other Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(login.isFinishing());
    }

    /**
     * Builds LoginActivity through resume, then idles the main looper so the connect answer posted
     * by the client runs before the caller inspects the result.
     */
    private static ShadowActivity start() {
        ShadowActivity login = shadowOf(Robolectric.buildActivity(LoginActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * Delivers the sign-in screen's answer, then idles the looper again so any connect it triggers
     * gets its posted answer.
     */
    private static void answer(ShadowActivity login, Intent signIn, int resultCode) {
        login.receiveResult(signIn, resultCode, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
