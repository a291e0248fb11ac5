package myapps.cultureg.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import myapps.cultureg.R;
import myapps.cultureg.metier.Entry;
import myapps.cultureg.metier.QuizzFactory;

/**
 * Cette classe regroupe tous les calculs dont le programme peut avoir besoin,
 * utilisable partout grâce aux méthodes statiques.
 */
public class Calcul {
	/** 15, le score à atteindre pour acquérir une Entry */
	public static final int SCOREACQUIS = 15;
	/** #, le caractère qui masque la donnée attendue dans une EditText */
	public static final char CARACTEREMASK = '#';

	/**
	 * Calcule le n-ème % d'un nombre
	 * @param pourcent int le pourcentage recherché
	 * @param nombre int le nombre à découper
	 * @return int la valeur correspondant au pourcentage
	 */
	private static int calculNPourcentDe(int pourcent, int nombre) {
		// Multiplies before dividing so small lists still give a share: 25% of 7 is 175/100 = 1,
		// while 7/100*25 would be 0. The result is truncated toward zero.
		return (nombre*pourcent/100);
	}

	/**
	 * Returns a new list with the games whose MODE value equals unMode, ignoring case, in input
	 * order. Every map must hold a String under Constants.MODE.
	 */
	public static List<Map<String, Object>> filtrer(List<Map<String, Object>> unListePartie, String unMode) {
		List<Map<String, Object>> listFiltree = new ArrayList<Map<String, Object>>();
		for(Map<String, Object> dicoPartie : unListePartie) {
			if(((String) dicoPartie.get(Constants.MODE)).equalsIgnoreCase(unMode)) {
				listFiltree.add(dicoPartie);
			}
		}
		
		return listFiltree;
	}

	/**
	 * Return aleatoirement un bouton coloré
	 * @param res <code>Resources</code> nécessaire pour récupérer le background du bouton
	 * @return Drawable background coloré
	 */
	public static Drawable getAleaButton(Resources res) {
		Drawable button;
		// borne haute exclue : tirage entre 1 et 5
		switch(luckyIntBetween(1, 6)) {
			case 1:
				button = res.getDrawable(R.drawable.btn_purple);
		    	break;
			case 2:
		    	button = res.getDrawable(R.drawable.btn_blue);
		    	break;
			case 3:
			    button = res.getDrawable(R.drawable.btn_yellow);
			    break;
			case 4:
			    button = res.getDrawable(R.drawable.btn_red);
			    break;
			case 5:
			    button = res.getDrawable(R.drawable.btn_green);
			    break;
			default:
				button = res.getDrawable(R.drawable.btn_purple);
		}

	    return button;
	}

	/**
	 * Returns the index of the first entry whose getEntiteB() equals entB (case-sensitive), or -1
	 * if none matches.
	 */
	public static int getIndexOf(List<Entry> unListEntries, String entB) {
		int compteur = 0;
		for(Entry j : unListEntries) {
			if(j.getEntiteB().equals(entB)) {
				return compteur;
			} else {
				compteur++;
			}
		}
		return -1;
	}

	/**
	 * Renvoie les positions dont le caractère diffère du caractère passé en paramètre d'un String
	 * @param stringEnt String le String à analyser
	 * @param unSep char le caractère <u>non</u> recherché
	 * @return List<Integer> la liste des positions ayant un caractère différent du caractère passé en paramètre
	 */
	private static List<Integer> getPositionsDifChar(String stringEnt, char unSep) {
		List<Integer> pos = new ArrayList<Integer>();
		// Example: "P#r#s" with '#' gives [0, 2, 4], the positions still visible to the player.
		for(int i = 0; i < stringEnt.length(); i++) {
			if(stringEnt.charAt(i) != unSep) {
				pos.add(i);
			}
		}
		
		return pos;
	}

	/**
	 * Renvoie les positions de deux Strings différent l'une de l'autre
	 * @param unStringEnt String le premier String à analyser
	 * @param unStringFactice String le deuxième String à analyser
	 * @return List<Integer> <u>la liste</u> des positions contentant des caractères différents entre les deux Strings
	 */
	private static List<Integer> getPositionsDifLettre(String unStringEnt, String unStringFactice) {
		List<Integer> pos = new ArrayList<Integer>();
		// Loops over the first string's length; match() checks beforehand that both strings have
		// the same length.
		for(int i = 0; i < unStringEnt.length(); i++) {
			if(unStringEnt.charAt(i) != unStringFactice.charAt(i)) {
				pos.add(i);
			}
		}

		return pos;
	}

