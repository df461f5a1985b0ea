/*
 * Gives the screen tests shared steps: begin launches Begin, tap clicks a view and then runs
 * everything posted to the main looper, and follow or open check which screen was started next and
 * build it from that same intent, so a chain of taps walks the app as a user would. Preferences in
 * MyPref are what the tests seed and read back between screens.
 */
package com.brivivo.pogodime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Starts the app as a phone does, from its launcher Begin, and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void giveSoundsALength() {
        // Every sound source reports 200 ms of length and no preparation delay, so a played sound
        // ends after a short idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static Begin begin() {
        return Robolectric.buildActivity(Begin.class).setup().get();
    }

    static <T extends Activity> T tapTo(Activity from, int id, Class<T> cls) {
        tap(from, id);
        return follow(from, cls);
    }

    /** Checks that from started cls next, and starts it with the intent given. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(from, cls).get();
    }

    /** As follow, but hands back the controller, to take the screen on through its lifecycle. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
        // Takes the intent off the started queue, so each start is followed once; if nothing was
        // started it is null and the next line fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int seconds) {
        // Moves the looper's clock on, firing the timers due in that span; wait(61) outlasts a
        // 60-second round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SharedPreferences pref() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /** Presses Back and answers the confirm dialog with the given button. */
    static void backAndAnswer(Activity activity, int button) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
