package myapps.cultureg.metier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Calcul;

/**
 * etat goes from "notStarted" to "STARTED" in startPartie. finPartie sets "ENDED", and a wrong
 * answer in MORTSUBITE sets "END".
 */
public class Partie {

	private int maxConsecutifs;
	private int nBReponsesJustesConsecutives;
	private String questionEnCours;
	private String reponseEnCours;
	private List<Entry> reponsesFausses = new ArrayList<Entry>();
	private List<Entry> reponsesJustes = new ArrayList<Entry>();
	private String etat ="notStarted";
	private String mode;
	private int entryEnCours;
	private Quizz quizz;
	private int scorePartieEnCours;
	private int nbTentativesEnCours;

	/**
	 * Génère une partie à partir du modele factory
	 * 
	 * @param quizzBdd
	 *            connecteur bdd
	 * @param mode
	 *            "PRACTICE" | "MORTSUBITE"
	 * @param nbEntry
	 *            nombre de questions voulues
	 * @param nomQuizz
	 *            optionnel : entrer uun nom de Quizz s'il s'agit de pratique
	 */
	public Partie(QuizzBDD quizzBdd, String mode, int nbEntry, String... nomQuizz) {
		// questionEnCours and reponseEnCours stay null until startPartie, which must run before
		// verif.
		this.mode = mode;
		this.entryEnCours = 0;
		this.quizz = QuizzFactory.generateQuizz(quizzBdd, nbEntry, mode,
				nomQuizz);
		this.scorePartieEnCours = 0;
		this.nbTentativesEnCours = 0;
	}

	/**
	 * ajoute unI questions du quizz donné au quizz de la partie
	 */
	private void completerLesQuizz(QuizzBDD quizzBdd, int unI, String nom) {
		// Extra entries are always fetched as "PRACTICE", whatever this game's mode.
		Quizz quizzBis = QuizzFactory.generateQuizz(quizzBdd, unI, "PRACTICE",
				nom);
		this.quizz.fusionnerAvec(quizzBis);
	}

	/**
	 * marque la fin de la partie
	 */
	private void finPartie() {
		this.etat = "ENDED";
	}

	public Entry getEntryEnCours() {
		return this.getQuizz().getEntry(this.getIntEntryEnCours());
	}

	/**
	 * @return the etat
	 */
	public String getEtat() {
		return etat;
	}

	public int getIntEntryEnCours() {
		return this.entryEnCours;
	}