	/**
	 * Renvoie le pourcentage d'avancement d'un quizz ( en utilisant le champs <tt>score</tt> de la classe <code>Entry</code>
	 * avec un score maximal pour une entry défini par <tt>scoreAcquis</tt> )
	 * @param unList List<Entry>
	 * @param scoreAcquis int le score maximal comptabilisé pour une entry
	 * @return int le pourcentage
	 */
	public static int getPoucentageAvancement(List<Entry> unList, int scoreAcquis) {
		// Each entry counts for at most scoreAcquis, and negative scores count 0. Example:
		// scoreAcquis 15 and scores 20 and 6 give (15 + 6) * 100 / 30 = 70.
		int nbTotal = unList.size();
		int scoreMax = nbTotal * scoreAcquis;
		int sommeScore = 0;
		for(Entry entry : unList) {
			if(entry.getScoreEntite() >= 0) {
				if(entry.getScoreEntite() > scoreAcquis) {
					sommeScore += scoreAcquis;
				} else {
					sommeScore += entry.getScoreEntite();
				}
			}
		}

		// Needs a non-empty list and a positive scoreAcquis, because a zero scoreMax makes this
		// integer division throw ArithmeticException.
		return sommeScore*100/scoreMax;
	}

	/**
	 * Masque un nombre de caractères de <tt>nom</tt> proportionnel à son <tt>score</tt>
	 * @param nom String le texte à masquer
	 * @param score int le score de l'entry
	 * @param scoreAcquis int le score à partir duquel le masquage est maximal
	 * @param caracteremask char le caractère de masquage
	 * @return String le texte avec quelques lettres en moins
	 */
	public static String getTextUnder(String nom, int score, int scoreAcquis, char caracteremask) {
		// Example: "Paris" with score 6 and scoreAcquis 15 masks 5*6/15 = 2 letters. Score 15
		// would give 5, which is capped to 4. scoreAcquis must be positive.
		int nombreMaxCaractASup = 0;
		//score négatif = 0
		score = (score < 0)?0:score;

		// le nombre max. de caractères à enlever (tous sauf un)
		nombreMaxCaractASup = nom.length() - 1;
		// le nombre de caractères à enlever en fonction du score acquis
		int nombreCaractASup = (nom.length() * score) / scoreAcquis;
		// on laisse toujours au moins un caractère visible
		nombreCaractASup = (nombreCaractASup > nombreMaxCaractASup)?nombreMaxCaractASup:nombreCaractASup;
		//Nom sur lequel seront enlevé des caractères
		StringBuilder name = new StringBuilder(nom);

		// Draws distinct positions in [0, length), so the same letter is never drawn twice.
		int[] caractToSup =luckyIntsBetween(nombreCaractASup, 0, nom.length());

		// on soustrait le nombre de lettres, bien sur pas un espace
		for (int car : caractToSup) {
			if(name.charAt(car) != ' ')
				name.setCharAt(car, caracteremask);
			else {//si la lettre tombe sur un espace, on soustrait celle d'après
				// After a final space it wraps to position 0. The shifted position may already
				// have been drawn, in which case fewer distinct letters end up masked.
				car = ((car+1) >= name.length())?0:(car+1);
				name.setCharAt(car, caracteremask);
			}

		}

		return name.toString();
	}

	/**
	 * Génère un booléen aléatoirement.
	 * @return Boolean en fonction de la valeur calculée
	 */
	public static boolean luckyBool() {
		// Draws 0 or 1 and returns true on 0, so each outcome has about one chance in two.
		int i = luckyIntBetween(0, 2);

		return (i < 0.5);
	}

