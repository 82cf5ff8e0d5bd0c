/*
 * Shows the loading layout and, 3000 after onCreate, starts SztyActivity through a task posted by
 * ThreadUtil.
 */
package my.ixvivio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.szkj.cjts.mi.R;
import com.szty.boot.SztyActivity;
import com.szty.boot.utils.Logger;
import com.szty.boot.utils.ThreadUtil;

/**
 * Behaves the same as loadingSplashActivity, except that onCreate names its Bundle parameter
 * bundle.
 */
public class secondActivity extends Activity {
    private StringBuilder text;

    public secondActivity() {
        this.text = new StringBuilder();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.loading);
        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                Logger.d("showColdStartSplashAd1");
                Intent intent = new Intent(secondActivity.this, SztyActivity.class);
                // startActivity is called without finish(), so back navigation from SztyActivity
                // returns to this screen.
                secondActivity.this.startActivity(intent);
            }
        }, 3000);
    }
}
