// Stand-in for the game's SDK (com.szty.boot): its logger, to the Android log.
package com.szty.boot.utils;

import android.util.Log;

public class Logger {
    public static void d(String msg) {
        Log.d("Logger", msg);
    }
}
