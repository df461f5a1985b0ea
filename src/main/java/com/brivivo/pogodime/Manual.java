/*
 * Shows the how-to-play text full screen in a bold font loaded from the app's assets, and leaves
 * on the close button or Back, both ending in onBackPressed so the exit is always the same.
 */
package com.brivivo.pogodime;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * How to play, opened from Begin and Round. Close and Back leave it with the reverse of the slide
 * that opened it.
 */
public class Manual extends AppCompatActivity implements View.OnClickListener {

    ImageButton ibClose;
    TextView tvUputstvo;
    Typeface fontPojma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Full screen hides the status bar; keep-screen-on stops the display dimming while the
        // text is read.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.manual);

        ibClose = (ImageButton) findViewById(R.id.ibClose);
        tvUputstvo = (TextView) findViewById(R.id.tvUputstvo);

        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");

        tvUputstvo.setTypeface(fontPojma);
        ibClose.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish, so the slide applies to this screen's closing.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibClose) {
            onBackPressed();
        }
    }
}