	/**
	 * @return the maxConsecutifs
	 */
	public int getMaxConsecutifs() {
		return maxConsecutifs;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * @return the nBReponsesJustesConsecutives
	 */
	public int getnBReponsesJustesConsecutives() {
		return nBReponsesJustesConsecutives;
	}

	/**
	 * @return the nbTentativesEnCours
	 */
	public int getNbTentativesEnCours() {
		return nbTentativesEnCours;
	}

	/**
	 * génère ! une liste de paire nom; nomMask (réponse masquée en fonction du
	 * score) melangée
	 * 
	 * @param n
	 *            nombre d'occurences (+1 pour la valeur d'énigme)
	 */
	public List<Map<String, String>> getNEntriesMaskedShuffleEnCours(
			QuizzBDD quizzBdd, int n) {

		// Returns n+1 maps before shuffling: the true answer first, then n decoys from the same
		// quizz, each with keys "nom" and "nomMask". Decoys are masked with the current entry's
		// score, not their own.
		List<Map<String, String>> mapEntries = new ArrayList<>();
		Entry entryEnCours = this.getEntryEnCours();
		// 1 - les valeurs de NOM MASQUEE & NOM de l'entrée en cours
		String nomEntry = entryEnCours.getEntiteB();
		String nomEntryMasked = Calcul.getTextUnder(nomEntry,
				entryEnCours.getScoreEntite(), Calcul.SCOREACQUIS, Calcul.CARACTEREMASK);

		Map<String, String> dicoEntiteQuizz = new HashMap<String, String>();
		dicoEntiteQuizz.put("nom", nomEntry);
		dicoEntiteQuizz.put("nomMask", nomEntryMasked);
		mapEntries.add(dicoEntiteQuizz);

		// This quizz name must have at least one entry, or no decoy can be drawn.
		List<Entry> listEntries = quizzBdd
				.getEntriesWithQuizzName(entryEnCours.getNomQuizz());
		for (int i = 0; i < n; i++) {
			Map<String, String> dicoEntiteFactice = new HashMap<String, String>();
			int compteur = 0;
			boolean doitRefaire = false;
			Entry entryFactice;
			// tire une entry au hasard jusqu'à ce qu'elle ne corresponde à aucune déjà choisie (au plus ~100 essais)
			do {
				doitRefaire = false;
				entryFactice = listEntries.get(Calcul.luckyIntBetween(0,
						listEntries.size()));
				for (Map<String, String> map : mapEntries) {
					if (Calcul.match(map.get("nom"), map.get("nomMask"),
							entryFactice.getEntiteB(), Calcul.CARACTEREMASK)) {
						doitRefaire = true;
					}
				}
				// compteur is tested before it grows, so at most 102 draws are made. The last draw
				// is kept even if it matches an earlier choice.
				if (compteur > 100) {
					doitRefaire = false;
				}
				compteur++;
			} while (doitRefaire);
			String nomEntryI = entryFactice.getEntiteB();
			String nomEntryMaskedI = Calcul.getTextUnder(nomEntryI,
					entryEnCours.getScoreEntite(), Calcul.SCOREACQUIS, Calcul.CARACTEREMASK);
			dicoEntiteFactice.put("nom", nomEntryI);
			dicoEntiteFactice.put("nomMask", nomEntryMaskedI);
			mapEntries.add(dicoEntiteFactice);
		}
		return Calcul.shuffle(mapEntries);

	}
	
	public String getQuestionEnCours() {
		return questionEnCours;
	}

	public Quizz getQuizz() {
		return quizz;
	}

	/**
	 * @return the reponseEnCours
	 */
	public String getReponseEnCours() {
		return reponseEnCours;
	}

	/**
	 * @return the reponsesFausses
	 */
	public List<Entry> getReponsesFausses() {
		return reponsesFausses;
	}

	/**
	 * @return the reponsesJustes
	 */
	public List<Entry> getReponsesJustes() {
		return reponsesJustes;
	}

	public int getScoreEntryEnCours() {
		return this.getQuizz().getEntry(this.entryEnCours).getScoreEntite();
	}

	public int getScorePartieEnCours() {
		return scorePartieEnCours;
	}

	/**
	 * @param nBReponsesJustesConsecutives
	 *            the maxConsecutifs to set
	 */
	private void majMaxConsecutifs(int nBReponsesJustesConsecutives) {
		// Keeps the longest streak seen in this game.
		if (this.maxConsecutifs < nBReponsesJustesConsecutives) {
			this.setMaxConsecutifs(nBReponsesJustesConsecutives);
		}
	}

	/**
	 * met à jour le score de l'entry en cours (enregistré en bdd) et les
	 * compteurs de la partie. En mode MORTSUBITE, une mauvaise réponse
	 * termine la partie.
	 * 
	 * @return le score de la partie en cours
	 */
	private int majScore(QuizzBDD quizzBdd, int unEntryEnCours, boolean unB) {
		if (unB) {

			// The entry's score is saved to the database before the game counters change. A wrong
			// answer leaves scorePartieEnCours unchanged and resets the streak.
			this.quizz.getEntry(unEntryEnCours).majScore(quizzBdd, true);
			this.nBReponsesJustesConsecutives++;
			this.majMaxConsecutifs(this.nBReponsesJustesConsecutives);
			this.scorePartieEnCours++;

		} else {

			this.quizz.getEntry(unEntryEnCours).majScore(quizzBdd, false);
			this.nBReponsesJustesConsecutives = 0;
			if (this.getMode().equals("MORTSUBITE")) {
				this.setEtat("END");
			}
			
		}
		return this.scorePartieEnCours;

	}

	/**
	 * Passe à l'entry suivant Si mode practice, il ajoute 3 question du quizz
	 * dans le quizz de la partie Sinon -> finpartie
	 */
	public void nextEntry(QuizzBDD quizzBdd) {
		// Reset so that the next question's first attempt counts in verif.
		this.nbTentativesEnCours = 0;
		int tampon = this.entryEnCours;
		tampon++;
		// Past the last index: with 5 entries and entryEnCours at 4, tampon is 5, which is greater
		// than 4. PRACTICE then appends 3 more entries from the same quizz and moves into them.
		// Other modes end the game and keep the index.
		if (tampon > this.quizz.getEntries().size() - 1) {
			if (this.mode.equals("PRACTICE")) {
				this.completerLesQuizz(quizzBdd, 3, this.getQuizz().getNom());
				this.entryEnCours++;
				this.questionEnCours = this.quizz.getEntry(this.entryEnCours)
						.getEntiteA();
				this.reponseEnCours = this.quizz.getEntry(this.entryEnCours)
						.getEntiteB();
			} else {
				this.finPartie();
			}
		} else {
			this.entryEnCours++;
			this.questionEnCours = this.quizz.getEntry(this.entryEnCours)
					.getEntiteA();
			this.reponseEnCours = this.quizz.getEntry(this.entryEnCours)
					.getEntiteB();
		}
	}

	public void setEntryEnCours(int unEntryEnCours) {
		this.entryEnCours = unEntryEnCours;
	}

	/**
	 * @param etat
	 *            the etat to set
	 */
	public void setEtat(String etat) {
		this.etat = etat;
	}

	/**
	 * @param maxConsecutifs
	 *            the maxConsecutifs to set
	 */
	public void setMaxConsecutifs(int maxConsecutifs) {
		this.maxConsecutifs = maxConsecutifs;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	/**
	 * @param nBReponsesJustesConsecutives
	 *            the nBReponsesJustesConsecutives to set
	 */
	public void setnBReponsesJustesConsecutives(
			int nBReponsesJustesConsecutives) {
		this.nBReponsesJustesConsecutives = nBReponsesJustesConsecutives;
	}

	/**
	 * @param nbTentativesEnCours
	 *            the nbTentativesEnCours to set
	 */
	public void setNbTentativesEnCours(int nbTentativesEnCours) {
		this.nbTentativesEnCours = nbTentativesEnCours;
	}

	/**
	 * @param questionEnCours
	 *            l'indice de l'entry en cours
	 */
	public void setQuestionEnCours(int questionEnCours) {
		// This overload sets the index, not the question text. The String overload sets the text.
		this.entryEnCours = questionEnCours;
	}

	public void setQuestionEnCours(String unQuestionEnCours) {
		this.questionEnCours = unQuestionEnCours;
	}

	/**
	 * @param quizz
	 *            the quizz to set
	 */
	public void setQuizz(Quizz quizz) {
		this.quizz = quizz;
	}

	/**
	 * @param unReponseEnCours
	 *            the reponseEnCours to set
	 */
	public void setReponseEnCours(String unReponseEnCours) {
		this.reponseEnCours = unReponseEnCours;
	}

	/**
	 * @param reponsesFausses
	 *            the reponsesFausses to set
	 */
	public void setReponsesFausses(List<Entry> reponsesFausses) {
		this.reponsesFausses = reponsesFausses;
	}

	/**
	 * @param reponsesJustes
	 *            the reponsesJustes to set
	 */
	public void setReponsesJustes(List<Entry> reponsesJustes) {
		this.reponsesJustes = reponsesJustes;
	}

	public void setScorePartieEnCours(int scoreEnCours) {
		this.scorePartieEnCours = scoreEnCours;
	}

	public void startPartie() {
		this.questionEnCours = this.quizz.getEntry(this.entryEnCours)
				.getEntiteA();
		this.reponseEnCours = this.quizz.getEntry(this.entryEnCours)
				.getEntiteB();
		this.etat ="STARTED";
	}

	@Override
	public String toString() {
		return "Partie [etat=" + etat + ", mode=" + mode + ",  questionEnCours=" + entryEnCours
				+ ", quizz=" + ", scoreEnCours=" + scorePartieEnCours + "]";
	}

	/**
	 * lors d'une vérification : 1 - verifie si bon elem (indice num quesiton variable de classe) 
	 * 2 - augmente le score ou -1 3 - si diff génère -1 m aj des listes REPONSES FAUSSES & JUSTES
	 * (score et listes mis à jour seulement à la première tentative)
	 * 
	 * @return true si la réponse choisie est juste
	 */
	public boolean verif(QuizzBDD quizzBDD, String reponseChoisie) {
		boolean reponse;
		// Only the first attempt changes scores and lists, and later tries just report the result.
		// A wrong answer followed by a right one counts the entry once, in reponsesFausses.
		nbTentativesEnCours++;
		if (reponseChoisie.equals(reponseEnCours)) {
			if (nbTentativesEnCours == 1) {
				this.majScore(quizzBDD, entryEnCours, true);
				this.reponsesJustes.add(this.getQuizz().getEntry(entryEnCours));
			}
			reponse = true;
		} else {
			if (nbTentativesEnCours == 1) {
				this.majScore(quizzBDD, entryEnCours, false);
				this.reponsesFausses
						.add(this.getQuizz().getEntry(entryEnCours));
			}
			reponse = false;
		}
		return reponse;
	}
	
	

}
