/*
 * Checks Settings: the points to win stored when the bar is let go and then used by Round, and the
 * timer switch that hides the countdown in Game.
 */
package com.brivivo.pogodime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    @Test
    public void releasingTheBarStoresThePointsToWinThatRoundUses() {
        Settings settings = tapTo(begin(), R.id.ibSettings, Settings.class);
        assertEquals("POINTS TO WIN: 7", settings.tvPodesavanjePobeda.getText().toString());

        settings.sbPobede.setProgress(0);
        // The value is stored on release, so the listener's release is called by hand; progress 0
        // gives 3 points.
        shadowOf(settings.sbPobede).getOnSeekBarChangeListener().onStopTrackingTouch(settings.sbPobede);
        assertEquals("POINTS TO WIN: 3", settings.tvPodesavanjePobeda.getText().toString());
        assertEquals(3, pref().getInt("brojPobeda", -1));
        assertEquals(settings.getString(R.string.wUpdate), ShadowToast.getTextOfLatestToast());

        // 2:2 becomes 3:2, a win only with 3 points to win.
        Round round = RoundTest.round(2, 2);
        tap(round, R.id.bTim1);
        assertEquals(View.VISIBLE, visibility(round, R.id.llPobednik));
    }

    @Test
    public void theTimerSwitchedOffShowsTheImageInGame() {
        Begin begin = begin();
        Settings settings = tapTo(begin, R.id.ibSettings, Settings.class);
        tap(settings, R.id.tbTajmer);
        assertEquals(0, pref().getInt("prikaziTajmer", -1));

        Game game = tapTo(begin, R.id.ibPlay, Game.class);
        assertEquals(View.GONE, visibility(game, R.id.rlTajmer));
        assertEquals(View.VISIBLE, visibility(game, R.id.rlTajmerSlika));

        // Settings stays open under Game, so its close button can still be tapped.
        tap(settings, R.id.ibClose);
        assertEquals(true, settings.isFinishing());
    }
}
