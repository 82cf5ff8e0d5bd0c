// Stand-in for the ad SDK (com.xiaomi.ad): a loaded ad. Showing puts a plain placeholder, the
// word "AD" and a close button, into the container that MMAdConfig was given; tapping it is a
// click, the close button removes it and is a dismiss.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInAd {
    private final ViewGroup container;
    private View placeholder;

    protected StandInAd(MMAdConfig config) {
        container = config.container;
    }

    protected void place(final Runnable onClick, final Runnable onClose) {
        destroy(); // showing again replaces the placeholder
        Context context = container.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(0xFF2E7D32);
        view.setOnClickListener(v -> onClick.run());
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        view.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            destroy();
            onClose.run();
        });
        view.addView(close);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        placeholder = view;
    }

    public void destroy() {
        if (placeholder != null) {
            container.removeView(placeholder);
            placeholder = null;
        }
    }
}
