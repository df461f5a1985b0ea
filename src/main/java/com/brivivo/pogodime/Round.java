/*
 * Keeps the score between rounds: team names, both scores and the win target come from the
 * "MyPref" preferences, and every click writes the scores back there. A team button adds a point
 * and the equal button adds none, and both then call menjanjeSadrzaja, which shows either the
 * winner layout or the continue layout. From the continue layout the start button opens Game and
 * finishes this screen, while after a win the end button returns to Begin. The three sound players
 * made in onCreate are handed to Game.otpusti in onDestroy.
 */
package com.brivivo.pogodime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Round extends AppCompatActivity implements View.OnClickListener {

    TextView tvRound, tvRezultat1, tvRezultat2, tvPobednik, tvTim1, tvTim2, tvNastavi;
    String sTim1, sTim2;
    Button bTim1, bTim2, bPokreniRundu, bKraj;
    LinearLayout llDodajPoen, llNastaviIgru, llPobednik;
    /**
     * brojac1 and brojac2 are the two teams' scores; brojPobeda is the score a team must reach to
     * win.
     */
    int brojac1, brojac2, brojPobeda;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    MediaPlayer pobednikZvuk, dodajPoen, navijanjeSata;
    Typeface fontPojma;
    AdView mAdView;
    ImageButton ibManual, ibSettings, ibEqual;
    private InterstitialAd mInterstitialAd;

    AdRequest adRequestBanner, adRequestInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.round);

        mAdView = (AdView) findViewById(R.id.adView);

        adRequestBanner = new AdRequest.Builder().build();
        mAdView.loadAd(adRequestBanner);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The interstitial request is only built here; menjanjeSadrzaja loads it once a team has
        // won, so the ad cannot be ready before a win.
        adRequestInterstitial = new AdRequest.Builder().build();

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        sTim1 = pref.getString("sTim1", "TEAM 1");
        sTim2 = pref.getString("sTim2", "TEAM 2");
        // Scores come from preferences rather than intent extras, so they carry over each time
        // this screen is created again; onClick writes them back after every click.
        brojac1= pref.getInt("poeni1", 0);
        brojac2= pref.getInt("poeni2", 0);

        // The win target defaults to 7 when Settings has never saved one; Settings stores values
        // from 3 to 10.
        brojPobeda = pref.getInt("brojPobeda", 7);
        pobednikZvuk = MediaPlayer.create(this, R.raw.finnish);
        dodajPoen = MediaPlayer.create(this, R.raw.end);
        navijanjeSata = MediaPlayer.create(this, R.raw.navijanjesata);


        bTim1 = (Button) findViewById(R.id.bTim1);
        bTim2 = (Button) findViewById(R.id.bTim2);
        bPokreniRundu = (Button) findViewById(R.id.bPokreniRundu);
        bKraj = (Button) findViewById(R.id.bKraj);
        ibManual = (ImageButton) findViewById(R.id.ibManual);
        ibSettings = (ImageButton) findViewById(R.id.ibSettings);
        ibEqual = (ImageButton) findViewById(R.id.ibEqual);
        llDodajPoen = (LinearLayout) findViewById(R.id.llDodajPoen);
        llNastaviIgru = (LinearLayout) findViewById(R.id.llNastaviIgru);
        llPobednik = (LinearLayout) findViewById(R.id.llPobednik);

        tvRound = (TextView) findViewById(R.id.tvRound);
        tvRezultat1 = (TextView) findViewById(R.id.tvRezultat1);
        tvRezultat2 = (TextView) findViewById(R.id.tvRezultat2);
        tvNastavi = (TextView) findViewById(R.id.tvNastavi);
        tvPobednik = (TextView) findViewById(R.id.tvPobednik);
        tvTim1 = (TextView) findViewById(R.id.tvTim1);
        tvTim2 = (TextView) findViewById(R.id.tvTim2);

        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");

        tvRezultat1.setTypeface(fontPojma);
        tvRezultat2.setTypeface(fontPojma);
        tvRound.setTypeface(fontPojma);
        tvNastavi.setTypeface(fontPojma);
        tvPobednik.setTypeface(fontPojma);
        bTim1.setTypeface(fontPojma);
        bTim2.setTypeface(fontPojma);
        bPokreniRundu.setTypeface(fontPojma);
        bKraj.setTypeface(fontPojma);

        bTim1.setOnClickListener(this);
        bTim2.setOnClickListener(this);
        bPokreniRundu.setOnClickListener(this);
        bKraj.setOnClickListener(this);
        ibManual.setOnClickListener(this);
        ibSettings.setOnClickListener(this);
        ibEqual.setOnClickListener(this);

        tvTim1.setText(sTim1);
        tvTim2.setText(sTim2);
        bTim1.setText(sTim1);
        bTim2.setText(sTim2);

        // Concatenating with an empty string turns the int into text; passing the bare int to
        // setText would make it look up a string resource with that id.
        tvRezultat1.setText("" + brojac1);
        tvRezultat2.setText("" + brojac2);

        trackerGoogle();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibSettings:
                Intent tvSettingsIntent = new Intent(getApplication(), Settings.class);
                startActivity(tvSettingsIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ibManual:
                Intent tvManualIntent = new Intent(getApplication(), Manual.class);
                startActivity(tvManualIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.bTim1:
                // Each team button adds one point, refreshes that team's label and then checks for
                // a winner.
                brojac1++;
                dodajPoen.start();
                tvRezultat1.setText("" + brojac1);
                menjanjeSadrzaja();
                break;
            case R.id.ibEqual:
                // Neither score changes here, but the winner check still runs, and with no winner
                // it shows the continue layout and hides the end button.
                dodajPoen.start();
                menjanjeSadrzaja();
                break;
            case R.id.bTim2:
                brojac2++;
                dodajPoen.start();
                tvRezultat2.setText("" + brojac2);
                menjanjeSadrzaja();
                break;
            case R.id.bPokreniRundu:
                navijanjeSata.start();
                Intent pokreniRundu = new Intent(getApplicationContext(), Game.class);
                startActivity(pokreniRundu);
                // Finishing before Game runs drops this screen from the back stack, so the scores
                // survive only through the preferences written after the switch.
                finish();
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            case R.id.bKraj:
                // menjanjeSadrzaja makes bKraj visible only in a win branch; if the ad loaded by
                // then, this click shows it instead of leaving, otherwise it returns to Begin.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent pocetka = new Intent(getApplicationContext(), Begin.class);
                    startActivity(pocetka);
                    finish();
                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                }
                break;
            default:
                break;
        }
        // Runs after every click, including those that finish the screen or open Settings or
        // Manual, so preferences keep the scores that are on screen.
        editor = pref.edit();
        editor.putInt("poeni1", brojac1);
        editor.putInt("poeni2", brojac2);
        editor.apply();
    }

    private void menjanjeSadrzaja(){
            // A team wins only by reaching the target and leading strictly: with target 7, a 7–6
            // score names team 1, while 7–7 falls to the else branch and play goes on until one
            // side leads.
            if (brojac1 >= brojPobeda && brojac1 > brojac2) {
                // Loading the interstitial at the moment of a win gives it time to arrive before
                // bKraj is pressed; the banner is hidden while the winner is shown.
                mInterstitialAd.loadAd(adRequestInterstitial);
                mAdView.setVisibility(View.GONE);

                pobednikZvuk.start();
                llDodajPoen.setVisibility(View.INVISIBLE);
                llNastaviIgru.setVisibility(View.INVISIBLE);
                llPobednik.setVisibility(View.VISIBLE);
                bKraj.setVisibility(View.VISIBLE);
                tvPobednik.setText(sTim1);
            } else if (brojac2 >= brojPobeda && brojac2 > brojac1) {
                mInterstitialAd.loadAd(adRequestInterstitial);
                mAdView.setVisibility(View.GONE);

                pobednikZvuk.start();
                llDodajPoen.setVisibility(View.INVISIBLE);
                llNastaviIgru.setVisibility(View.INVISIBLE);
                llPobednik.setVisibility(View.VISIBLE);
                bKraj.setVisibility(View.VISIBLE);
                tvPobednik.setText(sTim2);
            } else {
                // No winner yet: the end button is hidden and the point buttons give way to the
                // continue layout for the next round.
                bKraj.setVisibility(View.INVISIBLE);
                llDodajPoen.setVisibility(View.INVISIBLE);
                llNastaviIgru.setVisibility(View.VISIBLE);
            }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of the three players created in onCreate is passed to Game.otpusti as the screen is
        // destroyed.
        Game.otpusti(pobednikZvuk);
        Game.otpusti(dodajPoen);
        Game.otpusti(navijanjeSata);
    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.wWarning));
        alertDialog.setMessage(getString(R.string.wWarningText));
        alertDialog.setPositiveButton(getString(R.string.wYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Confirming closes the screen without clearing anything, so the scores stay in
                // preferences.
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

    /**
     * Static, so the analytics instance and tracker outlive this activity; they are reassigned on
     * every onCreate and stay null until a Round has been created once.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    private void trackerGoogle() {
        analytics = GoogleAnalytics.getInstance(this);
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);

    }

    /**
     * Both accessors return the static references set by trackerGoogle, which are null if no Round
     * has run onCreate yet.
     */
    public static GoogleAnalytics analytics() {
        return analytics;
    }
    public static Tracker tracker() {
        return tracker;
    }
}
