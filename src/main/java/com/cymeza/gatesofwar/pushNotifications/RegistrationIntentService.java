/*
 * Fetches a push token for the GCM sender ID in a background worker and hands it to native code. A
 * failed token request is only logged, so native code still receives a call, with an empty string.
 */
package com.cymeza.gatesofwar.pushNotifications;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "GOW_JAVA_RIS";
    private final Object lock = new Object();
    // GCM sender ID
    private static final String GCM_GOW_SENDER_ID = "YOUR_GCM_SENDER_ID";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        InstanceID instanceID = InstanceID.getInstance(this);
        // Stays "" if getToken throws, and that empty value is still passed on.
        String token = "";

        try {
            token = instanceID.getToken(GCM_GOW_SENDER_ID, GoogleCloudMessaging.INSTANCE_ID_SCOPE);

            Log.d(TAG, "Got token.");
        } catch (IOException e) {
            Log.e(TAG, "Unable to get token for GCM.", e);
        }

        // Hand tokens to native code one at a time.
        synchronized(lock)
        {
            // Declared as type Error so that a missing native binding, such as
            // UnsatisfiedLinkError, is logged instead of crashing the worker.
            try {
                Log.d(TAG, "Calling native gotPushNotificationToken.");
                gotPushNotificationToken(token);
            } catch (Error e) {
                Log.e(TAG, "Can't reach native.", e);
            }
        }
    }

    /**
     * Implemented in native code and bound at runtime.
     */
    private native void gotPushNotificationToken(String token);
}
