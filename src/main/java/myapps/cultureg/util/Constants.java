package myapps.cultureg.util;

/**
 * Class centralisant tous les éléments non changeants du logiciel.
 */
public class Constants {
	//	message
	/** Message lors d'un temps écoulé **/
	public final static String messageTempsEcoule = "Temps écoulé, partie terminée";
	/** Message lors d'une mise à jour de la base de donnée **/
	public final static String messageMajBdd = "Installation du quizz";
	public final static String NBQUESTIONSFAUSSES = "NBQUESTIONSFAUSSES";
	public final static String NBQUESTIONSJUSTES = "NBQUESTIONSJUSTES";
	public final static String NBQUESTIONS = "NBQUESTIONS";
	public final static String OLDPOURCENTAGE = "OLDPOURCENTAGE";
	public final static String MAXCONSECUTIFS = "MAXCONSECUTIFS";
	public static final String POURCENTAGE = "POURCENTAGE";
	/**
	 * MOYENNE, NBPARTIES, SCORE, HIGHSCORE and MODE are map keys read and written by
	 * Calcul.statsParties and Calcul.filtrer. Renaming a value breaks maps already stored under
	 * it.
	 */
	public static final String MOYENNE = "MOYENNE";
	public static final String NBPARTIES = "NBPARTIES";
	public static final String MODE = "MODE";
	public static final String SCORE = "SCORE";
	public static final String HIGHSCORE = "HIGHSCORE";
	public static final String PRACTICE = "PRACTICE";
	public static final String MORTSUBITE = "MORTSUBITE";
	/**
	 * Same text as the "nomQuizz" key written by the extractors' getQuizz.
	 */
	public static final String NOMQUIZZ = "nomQuizz";

}
