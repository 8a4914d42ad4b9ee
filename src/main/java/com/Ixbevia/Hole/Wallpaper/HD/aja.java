package com.Ixbevia.Hole.Wallpaper.HD;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The short screen that AdManager opens for a result before an ad. It shows the "smokers" text
 * and, after "surrender" milliseconds, returns RESULT_OK so that AdManager.onActivityResult shows
 * the ad. Leaving it before then (Back) returns no OK, and no ad follows.
 */
public class aja extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra("smokers"));
        setContentView(textView);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {

                if (!isFinishing()) {
                    setResult(RESULT_OK);
                    finish();
                }

            }

        }, getIntent().getLongExtra("surrender", 0));

    }

}
