/*
 * Shows a toast centred on screen; duration is passed straight to Toast.makeText.
 */
package com.ixleren.ICVC.core;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

public class ToastHelper {
    public static void show(Activity activity, String message, int duration) {
        Toast callToast = Toast.makeText(activity, message, duration);
        callToast.setGravity(Gravity.CENTER, 0, 0);
        callToast.show();
    }
}
