package com.cymeza.gatesofwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.cymeza.gatesofwar.pushNotifications.RegistrationIntentService;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The start command (see the README): launches the game as the launcher does and does the host's
 * part for what it starts: LoginActivity, whose sign-in screen it answers as the player -Dplayer
 * names (declining when none), and RegistrationIntentService. Logs to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        start(System.getProperty("player"));
    }

    public static ActivityController<GOWNativeActivity> start(String player) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<GOWNativeActivity> game = Robolectric.buildActivity(GOWNativeActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
        ShadowActivity shadow = shadowOf(game.get());

        IntentForResult login = shadow.getNextStartedActivityForResult();
        ShadowActivity loginShadow = shadowOf(Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        IntentForResult signIn = loginShadow.getNextStartedActivityForResult();
        if (signIn != null) {
            Games.signIn(player);
            loginShadow.receiveResult(signIn.intent, player != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadow.receiveResult(login.intent, loginShadow.getResultCode(), loginShadow.getResultIntent());

        Robolectric.buildIntentService(RegistrationIntentService.class, shadow.getNextStartedService()).create().handleIntent();
        return game;
    }

    /** The last line the engine stand-in logged that starts with prefix, or null. */
    public static String engineSaid(String prefix) {
        String said = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GOW_NATIVE")) {
            said = item.msg.startsWith(prefix) ? item.msg : said;
        }
        return said;
    }
}
