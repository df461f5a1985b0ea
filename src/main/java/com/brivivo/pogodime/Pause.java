/*
 * Shows a full-screen pause screen with a banner ad and a title in a bundled bold font, and starts
 * loading an interstitial ad as soon as it opens. The time left arrives in the "trenutnoVreme"
 * extra and goes on to Game under the "prethodnoVreme" key, so both keys must match what Game
 * writes and reads. The play button either shows the interstitial, if it has loaded, or resumes
 * Game, while Back asks for confirmation before closing.
 */
package com.brivivo.pogodime;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Pause screen shown mid-game. It holds the time left that it was handed and passes it back when
 * play resumes.
 */
public class Pause extends AppCompatActivity implements View.OnClickListener {

    Typeface fontPojma;
    ImageButton ibPausePlay;
    TextView tvPause;
    long prethodnoVreme;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.pause);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequestInterstitial = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitial);

        Intent i = getIntent();
        // Defaults to 0 when the extra is missing, and that 0 is then what gets passed on to Game.
        prethodnoVreme = i.getLongExtra("trenutnoVreme", 0);

        ibPausePlay = (ImageButton) findViewById(R.id.ibPausePlay);
        tvPause = (TextView) findViewById(R.id.tvPauseNaslov);

        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");

        tvPause.setTypeface(fontPojma);
        ibPausePlay.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibPausePlay:
                // When the ad is ready, this click only shows it and the pause screen stays open;
                // Game is started only by a click made while no interstitial is loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent nastavi = new Intent(getApplicationContext(), Game.class);
                    nastavi.putExtra("prethodnoVreme", prethodnoVreme);
                    startActivity(nastavi);
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    // Finishing removes the pause screen from the back stack, so Back from Game
                    // does not land here again.
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.wWarning));
        alertDialog.setMessage(getString(R.string.wWarningText));
        alertDialog.setPositiveButton(getString(R.string.wYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes the pause screen without starting Game, so the held time is
                // not passed on.
                finish();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        });
        alertDialog.setNegativeButton(getString(R.string.wNo), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

}
