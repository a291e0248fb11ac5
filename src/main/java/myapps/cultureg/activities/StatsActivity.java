/*
 * Shows overall play statistics and a category tree of quizzes, and opens the detailed statistics
 * of the quiz the user taps. onCreate fills the games-played and max-consecutive counters through
 * loadData, wires a button to StatsActivityOld, then builds the expandable list from quizzs.xml
 * via prepareListData. A child click stores the chosen title in nomQuizz, and lancerPartie passes
 * it with the fixed mode to StatsDetailleesActivity.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.adapter.ExpandableListAdapter;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.metier.DescriptionQuizz;
import myapps.cultureg.util.Calcul;
import myapps.cultureg.util.ExtracteurDescriptionQuizz;

public class StatsActivity extends Activity {
    private ListView listQuizz;
    QuizzBDD quizzBDD;
    private TextView txHighScore;
    private TextView txNbPartie;
    private TextView txMaxCons;
    /**
     * Fixed game mode: only games of this mode count in the statistics, and it is sent on to the
     * detail screen.
     */
    private String mode= "MORTSUBITE";
    private String nomQuizz="Capitales";
    ExtracteurDescriptionQuizz extract=null;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;

    private void loadData() {
        quizzBDD.open();
        // Passes "%" where the detail screen passes a single quiz name, here and for the
        // max-consecutive count below.
        List<Map<String, Object>> listes = quizzBDD.getPartiesJoueesPourQuizz("%");
        // Calcul.filtrer keeps the games of the current mode, and statsParties returns Integer
        // values keyed NBPARTIES and HIGHSCORE; the casts unbox them.
        List<Map<String, Object>> partiesDuMode = Calcul.filtrer(listes,mode);
        Map<String,Object> statsMode = Calcul.statsParties(partiesDuMode);
        int highScore = (Integer) statsMode.get("HIGHSCORE");
        int nbPartie = (Integer) statsMode.get("NBPARTIES");
        txNbPartie.setText(""+nbPartie);
        txMaxCons.setText(""+quizzBDD.getMaxConsecutifPourQuizz("%"));
        // Closed before returning, so each load holds the database only for its own queries.
        quizzBDD.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        quizzBDD = new QuizzBDD(this);
        listQuizz = (ListView) findViewById(R.id.listQuizz);
        txMaxCons = (TextView) findViewById(R.id.maxcons);
        txNbPartie = (TextView) findViewById(R.id.partiesjoues);
        loadData();

        // The per-quiz screen shares this layout, so only this screen shows its button.
        View boutonStatsQuizz = findViewById(R.id.buttonStatsQuizz);
        boutonStatsQuizz.setVisibility(View.VISIBLE);
        boutonStatsQuizz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StatsActivity.this, StatsActivityOld.class));
            }
        });

        expListView = (ExpandableListView) findViewById(R.id.listeQuizz);

        // preparing list data
        prepareListData();

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild);

        // setting list adapter
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // The header at groupPosition is the key into listDataChild, and childPosition
                // indexes that category's title list.
                nomQuizz=listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                lancerPartie();
                // Returning false leaves the click unconsumed; this activity is already finishing
                // in lancerPartie.
                return false;
            }
        });
    }

    private void lancerPartie() {
        Intent intent = new Intent(this, StatsDetailleesActivity.class);
        intent.putExtra("nomQuizz",nomQuizz);
        intent.putExtra("MODE", mode);
        startActivity(intent);
        // Finishing here means back from the detail screen does not return to this list.
        finish();
    }
    private void initFluxFichierDonneesPC() {
        try {
            extract = new ExtracteurDescriptionQuizz(new FileInputStream("C:\\Users\\utilisateur\\Desktop\\quizzs.xml"));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    private void initFluxFichierDonneesAndroid() {
        try {
            extract = new ExtracteurDescriptionQuizz(getAssets().open("quizzs.xml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            extract = new ExtracteurDescriptionQuizz(new FileInputStream("C:\\Users\\utilisateur\\Desktop\\quizzs.xml"));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
    }
    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // Fills extract, which the lines below need for both the descriptions and the category
        // list.
        initFluxFichierDonneesAndroid();
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();
        List<DescriptionQuizz> listeDescriptions = extract.getListDescriptions();
        List<String> listCategories = extract.getListCategories();
        List<String> listQuizzPourCat;
        int compteur=0;
        // Each category becomes a header whose children are the titles of matching descriptions,
        // in description order; for example, categories [Géo, Histoire] with Capitales(Géo),
        // Rois(Histoire) and Fleuves(Géo) give Géo → [Capitales, Fleuves] and Histoire → [Rois].
        for (String cat: listCategories) {
            listDataHeader.add(cat);
            listQuizzPourCat= new ArrayList<String>();
            for (DescriptionQuizz descri:listeDescriptions) {
                if (descri.getCategorie().equals(cat)){
                    listQuizzPourCat.add(descri.getTitre());
                }
            }
            // compteur tracks the index of the header just added, so this key equals cat; a
            // repeated category adds a second header, while put replaces the earlier, identical
            // list.
            listDataChild.put(listDataHeader.get(compteur++), listQuizzPourCat);
        }
    }
}
