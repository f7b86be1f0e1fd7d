package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Play Games' sign-in button: a plain view that the login layout inflates.
 */
public class SignInButton extends View {

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
