/*
 * Shows a random tip and a toast while it brings the local quiz database in line with the bundled
 * quiz XML assets, then hands over to AccueilActivity. onCreate opens the QuizzBDD connection and
 * posts a Runnable that runs 4000 ms later. That Runnable fetches the AssetManager, runs
 * verifMajVersion for every name in Quizz_array, closes the database and finishes this screen,
 * then starts the home screen only if back was not pressed. The applied version of each quiz is
 * kept in the mySharedPreferences file, keyed by the quiz name.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.bdd.majContainer;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.util.Calcul;
import myapps.cultureg.util.Extracteur;

public class SplashActivity extends Activity {
    TextView txtAstuce;
    private Handler myhandler;
    QuizzBDD quizzBdd;
    String [] astuceArray;
    /**
     * Set by onBackPressed; the delayed Runnable still does its update work but reads this flag to
     * skip starting the next screen.
     */
    private boolean mIsBackButtonPressed;
    /**
     * Delay in milliseconds before the update check and the hand-over run.
     */
    private static final int SPLASH_DURATION = 4000;
    AssetManager assetManager;
    SharedPreferences prefs ;
    /**
     * Preferences file that maps each quiz name to the last XML version applied to the database.
     */
    public static final String PREFS_NAME = "mySharedPreferences";

    //Charge un string de la liste des astuces dans le text view avec tirage aléatoire
    private void loadAdvice() {
        // The index comes from Calcul.luckyIntBetween with bounds 0 and the array length; it is
        // called once from onCreate, after astuceArray is loaded.
        txtAstuce.setText(astuceArray[Calcul.luckyIntBetween(0,astuceArray.length)]);
    }
    @Override
    public void onBackPressed() {
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_sreen);
        quizzBdd = new QuizzBDD(this);
        // The connection stays open until the delayed update check, which uses it, is done.
        quizzBdd.open();
        // Initialize a handler that will be used to post delayed.
        myhandler = new Handler();
        txtAstuce = (TextView) findViewById(R.id.astuce);
        Resources res = getResources();
        prefs = getSharedPreferences(PREFS_NAME, 0);

        astuceArray = res.getStringArray(R.array.Astuce_array);
        loadAdvice();

        // Display a toast telling that updates are being checked
        Toast toast = Toast.makeText(this, "Vérification des mises à jour, veuillez patienter...",Toast.LENGTH_LONG);
        // Reaches into the toast's own message TextView to turn its text white before showing it.
        TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
        v.setTextColor(Color.WHITE);
        toast.show();
        // The Handler was created on the main thread, so the checks run there after the delay
        // while the tip and toast stay on screen; nothing removes this callback, so it also runs
        // after back is pressed.
        myhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // assetManager must be set here because verifMajVersion opens the quiz files
                // through it.
                assetManager = getAssets();
                String [] nomsQuizzXml = getResources().getStringArray(R.array.Quizz_array);
                for (String element:nomsQuizzXml) {
                    verifMajVersion(element);
                }
                // Closed only after every quiz has been checked, since verifMajVersion reads and
                // writes through this connection.
                quizzBdd.close();
                /**Close the current Splash Activity.*/
                SplashActivity.this.finish();
                // Start next HomeScreen Activity.
                if(!mIsBackButtonPressed) {
                    Intent intent = new Intent(SplashActivity.this, AccueilActivity.class);
                    startActivity(intent);
                }
            }
        }, SPLASH_DURATION);
    }

    //Verifie la liste des quizzs presents dans la BDD par rapport à la liste des quizz proposés. Si insuffisant, ajout du manquant
    private void verifMaj(){
        String [] nomsQuizzXml = getResources().getStringArray(R.array.Quizz_array);
        List<Map<String, Object>> listQuizzBDD = quizzBdd.getListQuizzWithName();
        List<String> nomsQuizzBdd = new ArrayList<String>();
        List<String> nomsQuizzAAjouter = new ArrayList<String>();

        for (Map<String, Object> map: listQuizzBDD) {
            nomsQuizzBdd.add((String)map.get("NOM"));
         }
        for (String element:nomsQuizzXml) {
            boolean doitMettreaJour = true;
            for (String str:nomsQuizzBdd) {
                if (str.equals(element)) {
                    doitMettreaJour = false;
                }
            }
            if (doitMettreaJour){
                nomsQuizzAAjouter.add(element);
                assetManager = getAssets();
                InputStream inputStream = null;
                try {
                    inputStream = assetManager.open(element + ".xml");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                quizzBdd.ajouterQuizzABDD(element, inputStream);
            }
        }
    }
    //Compare la version du fichier XML du quizz a celle enregistree ; si plus recente, met a jour les entrees du quizz en BDD
    private void verifMajVersion(String element){
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(element + ".xml");
        } catch (IOException e) {
        }
        Extracteur extract = new Extracteur(inputStream);
        // The version value must parse as an int, because Integer.valueOf throws
        // NumberFormatException otherwise.
        int versionXML = Integer.valueOf(extract.getVersion());
        // A quiz never applied reads as 0, so any positive XML version triggers a sync; for
        // example XML 3 against stored 2 updates the quiz, while XML 2 against stored 2 does
        // nothing.
        int versionBDD = prefs.getInt(element, 0);
        if (versionXML > versionBDD) {
            List<Entry> listEntryOld = quizzBdd.getEntriesWithQuizzName(element);
            // Old entries are reshaped into maps with the same entite1 and entite2 keys that the
            // add loop below reads back, so majContainer compares like with like.
            List<Map<String, Object>> questionOld = new ArrayList<Map<String, Object>>();
            Map<String, Object> coupleEntite = null;
            for (Entry entry : listEntryOld) {
                coupleEntite = new HashMap<String, Object>();
                coupleEntite.put("entite1", entry.getEntiteA());
                coupleEntite.put("entite2", entry.getEntiteB());
                questionOld.add(coupleEntite);
            }
            List<Map<String, Object>> questionNew = extract.getQuestions();
            // majListes fills the lists of questions to delete and to add, so both loops below
            // depend on this call coming first.
            majContainer majcontainer = new majContainer(questionOld, questionNew);
            majcontainer.majListes();
            for (Map<String, Object> question : majcontainer.getListeASupprimer()) {
                // Removal is keyed on the first entity text within this quiz.
                quizzBdd.removeEntryWithEntA((String) question.get("entite1"), element);
            }
            for (Map<String, Object> question : majcontainer.getListeAAjouter()) {
                // New rows get id 0 and zeros in the two numeric fields after the relations; the
                // relation labels are the quiz-wide ones from the XML, not per question.
                Entry entry = new Entry(0, (String) question.get("entite1"), (String) question.get("entite2"), extract.getRelAtoB(),
                        extract.getRelBtoA(), 0, 0, element);
                quizzBdd.insertEntry(entry);
            }
            // Ensures a quiz row exists when the quiz is new to the database and only its entries
            // were inserted.
            if(!quizzBdd.quizzExist(element)) {
                quizzBdd.ajouterQuizzSeulABDD(element);
            }
            // The version is stored only after the database changes, so if anything above throws,
            // the next launch retries this quiz; commit writes synchronously before the Runnable
            // moves to the next quiz.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(element, versionXML);
            // Commit the edits!
            editor.commit();
        }

    }

}
