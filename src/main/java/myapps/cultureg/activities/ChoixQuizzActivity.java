/*
 * Shows the available quizzes grouped by category in an expandable list and starts the one the
 * user taps. onCreate takes the game mode from the launching intent. prepareListData then fills a
 * category header list and a category-to-titles map from the descriptions read by
 * ExtracteurDescriptionQuizz, and both go to ExpandableListAdapter. A child tap stores the chosen
 * title in nomQuizz, and lancerPartie starts the matching game activity with the title and mode,
 * saves both in this activity's private preferences and closes the chooser.
 */
package myapps.cultureg.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import myapps.cultureg.R;
import myapps.cultureg.adapter.ExpandableListAdapter;
import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.metier.DescriptionQuizz;
import myapps.cultureg.util.ExtracteurDescriptionQuizz;

public class ChoixQuizzActivity extends Activity {

	ExpandableListAdapter listAdapter;
	ExpandableListView expListView;
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;

	/**
	 * This is a fallback title; each child click overwrites it before lancerPartie reads it.
	 */
	private String nomQuizz = "Capitales";// par defaut si probleme

	String modeSelectionne = "PRACTICE";// par defaut

	ExtracteurDescriptionQuizz extract = null;

	QuizzBDD quizzBdd;

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choix_quizz);

		// récupérer le mode demandé
		Intent thisIntent = getIntent();
		// Requires extras carrying a MODE string, as AccueilActivity sends; if the intent has no
		// extras, getExtras() returns null and this line throws.
		modeSelectionne = thisIntent.getExtras().getString("MODE");
		Log.e("Mode récupéré : ", "mode : " + modeSelectionne);

		quizzBdd = new QuizzBDD(this);

		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.lvExp);

		// preparing list data
		prepareListData();

		listAdapter = new ExpandableListAdapter(this, listDataHeader,
				listDataChild);

		// setting list adapter
		expListView.setAdapter(listAdapter);

		// Listview child click listener
		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// Looks up the title list through the header at groupPosition, then takes
				// childPosition; with headers [A, B], a tap on group 1, child 0 gives the first
				// title filed under B.
				nomQuizz = listDataChild.get(
						listDataHeader.get(groupPosition)).get(childPosition);
				int prixQuizz = 0;

				// quizz gratuit : lancement direct, sinon proposition d'achat
				if (prixQuizz == 0)
					lancerPartie();
				else
					proposerAchatQuizz(nomQuizz, prixQuizz);
				// Returning false reports the click as not consumed.
				return false;
			}
		});
	}

	private void proposerAchatQuizz(String nomQuizz, int prixQuizz) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setTitle("Débloquer");
		adb.setMessage("Voulez vous acheter le quizz " + nomQuizz + " pour "
				+ prixQuizz + " points G ?");
		adb.setPositiveButton("Claquer mes sous!",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						acheterQuizz(nomQuizz, prixQuizz);
					}
				});
		adb.setNegativeButton("Pas tout de suite", null);
		adb.show();
	}

	private void acheterQuizz(String nomQuizz, int prixQuizz) {
		toast("Todo : valider l'achat, décompter les soussous.");
	}

	private void toast(String message) {
		Toast lemessage = Toast.makeText(ChoixQuizzActivity.this, message,
				Toast.LENGTH_LONG);
		lemessage.show();
	}

	private void lancerPartie() {
		Intent intent;
		// Only the title "testimage" goes to the image quiz; any other title uses QuizzActivity.
		if (nomQuizz.equals("testimage"))
			intent = new Intent(ChoixQuizzActivity.this, QuizzImageActivity.class);
		else
			intent = new Intent(ChoixQuizzActivity.this, QuizzActivity.class);
		// passage en paramètre du nom du quizz selectionné
		intent.putExtra("nomQuizz", nomQuizz);// value = nom quizz
		intent.putExtra("MODE", modeSelectionne);// value = le mode choisi
		// stockage des infos dans les preferences
		SharedPreferences.Editor editor = getPreferences(Context.MODE_PRIVATE)
				.edit();
		// getPreferences uses a file tied to this activity class, separate from the
		// mySharedPreferences file used by the options screen.
		editor.putString("nomQuizz", nomQuizz);
		editor.putString("MODE", modeSelectionne);
		editor.commit();

		startActivity(intent);
		// Finishing removes the chooser from the back stack, so leaving the game returns to the
		// screen below it.
		finish();
	}

	private void initFluxFichierDonneesPC() {
		try {
			extract = new ExtracteurDescriptionQuizz(new FileInputStream(
					"C:\\Users\\jdupont\\Desktop\\quizzs.xml"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initFluxFichierDonneesAndroid() {
		try {
			extract = new ExtracteurDescriptionQuizz(getAssets()
					.open("quizzs.xml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			extract = new ExtracteurDescriptionQuizz(new FileInputStream(
					"C:\\Users\\jdupont\\Desktop\\quizzs.xml"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void prepareListData() {
		// init l'accès au fichier de données
		initFluxFichierDonneesAndroid();

		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();

		// If neither stream could be opened, extract is still null and this line throws.
		List<DescriptionQuizz> listeDescriptions = extract.getListDescriptions();

		List<String> listCategories = extract.getListCategories();

		int compteur = 0;
		for (String cat : listCategories) {
			listDataHeader.add(cat);
			List<String> listQuizzPourCat = new ArrayList<String>();
			// Each category scans every description and keeps titles in description order; a
			// description whose category is not in listCategories appears under no header.
			for (DescriptionQuizz descri : listeDescriptions) {
				if (descri.getCategorie().equals(cat)) {
					listQuizzPourCat.add(descri.getTitre());
				}
			}
			// compteur follows the index of the header just added, so the key is cat itself. A
			// repeated category adds a second header but replaces the map entry, so both headers
			// show the later list.
			listDataChild.put(listDataHeader.get(compteur++), listQuizzPourCat);
		}
	}
}
