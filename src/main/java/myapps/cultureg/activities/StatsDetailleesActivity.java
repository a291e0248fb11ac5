/*
 * Shows the statistics of one quiz in one mode, both taken from the extras that StatsActivity
 * sends: games played, average score, knowledge percentage and best consecutive run. onCreate
 * binds the text views, then loadData reads the extras, queries the database between open and
 * close, and fills the views. The quit image just finishes the activity.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Calcul;

public class StatsDetailleesActivity extends Activity {
    private TextView txMoyenne;
    private TextView txPourcentage;
    private TextView txNbPartie;
    private TextView txQuizz;
    private TextView txMaxCons;
    QuizzBDD quizzBDD;
    /**
     * These defaults are replaced in loadData by the nomQuizz and MODE extras.
     */
    private String nomQuizz="Capitales";
    private String mode= "MORTSUBITE";

    private void loadData() {
        quizzBDD.open();
        Intent thisIntent = getIntent();
        // getExtras must be non-null, so this screen needs an Intent carrying extras; a missing
        // key gives null, which is passed on to the queries.
        mode = thisIntent.getExtras().getString("MODE");
        nomQuizz = thisIntent.getExtras().getString("nomQuizz");
        List<Map<String, Object>> listes = quizzBDD.getPartiesJoueesPourQuizz(nomQuizz);
        List<Map<String, Object>> partiesDuMode = Calcul.filtrer(listes,mode);
        Map<String,Object> statsMode = Calcul.statsParties(partiesDuMode);
        int moyenne = (Integer) statsMode.get("MOYENNE");
        int nbPartie = (Integer) statsMode.get("NBPARTIES");
        // The percentage comes from all entries of the quiz regardless of mode, unlike the average
        // and the game count.
        int pourcentage = Calcul.getPoucentageAvancement(quizzBDD.getEntriesWithQuizzName(nomQuizz), Calcul.SCOREACQUIS);
        txQuizz.setText(nomQuizz);
        txNbPartie.setText(""+nbPartie);
        txMoyenne.setText(""+moyenne);
        txPourcentage.setText(pourcentage+"%");
        txMaxCons.setText(""+quizzBDD.getMaxConsecutifPourQuizz(nomQuizz));
        quizzBDD.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_detaillees);
        quizzBDD = new QuizzBDD(this);
        txMoyenne = (TextView) findViewById(R.id.moyenne);
        txPourcentage = (TextView) findViewById(R.id.pourcentage);
        txMaxCons = (TextView) findViewById(R.id.maxcons);
        txNbPartie = (TextView) findViewById(R.id.partiesjoues);
        txQuizz= (TextView) findViewById(R.id.nomquizz);
        loadData();
        // StatsActivity finished itself before starting this screen, so closing here does not
        // return to it.
        final ImageView boutonQuitter = (ImageView) findViewById(R.id.buttonQuit);
        boutonQuitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
