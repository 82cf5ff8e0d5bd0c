// Stand-in for the game's SDK (com.szty.boot): the game screen, a plain activity.
package com.szty.boot;

import android.app.Activity;

public class SztyActivity extends Activity {
}
