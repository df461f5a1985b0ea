/*
 * Plays rounds from Begin and checks Game: which word from the list each round shows, the wrap
 * past the list's end, the warning before an exit, the countdown going on from the time left after
 * a pause or after leaving the app, the sounds released with the screen, and an empty word when
 * the list file is gone.
 */
package com.brivivo.pogodime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class GameTest extends AppTest {

    /**
     * Reads the word list from the source tree, relative to the working directory, split on
     * semicolons as the checks below index it.
     */
    static String[] words() throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/main/assets/serbian.txt")),
                StandardCharsets.UTF_8).split(";");
    }

    static String word(Game game) {
        return game.tvPojam.getText().toString();
    }

    @Test
    public void eachRoundGoesOnFromTheWordAfterTheLastOneShown() throws Exception {
        String[] words = words();
        Game game = tapTo(begin(), R.id.ibPlay, Game.class);
        // A fresh game opens on the second entry, words[1], not words[0].
        assertEquals(words[1].toUpperCase(), word(game));
        assertEquals("60", game.tvVreme.getText().toString());

        tap(game, R.id.bSledeciPojam);
        assertEquals(words[2].toUpperCase(), word(game));

        // The time runs out: Round opens, and its next round starts on the following word.
        wait(61);
        assertTrue(game.isFinishing());
        Round round = follow(game, Round.class);
        tap(round, R.id.ibEqual);
        game = tapTo(round, R.id.bPokreniRundu, Game.class);
        assertEquals(words[3].toUpperCase(), word(game));

        // A round in which next word is never tapped moves the list on too.
        wait(61);
        round = follow(game, Round.class);
        tap(round, R.id.ibEqual);
        game = tapTo(round, R.id.bPokreniRundu, Game.class);
        assertEquals(words[4].toUpperCase(), word(game));
    }

    @Test
    public void pastTheLastWordTheListStartsOver() throws Exception {
        String[] words = words();
        Begin begin = begin();
        // A stored counter of words.length - 2 makes Game open on the last entry, words.length -
        // 1.
        pref().edit().putInt("brojac", words.length - 2).apply();
        Game game = tapTo(begin, R.id.ibPlay, Game.class);
        assertEquals(words[words.length - 1].toUpperCase(), word(game));

        tap(game, R.id.bSledeciPojam);
        // One past the last entry the index wraps to 0, then goes on to 1.
        assertEquals(words[0].toUpperCase(), word(game));
        tap(game, R.id.bSledeciPojam);
        assertEquals(words[1].toUpperCase(), word(game));
    }

    @Test
    public void exitWarnsOnceThenEndsTheRound() {
        Game game = tapTo(begin(), R.id.ibPlay, Game.class);

        tap(game, R.id.ibExit);
        assertEquals(game.getString(R.string.wInterrupt), ShadowToast.getTextOfLatestToast());
        // The first tap only warns; null means no screen was started.
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        tapTo(game, R.id.ibExit, Round.class);
        assertTrue(game.isFinishing());
    }

    @Test
    public void resumingAfterPauseCountsOnFromTheTimeLeft() {
        Game game = tapTo(begin(), R.id.ibPlay, Game.class);
        wait(10);
        assertEquals("50", game.tvVreme.getText().toString());

        Pause pause = tapTo(game, R.id.ibPause, Pause.class);
        assertTrue(game.isFinishing());
        // The 30 seconds on the pause screen don't count: Game resumes at 50, and 5 more seconds
        // bring it to 45.
        wait(30);
        game = tapTo(pause, R.id.ibPausePlay, Game.class);
        assertEquals("50", game.tvVreme.getText().toString());
        wait(5);
        assertEquals("45", game.tvVreme.getText().toString());
    }

    @Test
    public void leavingMidRoundAndComingBackGoesOnFromTheTimeLeft() {
        Begin begin = begin();
        tap(begin, R.id.ibPlay);
        ActivityController<Game> shown = open(begin, Game.class);
        Game game = shown.get();
        wait(10);
        shown.pause().stop();
        wait(30);
        // Coming back restarts the same Game instance, not a new one, so its timer sound plays
        // again and the count goes on: 60 - 10 - 5 = 45, the 30 seconds away not counted.
        shown.restart().start().resume();
        assertTrue(game.zvukTajmer.isPlaying());
        wait(5);
        assertEquals("45", game.tvVreme.getText().toString());

        // The round then ends, and its sounds are released with the screen.
        wait(46);
        follow(game, Round.class);
        shown.pause().stop().destroy();
        // END is the state the shadow player reports once a player is released.
        assertEquals(State.END, shadowOf(game.zvukTajmer).getState());
        assertEquals(State.END, shadowOf(game.zvukNext).getState());
        assertEquals(State.END, shadowOf(game.zvukKraj).getState());
    }

    @Test
    public void withoutTheWordListTheRoundShowsNoWord() {
        Begin begin = begin();
        // deleteFile removes the list from the app's private files, not the assets, so Game has no
        // list to read there and shows an empty word.
        begin.deleteFile("serbian.txt");
        Game game = tapTo(begin, R.id.ibPlay, Game.class);
        assertEquals("", word(game));
    }
}