	/**
	 * Génère un int aléatoirement.
	 * @param borneBasse int la borne inférieur (incluse) du int aléatoire
	 * @param borneHaute int la borne supérieur (exclue) du int aléatoire
	 * @return int une valeur comprise entre <tt>borneBasse</tt> et <tt>borneHaute</tt>
	 */
	public static int luckyIntBetween(int borneBasse, int borneHaute) {
		Random r = new Random();
		// Random.nextInt needs a positive bound, so borneHaute must be greater than borneBasse or
		// an IllegalArgumentException is thrown. A new Random is built on every call.
		return borneBasse + r.nextInt(borneHaute-borneBasse);
	}

	/**
	 * Genere n int distincts aleatoirement.
	 * @param nBIntAsked int le nombre d'int aléatoire demande
	 * @param borneBasse int la borne inférieur des int aléatoire
	 * @param borneHaute int la borne supérieur des int aléatoire
	 * @return int [] une liste d'int compris entre <tt>borneBasse</tt> et <tt>borneHaute</tt>
	 */
	public static int[] luckyIntsBetween(int nBIntAsked, int borneBasse, int borneHaute) {
		// Uses rejection sampling: a draw already in ints[0..loop-1] is drawn again. nBIntAsked 0
		// gives an empty array.
		int loop=0,tampon;
		//integers needed
		int[] ints = new int[nBIntAsked];
		//special case
		if((borneHaute-borneBasse)<nBIntAsked){
			// When the range holds fewer values than requested, the result is all zeros, so
			// callers get index 0 repeated.
			ints = new int[nBIntAsked];
		}else{
			while(loop<=nBIntAsked-1){
				boolean sortiedeboucle= true;
				tampon=luckyIntBetween(borneBasse, borneHaute);
				//verification validite du tampon
				for(int j=0; j<=loop-1;j++){
					if(tampon ==ints[j]){
						sortiedeboucle=false;
						break;
					}
				}
				// A duplicate is written here too, but loop only advances on a unique value, so
				// the next draw overwrites it.
				ints[loop]=tampon;
				if(sortiedeboucle)
					loop++;
			}
		}
		return ints;
	}

	/**
	 * Genere n int distincts aleatoirement.
	 * @param nBIntAsked int le nombre d'int aléatoire demande
	 * @param borneBasse int la borne inférieur des int aléatoire
	 * @param borneHaute int la borne supérieur des int aléatoire
	 * @return int [] une liste d'int compris entre <tt>borneBasse</tt> et <tt>borneHaute</tt>
	 * <br>La suite de nombre ainsi générée est toujours comprise entre la <tt>borneBasse</tt>
	 * au départ jusqu'à la <tt>borneHaute</tt> à la fin mais uniquement entre les bornes
	 * de l'univers de départ <tt>borneInfUnivers</tt> et <tt>borneSupUnivers</tt>
	 */
	public static int[] luckyIntsBetweenWithEnlarge(int nBIntAsked, int borneBasse, int borneHaute, int growBorneBasse, int growBorneHaute, int growingFreq, String mode, int borneInfUnivers, int borneSupUnivers) {
		// Bounds start narrow and widen every growingFreq draws, clamped to [borneInfUnivers,
		// borneSupUnivers]. The counter runs across all draws, including rejected ones. nBIntAsked
		// must not exceed the universe size, or no new unique value can be found.
		Random r = new Random();
		//integers needed
		int[] ints = new int[nBIntAsked];
		//booléen servant à vérifier si le nombre tiré a déja été utilisé
		boolean sortiedeboucle;
		// contient la valeur aléatoire
		int tampon;
		// permet d'aggrandir les bornes aprés un certains temps
		int compteurIteration=0;

		for(int i=0;i<=nBIntAsked-1;i++) {

			do{
				sortiedeboucle = true;

				//enlargement of edges values
				compteurIteration++;
				if(compteurIteration==growingFreq){
					borneBasse-=growBorneBasse;
					borneBasse=(borneBasse<=borneInfUnivers)?borneInfUnivers:borneBasse;
					borneHaute+=growBorneHaute;
					borneHaute= (borneHaute>=borneSupUnivers)?borneSupUnivers:borneHaute;
					compteurIteration=0;
				}

				// nombre aléatoire
				tampon = borneBasse + r.nextInt(borneHaute-borneBasse);

				//verification validité du tampon
				for(int j=0; j<=i-1;j++){
					if(tampon ==ints[j]){
						sortiedeboucle=false;
						break;
					}
				}
			}while(!sortiedeboucle);

			// on ajoute que lorsqu'il est avéré unique
			ints[i]=tampon;
		}
		return ints;
	}

