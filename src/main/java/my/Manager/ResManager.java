/*
 * Turns a decimal string into a resource id and reads that string from the application held by
 * SztyBaseApp.sApplication.
 */
package my.Manager;

import com.szty.boot.overwrite.SztyBaseApp;

/**
 * Reads the app's string resources by their numeric id, given as a string.
 */
public class ResManager {

    public static ResManager _instance;

    public static ResManager getInstance() {
        if (_instance == null) _instance = new ResManager();
        return _instance;
    }

    public String getValue(String id) {
        // A non-numeric id throws NumberFormatException.
        return SztyBaseApp.sApplication.getString(Integer.parseInt(id));
    }
}
