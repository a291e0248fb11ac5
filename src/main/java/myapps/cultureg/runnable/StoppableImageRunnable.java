/*
 * Counts down the image quiz timer in QuizzImageActivity by one for each elapsed second since
 * act.startTime, and ends the game at zero. run re-posts itself on act.myHandler with no delay, so
 * it keeps polling until stopIt sets stop or the game is in PRACTICE mode.
 */
package myapps.cultureg.runnable;

import android.graphics.Color;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import myapps.cultureg.activities.QuizzImageActivity;
import myapps.cultureg.util.Constants;

public class StoppableImageRunnable implements Runnable
{
    int secondeTampon=0;
    public boolean stop = false;
    QuizzImageActivity act;
    private int seconds;

    public StoppableImageRunnable(QuizzImageActivity quizzImageActivity) {
        act = quizzImageActivity;
    }

    public void run()
    {
        if (!stop)
        {
            act.timeInMillies = SystemClock.uptimeMillis() - act.startTime;
            seconds = (int) (act.timeInMillies / 1000);

            // Decrements only when the whole-second count changes. secondeTampon starts at 0, so
            // at 1000 ms seconds becomes 1 and tempsChrono drops by one. stopChrono pauses the
            // count but not the loop.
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
            // firstTime limits the toast, END state and score screen to the first pass at zero.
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
            // In PRACTICE mode a fixed character and bar value are shown and run is not re-posted,
            // so polling ends here.
            if(act.partie.getMode().equals("PRACTICE")) {
                int sym = 0x221E;
                act.textTimer.setText(""+(char) sym);
                act.bar.setProgress(99);
            }
            else {
                act.textTimer.setText(String.format("%02d", act.tempsChrono));
                act.bar.setProgress(act.tempsChrono);
                act.myHandler.postDelayed(this, 0);
            }

        }
    }
    public void stopIt()
    {
        stop = true;
    }
}
