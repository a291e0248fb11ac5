/*
 * Tests the image quiz screen on the testimage quiz in MORTSUBITE and PRACTICE. jouer starts the
 * app, then starts the screen without letting the main looper idle, and runs one chrono step after
 * one second. repondre clicks a right or a wrong row by comparing each row's text with the
 * expected answer.
 */
package myapps.cultureg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import myapps.cultureg.activities.QuizzImageActivity;
import myapps.cultureg.activities.ScoreActivity;
import myapps.cultureg.bdd.QuizzBDD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** The image quiz testimage on QuizzImageActivity, in both modes. */
@RunWith(RobolectricTestRunner.class)
public class QuizzImageTest {

    private static QuizzImageActivity jouer(String mode) {
        DemarrageTest.demarrer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizzImageActivity.class)
                .putExtra("nomQuizz", "testimage").putExtra("MODE", mode);
        // Only create, start and resume are run; the chrono's tasks are then run one at a time.
        QuizzImageActivity jeu = Robolectric.buildActivity(QuizzImageActivity.class, intent).create().start().resume().get();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Runs the timer task once, after the clock has moved by one second.
        shadowOf(getMainLooper()).runOneTask();
        return jeu;
    }

    /** Clicks the row of the answer list whose text is, or is not, the expected answer. */
    private static void repondre(QuizzImageActivity jeu, boolean juste) {
        ListView reponses = jeu.findViewById(R.id.listeReponses);
        assertEquals(4, reponses.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // The first row whose text is, or is not, the expected answer gets the click; if no
            // row fits, nothing is clicked.
            if (reponses.getAdapter().getItem(i).equals(jeu.partie.getReponseEnCours()) == juste) {
                reponses.performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void mortSubite_imageChronoEtFinSurLeScore() {
        QuizzImageActivity jeu = jouer("MORTSUBITE");
        assertNotNull(((ImageView) jeu.findViewById(R.id.imageQuestion)).getDrawable());
        // Ten seconds minus the one that passed.
        assertEquals("09", jeu.textTimer.getText().toString());
        assertEquals(9, jeu.bar.getProgress());

        repondre(jeu, true);
        assertEquals(1, jeu.partie.getIntEntryEnCours());
        // No screen is started after a right answer.
        assertNull(shadowOf(jeu).getNextStartedActivity());
        // A wrong answer in MORTSUBITE starts the score screen at once.
        repondre(jeu, false);

        Intent score = shadowOf(jeu).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        Robolectric.buildActivity(ScoreActivity.class, score).setup();
        // The score screen stores the game with its one right answer.
        assertEquals(1, DemarrageTest.compter(QuizzBDD.TABLE_PARTIE, "QUIZZ = 'testimage' AND SCORE = 1"));
    }

    @Test
    public void entrainement_infiniEtSurvitAUneErreur() {
        QuizzImageActivity jeu = jouer("PRACTICE");
        // PRACTICE shows an infinity sign instead of seconds.
        assertEquals("\u221E", jeu.textTimer.getText().toString());
        // A wrong answer does not end a practice game.
        repondre(jeu, false);
        repondre(jeu, true);
        assertEquals(1, jeu.partie.getIntEntryEnCours());
        jeu.onBackPressed();
        assertEquals(ScoreActivity.class.getName(), shadowOf(jeu).getNextStartedActivity().getComponent().getClassName());
    }
}