	/**
	 * Vérifie si une chaine stringEnt égale une chaine stringFactice, à l'exception d'un
	 * certain caractère : sep
	 * @param stringEnt String la valeur attendue
	 * @param stringEntObstrue String la valeur attendue mais un peu cachée par sep
	 * @param stringFactice String la valeur entrée par l'utilisateur
	 * @param sep char le caractère à ignorer lors de la comparaison
	 * @return Boolean 'true' si les deux Strings ont leurs lettres chacun à la même position, 'false' sinon
	 */
	public static boolean match(String stringEnt,String stringEntObstrue, String stringFactice, char sep) {
		// The length check comes first, so the helpers below can index both strings at the same
		// positions.
		if(stringFactice.length()!= stringEnt.length())
			return false;
		// chaines identiques : correspondance directe
		if(stringFactice.equals(stringEnt))
			return true;
		// on vérifie si les deux String contiennent les mêmes lettres
		// à la même position
		if(!ontDesLettresAuMemeEndroit(stringEnt,stringFactice)) return false;

		// on va comparer les positions des charactères '#' avec les positions des différences
		// des deux Strings, si pas de valeurs communes alors == ok, sinon non.
		List<Integer> 	positionsDifDuChar = getPositionsDifChar(stringEntObstrue, sep),
				positionsDifLettre = getPositionsDifLettre(stringEnt, stringFactice );

		// The player may differ only where sep hides the letter. Example: "Paris" shown as "P#r#s"
		// accepts "Pbrxs", whose differences 1 and 3 are both masked.
		for(int i : positionsDifDuChar) {
			for(int j : positionsDifLettre) {
				if(i == j) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Si le sens de révision est l'inverse du sens dans lequel les données ont été entrées,
	 * on inverse, sinon on laisse tel quel
	 * @param entry <code>Entry</code> à modifier
	 * @return <code>Entry</code> dans le bon sens (entry initiale modifiée ou non)
	 */
	private static Entry modifSelonSens(Entry entry) {
		// sens de révision
		String sens = QuizzFactory.DEMANDEB;

		// No copy is made. The swap changes the Entry held in the caller's list, and that same
		// object is returned.
		Entry entryAjouter = entry;
		//on vérifie si le sens est le même que celui du quizz
		if(sens.equals(QuizzFactory.DEMANDEA)) {
			//	simple inversion
			String valueATempo = entryAjouter.getEntiteA();
			entryAjouter.setEntiteA(entryAjouter.getEntiteB());
			entryAjouter.setEntiteB(valueATempo);

			String valueRelationAToBTempo = entryAjouter.getRelationAToB();
			entryAjouter.setRelationAToB(entryAjouter.getRelationBToA());
			entryAjouter.setRelationBToA(valueRelationAToBTempo);
		}

		return (entryAjouter);
	}

	/**
	 * Vérifie si deux String ont une lettre à la même position
	 * @param unStringEnt String le premier String comparé
	 * @param unStringFactice String le deuxième String comparé
	 * @return Boolean <br>'true' si les deux String ont au moins une lettre à la même position
	 * <br>'false' si les deux String n'ont aucune lettre en commun aux mêmes positions.
	 */
	private static boolean ontDesLettresAuMemeEndroit(String unStringEnt, String unStringFactice) {
		// Relies on unStringFactice being at least as long as unStringEnt. match() guarantees
		// equal lengths.
		boolean typeEqual = false;

		for (int i = 0; i < unStringEnt.length(); i++) {
			if (unStringEnt.charAt(i) == unStringFactice.charAt(i)) {
				typeEqual = true;
				break;
			}
		}

		return typeEqual;
	}

	/**
	 * Méthode utilisé pour ordonnée la liste des entry par ordre de <tt>score</tt>
	 * @param arrayEnDesordre List<<code>Entry</code>>
	 * @return List<<code>Entry</code>> liste ordonnée
	 */
	public static List<Entry> ordonnerListe(List<Entry> arrayEnDesordre) {
		// Sorts the given list in place by ascending score and returns that same list.
		// Collections.sort keeps equal scores in their original order.
		Collections.sort(arrayEnDesordre, new Comparator<Entry>() {
			@Override
			public int compare(Entry s1, Entry s2) {
				return s1.getScoreEntite()-s2.getScoreEntite();
			}
		});
		return arrayEnDesordre;
	}

	/**
	 * Séléctionne aléatoirement n <code>Entry</code> distincte(s)
	 * @param n int le nombre d'entry à sortie
	 * @param toutesLesEntryDesQuizz ArrayList<<code>Entry</code>> liste complète des entry du Quizz
	 * @return ArrayList<<code>Entry</code>> liste des n entry tirées aléatoirement
	 */
	public static ArrayList<Entry> selectNDinstinctAleatoire(int n,ArrayList<Entry> toutesLesEntryDesQuizz){

		ArrayList<Entry> nAleatoire = new ArrayList<Entry>();
		int [] indexEntry;

		// n must not exceed the list size, otherwise every index is 0 and the first entry is
		// picked n times.
		indexEntry = luckyIntsBetween(n, 0,  toutesLesEntryDesQuizz.size());

		for(int j=0; j<=n-1;j++){
			nAleatoire.add(modifSelonSens(toutesLesEntryDesQuizz.get(indexEntry[j])));
		}

		return nAleatoire;
	}

	/**
	 * Séléctionne aléatoirement n <code>Entry</code> distincte(s) mais d'un " niveau " assez difficile
	 * @param n int le nombre d'entry à sortie
	 * @param toutesLesEntryDesQuizz ArrayList<<code>Entry</code>> liste complète des entry du Quizz
	 * @return ArrayList<<code>Entry</code>> liste des n entry tirées aléatoirement
	 * @see Calcul
	 */
	public static ArrayList<Entry> selectNDinstinctDifficile(int n,ArrayList<Entry> toutesLesEntryDesQuizz){

		// Starts in the lowest 25% of indices and widens upward. Example: 20 entries start at [0,
		// 5), and the upper bound grows by 2 every 5 draws up to 20.
		int borneHaute = calculNPourcentDe(25, toutesLesEntryDesQuizz.size());
		int growHaute = calculNPourcentDe(10, toutesLesEntryDesQuizz.size());
		// 25% of a list under 4 entries and 10% of one under 10 are 0, so both are forced to 1 to
		// keep the first range non-empty and widening.
		borneHaute = (borneHaute==0)?1:borneHaute;
		growHaute = (growHaute==0)?1:growHaute;
		int [] indexEntry;

		indexEntry = luckyIntsBetweenWithEnlarge(n, 0, borneHaute, 0, growHaute, 5, "mode", 0, toutesLesEntryDesQuizz.size());

		ArrayList<Entry> nAleatoire = new ArrayList<Entry>();
		for(int j=0; j<=n-1;j++){
			nAleatoire.add(modifSelonSens(toutesLesEntryDesQuizz.get(indexEntry[j])));
		}

		return nAleatoire;
	}

	/**
	 * Séléctionne aléatoirement n <code>Entry</code> distincte(s) mais d'un " niveau " assez facile
	 * @param n int le nombre d'entry à sortie
	 * @param toutesLesEntryDesQuizz ArrayList<<code>Entry</code>> liste complète des entry du Quizz
	 * @return ArrayList<<code>Entry</code>> liste des n entry tirées aléatoirement
	 * @see Calcul
	 */
	public static ArrayList<Entry> selectNDinstinctFacile(int n,ArrayList<Entry> toutesLesEntryDesQuizz){

		// Starts in the upper half of indices and widens downward. Example: 20 entries start at
		// [10, 20), and the lower bound drops by 2 every 5 draws down to 0.
		int borneBasse = calculNPourcentDe(50, toutesLesEntryDesQuizz.size());
		int growBasse = calculNPourcentDe(10, toutesLesEntryDesQuizz.size());
		growBasse = (growBasse==0)?1:growBasse;
		int [] indexEntry;

		indexEntry = luckyIntsBetweenWithEnlarge(n, borneBasse, toutesLesEntryDesQuizz.size(), growBasse, 0, 5, "mode", 0, toutesLesEntryDesQuizz.size());

		ArrayList<Entry> nAleatoire = new ArrayList<Entry>();
		for(int j=0; j<=n-1;j++){
			nAleatoire.add(modifSelonSens(toutesLesEntryDesQuizz.get(indexEntry[j])));
		}

		return nAleatoire;
	}
	/**
	 * Séléctionne aléatoirement n <code>Entry</code> distincte(s) mais d'un " niveau " assez moyen
	 * @param n int le nombre d'entry à sortie
	 * @param toutesLesEntryDesQuizz ArrayList<<code>Entry</code>> liste complète des entry du Quizz
	 * @return ArrayList<<code>Entry</code>> liste des n entry tirées aléatoirement
	 * @see Calcul
	 */
	public static ArrayList<Entry> selectNDinstinctMoyen(int n,ArrayList<Entry> toutesLesEntryDesQuizz){

		// Starts in the middle half, [25%, 75%), and widens both ways. Example: 20 entries start
		// at [5, 15).
		int borneHaute = calculNPourcentDe(75, toutesLesEntryDesQuizz.size());
		int borneBasse = calculNPourcentDe(25, toutesLesEntryDesQuizz.size());
		int growHaute = calculNPourcentDe(10, toutesLesEntryDesQuizz.size());
		int growBasse = calculNPourcentDe(10, toutesLesEntryDesQuizz.size());
		// 75% of a single entry is 0, so the upper bound is forced to 1 to keep the first range
		// non-empty.
		borneHaute = (borneHaute==0)?1:borneHaute;
		growBasse = (growBasse==0)?1:growBasse;
		growHaute = (growHaute==0)?1:growHaute;
		int [] indexEntry;

		indexEntry = luckyIntsBetweenWithEnlarge(n, borneBasse, borneHaute, growBasse, growHaute, 5, "mode", 0, toutesLesEntryDesQuizz.size());

		ArrayList<Entry> nAleatoire = new ArrayList<Entry>();
		for(int j=0; j<=n-1;j++){
			nAleatoire.add(modifSelonSens(toutesLesEntryDesQuizz.get(indexEntry[j])));
		}

		return nAleatoire;
	}
	/**
	 *mélange utilisant le scope générique de java 
	 * 
	 * la liste d'origine est vidée : réassigner ce qui est retourné à l'original */
	public static <T>List<T> shuffle(List<T> sortedList){
		
		List<T> unSortedList = new ArrayList<T>();
		int alea, nb = sortedList.size();
		
		// Each pick is removed from sortedList, so the input is left empty and every ordering is
		// equally likely.
		for (int i = 0; i < nb; i++) {
			alea =  luckyIntBetween(0, sortedList.size());
			unSortedList.add(sortedList.get(alea));
			sortedList.remove(alea);
		}
		
		return unSortedList;
	}

	public static Map<String, Object> statsParties(List<Map<String, Object>> list) {
		int sommeDesScore = 0;
		int nbPartie = 0;
		// highScore starts at 0, so a list of only negative scores reports 0. An empty list gives
		// 0 for all three values.
		int highScore = 0;
		int scoreEnCours;
		// on parcourt toutes les parties
		for(Map<String, Object> map : list) {
			// Each map must hold an Integer under Constants.SCORE, because unboxing null throws.
			scoreEnCours = (Integer) map.get(Constants.SCORE);
			// addition de tous les scores
			sommeDesScore += scoreEnCours;
			//comptage du nombre de parties
			nbPartie++;
			//att. si le score est supérieur au highscore, l'échange
			if(scoreEnCours > highScore)
				highScore = scoreEnCours;
		}
		//moyenne
		int moyenne = (nbPartie!=0)?(sommeDesScore/nbPartie):0;

		// map à renvoyer contenant les informations désirées
		Map<String, Object> dicoStats = new HashMap<String, Object>();
		dicoStats.put(Constants.MOYENNE, moyenne);
		dicoStats.put(Constants.HIGHSCORE, highScore);
		dicoStats.put(Constants.NBPARTIES, nbPartie);
		return dicoStats;
	}


	public Map<String, Entry> unsortMap(Map<String, Entry> sortedMap){

		Map<String, Entry> unsortedMap = new HashMap<String, Entry>();


		return unsortedMap;


	}
}
