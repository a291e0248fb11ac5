/*
 * Plays Capitales on QuizzActivity through its buttons. lancer imports the quizzes through
 * DemarrageTest and builds the game screen; bouton finds the right button or a wrong one, and
 * ecranSuivant takes the intent that the screen started. Time moves only when a test advances
 * SystemClock and runs one main looper task, so each test decides how many chrono steps happen.
 */
package myapps.cultureg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import myapps.cultureg.activities.QuizzActivity;
import myapps.cultureg.activities.ScoreActivity;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.metier.Quizz;
import myapps.cultureg.metier.QuizzFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** Games of Capitales in both modes on QuizzActivity, ending on ScoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class QuizzTest {

    /** Starts the app, then the game screen as the chooser does (the chrono never lets it idle). */
    static QuizzActivity jouer(String mode) {
        return lancer(mode).get();
    }

    private static ActivityController<QuizzActivity> lancer(String mode) {
        DemarrageTest.demarrer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizzActivity.class)
                .putExtra("nomQuizz", "Capitales").putExtra("MODE", mode);
        // The controller is returned so that ecranDetruit can drive the rest of the lifecycle.
        return Robolectric.buildActivity(QuizzActivity.class, intent).create().start().resume();
    }

    /** The answer button whose text is, or is not, the expected answer. */
    static Button bouton(QuizzActivity jeu, boolean juste) {
        for (int id : new int[] {R.id.buttonRep1, R.id.buttonRep2, R.id.buttonRep3, R.id.buttonRep4}) {
            Button bouton = jeu.findViewById(id);
            // For a wrong answer, the first button in id order whose text differs is returned.
            if (bouton.getText().toString().equals(jeu.partie.getReponseEnCours()) == juste) {
                return bouton;
            }
        }
        // Reached only when no button fits.
        throw new AssertionError("aucun bouton");
    }

    static Intent ecranSuivant(QuizzActivity jeu) {
        return shadowOf(jeu).getNextStartedActivity();
    }

    @Test
    public void mortSubite_justePuisFaux_finitSurLeScoreEtEnregistreLaPartie() {
        QuizzActivity jeu = jouer("MORTSUBITE");
        assertTrue(((TextView) jeu.findViewById(R.id.ask)).getText().toString().startsWith("Quelle est la capitale de "));
        bouton(jeu, true).performClick();
        // A right answer leaves the game running.
        assertNull(ecranSuivant(jeu));
        // The clock did not move, so 13 is the starting 10 plus the bonus for a right first
        // answer.
        assertEquals(13, jeu.tempsChrono);
        bouton(jeu, false).performClick();

        Intent score = ecranSuivant(jeu);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        // One right and one wrong answer give a score of 1.
        assertEquals(1, score.getIntExtra("SCORE", -1));
        assertEquals(1, score.getIntExtra("NBQUESTIONSJUSTES", -1));
        assertEquals(1, score.getIntExtra("NBQUESTIONSFAUSSES", -1));
        assertTrue(jeu.isFinishing());

        ScoreActivity ecran = Robolectric.buildActivity(ScoreActivity.class, score).setup().get();
        assertTrue(((TextView) ecran.findViewById(R.id.resultat)).getText().toString().contains("Score : 1"));
        // The table_partie row holds the mode and a best streak of 1.
        assertEquals(1, DemarrageTest.compter(QuizzBDD.TABLE_PARTIE,
                "QUIZZ = 'Capitales' AND MODE = 'MORTSUBITE' AND SCORE = 1 AND MAXCONS = 1"));
        ecran.onBackPressed();
        // Back on the score screen closes it.
        assertTrue(ecran.isFinishing());
    }

    @Test
    public void mortSubite_tempsEcoule_finitSurLeScore() {
        QuizzActivity jeu = jouer("MORTSUBITE");
        // At most thirty one-second steps with one timer task each; the loop stops once the screen
        // finishes.
        for (int i = 0; i < 30 && !jeu.isFinishing(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(getMainLooper()).runOneTask();
        }
        // The chrono ran down to zero before the score screen.
        assertEquals(0, jeu.tempsChrono);
        assertEquals(ScoreActivity.class.getName(), ecranSuivant(jeu).getComponent().getClassName());
    }

    @Test
    public void entrainement_survitAUneErreurEtContinueApresLaDerniereQuestion() {
        QuizzActivity jeu = jouer("PRACTICE");
        String question = jeu.partie.getQuestionEnCours();
        // A wrong answer in PRACTICE keeps the same question.
        bouton(jeu, false).performClick();
        assertNull(ecranSuivant(jeu));
        assertEquals(question, jeu.partie.getQuestionEnCours());

        int nbQuestions = jeu.partie.getQuizz().getNBEntry();
        // The Capitales game holds 50 of the 60 imported entries.
        assertEquals(50, nbQuestions);
        for (int i = 0; i < nbQuestions; i++) {
            bouton(jeu, true).performClick();
        }
        // After all 50 right answers no score screen opens, the game stays STARTED at index 50,
        // and the quiz has grown by three entries.
        assertNull(ecranSuivant(jeu));
        assertEquals("STARTED", jeu.partie.getEtat());
        assertEquals(nbQuestions, jeu.partie.getIntEntryEnCours());
        assertEquals(nbQuestions + 3, jeu.partie.getQuizz().getNBEntry());
    }

    @Test
    public void pause_annulerContinueEtOkTermine() {
        QuizzActivity jeu = jouer("MORTSUBITE");
        // This button opens the pause dialog and halts the chrono.
        jeu.findViewById(R.id.boutonNext).performClick();
        Dialog pause = ShadowDialog.getLatestDialog();
        assertTrue(pause.isShowing());
        assertTrue(jeu.stopChrono);
        pause.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(pause.isShowing());
        assertFalse(jeu.stopChrono);
        assertNull(ecranSuivant(jeu));

        // The Back key closes the dialog as its cancel button does.
        jeu.onBackPressed();
        ShadowDialog.getLatestDialog().onBackPressed();
        // Runs tasks until the chrono restarts, fifty at most, since the restart may be posted
        // rather than immediate.
        for (int i = 0; i < 50 && jeu.stopChrono; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(jeu.stopChrono);

        // Back opens the dialog again, and OK ends the game.
        jeu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(ScoreActivity.class.getName(), ecranSuivant(jeu).getComponent().getClassName());
    }

    @Test
    public void ecranDetruit_arreteLeChrono() {
        ActivityController<QuizzActivity> ecran = lancer("MORTSUBITE");
        // Elapsed time at the moment the screen is torn down.
        long temps = ecran.get().timeInMillies;
        ecran.pause().stop().destroy();
        for (int i = 0; i < 5; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(getMainLooper()).runOneTask();
        }
        // The value is unchanged after five advanced seconds, so the timer task no longer updates
        // the destroyed screen.
        assertEquals(temps, ecran.get().timeInMillies);
    }

    @Test
    public void quizzFictif_gardeLEntreeQuandAucuneAutreNeDiffere() throws InterruptedException {
        QuizzBDD bdd = new QuizzBDD(RuntimeEnvironment.getApplication());
        bdd.open();
        List<Entry> entrees = new ArrayList<Entry>();
        // Two entries in quiz Seul share entity X and differ only in entity B.
        for (String entiteB : new String[] {"Y", "Z"}) {
            Entry entree = new Entry(0, "X", entiteB, "r", "r", 0, 0, "Seul");
            bdd.insertEntry(entree);
            entrees.add(entree);
        }
        Quizz[] fictif = new Quizz[1];
        // Run aside, so that a draw that never ends fails the test instead of hanging it.
        Thread tirage = new Thread(() -> fictif[0] = QuizzFactory.generateFakeQuizz(bdd, 2, "PRACTICE", new Quizz(entrees, 2, "Seul"), "Seul"));
        tirage.setDaemon(true);
        tirage.start();
        // Waits ten seconds at most; as a daemon, the thread cannot keep the JVM alive.
        tirage.join(10000);
        assertFalse(tirage.isAlive());
        // Both entries are kept.
        assertEquals(2, fictif[0].getNBEntry());
    }
}
