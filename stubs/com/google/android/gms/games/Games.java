package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

/**
 * Stand-in for Play Games, not the real service: a player is signed in only through signIn, which
 * tests and the start command's answer to the sign-in screen call.
 */
public final class Games {

    public static final Object API = "Games.API";

    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

    private static Player sPlayer;

    /** Signs the named player in; null signs out. */
    public static void signIn(String displayName) {
        sPlayer = displayName == null ? null : new Player(displayName);
    }

    public static boolean isSignedIn() {
        return sPlayer != null;
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? sPlayer : null;
        }
    }

    public static final class Player {
        private final String mDisplayName;

        Player(String displayName) {
            mDisplayName = displayName;
        }

        public String getDisplayName() {
            return mDisplayName;
        }

        /** Made from the name. */
        public String getPlayerId() {
            return "g" + Integer.toUnsignedString(mDisplayName.hashCode());
        }
    }

    /** An auth code request, answered at once; its own pending result and status. */
    public static final class GetServerAuthCodeResult {
        private final String mCode;

        GetServerAuthCodeResult(String code) {
            mCode = code;
        }

        public GetServerAuthCodeResult await() {
            return this;
        }

        public GetServerAuthCodeResult getStatus() {
            return this;
        }

        public boolean isSuccess() {
            return mCode != null;
        }

        public String getCode() {
            return mCode;
        }
    }

    public static GetServerAuthCodeResult getGamesServerAuthCode(GoogleApiClient client, String serverClientId) {
        return new GetServerAuthCodeResult(client.isConnected() ? sPlayer.getPlayerId() + "/" + serverClientId : null);
    }
}
