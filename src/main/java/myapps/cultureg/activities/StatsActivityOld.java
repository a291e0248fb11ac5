/*
 * Lets the user pick a quiz from a spinner and shows its statistics in two lists: summary figures
 * (knowledge percentage, average, high score, games played) and one row per game played. onCreate
 * binds the spinners to Quizz_array and Mode_array and registers this activity as the quiz
 * spinner's listener. Each selection stores the quiz name and calls loadData, which opens the
 * database, builds the rows and closes it. No code here changes mode, so it stays MORTSUBITE.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Calcul;
import myapps.cultureg.util.Outils;

public class StatsActivityOld extends Activity implements AdapterView.OnItemSelectedListener{
    private Spinner spinnerMode;
    private ArrayAdapter<CharSequence> adapterMode;
    private Spinner spinnerQuizz;
    private ArrayAdapter<CharSequence> adapterQuizz;
    private ListView maListViewPerso1;
    private ListView maListViewPerso2;
    private ListView maListViewPerso3;
    QuizzBDD quizzBDD;
    private String mode= "MORTSUBITE";
    private String nomQuizz="Capitales";

    private void loadData() {
        quizzBDD.open();
        ArrayList<HashMap<String, String>> listItem2 = new ArrayList<HashMap<String, String>>();
        ArrayList<HashMap<String, String>> listItem3 = new ArrayList<HashMap<String, String>>();
        // Derived from every entry of the quiz and the Calcul.SCOREACQUIS constant, independent of
        // mode, and shown with a % sign.
        int pourcentage = Calcul.getPoucentageAvancement(quizzBDD.getEntriesWithQuizzName(nomQuizz), Calcul.SCOREACQUIS);
        HashMap<String, String> map ;
        map = new HashMap<String, String>();
        map.put("libelleStat", "Pourcentage connaissance : ");
        map.put("Stat", ""+pourcentage+" %");
        listItem2.add(map);
        List<Map<String, Object>> listes = quizzBDD.getPartiesJoueesPourQuizz(nomQuizz);
        // Only games of the current mode feed the summary figures and the per-game rows below.
        List<Map<String, Object>> partiesDuMode = Calcul.filtrer(listes,mode);
        Map<String,Object> statsMode = Calcul.statsParties(partiesDuMode);
        // statsParties returns these as Integer values; the casts unbox them, so each key must be
        // present.
        int moyenne = (Integer) statsMode.get("MOYENNE");
        int highScore = (Integer) statsMode.get("HIGHSCORE");
        int nbPartie = (Integer) statsMode.get("NBPARTIES");
        map = new HashMap<String, String>();
        map.put("libelleStat", "Moyenne : ");
        map.put("Stat", ""+moyenne);
        listItem2.add(map);
        map = new HashMap<String, String>();
        map.put("libelleStat", "High Score : ");
        map.put("Stat", ""+highScore);
        listItem2.add(map);
        map = new HashMap<String, String>();
        map.put("libelleStat", "Nombre de parties jouées :");
        map.put("Stat", ""+nbPartie);
        listItem2.add(map);

        // A header row goes in as the first item of the same list, so it scrolls with the games
        // and uses the same keys as the data rows.
        map = new HashMap<String, String>();
        map.put("modePartie", "Mode");
        map.put("scorePartie", "Score");
        map.put("scoreConsPartie", "Max consécutifs : ");
        listItem3.add(map);
        for (Map<String, Object> m:partiesDuMode) {
            map = new HashMap<String, String>();
            // Each game row passes the stored MODE string through Outils.transformToFormatXxx and
            // shows SCORE and MAXCONS as text; a missing value prints as "null".
            map.put("modePartie", ""+Outils.transformToFormatXxx((String)m.get("MODE")));
            map.put("scorePartie", ""+m.get("SCORE"));
            map.put("scoreConsPartie",  "" + m.get("MAXCONS"));
            listItem3.add(map);
        }
        // SimpleAdapter pairs keys and view ids by position, so libelleStat fills R.id.libelleStat
        // and Stat fills R.id.Stat; both arrays must stay in the same order.
        SimpleAdapter mSchedule2 = new SimpleAdapter (this.getBaseContext(), listItem2, R.layout.listview_case_grise_deux_champs,
                new String[] {"libelleStat", "Stat"}, new int[] {R.id.libelleStat, R.id.Stat});
        maListViewPerso2.setAdapter(mSchedule2);
        SimpleAdapter mSchedule3 = new SimpleAdapter (this.getBaseContext(), listItem3, R.layout.listview_case_grise_trois_champs,
                new String[] {"modePartie", "scorePartie", "scoreConsPartie"}, new int[] {R.id.modePartie, R.id.scorePartie, R.id.scoreConsPartie});
        maListViewPerso3.setAdapter(mSchedule3);
        quizzBDD.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);

        quizzBDD = new QuizzBDD(this);
        maListViewPerso1 = (ListView) findViewById(R.id.listQuizz);
        maListViewPerso2 = (ListView) findViewById(R.id.listMode);
        maListViewPerso3 = (ListView) findViewById(R.id.listParties);

        spinnerQuizz = (Spinner) findViewById(R.id.quizz_spinner);
        spinnerMode = (Spinner) findViewById(R.id.mode_spinner);
        // The spinner also reports its first selection to onItemSelected, so the first quiz's
        // statistics load without any tap.
        spinnerQuizz.setOnItemSelectedListener(this);
        int res = android.R.layout.simple_spinner_item;
        Context context = getApplicationContext();
        adapterQuizz = ArrayAdapter.createFromResource(context, R.array.Quizz_array, res);
        adapterQuizz.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapterMode = ArrayAdapter.createFromResource(context, R.array.Mode_array, res);
        adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapterMode);
        spinnerQuizz.setAdapter(adapterQuizz);
        spinnerMode.setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // The displayed item text is used as the quiz name for both the entry query and the game
        // query.
        nomQuizz = parent.getItemAtPosition(pos).toString();
        loadData();
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
