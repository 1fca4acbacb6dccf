/*
 * A stateless singleton, reached through getInatance, whose ToastMessage shows a toast from a
 * string resource for the given duration.
 */
package com.melderen.widget;

import android.content.Context;
import android.widget.Toast;

public class MyToast {
    private static final MyToast instance = new MyToast();

    private MyToast() {
    }

    public static MyToast getInatance() {
        return instance;
    }

    public void ToastMessage(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
