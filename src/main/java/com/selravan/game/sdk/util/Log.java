/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.selravan.game.sdk.util;

public final class Log {
    private static final String TAG = "SelravanSdk";

    private Log() {
    }

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }
}
