/*
 * Settings screen, inflating the settings layout, for the points needed to win and for whether
 * Game shows the countdown. Both values live in "MyPref". The seek bar saves brojPobeda when the
 * user lets go of it, and the toggle saves prikaziTajmer as 1 or 0 on each tap; Game reads
 * prikaziTajmer in onCreate. Close and back both finish with the same slide transition.
 */
package com.brivivo.pogodime;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class Language extends AppCompatActivity implements View.OnClickListener {

    ImageButton ibClose;
    /**
     * vrednost is the points value currently shown, which is the seek-bar progress plus 3.
     */
    int brojPobeda, prikaziTajmer, vrednost;
    String jezikAplikacije;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    ToggleButton tbTajmer;
    TextView tvPodesavanjaNaslov, tvPodesavanjePobeda;
    Typeface fontPojma;
    SeekBar sbPobede;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.settings);

        // Shared Preferences
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        brojPobeda = pref.getInt("brojPobeda", 7);
        prikaziTajmer = pref.getInt("prikaziTajmer", 1);
        jezikAplikacije = pref.getString("jezikAplikacije", "Srpski");

        ibClose = (ImageButton) findViewById(R.id.ibClose);

        tvPodesavanjaNaslov = (TextView) findViewById(R.id.tvPodesavanjaNaslov);
        tvPodesavanjePobeda = (TextView) findViewById(R.id.tvPodesavanjePobeda);
        fontPojma = Typeface.createFromAsset(getAssets(), "fonts/OpenSansBold.ttf");
        tvPodesavanjaNaslov.setTypeface(fontPojma);

        sbPobede = (SeekBar) findViewById(R.id.sbPobede);
        tbTajmer = (ToggleButton) findViewById(R.id.tbTajmer);

        ibClose.setOnClickListener(this);
        tbTajmer.setOnClickListener(this);

        if (prikaziTajmer == 1) {
            tbTajmer.setChecked(true);
        }else{
            tbTajmer.setChecked(false);
        }

        // Progress 0..7 is offset by 3, so points range from 3 to 10, and the stored default 7
        // puts the thumb at 4. setProgress clamps values outside the bar's range, so a stored 12
        // shows as 10.
        sbPobede.setMax(7);
        sbPobede.setProgress((brojPobeda-3));
        // Start from the shown value so a touch without movement saves it unchanged
        vrednost = sbPobede.getProgress() + 3;
        tvPodesavanjePobeda.setText("POINTS TO WIN: " + (sbPobede.getProgress() + 3));

        sbPobede.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label changes while dragging; nothing is saved until
                // onStopTrackingTouch.
                vrednost = (progress + 3);
                tvPodesavanjePobeda.setText("POINTS TO WIN: " + vrednost);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved and the toast shown on every release, even when the value did
                // not change.
                tvPodesavanjePobeda.setText("POINTS TO WIN: " + vrednost);
                editor = pref.edit();
                editor.putInt("brojPobeda", vrednost);
                editor.apply();
                Toast.makeText(getApplicationContext(), "Changes are saved!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***************************************************************************************
    onBackPressed() metoda za povratak na prethodni screen (Back button)
     ***************************************************************************************/
    @Override
    public void onBackPressed()
    {
        // Leaves the screen the same way ibClose does.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibClose:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tbTajmer:
                // A ToggleButton has already switched state when its click listener runs, so the
                // stored 1 or 0 matches what the user sees.
                editor = pref.edit();
                    if (tbTajmer.isChecked()) {
                        editor.putInt("prikaziTajmer", 1);
                    } else {
                        editor.putInt("prikaziTajmer", 0);
                    }
                editor.apply();
                break;
            default:
                break;
        }
    }
}
