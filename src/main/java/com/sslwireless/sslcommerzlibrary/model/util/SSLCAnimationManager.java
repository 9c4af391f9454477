package com.sslwireless.sslcommerzlibrary.model.util;

import android.view.View;

public final class SSLCAnimationManager {

    private static final SSLCAnimationManager instance = new SSLCAnimationManager();

    public static SSLCAnimationManager getInstance() {
        return instance;
    }

    /** Shows the view and opens it downwards to its full height. */
    public void expand(View view) {
        view.setVisibility(View.VISIBLE);
        view.setPivotY(0);
        view.setScaleY(0);
        view.animate().scaleY(1);
    }
}
