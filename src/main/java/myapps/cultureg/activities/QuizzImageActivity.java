/*
 * Runs one image quiz game. onCreate builds a Partie from the intent's MODE and nomQuizz. refresh
 * shows the current entry's image, its relation text and the shuffled answer rows, and a click on
 * a row checks the hidden value behind that row. The handler posts updateTimerMethod, which is
 * built with this activity; the public chrono fields are set here and around it. Every way out (a
 * finished game, a wrong row in MORTSUBITE, or Back) goes through afficheEcranScore, which stops
 * the runnable before the score screen starts.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.adapter.ReponseAdapter;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.metier.Partie;
import myapps.cultureg.runnable.StoppableImageRunnable;

/**
 * Image quiz screen: the question is the asset image that the entry's first entity names, the
 * answers a list of coloured rows. The chrono, run by StoppableImageRunnable, shows on textTimer
 * and bar; the end hands the figures to ScoreActivity through QuizzActivity's intent.
 */
public class QuizzImageActivity extends Activity {

    public final Handler myHandler = new Handler();
    /**
     * Built with this activity, so it has to be stopped before the activity goes, as
     * afficheEcranScore and onDestroy both do.
     */
    private final StoppableImageRunnable updateTimerMethod = new StoppableImageRunnable(this);
    public boolean firstTime = true;
    /**
     * Set true by any click and by refresh in PRACTICE; refresh sets it false when it shows a new
     * question in any other mode.
     */
    public boolean stopChrono = false;
    public long timeInMillies = 0L;
    public long startTime;
    /**
     * Starting chrono in seconds: QuizzImageTest sees "09" on textTimer and a bar at 9 one second
     * after the start.
     */
    public int tempsChrono = 10;
    public Partie partie;
    public TextView textTimer;
    public ProgressBar bar;
    TextView ask;
    ImageView imageQuestion;
    ListView listeReponses;
    /**
     * Real answer values, kept at the same index as the rows shown, so a clicked position picks
     * the value to check.
     */
    List<String> valeurRelleReponses = new ArrayList<String>();
    QuizzBDD quizzBdd;

    //affichage de l'écran score
    public void afficheEcranScore() {
        updateTimerMethod.stopIt();
        startActivity(QuizzActivity.intentEcranScore(this, partie, quizzBdd));
        // Taken off the stack, so the home screen is what lies below the score screen.
        finish();
    }

    /**
     * Back ends the game, as the pause dialog's OK does on the other game screen.
     */
    @Override
    public void onBackPressed() {
        afficheEcranScore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizz_image);
        quizzBdd = new QuizzBDD(this);
        textTimer = (TextView) findViewById(R.id.textTimer);
        bar = (ProgressBar) findViewById(R.id.bar);
        ask = (TextView) findViewById(R.id.ask);
        imageQuestion = (ImageView) findViewById(R.id.imageQuestion);
        listeReponses = (ListView) findViewById(R.id.listeReponses);

        Intent thisIntent = this.getIntent();
        // getExtras() must not be null: this screen needs MODE and nomQuizz in its intent.
        String mode = thisIntent.getExtras().getString("MODE");
        String nomQuizz = thisIntent.getExtras().getString("nomQuizz");
        partie = new Partie(quizzBdd, mode, 10, nomQuizz);
        partie.startPartie();
        refresh();

        listeReponses.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any click halts the chrono; only refresh sets stopChrono back, and only when a
                // new question is shown.
                stopChrono = true;
                firstTime = false;
                // Checks the hidden value at the clicked index, not the masked text shown in the
                // row.
                if (partie.verif(quizzBdd, valeurRelleReponses.get(position))) {
                    // a right first answer adds the same bonus as on the other game screen
                    if (partie.getNbTentativesEnCours() == 1) {
                        tempsChrono = QuizzActivity.ajouterTempsSelondif(tempsChrono);
                    }
                    partie.nextEntry(quizzBdd);
                    if (partie.getEtat().equals("STARTED")) {
                        refresh();
                    } else {
                        // The index is moved one past the last entry by hand before the score
                        // intent is built from partie.
                        partie.setEntryEnCours(partie.getIntEntryEnCours() + 1);
                        afficheEcranScore();
                    }
                } else if (partie.getMode().equals("MORTSUBITE")) {
                    afficheEcranScore();
                }
            }
        });

        // Baseline for the elapsed time; the runnable is posted with no delay, so it first runs on
        // the next turn of the main looper.
        startTime = SystemClock.uptimeMillis();
        myHandler.postDelayed(updateTimerMethod, 0);
    }

    /**
     * Stops the timer runnable, which would otherwise keep reposting itself for this dead activity.
     */
    @Override
    protected void onDestroy() {
        updateTimerMethod.stopIt();
        super.onDestroy();
    }

    private void refresh() {
        Entry entry = partie.getEntryEnCours();
        ask.setText(entry.getRelationAToB());
        try {
            // The entry's first entity is the asset path of the image; on IOException the trace is
            // printed and the previous image stays.
            InputStream image = getAssets().open(entry.getEntiteA());
            imageQuestion.setImageDrawable(Drawable.createFromStream(image, entry.getEntiteA()));
            image.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // "nom" is the real value checked by verif, "nomMask" the text shown.
        valeurRelleReponses.clear();
        List<String> reponsesAffichees = new ArrayList<String>();
        // Three is passed here, and QuizzImageTest finds four rows with the expected answer among
        // them.
        for (Map<String, String> reponse : partie.getNEntriesMaskedShuffleEnCours(quizzBdd, 3)) {
            valeurRelleReponses.add(reponse.get("nom"));
            reponsesAffichees.add(reponse.get("nomMask"));
        }
        listeReponses.setAdapter(new ReponseAdapter(this, reponsesAffichees, true));
        // the chrono runs on every new question, except in PRACTICE
        stopChrono = partie.getMode().equals("PRACTICE");
        firstTime = true;
    }
}
