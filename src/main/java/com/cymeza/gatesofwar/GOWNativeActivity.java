package com.cymeza.gatesofwar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cymeza.gatesofwar.pushNotifications.RegistrationIntentService;

/**
 * The game's main activity: starts sign-in and push registration, and hands their results and push
 * messages to the game's native side.
 */
public class GOWNativeActivity extends Activity {

    private static final int RC_LOGIN = 1;

    /** The running game, null when it is not alive. */
    public static GOWNativeActivity glActivity;

    static {
        System.loadLibrary("gow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glActivity = this;
        startActivityForResult(new Intent(this, LoginActivity.class), RC_LOGIN);
        startService(new Intent(this, RegistrationIntentService.class));

        // Opened from a push notification.
        Bundle data = getIntent().getBundleExtra("notification_data");
        if (data != null) {
            onNotificationReceived(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RC_LOGIN) {
            Intent user = intent != null ? intent : new Intent(); // none when left with Back
            gotLoginResult(resultCode, user.getStringExtra("USER_NAME"), user.getStringExtra("USER_ID"),
                    user.getStringExtra("USER_AUTHCODE"));
        }
    }

    public void onNotificationReceived(Bundle data) {
        gotNotification(data);
    }

    @Override
    protected void onDestroy() {
        glActivity = null;
        super.onDestroy();
    }

    private native void gotLoginResult(int resultCode, String userName, String userId, String authCode);

    private native void gotNotification(Bundle data);
}
