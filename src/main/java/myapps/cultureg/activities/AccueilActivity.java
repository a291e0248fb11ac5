/*
 * Home screen that routes the user to the rest of the app. Both text buttons open
 * ChoixQuizzActivity with a MODE extra, "MORTSUBITE" for sudden death or "PRACTICE" for training.
 * The stats and options image views open their own screens, and both the quit image and the back
 * key finish this activity.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import myapps.cultureg.R;

public class AccueilActivity extends Activity {

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accueil);

		Button boutonJeu = (Button) findViewById(R.id.buttonJeu);
		Button boutonEntrainement = (Button) findViewById(R.id.buttonEntrainement);
		// Image views serve as buttons here and respond only through the click listeners set
		// below.
		ImageView boutonStats = (ImageView) findViewById(R.id.buttonStats);
		ImageView boutonOption = (ImageView) findViewById(R.id.buttonOption);
		ImageView boutonQuitter = (ImageView) findViewById(R.id.buttonQuitter);
		
		// lancer mort subite
		boutonJeu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccueilActivity.this, ChoixQuizzActivity.class);
				// ChoixQuizzActivity reads this MODE string back through getExtras() and passes it
				// on to the game, so the key and value must match what it expects.
				intent.putExtra("MODE", "MORTSUBITE");
				startActivity(intent);
			}
		});

		// lancer entrainement
		boutonEntrainement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccueilActivity.this, ChoixQuizzActivity.class);
				intent.putExtra("MODE", "PRACTICE");
				startActivity(intent);
			}
		});

		boutonStats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccueilActivity.this, StatsActivity.class);
				startActivity(intent);
			}
		});

		boutonOption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccueilActivity.this, OptionsActivity.class);
				startActivity(intent);
			}
		});
		
		// quitter
		boutonQuitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
