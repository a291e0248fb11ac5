/*
 * Drives the QuizzActivity countdown, one tick for each elapsed second since act.startTime, and
 * ends the game at zero. It also redraws fifteen hourglass images on every pass. run re-posts
 * itself on act.myHandler with no delay. stopIt sets stop, and that flag is checked only at the
 * start of each pass.
 */
package myapps.cultureg.runnable;

import android.graphics.Color;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import myapps.cultureg.R;
import myapps.cultureg.activities.QuizzActivity;
import myapps.cultureg.util.Constants;

public class StoppableRunnable implements Runnable {

    int secondeTampon=0;
    public boolean stop = false;
    QuizzActivity act;
    private int seconds;

    public StoppableRunnable(QuizzActivity quizzActivity) {
        act = quizzActivity;
    }

    public void run()
    {
        if (!stop)
        {
            act.timeInMillies = SystemClock.uptimeMillis() - act.startTime;
            seconds = (int) (act.timeInMillies / 1000);


            // Decrements once per change of the whole-second count. secondeTampon starts at 0, so
            // the first tick comes after one second. stopChrono holds the count while the loop
            // keeps running.
            if (seconds != secondeTampon && act.tempsChrono != 0)
            {
                secondeTampon = seconds;
                if(!act.stopChrono)
                    act.tempsChrono--;

            }

            if (act.tempsChrono < 0)
            {
                act.tempsChrono = 0;
            }
            // firstTime limits the red toast, END state and score screen to the first pass that
            // sees zero.
            if (act.tempsChrono == 0 && act.firstTime)
            {
                Toast toast = Toast.makeText(act, Constants.messageTempsEcoule, Toast.LENGTH_SHORT);
                TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
                v.setTextColor(Color.RED);
                toast.show();
                act.partie.setEtat("END");
                act.firstTime = false;
                act.afficheEcranScore();


            }

            afficherSabliersSelonTemps(act.tempsChrono);
            act.myHandler.postDelayed(this, 0);

        }
    }
    public void stopIt()
    {
        stop = true;
    }


    /**
     * Fonction pour afficher à l'écran un certain nombre de sabliers, en fonction du chrono courant
     * Sablier verts si plus de 6 secondes restantes, sabliers oranges si compris entre 4 et 6 secondes, et rouge pour 1, 2 et 3s.
     * @param temps On passe le chrono courant en paramètre.
     */
    public void afficherSabliersSelonTemps(int temps) {
        ImageView[] sablier = {act.sablier1,act.sablier2,act.sablier3,act.sablier4,act.sablier5,act.sablier6,act.sablier7,act.sablier8,act.sablier9,act.sablier10,act.sablier11,act.sablier12,act.sablier13,act.sablier14,act.sablier15};
        int i;
        // Colours the first temps images by the remaining time. For example, temps 5 paints
        // indices 0 to 4 orange. The array holds 15 views, so temps must stay between 0 and 15.
        for(i=0;i<temps;i++) {
            if(temps>=7) {
                sablier[i].setBackgroundResource(R.drawable.sabliervert);
            }
            if(temps<7 && temps>3) {
                sablier[i].setBackgroundResource(R.drawable.sablierorange);
            }
            if(temps<=3) {
                sablier[i].setBackgroundResource(R.drawable.sablierrouge);
            }
        }
        // Greys every slot from temps up to 15, so a lower count clears icons that were lit on
        // earlier passes.
        for(i=temps;i<15;i++)
            sablier[i].setBackgroundResource(R.drawable.sabliergris);
    }
}
