// Stand-in for Google TV ads' (tv-ads, not served) FallbackImageActivity: shows the fallback ad images or an error text.
package com.google.android.tv.ads.controls;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class FallbackImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean error = getIntent() != null && getIntent().getBooleanExtra("render_error_message", false);
        boolean hasImages = getIntent() != null && getIntent().hasExtra("icon_click_fallback_images");
        if (!error && !hasImages) {
            finish();
            return;
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(error ? "This ad's information can't be shown right now." : "About this ad");
        setContentView(view);
    }
}
