package com.google.android.gms.common.api;

/**
 * Stand-in for Play Games' OAuth scope. The stand-in grants every scope a client asks for.
 */
public final class Scope {

    public Scope(String uri) {
    }
}
