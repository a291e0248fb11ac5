/*
 * Plain JUnit tests of rules that need no Android runtime. They check how majContainer sorts an
 * old and a new list of questions into unchanged, changed, removed and added ones. They also check
 * three Calcul rules: drawing hard entries from a short list, masking more of an answer as the
 * score grows, and accepting a decoy only when it fits the masked answer.
 */
package myapps.cultureg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.bdd.majContainer;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.util.Calcul;

import org.junit.Test;

/** The rules that the start and the games rest on: the update's sorting of questions and the masking of answers. */
public class ReglesTest {

    /**
     * Builds one map per "first|second" string; the pipe is escaped because split takes a regex,
     * and a string with no pipe would throw at index 1.
     */
    private static List<Map<String, Object>> questions(String... couples) {
        List<Map<String, Object>> liste = new ArrayList<Map<String, Object>>();
        for (String couple : couples) {
            Map<String, Object> question = new HashMap<String, Object>();
            question.put("entite1", couple.split("\\|")[0]);
            question.put("entite2", couple.split("\\|")[1]);
            liste.add(question);
        }
        return liste;
    }

    @Test
    public void miseAJour_trieLesQuestionsAnciennesEtNouvelles() {
        // Traced: A|B is in both lists, so it is unchanged; C|D becomes C|X (same entite1), so
        // entite2 is changed; I|J becomes Y|J (same entite2), so entite1 is changed; E|F exists
        // only in the old list and G|H only in the new one.
        majContainer maj = new majContainer(questions("A|B", "C|D", "E|F", "I|J"),
                questions("A|B", "C|X", "Y|J", "G|H"));
        maj.majListes();
        assertEquals(questions("A|B"), maj.getListeIdem());
        assertEquals(questions("C|X"), maj.getListeAModifierEnt2());
        assertEquals(questions("Y|J"), maj.getListeAModifierEnt1());
        assertEquals(questions("E|F"), maj.getListeASupprimer());
        assertEquals(questions("G|H"), maj.getListeAAjouter());
    }

    @Test
    public void tirageDifficile_dansUneListeDeMoinsDeQuatreEntrees() {
        ArrayList<Entry> entrees = new ArrayList<Entry>();
        entrees.add(new Entry(1, "A", "B", "r", "r", 0, 0, "Q"));
        entrees.add(new Entry(2, "C", "D", "r", "r", 0, 0, "Q"));
        // Asks for two entries from a list of only two, so both must come back, each once.
        List<Entry> tirees = Calcul.selectNDinstinctDifficile(2, entrees);
        assertEquals(2, tirees.size());
        assertTrue(tirees.containsAll(entrees));
    }

    @Test
    public void masque_croitAvecLeScoreEtGardeUneLettre() {
        // At score 0 of 15 nothing is hidden; at 15 of 15 four of the five letters are hidden and
        // one stays; at 6 of 15 two are hidden.
        assertEquals("Paris", Calcul.getTextUnder("Paris", 0, 15, '#'));
        String masque = Calcul.getTextUnder("Paris", 15, 15, '#');
        assertEquals(4, masque.chars().filter(c -> c == '#').count());
        assertEquals(2, Calcul.getTextUnder("Paris", 6, 15, '#').chars().filter(c -> c == '#').count());
    }

    @Test
    public void leurre_rejeteSeulementSIlSeConfondAvecLaReponseMasquee() {
        // Pbrxs keeps P, r and s where P#r#s shows them, so it fits; Porto and Pbrxz differ on a
        // shown letter, and Rome differs in length; an unmasked answer fits only itself.
        assertTrue(Calcul.match("Paris", "P#r#s", "Pbrxs", '#'));
        assertTrue(Calcul.match("Paris", "Paris", "Paris", '#'));
        for (String leurre : Arrays.asList("Porto", "Rome", "Pbrxz")) {
            assertFalse(leurre, Calcul.match("Paris", "P#r#s", leurre, '#'));
        }
    }
}
