/*
 * Checks the start screen's buttons: Play stores the team names and fresh scores before opening
 * Game, both the icon and the label open Settings and Manual, the store links fall back to a web
 * address, share goes through a chooser, and Back closes only after a yes.
 */
package com.brivivo.pogodime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class BeginTest extends AppTest {

    @Test
    public void playStoresTheNamesAndZeroScoresThenStartsGame() {
        // Non-zero scores left from an earlier game, so the zeros checked below prove Play resets
        // them.
        pref().edit().putInt("poeni1", 5).putInt("poeni2", 3).apply();
        Begin begin = begin();
        ((EditText) begin.findViewById(R.id.etTim1)).setText("LAVOVI");
        ((EditText) begin.findViewById(R.id.etTim2)).setText("");

        Game game = tapTo(begin, R.id.ibPlay, Game.class);

        assertEquals("LAVOVI", pref().getString("sTim1", null));
        // The second name was left empty, so the default TEAM 2 was stored in its place.
        assertEquals("TEAM 2", pref().getString("sTim2", null));
        // A default of -1 tells a missing key apart from a stored zero.
        assertEquals(0, pref().getInt("poeni1", -1));
        assertEquals(0, pref().getInt("poeni2", -1));
        assertEquals("LAVOVI", game.tvTim1.getText().toString());
    }

    @Test
    public void settingsAndManualOpenFromBothTheirButtons() {
        Begin begin = begin();
        // Each tapTo takes its start off the queue, so every tap here is checked against its own
        // screen.
        tapTo(begin, R.id.ibSettings, Settings.class);
        tapTo(begin, R.id.tvPodesavanjaDugme, Settings.class);
        tapTo(begin, R.id.tvUputstvoDugme, Manual.class);

        Manual manual = tapTo(begin, R.id.ibManual, Manual.class);
        tap(manual, R.id.ibClose);
        assertTrue(manual.isFinishing());
    }

    @Test
    public void storeLinksFallBackToTheWebWhenNoStoreAppAnswers() {
        // With activity checks on, starting an intent that nothing resolves throws, as on a phone,
        // so the store intent fails and the code's web fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A made-up browser that answers https view intents, so only the web address can be
        // opened.
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        Begin begin = begin();

        tap(begin, R.id.ibTopStar);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.hotpotatocharades",
                shadowOf(begin).getNextStartedActivity().getDataString());
        tap(begin, R.id.ibTopPlay);
        assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio",
                shadowOf(begin).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheText() {
        Begin begin = begin();
        tap(begin, R.id.ibTopShare);

        Intent chooser = shadowOf(begin).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Play with friends"));
    }

    @Test
    public void backAsksFirstAndOnlyYesCloses() {
        Begin begin = begin();
        backAndAnswer(begin, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(begin.isFinishing());
        backAndAnswer(begin, DialogInterface.BUTTON_POSITIVE);
        assertTrue(begin.isFinishing());
    }
}
