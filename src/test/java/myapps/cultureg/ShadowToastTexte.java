/*
 * Robolectric shadow of Toast.makeText. It builds the usual shadow toast, then attaches a TextView
 * with the message text under android.R.id.message, so app code that looks up and colours that
 * view finds one.
 */
package myapps.cultureg;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setting: a device gives a text toast, for an app that targets SDK 29, a view holding a
 * TextView with id android.R.id.message, which the app colours. Robolectric's toast has no view,
 * so this shadow gives it one.
 */
@Implements(Toast.class)
public class ShadowToastTexte extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        message.setText(text);
        // The text is set on the view before it is attached, so the toast carries its text both in
        // the shadow and in the view.
        toast.setView(message);
        return toast;
    }
}
