// Stand-in for the game's SDK (com.szty.boot): the Application, kept in sApplication.
package com.szty.boot.overwrite;

import android.app.Application;

public class SztyBaseApp extends Application {
    public static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }
}
