/*
 * Tests the options screen against a real game. repondre plays one right answer in PRACTICE and
 * reports whether the device vibrated and how many players were created; raz drives the reset
 * dialog. Settings changed on one options screen are read by the next game, so each toggle click
 * is checked through repondre.
 */
package myapps.cultureg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;

import myapps.cultureg.activities.OptionsActivity;
import myapps.cultureg.activities.QuizzActivity;
import myapps.cultureg.activities.ScoreActivity;
import myapps.cultureg.bdd.QuizzBDD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The options: sound and vibration toggles read by the next game, and the stats reset. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Number of MediaPlayer objects created during the last repondre.
     */
    private int sons;

    /** Answers one question right in a new game from the app's start; true when it vibrated. */
    private boolean repondre() {
        sons = 0;
        // The listener counts each player created, one per sound started.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sons++);
        QuizzActivity jeu = QuizzTest.jouer("PRACTICE");
        Vibrator vibreur = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        QuizzTest.bouton(jeu, true).performClick();
        // Read right after the click, before the looper runs anything else.
        boolean vibre = shadowOf(vibreur).isVibrating();
        // Back followed by OK ends the game, as the pause dialog does for a player.
        jeu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        return vibre;
    }

    @Test
    public void sonEtVibration_decochesPuisRecoches() {
        Activity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.enableSon).performClick();
        options.findViewById(R.id.enableVibration).performClick();
        assertFalse(repondre());
        // With both boxes unchecked, no sound is created.
        assertEquals(0, sons);

        // A new options screen shows the stored state, and one more click turns both options back
        // on.
        options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.enableSon).performClick();
        options.findViewById(R.id.enableVibration).performClick();
        assertTrue(repondre());
        assertEquals(1, sons);
    }

    private static void raz(int bouton) {
        Activity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.buttonRaz).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(bouton).performClick();
        // Lets the work posted on the main looper run before the counts are read.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void remiseAZero_ouiVideLesStatsNonLesGarde() {
        // Leaves one entry with a nonzero SCORE_ENT.
        repondre();
        // Adds one table_partie row; the missing figures default to 0.
        Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("nomQuizz", "Capitales")
                .putExtra("MODE", "PRACTICE")).setup();

        // No keeps both the game row and the entry score.
        raz(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, DemarrageTest.compter(QuizzBDD.TABLE_PARTIE, null));
        assertEquals(1, DemarrageTest.compter(QuizzBDD.TABLE_ENTRY, "SCORE_ENT <> 0"));

        // Yes empties table_partie and zeroes both entry scores.
        raz(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, DemarrageTest.compter(QuizzBDD.TABLE_PARTIE, null));
        assertEquals(0, DemarrageTest.compter(QuizzBDD.TABLE_ENTRY, "SCORE_ENT <> 0 OR SCORE_CONS <> 0"));
        assertEquals("Stats remises à 0 ! ", ShadowToast.getTextOfLatestToast());
    }
}
