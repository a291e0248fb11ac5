/*
 * Robolectric tests for the home screen and the quiz chooser. Each one starts the app through
 * DemarrageTest.demarrer, so the database already holds the imported quizzes. The tests then click
 * views and read the intent that the screen started: cliquer does this for buttons, and choisir
 * does it for a quiz row in a fresh chooser.
 */
package myapps.cultureg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import myapps.cultureg.activities.AccueilActivity;
import myapps.cultureg.activities.ChoixQuizzActivity;
import myapps.cultureg.activities.OptionsActivity;
import myapps.cultureg.activities.QuizzActivity;
import myapps.cultureg.activities.QuizzImageActivity;
import myapps.cultureg.activities.StatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's buttons and the chooser that lists assets/quizzs.xml by category. */
@RunWith(RobolectricTestRunner.class)
public class AccueilEtChoixTest {

    private static Intent cliquer(Activity activite, int bouton) {
        // getNextStartedActivity takes the next intent off the shadow's queue, so each call pairs
        // with one click.
        activite.findViewById(bouton).performClick();
        return shadowOf(activite).getNextStartedActivity();
    }

    @Test
    public void accueil_chaqueBoutonOuvreSonEcran() {
        // Built from the intent that the splash started, after the import it ran.
        Activity accueil = Robolectric.buildActivity(AccueilActivity.class, DemarrageTest.demarrer()).setup().get();
        // Stats, Options and Quitter show whole, at one size, inside the screen.
        View stats = accueil.findViewById(R.id.buttonStats);
        View quitter = accueil.findViewById(R.id.buttonQuitter);
        // Options and Quitter must match Stats in width and height.
        for (View image : new View[] {accueil.findViewById(R.id.buttonOption), quitter}) {
            assertEquals(stats.getWidth(), image.getWidth());
            assertEquals(stats.getHeight(), image.getHeight());
        }
        int[] position = new int[2];
        quitter.getLocationInWindow(position);
        // The right edge of Quitter must not pass the window's width.
        assertTrue(position[0] + quitter.getWidth() <= accueil.getWindow().getDecorView().getWidth());
        Intent jeu = cliquer(accueil, R.id.buttonJeu);
        assertEquals(ChoixQuizzActivity.class.getName(), jeu.getComponent().getClassName());
        // Jeu starts the chooser in MORTSUBITE mode, and Entrainement starts it in PRACTICE.
        assertEquals("MORTSUBITE", jeu.getStringExtra("MODE"));
        Intent entrainement = cliquer(accueil, R.id.buttonEntrainement);
        assertEquals(ChoixQuizzActivity.class.getName(), entrainement.getComponent().getClassName());
        assertEquals("PRACTICE", entrainement.getStringExtra("MODE"));
        assertEquals(StatsActivity.class.getName(), cliquer(accueil, R.id.buttonStats).getComponent().getClassName());
        assertEquals(OptionsActivity.class.getName(), cliquer(accueil, R.id.buttonOption).getComponent().getClassName());
        accueil.findViewById(R.id.buttonQuitter).performClick();
        assertTrue(accueil.isFinishing());
    }

    /** Picks the title at childPosition of group 0.. in a fresh chooser and returns what it starts. */
    private static Intent choisir(String mode, int groupe, String titre, String attendu) {
        Activity choix = Robolectric.buildActivity(ChoixQuizzActivity.class,
                new Intent().putExtra("MODE", mode)).setup().get();
        ExpandableListView liste = choix.findViewById(R.id.lvExp);
        ExpandableListAdapter adapter = liste.getExpandableListAdapter();
        // The title is checked through the adapter before any group is expanded.
        assertEquals(titre, adapter.getChild(groupe, 0));
        // The group must be open, or the child has no flat position in the list.
        liste.expandGroup(groupe);
        liste.performItemClick(null, liste.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupe, 0)), 0);
        // The chooser closes itself once a quiz is picked.
        assertTrue(choix.isFinishing());
        Intent partie = shadowOf(choix).getNextStartedActivity();
        assertEquals(attendu, partie.getComponent().getClassName());
        assertEquals(titre, partie.getStringExtra("nomQuizz"));
        assertEquals(mode, partie.getStringExtra("MODE"));
        return partie;
    }

    @Test
    public void choix_listeLesCategoriesEtLanceChaqueQuizz() {
        // Run for its import only; the intent it returns is not needed here.
        DemarrageTest.demarrer();
        Activity choix = Robolectric.buildActivity(ChoixQuizzActivity.class,
                new Intent().putExtra("MODE", "PRACTICE")).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) choix.findViewById(R.id.lvExp)).getExpandableListAdapter();
        // Two groups, Géographie then Images, in the order the chooser builds them.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Géographie", adapter.getGroup(0));
        assertEquals("Images", adapter.getGroup(1));
        assertEquals(1, adapter.getChildrenCount(0));

        choisir("MORTSUBITE", 0, "Capitales", QuizzActivity.class.getName());
        // Each category's quiz leads to its own screen; the image quiz goes to QuizzImageActivity.
        choisir("PRACTICE", 1, "testimage", QuizzImageActivity.class.getName());
    }
}
