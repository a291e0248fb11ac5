/*
 * Tests the first and later starts of the app, and the XML extractors. demarrer runs the splash
 * under Robolectric and lets its delayed work play out; compter counts the rows of a table through
 * QuizzBDD. Other test classes use both helpers. Within one test the database and shared
 * preferences carry over between calls, so a second demarrer meets the data of the first.
 */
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

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import myapps.cultureg.activities.AccueilActivity;
import myapps.cultureg.activities.SplashActivity;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.CopyOfExtracteur;
import myapps.cultureg.util.Extracteur;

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
        // setup runs the splash through create, start and resume.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper by four seconds and runs every task posted for that
        // span, including the splash's delayed start of the next screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    static long compter(String table, String where) {
        QuizzBDD bdd = new QuizzBDD(RuntimeEnvironment.getApplication());
        bdd.open();
        // A null where counts every row of the table.
        return DatabaseUtils.queryNumEntries(bdd.getBDD(), table, where);
    }

    /**
     * Walks the view tree depth first: a TextView, buttons included, gives its text, and any other
     * view gives its content description if it has one.
     */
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
        // Row counts come from the asset files: 60 entries for Capitales and 12 for testimage.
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
        // 72 is 60 plus 12, so a second import adds no duplicate.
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
        // Removes the France question so the import has to add it back.
        bdd.getBDD().delete(QuizzBDD.TABLE_ENTRY, "ENT1 = 'France'", null);
        for (String quizz : new String[] {"Capitales", "testimage"}) {
            // Atlantide is in neither file; it is inserted into both quizzes.
            bdd.getBDD().execSQL("INSERT INTO table_entry (QUIZZ, ENT1, ENT2, RELATOB, RELBTOA, SCORE_ENT, SCORE_CONS)"
                    + " VALUES (?, 'Atlantide', 'Poseidonis', 'r', 'r', 0, 0)", new Object[] {quizz});
        }
        // A stored version of 0 for Capitales is below the file's, so the next start updates that
        // quiz only.
        RuntimeEnvironment.getApplication().getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE)
                .edit().putInt("Capitales", 0).commit();

        demarrer();
        // The extra question is gone from Capitales only.
        assertEquals(0, compter(QuizzBDD.TABLE_ENTRY, "ENT1 = 'Atlantide' AND QUIZZ = 'Capitales'"));
        // The same question in another quiz, whose file is not updated, stays.
        assertEquals(1, compter(QuizzBDD.TABLE_ENTRY, "ENT1 = 'Atlantide' AND QUIZZ = 'testimage'"));
        assertEquals(1, compter(QuizzBDD.TABLE_ENTRY, "ENT1 = 'France' AND ENT2 = 'Paris'"));
        // Capitales is back to 60 entries: one removed and one restored.
        assertEquals(60, compter(QuizzBDD.TABLE_ENTRY, "QUIZZ = 'Capitales'"));
    }

    /**
     * A minimal quiz file with title T, version 1 and one question A-B; the argument goes before
     * the question, so an empty string gives a file without relations.
     */
    private static InputStream fichier(String relations) {
        return new ByteArrayInputStream(("<quizz><informations><titre>T</titre><version>1</version></informations>" + relations
                + "<question><entite1>A</entite1><entite2>B</entite2></question></quizz>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fichierSansRelations_relationsVides() {
        Map<String, Object> quizz = new Extracteur(fichier("")).getQuizz("T", null);
        // Without a relations block the extractor gives empty strings, and the single question is
        // still read.
        assertEquals("", quizz.get("relAtoB"));
        assertEquals(1, ((List<?>) quizz.get("listEntry")).size());

        CopyOfExtracteur copie = new CopyOfExtracteur("T");
        copie.getQuizz("T", fichier("<relations><relAtoB>a</relAtoB><relBtoA>b</relBtoA></relations>"));
        // The second read of one CopyOfExtracteur, on a file without relations, must not keep the
        // b of the first read.
        assertEquals("", copie.getQuizz("T", fichier("")).get("relBtoA"));
    }

    @Test
    public void retourPendantLeSplash_nOuvrePasLAccueil() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back is pressed before the delay has passed.
        splash.get().onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        // No screen follows, yet rows exist: leaving early does not undo the import.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertTrue(compter(QuizzBDD.TABLE_ENTRY, null) > 0);
    }
}
