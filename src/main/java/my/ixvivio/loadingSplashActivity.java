/*
 * Shows the loading layout, then after a 3000 delay posted through ThreadUtil starts SztyActivity
 * from this activity.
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
 * The text builder is created in the constructor and is not read by the code shown here.
 */
public class loadingSplashActivity extends Activity {
    private StringBuilder text;

    public loadingSplashActivity() {
        this.text = new StringBuilder();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // The Runnable captures the activity. This activity stays on the back stack under
        // SztyActivity, because it does not call finish.
        ThreadUtil.postDelayed(new Runnable() {
            public void run() {
                Logger.d("showColdStartSplashAd1");
                Intent intent = new Intent(loadingSplashActivity.this, SztyActivity.class);
                loadingSplashActivity.this.startActivity(intent);
            }
        }, 3000);
    }
}
