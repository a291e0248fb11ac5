/*
 * Robolectric tests of the three stats screens. Before each test the app is started and three
 * Capitales games are recorded by running ScoreActivity with intent extras. StatsActivity,
 * StatsDetailleesActivity and StatsActivityOld then read those games back through QuizzBDD. The
 * tests check the figures each screen shows and the intents that lead from one screen to the next.
 */
package myapps.cultureg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Map;

import myapps.cultureg.activities.ScoreActivity;
import myapps.cultureg.activities.StatsActivity;
import myapps.cultureg.activities.StatsActivityOld;
import myapps.cultureg.activities.StatsDetailleesActivity;
import myapps.cultureg.bdd.QuizzBDD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three stats screens, after three games of Capitales that the score screen recorded. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * setup() runs the activity through create, start and resume, so the game is recorded without
     * any click; the extra keys must be the ones ScoreActivity reads.
     */
    private static void partie(String mode, int score, int maxCons) {
        Robolectric.buildActivity(ScoreActivity.class, new Intent().putExtra("nomQuizz", "Capitales")
                .putExtra("MODE", mode).putExtra("SCORE", score).putExtra("MAXCONSECUTIFS", maxCons)).setup();
    }

    private static String texte(Activity activite, int id) {
        return ((TextView) activite.findViewById(id)).getText().toString();
    }

    @Before
    public void troisParties() {
        // The app's start must run first, before any game can be recorded.
        DemarrageTest.demarrer();
        partie("MORTSUBITE", 4, 3);
        partie("MORTSUBITE", 7, 5);
        partie("PRACTICE", 20, 9);
    }

    @Test
    public void stats_puisDetailParQuizz() {
        Activity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Only the two MORTSUBITE games are counted as played, but the best streak of 9 comes from
        // the PRACTICE game.
        assertEquals("2", texte(stats, R.id.partiesjoues));
        assertEquals("9", texte(stats, R.id.maxcons));

        ExpandableListView liste = stats.findViewById(R.id.listeQuizz);
        // With group 0 expanded, flat position 1 is its first child, because position 0 is the
        // group header.
        liste.expandGroup(0);
        liste.performItemClick(null, 1, 0);
        Intent detail = shadowOf(stats).getNextStartedActivity();
        assertEquals(StatsDetailleesActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Capitales", detail.getStringExtra("nomQuizz"));

        Activity capitales = Robolectric.buildActivity(StatsDetailleesActivity.class, detail).setup().get();
        assertEquals("Capitales", texte(capitales, R.id.nomquizz));
        assertEquals("2", texte(capitales, R.id.partiesjoues));
        // The mean of 4 and 7 is 5.5, shown as 5.
        assertEquals("5", texte(capitales, R.id.moyenne));
        assertEquals("0%", texte(capitales, R.id.pourcentage));
        assertEquals("9", texte(capitales, R.id.maxcons));

        // A quiz with no recorded game shows zeros rather than failing.
        Activity sansPartie = Robolectric.buildActivity(StatsDetailleesActivity.class,
                new Intent().putExtra("nomQuizz", "testimage").putExtra("MODE", "MORTSUBITE")).setup().get();
        assertEquals("0", texte(sansPartie, R.id.partiesjoues));
        assertEquals("0", texte(sansPartie, R.id.moyenne));
        assertEquals("0", texte(sansPartie, R.id.maxcons));

        QuizzBDD bdd = new QuizzBDD(stats);
        bdd.open();
        // Game "2" is the second one recorded, whose score was 7.
        assertEquals(7, bdd.getInfoPourPartie(QuizzBDD.COL_SCORE, "2"));
    }

    /**
     * Each adapter row is a Map; a missing key throws a NullPointerException.
     */
    private static String stat(Adapter adapter, int ligne, String cle) {
        return ((Map<?, ?>) adapter.getItem(ligne)).get(cle).toString();
    }

    @Test
    public void statsParQuizz_leSpinnerChargeLesChiffresDuQuizz() {
        Activity global = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Robolectric does not launch the started activity, so its intent is taken and built by
        // hand.
        global.findViewById(R.id.buttonStatsQuizz).performClick();
        Intent parQuizz = shadowOf(global).getNextStartedActivity();
        assertEquals(StatsActivityOld.class.getName(), parQuizz.getComponent().getClassName());
        Activity stats = Robolectric.buildActivity(StatsActivityOld.class, parQuizz).setup().get();
        // The lists are read only after the main looper is idled, which runs the work queued
        // during setup.
        shadowOf(getMainLooper()).idle();
        Adapter chiffres = ((ListView) stats.findViewById(R.id.listMode)).getAdapter();
        // Rows 1 to 3 give 5, 7 and 2 for the two mort subite games, which scored 4 and 7.
        assertEquals("5", stat(chiffres, 1, "Stat"));
        assertEquals("7", stat(chiffres, 2, "Stat"));
        assertEquals("2", stat(chiffres, 3, "Stat"));
        Adapter parties = ((ListView) stats.findViewById(R.id.listParties)).getAdapter();
        assertEquals(3, parties.getCount());
        assertEquals("Mort subite", stat(parties, 1, "modePartie"));

        ((Spinner) stats.findViewById(R.id.quizz_spinner)).setSelection(1);
        // Choosing spinner item 1 reloads the figures for another quiz, so the looper is idled
        // again before the adapter is read anew.
        shadowOf(getMainLooper()).idle();
        chiffres = ((ListView) stats.findViewById(R.id.listMode)).getAdapter();
        assertEquals("0", stat(chiffres, 3, "Stat"));
        assertEquals(1, ((ListView) stats.findViewById(R.id.listParties)).getAdapter().getCount());
    }
}
