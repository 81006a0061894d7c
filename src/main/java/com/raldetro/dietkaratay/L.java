/*
 * Sends a debug message to the Android log under the tag "L".
 */
package com.raldetro.dietkaratay;

import android.util.Log;

public class L {
    public static void m(String message) {
        Log.d("L", message);
    }
}
