/*
 * Start screen: it takes two team names, copies the word list asset into private storage on first
 * launch, and routes taps to the settings, manual and game screens or to store, web and share
 * intents. Team names live in the "MyPref" preferences shared with Game. Pressing play writes both
 * names and resets the two scores there before Game starts, so Game's onCreate finds a fresh 0:0
 * match. The cheer sound is created once in onCreate and handed to Game.otpusti on destroy. Back
 * asks for confirmation before the screen closes.
 */
package com.brivivo.pogodime;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Begin extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, and overwritten by trackerGoogle on every onCreate of this screen; analytics() and
     * tracker() return null until that has run once in the process.
     */
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    ImageButton ibPlay, ibSettings, ibManual, ibTopStar, ibTopPlay, ibTopWeb, ibTopShare;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    EditText etTim1, etTim2;
    /**
     * Cheer played when a round is started from here. It lives as long as this screen and is
     * released through Game.otpusti in onDestroy.
     */
    MediaPlayer navijanjeSata;
    String sTim1,sTim2;
    TextView tvPodesavanjeDugme, tvUputstvoDugme;
    Typeface fontPojma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.begin);

        // Words reads the word list from the app's private files; it ships as an asset and is
        // copied there on the first start.
        kopirajReci("serbian.txt");

        // Shared Preferences
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // These fallbacks match what sacuvajImenaTimova writes for empty fields, so a first start
        // and a blank entry lead to the same names.
        sTim1 = pref.getString("sTim1", "TEAM 1");//TEAM 1
        sTim2 = pref.getString("sTim2", "TEAM 2");//TEAM 2

        navijanjeSata = MediaPlayer.create(this, R.raw.navijanjesata);

        tvPodesavanjeDugme = (TextView) findViewById(R.id.tvPodesavanjaDugme);
        tvUputstvoDugme = (TextView) findViewById(R.id.tvUputstvoDugme);
        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");

        etTim1 = (EditText) findViewById(R.id.etTim1);
        etTim2 = (EditText) findViewById(R.id.etTim2);

        ibPlay = (ImageButton) findViewById(R.id.ibPlay);
        ibSettings = (ImageButton) findViewById(R.id.ibSettings);
        ibManual = (ImageButton) findViewById(R.id.ibManual);
        ibTopStar = (ImageButton) findViewById(R.id.ibTopStar);
        ibTopPlay = (ImageButton) findViewById(R.id.ibTopPlay);
        ibTopWeb = (ImageButton) findViewById(R.id.ibTopWeb);
        ibTopShare = (ImageButton) findViewById(R.id.ibTopShare);

        ibPlay.setOnClickListener(this);
        ibSettings.setOnClickListener(this);
        ibManual.setOnClickListener(this);
        tvPodesavanjeDugme.setOnClickListener(this);
        tvUputstvoDugme.setOnClickListener(this);
        ibTopStar.setOnClickListener(this);
        ibTopPlay.setOnClickListener(this);
        ibTopWeb.setOnClickListener(this);
        ibTopShare.setOnClickListener(this);

        tvPodesavanjeDugme.setTypeface(fontPojma);
        tvUputstvoDugme.setTypeface(fontPojma);
        etTim1.setTypeface(fontPojma);
        etTim2.setTypeface(fontPojma);

        // A stored name goes into the field unless it equals the placeholder text. With the
        // defaults above the field is filled, e.g. "TEAM 1" appears on a first start.
        if (!sTim1.equals("TEAM 1 NAME")) {
            etTim1.setText(sTim1);
        }

        if (!sTim2.equals("TEAM 2 NAME")) {
            etTim2.setText(sTim2);
        }

        // Google Analitycs metoda
        trackerGoogle();
    }



    @Override
    public void onClick(View v) {
        // Two views lead to Settings (icon and label) and two lead to Manual, and each pair uses
        // the same transition.
        switch (v.getId()){
            case R.id.tvPodesavanjaDugme:
                Intent tvSettingsIntent = new Intent(getApplication(), Settings.class);
                startActivity(tvSettingsIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ibSettings:
                Intent settingsIntent = new Intent(getApplication(), Settings.class);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.ibPlay:
                // Names and the reset scores must be written before Game starts, because Game's
                // onCreate reads both from the same preferences.
                sacuvajImenaTimova();
                navijanjeSata.start();
                Intent play = new Intent(getApplication(), Game.class);
                startActivity(play);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
                break;
            case R.id.ibManual:
                Intent manualIntent = new Intent(getApplication(), Manual.class);
                startActivity(manualIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tvUputstvoDugme:
                Intent tvManualIntent = new Intent(getApplication(), Manual.class);
                startActivity(tvManualIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ibTopStar:
                // The market: scheme is tried first. ActivityNotFoundException means no installed
                // app handles it, and the web URL is opened instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.example.hotpotatocharades")));
                } catch (android.content.ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.example.hotpotatocharades")));
                }
                break;
            case R.id.ibTopPlay:
                Uri uri = Uri.parse("market://search?q=pub:\"ExampleStudio\"");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                }
                break;
            case R.id.ibTopWeb:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://examplestudio.example"));
                startActivity(browserIntent);
                break;
            case R.id.ibTopShare:
                // The chooser lists every app that accepts plain text; subject and body travel as
                // the standard extras.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareBody = "Play with friends Hot Potato Charades https://play.google.com/store/apps/details?id=com.example.hotpotatocharades";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hot Potato Charades");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
        }
    }

    /**
     * Empty fields fall back to the default names, e.g. a blank first field stores "TEAM 1". Both
     * scores are zeroed here, so every play tap from this screen starts a new match. apply()
     * writes to disk asynchronously, but the in-memory preferences already hold these values when
     * Game reads them.
     */
    private void sacuvajImenaTimova(){
        if (!etTim1.getText().toString().equals("")) {
            sTim1 = etTim1.getText().toString();
        }else{
            sTim1 = "TEAM 1";
        }

        if (!etTim2.getText().toString().equals("")) {
            sTim2 = etTim2.getText().toString();
        }else{
            sTim2 = "TEAM 2";
        }

        // Upis u shared preference
        editor = pref.edit();
        editor.putString("sTim1", sTim1);
        editor.putString("sTim2", sTim2);
        editor.putInt("poeni1", 0);
        editor.putInt("poeni2", 0);
        editor.apply();
    }

    /**
     * Copying happens once: if a file with that name already exists in private storage nothing is
     * read, so a changed asset does not replace an earlier copy. Data moves in 8 KB chunks until
     * read() returns -1 at end of stream, and try-with-resources closes both streams. An
     * IOException is only printed, and onCreate carries on.
     */
    private void kopirajReci(String datoteka) {
        if (getFileStreamPath(datoteka).exists()) {
            return;
        }
        try (InputStream in = getAssets().open(datoteka);
             OutputStream out = openFileOutput(datoteka, MODE_PRIVATE)) {
            byte[] buffer = new byte[8192];
            int procitano;
            while ((procitano = in.read(buffer)) > 0) {
                out.write(buffer, 0, procitano);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cheer may still be playing when this screen goes away; otpusti then waits for it to
        // complete before releasing it.
        Game.otpusti(navijanjeSata);
    }

    @Override
    public void onBackPressed() {
        // Yes finishes this screen with a slide-down transition; No only closes the dialog and
        // keeps the screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.wWarning));
        alertDialog.setMessage(getString(R.string.wWarningText));
        alertDialog.setPositiveButton(getString(R.string.wYes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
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

    /* Ukljucivanje Google Analitycs-a
    -------------------------------------*/
    private void trackerGoogle(){
        //Google Analytics
        analytics = GoogleAnalytics.getInstance(this);
        // Same setup as in Game: exception reporting, advertising-id collection and automatic
        // screen tracking are switched on for the tracker stored in the static field.
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Returns the instance stored by trackerGoogle, or null if no Begin screen has been created
     * yet in this process.
     */
    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker(){
        return tracker;
    }

}
