/*
 * Reads the finished game's figures from intent extras and shows them in one text block. It then
 * writes them to the database: a new table_partie row, and an update of the quiz's percentage
 * through its id and name. All the work happens once in onCreate, between the open and close of
 * one QuizzBDD.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Constants;
import myapps.cultureg.util.Outils;

/**
 * Score screen: shows the figures of the game that QuizzActivity or QuizzImageActivity sends as
 * extras, records the game in table_partie and the quiz's progress in table_quizz. Back returns
 * to the home screen, which lies below it.
 */
public class ScoreActivity extends Activity {

    QuizzBDD quizzBdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);

        Intent thisIntent = getIntent();
        String nomQuizz = thisIntent.getStringExtra(Constants.NOMQUIZZ);
        String mode = thisIntent.getStringExtra(Constants.MODE);
        // Every number falls back to 0 when its extra is missing; OptionsTest starts this screen
        // with only nomQuizz and MODE and still gets a stored row.
        int score = thisIntent.getIntExtra(Constants.SCORE, 0);
        int nbQuestions = thisIntent.getIntExtra(Constants.NBQUESTIONS, 0);
        int nbJustes = thisIntent.getIntExtra(Constants.NBQUESTIONSJUSTES, 0);
        int nbFausses = thisIntent.getIntExtra(Constants.NBQUESTIONSFAUSSES, 0);
        int maxCons = thisIntent.getIntExtra(Constants.MAXCONSECUTIFS, 0);

        TextView resultat = (TextView) findViewById(R.id.resultat);
        // Both percentages are only shown here and never written back; the mode passes through
        // Outils.transformToFormatXxx first.
        resultat.setText(nomQuizz + " - " + Outils.transformToFormatXxx(mode)
                + "\nScore : " + score
                + "\nQuestions : " + nbQuestions
                + "\nBonnes réponses : " + nbJustes
                + "\nMauvaises réponses : " + nbFausses
                + "\nMeilleure série : " + maxCons
                + "\nConnaissance : " + thisIntent.getIntExtra(Constants.OLDPOURCENTAGE, 0)
                + " % -> " + thisIntent.getIntExtra(Constants.POURCENTAGE, 0) + " %");

        // enregistrement de la partie, lue par les écrans de stats
        quizzBdd = new QuizzBDD(this);
        // Opened before the first read and closed only after the last write.
        quizzBdd.open();
        Map<String, Object> partie = new HashMap<String, Object>();
        partie.put(QuizzBDD.COL_NOMQUIZZ_PARTIE, nomQuizz);
        partie.put(QuizzBDD.COL_NOMBREQUESTIONS_PARTIE, nbQuestions);
        partie.put(QuizzBDD.COL_NOMBREQUESTIONS_JUSTES, nbJustes);
        partie.put(QuizzBDD.COL_NOMBREQUESTIONS_FAUSSES, nbFausses);
        partie.put(QuizzBDD.COL_SCORE, score);
        partie.put(QuizzBDD.COL_MAXCONS, maxCons);
        partie.put(QuizzBDD.COL_MODE, mode);
        // Done in onCreate, so every creation of this screen adds one row, even with the same
        // extras.
        quizzBdd.insertPartie(partie);

        // avancement du quizz, lu comme OLDPOURCENTAGE à la partie suivante
        Map<String, Object> quizz = new HashMap<String, Object>();
        // The quiz's id is read by its name over the same open connection.
        quizz.put(QuizzBDD.COL_ID_QUIZZ, quizzBdd.getInfoPourQuizz(QuizzBDD.COL_ID_QUIZZ, nomQuizz));
        quizz.put(QuizzBDD.COL_NOMQUIZZ, nomQuizz);
        quizzBdd.updateQuizzPourcent(quizz);
        quizzBdd.close();
    }
}
