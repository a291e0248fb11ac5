/*
 * Settings screen that lets the user reset statistics and toggle vibration and sound. A QuizzBDD
 * handle is opened in onCreate and closed in onDestroy, so the reset confirmation can call
 * razStats at any point while the screen exists. The two check boxes are first set from booleans
 * stored in the mySharedPreferences file, then write their new state back on every click.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import myapps.cultureg.R;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Calcul;

public class OptionsActivity extends Activity implements AdapterView.OnItemSelectedListener {

	private Button buttonRaz;
	private ArrayAdapter<CharSequence> adapter;
	/**
	 * Shared file name for the Vibration and Son flags; any reader of these settings must use the
	 * same name and keys.
	 */
	private static final String PREFS_NAME = "mySharedPreferences";
	QuizzBDD quizzBDD;
	private CheckBox checkVibration;
	private CheckBox checkSon;

	boolean done = false;

	private void afficheConfirmation() {
		Toast toast = Toast.makeText(getApplicationContext(),
				"Stats remises à 0 ! ", Toast.LENGTH_SHORT);
		toast.show();
	}

	private boolean alertSure() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is not cancelable, so it closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setMessage("Attention, vous allez mettre toutes les activity_stats à 0 ! ")
				.setPositiveButton("Oui, je sais ce que je fais :)",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// done takes the result of razStats, and the confirmation toast
								// appears only when it is true; the negative button does nothing.
								done = quizzBDD.razStats();
								if (done) {
									afficheConfirmation();
								}
							}
						})
				.setNegativeButton("Non pardon ok ! ", null);

		builder.create();
		builder.show();

		return done;

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_options);
		
		buttonRaz = (Button) findViewById(R.id.buttonRaz);
		quizzBDD = new QuizzBDD(this);
		// Opened here and closed in onDestroy; razStats runs on this open handle.
		quizzBDD.open();
		checkVibration = (CheckBox) findViewById(R.id.enableVibration);
		checkSon = (CheckBox) findViewById(R.id.enableSon);

		// set le listenerbuttonRaz
		View.OnClickListener raz = new View.OnClickListener() {
			public void onClick(View view) {
				done = alertSure();
			}
		};
		buttonRaz.setOnClickListener(raz);
		// background bouton "Remet à 0"
		@SuppressWarnings("deprecation")
		Resources res = getResources();
		// The reset button's background comes from Calcul.getAleaButton using this activity's
		// resources.
		buttonRaz.setBackgroundDrawable(Calcul.getAleaButton(res));

		SharedPreferences prefs = getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		// Both flags default to true, so on first launch, before any click, both boxes appear
		// checked.
		Boolean vibrationEnable = prefs.getBoolean("Vibration", true);
		Boolean sonEnable = prefs.getBoolean("Son", true);

		if (vibrationEnable) {
			checkVibration.setChecked(true);
		} else {
			checkVibration.setChecked(false);
		}
		if (sonEnable) {
			checkSon.setChecked(true);
		} else {
			checkSon.setChecked(false);
		}

		checkVibration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// A CheckBox toggles before its click listener runs, so isChecked() already gives
				// the new state.
				editor.putBoolean("Vibration", checkVibration.isChecked());
				// commit writes synchronously on the UI thread; the value is read again at the
				// next onCreate.
				editor.commit();
			}
		});


		checkSon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences preferences = getSharedPreferences(PREFS_NAME,
						Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("Son", checkSon.isChecked());
				editor.commit();
			}
		});

		}

	@Override
	protected void onDestroy() {
		quizzBDD.close();
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// An item was selected. You can retrieve the selected item using
		// parent.getItemAtPosition(pos)
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Another interface callback
	}
	
}
