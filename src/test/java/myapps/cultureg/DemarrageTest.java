package myapps.cultureg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import myapps.cultureg.activities.AccueilActivity;
import myapps.cultureg.activities.SplashActivity;
import myapps.cultureg.bdd.QuizzBDD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: the launcher's splash imports the quizzes, then opens the home screen. The README's
 * start command runs demarrer, which prints the screen then in front.
 */
@RunWith(RobolectricTestRunner.class)
public class DemarrageTest {

    /** Starts the app as its launcher does and returns the intent that the splash starts. */
    static Intent demarrer() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    static long compter(String table, String where) {
        QuizzBDD bdd = new QuizzBDD(RuntimeEnvironment.getApplication());
        bdd.open();
        return DatabaseUtils.queryNumEntries(bdd.getBDD(), table, where);
    }

    private static void textes(View vue, StringBuilder sortie) {
        if (vue instanceof TextView) {
            sortie.append("  ").append(((TextView) vue).getText()).append('\n');
        } else if (vue.getContentDescription() != null) {
            sortie.append("  [").append(vue.getContentDescription()).append("]\n");
        }
        if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                textes(((ViewGroup) vue).getChildAt(i), sortie);
            }
        }
    }

    @Test
    public void demarrer_importeLesQuizzEtOuvreLAccueil() {
        Intent suivant = demarrer();
        assertEquals(AccueilActivity.class.getName(), suivant.getComponent().getClassName());
        assertEquals(60, compter(QuizzBDD.TABLE_ENTRY, "QUIZZ = 'Capitales'"));
        assertEquals(12, compter(QuizzBDD.TABLE_ENTRY, "QUIZZ = 'testimage'"));
        assertEquals(2, compter(QuizzBDD.TABLE_QUIZZ, null));

        Activity accueil = Robolectric.buildActivity(AccueilActivity.class, suivant).setup().get();
        StringBuilder ecran = new StringBuilder("Écran : " + accueil.getClass().getSimpleName() + "\n");
        textes(accueil.getWindow().getDecorView(), ecran);
        System.out.print(ecran);
    }

    @Test
    public void secondDemarrage_neChangeRien() {
        demarrer();
        demarrer();
        assertEquals(72, compter(QuizzBDD.TABLE_ENTRY, null));
        assertEquals(2, compter(QuizzBDD.TABLE_QUIZZ, null));
    }

    @Test
    public void nouvelleVersion_retireLaQuestionAbandonneeEtAjouteLaNouvelle() {
        demarrer();
        // The database now holds one question that the file dropped and lacks one that it added,
        // as after an older version of the file; the stored version is older than the file's.
        QuizzBDD bdd = new QuizzBDD(RuntimeEnvironment.getApplication());
        bdd.open();
        bdd.getBDD().delete(QuizzBDD.TABLE_ENTRY, "ENT1 = 'France'", null);
        bdd.getBDD().execSQL("INSERT INTO table_entry (QUIZZ, ENT1, ENT2, RELATOB, RELBTOA, SCORE_ENT, SCORE_CONS)"
                + " VALUES ('Capitales', 'Atlantide', 'Poseidonis', 'r', 'r', 0, 0)");
        RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE)
                .edit().putInt("Capitales", 0).commit();

        demarrer();
        assertEquals(0, compter(QuizzBDD.TABLE_ENTRY, "ENT1 = 'Atlantide'"));
        assertEquals(1, compter(QuizzBDD.TABLE_ENTRY, "ENT1 = 'France' AND ENT2 = 'Paris'"));
        assertEquals(60, compter(QuizzBDD.TABLE_ENTRY, "QUIZZ = 'Capitales'"));
    }

    @Test
    public void retourPendantLeSplash_nOuvrePasLAccueil() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(compter(QuizzBDD.TABLE_ENTRY, null) > 0);
    }
}
