/*
 * Runs one quiz game on screen: it builds a Partie from the mode and quiz name in the launching
 * intent, shows each question with four shuffled answer buttons, and sends each tap to
 * Partie.verif. The answer result drives toasts, sound, vibration and the chrono value: a correct
 * answer advances to the next entry and redraws through refresh, and a wrong one keeps the same
 * question. A StoppableRunnable built with this activity is posted on myHandler, and the
 * stopChrono, firstTime and backFerme flags are shared between the answer handlers, the pause
 * dialog and the lifecycle callbacks. The game ends on the score screen, reached through
 * afficheEcranScore, which stops the runnable before starting ScoreActivity and finishing.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.metier.Partie;
import myapps.cultureg.runnable.StoppableRunnable;
import myapps.cultureg.util.Calcul;

public class QuizzActivity extends Activity {

    /**
     * Preferences file read in onCreate for the "Vibration" and "Son" switches, both defaulting to
     * true.
     */
    public static final String PREFS_NAME = "mySharedPreferences";
    /**
     * Cap of the chrono in ajouterTempsSelondif, and the number of sablier views.
     */
    private final static int TEMPSMAX = 15;

    public ImageView sablier1;
    public ImageView sablier2;
    public ImageView sablier3;
    public ImageView sablier4;
    public ImageView sablier5;
    public ImageView sablier6;
    public ImageView sablier7;
    public ImageView sablier8;
    public ImageView sablier9;
    public ImageView sablier10;
    public ImageView sablier11;
    public ImageView sablier12;
    public ImageView sablier13;
    public ImageView sablier14;
    public ImageView sablier15;
    Button buttonNext;
    /**
     * Created with the activity, so its posted runnables run on the main thread, after the current
     * callback such as onCreate returns.
     */
    public final Handler myHandler = new Handler();
    /**
     * Built with this activity; it must be stopped through stopIt before the activity goes away,
     * as afficheEcranScore and onDestroy do.
     */
    private final StoppableRunnable updateTimerMethod = new StoppableRunnable(this);
    /**
     * Reset to true by refresh for each new question and set to false by any answer tap.
     */
    public boolean firstTime = true;
    /**
     * Set true on an answer, pause dialog, onPause and onStop; refresh and the resume paths set it
     * back to false outside PRACTICE.
     */
    public boolean stopChrono = false;
    public long timeInMillies = 0L;
    public long startTime;
    /**
     * Chrono budget: raised by 3 up to TEMPSMAX on a first-attempt correct answer and lowered by 5
     * on a first-attempt wrong one, never in PRACTICE.
     */
    public int tempsChrono;
    /**
     * Unmasked answer per button index, 0 for boutonRep1 to 3 for boutonRep4; the click handlers
     * pass these, not the masked button text, to verif.
     */
    List<String> valeurRelleBoutons;
    Boolean sonEnable;
    Boolean vibrationEnable;

    /**
     * Static, so a toast from any instance of this screen is cancelled before the next one shows.
     */
    private static Toast MY_TOAST;

    TextView txtscore;
    TextView txtscorecons;
    int score;
    TextView ask;
    public Partie partie;
    private Button boutonRep1;
    private Button boutonRep2;
    private Button boutonRep3;
    private Button boutonRep4;
    /**
     * True while no pause dialog holds the chrono; onResume restarts the chrono only when it is
     * true.
     */
    private boolean backFerme = true;
    /**
     * Makes refresh apply chargerTempsParDefaut on the first question only.
     */
    private boolean firstLoad = true;
    private MediaPlayer   mPlayer = null;
    int scorecons;

    QuizzBDD quizzBdd;


    //affichage de l'écran score
    public void afficheEcranScore() {

        // Stopped first so the runnable does not keep reposting for an activity that is finishing.
        updateTimerMethod.stopIt();

        startActivity(intentEcranScore(this, partie, quizzBdd));

        // Finishing removes the quiz from the back stack, so Back on the score screen does not
        // return to a game that is over.
        finish();
    }

    /**
     * The score screen's intent with the figures of the game, as both game screens send it.
     */
    static Intent intentEcranScore(Activity activite, Partie partie, QuizzBDD quizzBdd) {
        // Every figure is read from partie at call time, so callers must update partie, such as
        // the final entry index, before calling.
        Intent intent = new Intent(activite, ScoreActivity.class);

        intent.putExtra("nomQuizz", partie.getQuizz().getNom());
        intent.putExtra("MAXCONSECUTIFS", partie.getMaxConsecutifs());
        intent.putExtra("SCORE", partie.getScorePartieEnCours());
        intent.putExtra("MODE",partie.getMode());
        intent.putExtra("NBQUESTIONS",partie.getIntEntryEnCours());
        intent.putExtra("NBQUESTIONSJUSTES",partie.getReponsesJustes().size());
        intent.putExtra("NBQUESTIONSFAUSSES", partie.getReponsesFausses().size());
        // The old percentage is read from the database, while the new one is computed from the
        // quiz entries' current state with Calcul.SCOREACQUIS.
        intent.putExtra("OLDPOURCENTAGE",quizzBdd.getPourcentageQuizz(partie.getQuizz().getNom()));
        intent.putExtra("POURCENTAGE", Calcul.getPoucentageAvancement(partie.getQuizz().getEntries(), Calcul.SCOREACQUIS));
        return intent;
    }

    private void afficherQuestion(Entry entry) {
        // The relation text holds an "xxx" placeholder; for example "Capitale de xxx ?" with
        // entity A "France" becomes that sentence with France wrapped in a red FONT tag.
        String aAfficher = entry.getRelationAToB();
        aAfficher = aAfficher.replace("xxx", "<FONT COLOR=\"#f03a3a\">"+entry.getEntiteA()+"</FONT>");
        aAfficher=aAfficher.replace("Quel d\ufffdpartement \ufffd pour n\ufffd:","Quel d\ufffdpartement a pour n\ufffd:");
        // Html.fromHtml turns the FONT tag into colored text rather than showing it literally.
        ask.setText(Html.fromHtml(aAfficher));
        final Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.fade_out);
        ask.startAnimation(fadeOut);

    }

    /**
     * Adds 3 but caps at TEMPSMAX: 10 gives 13, while 14 gives 15 since 17 exceeds 15.
     */
    static int ajouterTempsSelondif(int tempsChrono) {
        if (tempsChrono + 3 <= TEMPSMAX) {
            return tempsChrono + 3;
        } else {
            return TEMPSMAX;
        }
    }

    //charge le temps du chrono selon le mode de la partie
    private void chargerTempsParDefaut() {

        // MORTSUBITE starts at 10 and PRACTICE at 5 with the chrono held; any other mode keeps the
        // value already in tempsChrono.
        if (partie.getMode().equals("MORTSUBITE")) {
            tempsChrono = 10;
        }
        if (partie.getMode().equals("PRACTICE")) {
            tempsChrono = 5;
            stopChrono=true;
        }

    }

    /**
     * Called after verif with its result and the unmasked choice; only a correct answer moves the
     * game forward, so a wrong pick leaves the same question and buttons for another try.
     */
    private void composemessage(boolean reponse, String nomEntiteChoisie) {

        if (!reponse) {
            // Only when the attempt count is 1 does the chrono lose time and sudden death end the
            // game; later wrong picks on the same question only show the toast.
            if (partie.getNbTentativesEnCours() == 1) {
                if (!partie.getMode().equals("PRACTICE")) tempsChrono = retirerTempsSelonDif(tempsChrono);
                showToast(nomEntiteChoisie+", c'est faux ! ", Toast.LENGTH_SHORT, Color.RED);

                if (partie.getMode().equals("MORTSUBITE")) {
                    // The score screen is started here, but the vibration and sound below still
                    // run for this wrong answer.
                    afficheEcranScore();
                }

            }else{
                showToast(nomEntiteChoisie+", c'est faux ! ", Toast.LENGTH_SHORT, Color.RED);
            }

            // A wrong answer vibrates 500 ms, five times the correct-answer buzz.
            if (vibrationEnable) {
                ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
            }
            if (sonEnable) {
                playSound(R.raw.powerup);
            }
        }

        if (reponse) {


            if (partie.getNbTentativesEnCours() == 1) {
                if (!partie.getMode().equals("PRACTICE")) tempsChrono = ajouterTempsSelondif(tempsChrono);
                // The consecutive count doubles as the points shown, so a streak of 1 gets the
                // plain "Correct !" toast and 3 shows "3 correctes de suite !".
                int pointsMarques = (partie.getnBReponsesJustesConsecutives());
                if (partie.getnBReponsesJustesConsecutives() == 1) {
                    showToast("Correct ! ("+nomEntiteChoisie+")", Toast.LENGTH_SHORT);
                } else {
                    showToast(pointsMarques + " correctes de suite ! ("+nomEntiteChoisie+")", Toast.LENGTH_SHORT, Color.GREEN);
                }
                if (vibrationEnable) {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
                }
                if (sonEnable) {
                    playSound(R.raw.coin);
                }
            } else {
                // A correct answer after earlier wrong picks gets a plain green toast with no time
                // bonus.
                showToast(nomEntiteChoisie+", c'est Correct ! ", Toast.LENGTH_SHORT, Color.GREEN);
                if (vibrationEnable) {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
                }
                if (sonEnable) {
                    playSound(R.raw.coin);
                }
            }

            // Advances the game; its state afterwards decides between the next question and the
            // end screen.
            partie.nextEntry(quizzBdd);

            if (partie.getEtat().equals("STARTED")) {
                refresh();
            } else{
                // The entry index is bumped before the score screen so that NBQUESTIONS, read from
                // it, counts this last answered question too.
                partie.setEntryEnCours(partie.getIntEntryEnCours()+1);
                afficheEcranScore();
            }
            buttonNext.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);


    }


    /*
        initialisation des 4 btn réponses
     */
    private void intitialisebutton() {


        // The returned list is read at indexes 0 to 3, so it must hold at least four maps, each
        // with a real "nom" and a displayed "nomMask".
        List<Map<String,String>> listReponsesAafficher = partie.getNEntriesMaskedShuffleEnCours(quizzBdd,3);


        //initialise les valeurs correctes
        valeurRelleBoutons.clear();
        // Cleared and refilled in button order, so index i stays tied to the button whose listener
        // reads get(i).
        valeurRelleBoutons.add(listReponsesAafficher.get(0).get("nom"));
        valeurRelleBoutons.add(listReponsesAafficher.get(1).get("nom"));
        valeurRelleBoutons.add(listReponsesAafficher.get(2).get("nom"));
        valeurRelleBoutons.add(listReponsesAafficher.get(3).get("nom"));

        //réécire à afficher sur les bouttons

        boutonRep1.setText(listReponsesAafficher.get(0).get("nomMask"));
        boutonRep2.setText(listReponsesAafficher.get(1).get("nomMask"));
        boutonRep3.setText(listReponsesAafficher.get(2).get("nomMask"));
        boutonRep4.setText(listReponsesAafficher.get(3).get("nomMask"));


        //"lancement" des animations bouttons
        if (partie.getIntEntryEnCours() != 0) {
            animationFaireEntrerBoutons();
        }


        // =========  GESTION RACCOURCIS SOUHAITES "BACK BUTTON" =====
        final View.OnClickListener listenerPause = new View.OnClickListener() {
            @Override
            public void onClick(View actuelView) {
                onBackPressed();
            }
        };
        // The next button opens the same pause dialog as the Back key.
        buttonNext.setOnClickListener(listenerPause);
        final Resources res = this.getResources();
        // Gets a random background from Calcul for each question.
        buttonNext.setBackgroundDrawable(Calcul.getAleaButton(res));
        // =========  FIN GESTION RACCOURCIS SOUHAITES =====
    }

    private void animationFaireEntrerBoutons() {
        // Each button gets its own Animation instance because each one needs a different start
        // offset.
        Animation aDroite1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in_reponses_droite);
        Animation aDroite2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in_reponses_droite);


        Animation aGauche1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in_reponses_gauche);
        Animation aGauche2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_in_reponses_gauche);
        // Buttons alternate right and left and start 0, 100, 200 and 300 ms apart, so they slide
        // in one after another.
        int ecartEntreAnimation = 100;
        aGauche1.setStartOffset(ecartEntreAnimation);
        aDroite2.setStartOffset(ecartEntreAnimation * 2);
        aGauche2.setStartOffset(ecartEntreAnimation * 3);

        //startup anim buttons
        boutonRep1.startAnimation(aDroite1);
        boutonRep2.startAnimation(aGauche1);
        boutonRep3.startAnimation(aDroite2);
        boutonRep4.startAnimation(aGauche2);

    }


    private void majtextscore() {
        // Both figures come from partie, which verif and nextEntry have already updated.
        score = partie.getScorePartieEnCours();
        scorecons=partie.getnBReponsesJustesConsecutives();

        // Two 250 ms alpha fades, each shared by both score views.
        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setDuration(250);
        final Animation out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(250);
        txtscore.startAnimation(out);
        txtscorecons.startAnimation(out);
        txtscorecons.setText(String.valueOf(scorecons) + " d'affilée");
        txtscore.setText(String.valueOf(score) + " pts");
        txtscorecons.startAnimation(in);
        txtscore.startAnimation(in);



    }


    @Override
    public void onBackPressed() {
        // The chrono stops and backFerme goes false so that onResume, which the dialog may
        // trigger, does not restart it while the dialog is open.
        stopChrono = true;
        backFerme=false;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.alert_dialog_pause);

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quitting from pause ends the game on the score screen with the figures reached
                // so far.
                afficheEcranScore();
            }
        });

        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In PRACTICE the chrono stays stopped; otherwise it restarts only if the current
                // question has no attempt yet, since an answer tap already stopped it.
                if(!partie.getMode().equals("PRACTICE")){
                    if (!(partie.getNbTentativesEnCours()>=1)) {
                        stopChrono = false;
                    }
                    backFerme=true;
                }

                dialog.dismiss();
            }
        });
        // Back or a touch outside cancels the dialog as its cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dialogButtonCancel.performClick();
            }
        });

        dialog.show();

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are looked up, listeners set and valeurRelleBoutons created before
        // refresh, which reads and fills them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizz);

        quizzBdd = new QuizzBDD(this);

        buttonNext = (Button) findViewById(R.id.boutonNext);
        boutonRep1 = (Button) findViewById(R.id.buttonRep1);
        boutonRep2 = (Button) findViewById(R.id.buttonRep2);
        boutonRep3 = (Button) findViewById(R.id.buttonRep3);
        boutonRep4 = (Button) findViewById(R.id.buttonRep4);

        sablier1 = (ImageView) findViewById(R.id.sablier1);
        sablier2 = (ImageView) findViewById(R.id.sablier2);
        sablier3 = (ImageView) findViewById(R.id.sablier3);
        sablier4 = (ImageView) findViewById(R.id.sablier4);
        sablier5 = (ImageView) findViewById(R.id.sablier5);
        sablier6 = (ImageView) findViewById(R.id.sablier6);
        sablier7 = (ImageView) findViewById(R.id.sablier7);
        sablier8 = (ImageView) findViewById(R.id.sablier8);
        sablier9 = (ImageView) findViewById(R.id.sablier9);
        sablier10 = (ImageView) findViewById(R.id.sablier10);
        sablier11 = (ImageView) findViewById(R.id.sablier11);
        sablier12 = (ImageView) findViewById(R.id.sablier12);
        sablier13 = (ImageView) findViewById(R.id.sablier13);
        sablier14 = (ImageView) findViewById(R.id.sablier14);
        sablier15 = (ImageView) findViewById(R.id.sablier15);


        // Each of the four handlers stops the chrono and clears firstTime before verif, then
        // passes the unmasked value for its own index to composemessage.
        boutonRep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopChrono = true;
                firstTime = false;

                boolean reponse = partie.verif(quizzBdd,valeurRelleBoutons.get(0));
                composemessage(reponse,valeurRelleBoutons.get(0)  );
            }
        });
        boutonRep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopChrono = true;
                firstTime = false;

                boolean reponse = partie.verif(quizzBdd,valeurRelleBoutons.get(1));
                composemessage(reponse,valeurRelleBoutons.get(1));
            }
        });
        boutonRep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopChrono = true;
                firstTime = false;

                boolean reponse = partie.verif(quizzBdd,valeurRelleBoutons.get(2));
                composemessage(reponse,valeurRelleBoutons.get(2));
            }
        });
        boutonRep4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopChrono = true;
                firstTime = false;


                boolean reponse = partie.verif(quizzBdd,valeurRelleBoutons.get(3));
                composemessage(reponse,valeurRelleBoutons.get(3));
            }
        });



        // Taken just before the timer runnable is first posted.
        startTime = SystemClock.uptimeMillis();

        // With zero delay the runnable still runs only after onCreate returns, so the fields set
        // below are in place by its first run.
        myHandler.postDelayed(updateTimerMethod, 0);

        // Must exist before refresh below, because intitialisebutton clears and fills it.
        valeurRelleBoutons = new ArrayList<String>();

        ask = (TextView) findViewById(R.id.ask);
        txtscore = (TextView) findViewById(R.id.score);
        txtscorecons = (TextView) findViewById(R.id.scorecons);

        //lecture des préférences vibration et son
        final SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        vibrationEnable = prefs.getBoolean("Vibration", true);
        sonEnable = prefs.getBoolean("Son", true);

        Intent thisIntent = this.getIntent();
        // The launching intent must carry extras with MODE and nomQuizz; getExtras is dereferenced
        // directly.
        String mode = thisIntent.getExtras().getString("MODE");
        String nomQuizz = thisIntent.getExtras().getString("nomQuizz");
        int nb=50; // le nb de question max


        // The game is built on the same database helper that verif, nextEntry and the score intent
        // use.
        partie=new Partie(quizzBdd,mode,nb,nomQuizz);


        partie.startPartie();
        // If the game could not start, the score screen is opened with no extras and this screen
        // is finished.
        if(partie.getEtat().equals("STARTED")) {
            refresh();
        }else{
            Intent intent = new Intent(QuizzActivity.this, ScoreActivity.class);
             startActivity(intent);
        finish();
        }

        // ======== Faire la PUB ======

        //On cree une amobView
        AdView adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setAdSize(AdSize.BANNER);

        // The banner is added at run time into the pub_container layout.
        LinearLayout layout = (LinearLayout) findViewById(R.id.pub_container);
        layout.addView(adView);

        //Creer le adRequest.builder
        AdRequest adRequest=new AdRequest.Builder()
        .addTestDevice("TEST_DEVICE_ID")
        .build();



        // Commencer a charger le Ad
        adView.loadAd(adRequest);


        // PRACTICE hides the header and score; this value runs after refresh, so it replaces what
        // chargerTempsParDefaut set on first load.
        if(partie.getMode().equals("PRACTICE")){
            LinearLayout entetelayout = (LinearLayout) findViewById(R.id.title);
            entetelayout.setVisibility(View.GONE);
            txtscore.setVisibility(View.GONE);
            tempsChrono=3;
            
        }else{
            tempsChrono = 10;
        }


    }

    @Override
    protected void onPause() {
        // Stops the chrono and cancels any toast so it does not stay over another screen.
        stopChrono = true;
        if (MY_TOAST != null)
            MY_TOAST.cancel();
        super.onPause();
    }

    //relance le chrono si la partie n'est pas en mode entrainement mis en pause
    @Override
    protected void onResume() {

        // The chrono restarts only outside PRACTICE and only when the pause dialog is not holding
        // it.
        if(!partie.getMode().equals("PRACTICE")) {
            if(backFerme) {
                stopChrono = false;
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // onStop also stops the chrono, even when onPause has already done so.
        stopChrono=true;
        super.onStop();
    }

    /**
     * Stops the timer runnable, which would otherwise keep reposting itself for this dead activity,
     * and releases the last sound's player.
     */
    @Override
    protected void onDestroy() {
        updateTimerMethod.stopIt();
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Play a sound
     *
     */
    private  void playSound(int id) {
        // Only one player is kept: the previous sound is stopped and released before the next is
        // created, and onDestroy releases the last.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(this, id);
        mPlayer.start();

    }

    /**
     * Shows the current entry, the score and new buttons, then sets the chrono running outside
     * PRACTICE and held in it.
     */
    private void refresh(){
        afficherQuestion(partie.getQuizz().getEntry(partie.getIntEntryEnCours()));
        majtextscore();
        intitialisebutton();
        if(firstLoad) {
            firstLoad = false;
            chargerTempsParDefaut();
        }

        if(!partie.getMode().equals("PRACTICE")) {
            stopChrono = false;
        }else{
            stopChrono=true;
        }
        // Marks the new question as not yet answered.
        firstTime = true;
    }


    private int retirerTempsSelonDif(int tempsChrono) {

        // Takes 5 with no lower bound, so 10 becomes 5 and 3 becomes -2.
        return tempsChrono - 5;
    }


    private void showToast(CharSequence msg, int duration) {
        // Defaults the text color to white.
        showToast(msg, duration, Color.WHITE);
    }

    private void showToast(CharSequence text, int duration, int textColor) {
        // Cancelling first keeps quick successive answers from queuing toasts behind each other.
        if (MY_TOAST != null)
            MY_TOAST.cancel();

        MY_TOAST = Toast.makeText(getApplicationContext(), text, duration);
        // Colors the toast's standard message view, looked up by android.R.id.message, with the
        // given color.
        TextView msgTextView = (TextView) MY_TOAST.getView().findViewById(android.R.id.message);
        msgTextView.setTextColor(textColor);
        MY_TOAST.show();
    }
}
