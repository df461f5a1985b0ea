/*
 * Plays one timed round. It shows a word from Words at a running position and counts down; on
 * timeout or a confirmed exit it hands over to Round, and on pause it hands over to Pause with the
 * time left. The word position brojac, team names, scores and the timer-display choice come from
 * the "MyPref" preferences that Begin and Language write. brojac is written back after each word
 * and whenever the screen pauses. onResume creates the timer and tick sound from trenutnoVreme and
 * onPause cancels and releases them, so each resume/pause pair owns one timer and one tick player.
 * Begin also uses otpusti to release its own sound.
 */
package com.brivivo.pogodime;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class Game extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static copy of the application base context, replaced on every onCreate.
     */
    static Context ctx;
    private static GoogleAnalytics analytics;
    private static Tracker tracker;

    /**
     * varanje counts exit taps; the first tap only warns and the second ends the round. brojac1
     * and brojac2 are the scores shown. When prikaziTajmer is 1 the countdown is shown; any other
     * value shows the image.
     */
    int varanje = 0, brojac1, brojac2, prikaziTajmer;
    Button sledeciPojam;
    CountDownTimer Tajmer;
    ImageButton pauzaDugme, exitDugme;
    LinearLayout llSledeciPojam;
    /**
     * Milliseconds left in the round. onTick keeps this current so onResume can restart from it;
     * 60700 / 1000 puts 60 on the display at the first tick.
     */
    long trenutnoVreme = 60700;
    MediaPlayer zvukTajmer, zvukKraj, zvukNext;
    /**
     * Static word position. onCreate reads it from preferences and advances it by one before
     * showing the first word, so a saved 5 opens the round on word 6.
     */
    static int brojac;
    String sTim1,sTim2, jezik;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    Animation shake;
    Typeface fontPojma;
    RelativeLayout rlTajmer, rlTajmerSlika;
    TextView tvPojam, tvVreme, tvRezultat1, tvRezultat2, tvTim1, tvTim2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game);

        jezik = "serbian";
        ctx = getApplication().getBaseContext();

        Intent i = getIntent();
        // A caller can pass the remaining time under "prethodnoVreme"; without that extra the
        // round gets the full 60700 ms.
        trenutnoVreme = i.getLongExtra("prethodnoVreme", 60700);

        // Shared Preferences
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        brojac = pref.getInt("brojac", 0);
        brojac++;

        sTim1 = pref.getString("sTim1", "TEAM 1");
        sTim2 = pref.getString("sTim2", "TEAM 2");
        // Scores are only read and displayed in this class; Begin resets them to 0 before a new
        // match.
        brojac1 = pref.getInt("poeni1", 0);
        brojac2 = pref.getInt("poeni2", 0);
        prikaziTajmer = pref.getInt("prikaziTajmer", 1);

        rlTajmer              = (RelativeLayout) findViewById(R.id.rlTajmer);
        rlTajmerSlika         = (RelativeLayout) findViewById(R.id.rlTajmerSlika);
        llSledeciPojam  = (LinearLayout) findViewById(R.id.llSledeciPojam);
        tvPojam        = (TextView) findViewById(R.id.tvPojam);
        tvVreme        = (TextView) findViewById(R.id.tvTime);
        tvTim1         = (TextView) findViewById(R.id.tvTim1);
        tvRezultat1    = (TextView) findViewById(R.id.tvRezultat1);
        tvTim2         = (TextView) findViewById(R.id.tvTim2);
        tvRezultat2    = (TextView) findViewById(R.id.tvRezultat2);
        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");
        sledeciPojam = (Button) findViewById(R.id.bSledeciPojam);
        pauzaDugme = (ImageButton) findViewById(R.id.ibPause);
        exitDugme = (ImageButton) findViewById(R.id.ibExit);
        zvukNext = MediaPlayer.create(this, R.raw.next9);
        zvukKraj = MediaPlayer.create(this, R.raw.end2);

        tvPojam.setTypeface(fontPojma);
        tvVreme.setTypeface(fontPojma);
        tvRezultat1.setTypeface(fontPojma);
        tvRezultat2.setTypeface(fontPojma);
        sledeciPojam.setTypeface(fontPojma);
        sledeciPojam.setOnClickListener(this);
        pauzaDugme.setOnClickListener(this);
        exitDugme.setOnClickListener(this);

        shake  = AnimationUtils.loadAnimation(this, R.anim.shake);

        tvTim1.setText(sTim1);
        tvTim2.setText(sTim2);
        tvRezultat1.setText(""+brojac1);
        tvRezultat2.setText(""+brojac2);

        // Only the value 1 shows the live countdown. The 0 that Language stores, or any other
        // value, shows the image layout instead.
        if (prikaziTajmer == 1) {
            rlTajmer.setVisibility(View.VISIBLE);
            rlTajmerSlika.setVisibility(View.GONE);
        }else{
            rlTajmer.setVisibility(View.GONE);
            rlTajmerSlika.setVisibility(View.VISIBLE);
        }

        // Shows the word at the advanced position in upper case; each next-word tap makes the same
        // call with the new brojac.
        tvPojam.setText(Words.nextWord(brojac,jezik).toUpperCase());

        // Google Analytics metoda
        trackerGoogle();
    }

    /**
     * The timer and tick sound start here, so after onPause, as when the user leaves with Home
     * and comes back, they go on from the time left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A new tick player is created each time, because onPause releases the previous one and a
        // released MediaPlayer cannot be started again.
        zvukTajmer = MediaPlayer.create(this, R.raw.timer9);
        // Ticks come every 1000 ms and show whole seconds left, e.g. 59400 ms shows 59.
        Tajmer = new CountDownTimer(trenutnoVreme, 1000) {
            public void onTick(long millisUntilFinished) {
                tvVreme.setText("" + millisUntilFinished / 1000);
                trenutnoVreme = millisUntilFinished;
            }
            // On timeout the position is saved and Round replaces this screen. The onPause that
            // follows finish() cancels the timer and releases the tick player after the stop()
            // calls here.
            public void onFinish() {
                tvVreme.setText("0");
                saveBrojac();
                Intent round = new Intent(getApplicationContext(), Round.class);
                startActivity(round);
                finish();
                zvukTajmer.stop();
                zvukNext.stop();
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        };

        zvukTajmer.start();
        Tajmer.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibExit:
                // The first tap raises varanje to 1 and shows a toast. The second tap cancels the
                // timer, saves the position and moves to Round the same way a timeout does.
                if (varanje == 1) {
                    Tajmer.cancel();
                    saveBrojac();
                    zvukTajmer.stop();
                    zvukNext.stop();
                    Intent round = new Intent(getApplicationContext(), Round.class);
                    startActivity(round);
                    finish();
                    overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
                }else{
                    varanje++;
                    Toast.makeText(getApplicationContext(), getString(R.string.wInterrupt), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bSledeciPojam:
                // Each tap advances brojac by one, shows that word and saves the position at once,
                // so it survives the process being killed.
                zvukNext.start();
                llSledeciPojam.startAnimation(shake);
                brojac++;
                tvPojam.setText(Words.nextWord(brojac,jezik).toUpperCase());
                editor = pref.edit();
                editor.putInt("brojac", brojac);
                editor.apply();
                break;
            case R.id.ibPause:
                // The remaining time goes to Pause as an extra and this screen finishes; onPause
                // then cancels the timer and saves the position.
                zvukKraj.start();
                Intent pause = new Intent(getApplicationContext(), Pause.class);
                pause.putExtra("trenutnoVreme",trenutnoVreme);
                startActivity(pause);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Writes the word position to "MyPref", where onCreate reads it, so the next round starts
     * after the last word shown even when next word was never tapped.
     */
    private void saveBrojac(){
        editor = pref.edit();
        editor.putInt("brojac", brojac);
        editor.apply();
    }

    /**
     * Runs on every way out (timeout, exit, pause, back, Home), so the timer and tick sound never
     * outlive this screen. onResume starts them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // After cancel() no more onTick calls arrive, so trenutnoVreme keeps the time left at this
        // moment for the next onResume.
        Tajmer.cancel();
        zvukTajmer.release();
        saveBrojac();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // zvukTajmer is left out because onPause has already released it; these two players are
        // created once in onCreate.
        otpusti(zvukNext);
        otpusti(zvukKraj);
    }

    /**
     * Releases a sound of a screen that is destroyed. One still playing, such as the one started
     * just before finish(), is released once it has played out.
     */
    static void otpusti(MediaPlayer zvuk) {
        if (zvuk.isPlaying()) {
            zvuk.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } else {
            zvuk.release();
        }
    }

    @Override
    public void onBackPressed() {
        // The timer keeps running while the dialog shows, because a dialog does not pause the
        // activity. Yes ends the round without going to Round, and onPause still saves the
        // position; No keeps playing.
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
        // The tracker setup is identical to Begin's, and this class keeps its own static copies.
        tracker = analytics.newTracker("UA-00000000-0");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableAutoActivityTracking(true);
    }

    /**
     * Returns the instance stored by this class's trackerGoogle, or null if no Game screen has
     * been created yet in this process.
     */
    public static GoogleAnalytics analytics() {
        return analytics;
    }

    public static Tracker tracker(){
        return tracker;
    }
}
