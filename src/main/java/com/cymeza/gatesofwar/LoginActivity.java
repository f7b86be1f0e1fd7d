package com.cymeza.gatesofwar;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.Games;

/**
 * Tries Google Play Games sign-in and finishes through startNative, returning name, player ID and
 * server auth code as extras.
 */
public class LoginActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "GOW_JAVA_LIN";

    // your own unique request code
    private static final int RC_SIGN_IN = 0;

    // Client used to interact with Google APIs.
    private GoogleApiClient mGoogleApiClient;

    // Other save user info.
    private String mFullName = "";

    /**
     * Starts empty so a result sent before sign-in carries empty strings.
     */
    private String mPlayerID = "";

    private String mAuthCode = "";

    // A flag indicating that a PendingIntent is in progress and prevents us
    // from starting further intents.
    private boolean mIsResolving = false;

    // Automatically start the sign-in flow when the Activity starts
    // Important! Because if we don't set mAutoStartSignIn=true and user press "no", we will not pass it to native
    // (to set google failed).
    private boolean mAutoStartSignIn = true;

    private boolean mSignInClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Create the Google API Client with access to Games
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .addScope(new Scope("https://www.googleapis.com/auth/userinfo.email"))
                .build();

        // Hide the Google sign-in button.
        SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This file holds gc_declined, gc_id and gc_name for this class.
        SharedPreferences gowPrefs = getApplicationContext().getSharedPreferences("GoWPrefs", MODE_PRIVATE);
        boolean declined = gowPrefs.getBoolean("gc_declined", false);

        // A stored decline skips Play Games on every later launch. This class never clears it.
        if (!declined) {
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                Log.d(TAG, "mGoogleApiClient.connect()");
                mGoogleApiClient.connect();
            }
        } else {
            startNative(RESULT_CANCELED); // user declined last time to log in to gc, skipping.
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnect
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Log.d(TAG, "mGoogleApiClient.disconnect()");
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode == RC_SIGN_IN) {
            Log.d(TAG, "onActivityResult: resultCode " + String.valueOf(resultCode));
            // Clearing both flags lets a later onConnectionFailed start a new resolution.
            mSignInClicked = false;
            mIsResolving = false;
            if (resultCode == RESULT_OK) {

                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    // The resolution succeeded, so connect again and let onConnected report. The
                    // guard avoids a second connect while one is pending.
                    mGoogleApiClient.connect();
                }
            }
            else
            {
                // Only an explicit cancel is remembered. Other non-OK codes still return
                // RESULT_CANCELED but try again next launch.
                if (resultCode == RESULT_CANCELED)
                {
                    //User declined to log in.
                    SharedPreferences gowPrefs = getApplicationContext().getSharedPreferences("GoWPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = gowPrefs.edit();
                    editor.putBoolean("gc_declined", true);
                    // commit writes synchronously, so the flag is stored before startNative
                    // finishes the activity.
                    editor.commit();
                }

                //if in-app google service is off, start normally and return OFF status.
                startNative(RESULT_CANCELED);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

            // Grab User's Full Name.
            mFullName = Games.Players.getCurrentPlayer(mGoogleApiClient).getDisplayName();
            mPlayerID = Games.Players.getCurrentPlayer(mGoogleApiClient).getPlayerId();

            //Save user's name and ID on the phone
            SharedPreferences gowPrefs = getApplicationContext().getSharedPreferences("GoWPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = gowPrefs.edit();
            // Cached so onConnectionFailed can still return the last known ID and name.
            editor.putString("gc_id", mPlayerID);
            editor.putString("gc_name", mFullName);
            editor.commit();

            Log.d(TAG, "onConnected " + mFullName);

            // await() blocks, so the auth code request must run off the main thread.
            AsyncTask<Object, Void, Void> serverCodeReady = new AsyncTask<Object, Void, Void>() {

                @Override
                protected Void doInBackground(Object... params) {

                    Games.GetServerAuthCodeResult res = Games.getGamesServerAuthCode(mGoogleApiClient, "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com").await();

                    // On failure mAuthCode keeps its previous value, normally empty.
                    if (res.getStatus().isSuccess()) {
                        mAuthCode = res.getCode();
                        Log.d(TAG, "serverCodeReady  true");
                    } else {
                        Log.d(TAG, "serverCodeReady  false");
                    }
                    // Called on the background thread. RESULT_OK is sent whether or not the code
                    // was obtained.
                    startNative(RESULT_OK);

                    return null;
                }
            };

            serverCodeReady.execute();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d(TAG, "onConnectionSuspended: " + cause);
        // Reconnect only when no connection is pending or open.
        if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

        Log.d(TAG, "onConnectionFailed");
        // A resolution screen is already showing. Its outcome arrives in onActivityResult.
        if (mIsResolving)
        {
            Log.d(TAG, "onConnectionFailed: already resolving");
        }
        else {
            SharedPreferences gowPrefs = getApplicationContext().getSharedPreferences("GoWPrefs", MODE_PRIVATE);

            // Restores the identity cached by onConnected so a later startNative returns the last
            // known values.
            mPlayerID = gowPrefs.getString("gc_id", "");
            mFullName = gowPrefs.getString("gc_name", "");

            // Clearing both flags allows one automatic resolution per activity instance.
            if (mSignInClicked || mAutoStartSignIn) {
                mSignInClicked = false;
                mAutoStartSignIn = false;
                Log.d(TAG, "onConnectionFailed: begin resolution.");
                // The return value becomes mIsResolving and blocks further attempts until
                // onActivityResult clears it.
                mIsResolving = BaseGameUtils.resolveConnectionFailure(this, mGoogleApiClient, result, RC_SIGN_IN, "Other Error");
            }
            if (!mIsResolving) {
                startNative(RESULT_CANCELED);
            }
        }
    }


    /**
     * Returns the user info to the caller with the given result code and closes this activity.
     */
    private void startNative(final int returnCode)
    {
        Log.d(TAG, "startNative: " + String.valueOf(returnCode));

        Intent returnIntent = new Intent();
        returnIntent.putExtra("USER_NAME", mFullName);
        returnIntent.putExtra("USER_ID", mPlayerID);
        returnIntent.putExtra("USER_AUTHCODE", mAuthCode);

        setResult(returnCode, returnIntent);
        finish();
    }

}
