/*
 * Checks Round, the screen between rounds: names and scores are seeded in preferences, then a
 * team's point or a draw is tapped and the score text, the panels shown, the win rule, the next
 * screen and the release of the sounds are checked.
 */
package com.brivivo.pogodime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class RoundTest extends AppTest {

    /** Round after the app's start and a round of play, the teams having the given scores. */
    static Round round(int poeni1, int poeni2) {
        return shown(poeni1, poeni2).get();
    }

    static ActivityController<Round> shown(int poeni1, int poeni2) {
        // Begin starts first, as on a phone; the seeded values are written after it, so they win
        // over anything it stored.
        begin();
        pref().edit().putString("sTim1", "LAVOVI").putString("sTim2", "ORLOVI")
                .putInt("poeni1", poeni1).putInt("poeni2", poeni2).apply();
        // Built with no intent, so Round takes names and scores from preferences only.
        return Robolectric.buildActivity(Round.class).setup();
    }

    static String score(Round round) {
        return round.tvRezultat1.getText() + ":" + round.tvRezultat2.getText();
    }

    @Test
    public void aPointOrADrawMovesTheScoreAndShowsTheNextRound() {
        Round round = round(2, 1);
        assertEquals("2:1", score(round));
        assertEquals(View.INVISIBLE, visibility(round, R.id.llNastaviIgru));

        tap(round, R.id.bTim1);
        assertEquals("3:1", score(round));
        // Giving a point swaps the add-point panel for the next-round one and saves the new score
        // at once.
        assertEquals(View.INVISIBLE, visibility(round, R.id.llDodajPoen));
        assertEquals(View.VISIBLE, visibility(round, R.id.llNastaviIgru));
        assertEquals(View.INVISIBLE, visibility(round, R.id.llPobednik));
        assertEquals(3, pref().getInt("poeni1", -1));

        round = round(2, 1);
        tap(round, R.id.bTim2);
        assertEquals("2:2", score(round));
        assertEquals(2, pref().getInt("poeni2", -1));

        round = round(2, 1);
        tap(round, R.id.ibEqual);
        // A draw leaves both scores as they were but still offers the next round.
        assertEquals("2:1", score(round));
        assertEquals(View.VISIBLE, visibility(round, R.id.llNastaviIgru));
        assertEquals(2, pref().getInt("poeni1", -1));
        assertEquals(1, pref().getInt("poeni2", -1));
    }

    @Test
    public void aWinNeedsThePointsToWinAndALead() {
        // With 7 points to win, 6:6 becomes 7:6, reaching 7 with a lead: the winner panel and end
        // button show and the banner goes away.
        Round round = round(6, 6);
        tap(round, R.id.bTim1);
        assertEquals(View.VISIBLE, visibility(round, R.id.llPobednik));
        assertEquals(View.VISIBLE, visibility(round, R.id.bKraj));
        assertEquals(View.GONE, visibility(round, R.id.adView));
        assertEquals("LAVOVI", round.tvPobednik.getText().toString());

        // 6:7 becomes 7:7: 7 points but no lead, so play goes on.
        round = round(6, 7);
        tap(round, R.id.bTim1);
        assertEquals(View.INVISIBLE, visibility(round, R.id.llPobednik));
        assertEquals(View.VISIBLE, visibility(round, R.id.llNastaviIgru));

        // 7:7 becomes 7:8, a one-point lead at 8, so the second team wins.
        round = round(7, 7);
        tap(round, R.id.bTim2);
        assertEquals("ORLOVI", round.tvPobednik.getText().toString());
    }

    @Test
    public void nextRoundOpensGameAndEndOpensBegin() {
        ActivityController<Round> shown = shown(0, 0);
        Round round = shown.get();
        tap(round, R.id.bTim1);
        tapTo(round, R.id.bPokreniRundu, Game.class);
        assertTrue(round.isFinishing());
        // The sounds are released with the screen; one still playing once it has played out.
        shown.pause().stop().destroy();
        // One sound still plays after destroy; the second of idle outlasts its 200 ms length and
        // it ends released.
        assertTrue(round.navijanjeSata.isPlaying());
        wait(1);
        assertEquals(State.END, shadowOf(round.navijanjeSata).getState());
        assertEquals(State.END, shadowOf(round.dodajPoen).getState());
        assertEquals(State.END, shadowOf(round.pobednikZvuk).getState());

        round = round(6, 0);
        tap(round, R.id.bTim1);
        tapTo(round, R.id.bKraj, Begin.class);
        assertTrue(round.isFinishing());
    }
}
