/*
 * Sets the points needed to win and the tbTajmer toggle, storing both in the "MyPref" preferences
 * that Round reads its win target from. onCreate loads the stored values into the seek bar and
 * toggle. The seek bar saves when a drag ends and the toggle saves on each click. Close and Back
 * both finish the screen with the same slide animation.
 */
package com.brivivo.pogodime;

import android.content.Context;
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

public class Settings extends AppCompatActivity implements View.OnClickListener {

    SeekBar sbPobede;
    TextView tvPodesavanjePobeda, tvPodesavanjaNaslov;
    ToggleButton tbTajmer;
    ImageButton ibClose;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int vrednost;

    int brojPobeda, prikaziTajmer;
    String jezikAplikacije;
    Typeface fontPojma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.settings);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        brojPobeda = pref.getInt("brojPobeda", 7);
        // prikaziTajmer is stored as 1 or 0 and defaults to 1, so the toggle starts checked on
        // first run; any value other than 1 shows it unchecked.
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
        } else {
            tbTajmer.setChecked(false);
        }

        // The bar runs from 0 to 7, shown as 3 to 10 points needed to win
        sbPobede.setMax(7);
        // A stored 7 becomes progress 4. The SeekBar clamps a stored value outside 3 to 10, so 12
        // becomes progress 7 and the label, taken from getProgress, shows 10 while the preference
        // keeps 12 until the bar is dragged.
        sbPobede.setProgress(brojPobeda - 3);
        tvPodesavanjePobeda.setText(getString(R.string.sPointNumber) + (sbPobede.getProgress() + 3));

        sbPobede.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label follows the thumb while dragging; nothing is saved on each step.
                vrednost = progress + 3;
                tvPodesavanjePobeda.setText(getString(R.string.sPointNumber) + vrednost);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saving here, once the finger lifts, writes one value per drag; apply updates the
                // in-memory preferences at once and writes to disk in the background, so Round
                // sees the new target the next time it reads preferences.
                vrednost = seekBar.getProgress() + 3;
                tvPodesavanjePobeda.setText(getString(R.string.sPointNumber) + vrednost);
                editor = pref.edit();
                editor.putInt("brojPobeda", vrednost);
                editor.apply();
                Toast.makeText(getApplicationContext(), getString(R.string.wUpdate), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button, with the same slide animation.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibClose:
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.tbTajmer:
                editor = pref.edit();
                // The toggle has already flipped when its click listener runs, so isChecked gives
                // the new state and the stored value matches what is shown.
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
