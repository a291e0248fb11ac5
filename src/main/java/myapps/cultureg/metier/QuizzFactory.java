package myapps.cultureg.metier;

import java.util.ArrayList;

import myapps.cultureg.bdd.QuizzBDD;
import myapps.cultureg.util.Calcul;

/**
 * Une usine pour générer des quizz à partir des données en BDD et des options souhaitées.
 */
@SuppressWarnings("unchecked")
public class QuizzFactory {


    public static String DEMANDEA = "DEMANDEA";

    public static  String DEMANDEB = "DEMANDEB";

    /**
     * Méthode permettant d'avoir un quizz fictif dont les entrées diffèrent de celles du quizz d'entrée.
     * @param quizzBdd l'accès en base de données profilé pour les Quizz.
     * @param nBEntry le nombre de question souhaité du quizz.
     * @param mode le mode de question demandé.
     * @param quizzEntree la fiche contenant la question/réponse.
     *@param nomQuizz le nom du quizz a créer.
     */
    public static Quizz generateFakeQuizz(QuizzBDD quizzBdd,int nBEntry, String mode, Quizz quizzEntree, String nomQuizz) {
        // Every replacement entry is drawn from the entries of nomQuizz only. The comparison is by
        // index: the entry at position i must not have the same entiteA as the entry at position i
        // of quizzEntree.
        boolean estIdentique;
        ArrayList<Entry> toutesLesEntryDesQuizz = loadQuizz(quizzBdd, nomQuizz);
        toutesLesEntryDesQuizz = (ArrayList<Entry>) Calcul.ordonnerListe(toutesLesEntryDesQuizz);
        Quizz quizz = new Quizz(selectNEntryPerDifficulty(nBEntry, toutesLesEntryDesQuizz), nBEntry, nomQuizz);
        for(int i=0; i< quizzEntree.getEntries().size() ;i++) {
                // The draw repeats until the entiteA differs. If every pooled entry has that same
                // entiteA, the entry is kept as it is.
                do {
                    if(quizz.getEntry(i).getEntiteA().equals(quizzEntree.getEntry(i).getEntiteA())
                            && contientAutreEntiteA(toutesLesEntryDesQuizz, quizzEntree.getEntry(i).getEntiteA())) {
                        estIdentique = true;
                        Entry alea = Calcul.selectNDinstinctAleatoire(1, toutesLesEntryDesQuizz).get(0);
                        // Removing and then inserting at i keeps the other entries in place and
                        // the list size unchanged.
                        quizz.getEntries().remove(i);
                        quizz.getEntries().add(i,alea);
                    }
                    else
                        estIdentique =false;
                }while(estIdentique);



        }
        return quizz;
    }

    /**
     * Vrai si une des entrées a une entiteA autre que celle donnée.
     */
    private static boolean contientAutreEntiteA(ArrayList<Entry> entries, String entiteA) {
        for (Entry entry : entries) {
            if (!entry.getEntiteA().equals(entiteA)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Méthode statique générant un quizz aléatoire avec des entrées de difficulté equilibrée.
     *
     * @param quizzBdd accès en BDD profilé pour les quizz.
     * @param nBEntry le nombre de question souhaité par le quizz.
     * @param mode mode souhaité.
     * @param nomQuizz nom des quizzs dont les questions sont demandés.
     */
    public static Quizz generateQuizz(QuizzBDD quizzBdd,int nBEntry, String mode, String... nomQuizz) {

        // All named quizzes are pooled. The first name becomes the quizz name, so at least one
        // name must be passed.
        ArrayList<Entry> toutesLesEntryDesQuizz = loadQuizz(quizzBdd, nomQuizz);
        // The cast requires ordonnerListe to return an ArrayList.
        toutesLesEntryDesQuizz = (ArrayList<Entry>) Calcul.ordonnerListe(toutesLesEntryDesQuizz);
        Quizz quizz = new Quizz(selectNEntryPerDifficulty(nBEntry, toutesLesEntryDesQuizz), nBEntry, nomQuizz[0]);
        return quizz;
    }

    /**
     * Permet de charger un quizz à partir de son nom en BDD
     *
     * @param quizzBdd l'accès en base de données profilé pour les quizz.
     * @param nomsQuizzs,... liste des noms de quizz à récupérer
     */
    private static ArrayList<Entry> loadQuizz(QuizzBDD quizzBdd, String... nomsQuizzs) {
        quizzBdd.open();
        // On récupère les entrées.
        ArrayList<Entry> toutesLesEntry = new ArrayList<Entry>();
        // Entries are appended in argument order and are not deduplicated.
        for(String quizzOne : nomsQuizzs) {
            toutesLesEntry.addAll( quizzBdd.getEntriesWithQuizzName(quizzOne));
        }

        return toutesLesEntry;
    }

    /**
     * Sélectionne un nombre n d'entry dans une liste d'entry, en en prenant une proportion de difficile
     * meme si elles sont déja acquises, et en en prenant une facile.
     * Les entrées sont réparties selon le score associé dans la base.
     *
     * @param n le nombre d'entrée désiré.
     * @param toutesLesEntryDesQuizz la liste d'entry dans laquelle sélectionner.
     */
    private static ArrayList<Entry> selectNEntryPerDifficulty(int n, ArrayList<Entry> toutesLesEntryDesQuizz) {

        ArrayList<Entry> nSelected = new ArrayList<>();
        // An entry scoring SCOREACQUIS (15) or more counts as acquired. Below it counts as not
        // acquired.
        ArrayList<Entry> toutesLesEntryAcquises = new ArrayList<>();
        ArrayList<Entry> toutesLesEntryNonAcquises = new ArrayList<>();
        ArrayList<Entry> nSelectedAcquises = new ArrayList<>();
        ArrayList<Entry> nSelectedNonAcquises = new ArrayList<>();
        ArrayList<Entry> nSelectedNonAcquisesPart = new ArrayList<>();

        for(Entry entry : toutesLesEntryDesQuizz) {
            if(entry.getScoreEntite() < Calcul.SCOREACQUIS) {
                toutesLesEntryNonAcquises.add(entry);

            }
            else {
                toutesLesEntryAcquises.add(entry);

            }
        }


        //On prend une difficulté decroissante selon la taille du quizz, ainsi tout en gardant un melange aléatoire on va prendre plus de difficiles.
        //C'est une sorte d'equilibre à trouver.
        int nbAcquisesASelectionner = n / 2;

        // The thresholds get stricter in turn, so the last one that matches wins. Example: n=20
        // with 8 acquired. 8<15 gives 8/3=2, then 8<10 gives 8/5=1. 8 is not below 4 or 2, so 1
        // acquired entry is selected.
        if(toutesLesEntryAcquises.size() < (n*3/4)) {
            nbAcquisesASelectionner = toutesLesEntryAcquises.size() / 3;
        }

        if(toutesLesEntryAcquises.size() < (n/2)) {
            nbAcquisesASelectionner = toutesLesEntryAcquises.size() / 5;
        }

        if(toutesLesEntryAcquises.size() < (n/5)) {
            nbAcquisesASelectionner = toutesLesEntryAcquises.size() / 10;
        }

        if(toutesLesEntryAcquises.size() < (n/10)) {
            nbAcquisesASelectionner = 0;
        }


        // The rest of the quizz comes from the non-acquired entries.
        int nbNonAcquisesASelectionner = n - nbAcquisesASelectionner;

        // With too few non-acquired entries, all of them are taken and the shortfall comes from
        // acquired ones. Example: n=20, 10 acquired, 12 non-acquired. That gives 3 acquired and 17
        // non-acquired, which becomes 12 non-acquired and 3+17-12=8 acquired.
        if(nbNonAcquisesASelectionner>toutesLesEntryNonAcquises.size()) {
            nbAcquisesASelectionner = nbAcquisesASelectionner + nbNonAcquisesASelectionner - toutesLesEntryNonAcquises.size();
            // This assignment shares the source list rather than copying it.
            nSelectedNonAcquises = toutesLesEntryNonAcquises;
            nSelectedAcquises = Calcul.selectNDinstinctAleatoire(nbAcquisesASelectionner, toutesLesEntryAcquises);
            nSelected.addAll(nSelectedNonAcquises);
            nSelected.addAll(nSelectedAcquises);
            nSelected = (ArrayList<Entry>) Calcul.shuffle(nSelected);

        } else {if(nbAcquisesASelectionner>toutesLesEntryAcquises.size() ) {
            // All acquired entries are used, and the non-acquired count grows so the total stays
            // at n.
            nbNonAcquisesASelectionner = nbAcquisesASelectionner + nbNonAcquisesASelectionner - toutesLesEntryAcquises.size();
            nSelectedAcquises = toutesLesEntryAcquises;

            //On prend les non acquises dans les échantillons difficiles
            nSelectedNonAcquises = Calcul.selectNDinstinctDifficile(nbNonAcquisesASelectionner, toutesLesEntryNonAcquises);
            //On met tout pour les retourner
            nSelected.addAll(nSelectedNonAcquises);
            nSelected.addAll(nSelectedAcquises);
            nSelected = (ArrayList<Entry>) Calcul.shuffle(nSelected);
        } else {


            //On prend les moitié des non acquises dans les échantillons difficiles
            int nbNonAcquisesDifficileASelectionner = nbNonAcquisesASelectionner*2;
            // Twice the needed count is drawn from the hard side and the needed count from the
            // easy side. The hard draw is capped at the non-acquired size.
            int nbNonAcquisesFacileASelectionner = nbNonAcquisesASelectionner;
            if(nbNonAcquisesDifficileASelectionner > toutesLesEntryNonAcquises.size()) {
                nbNonAcquisesDifficileASelectionner = toutesLesEntryNonAcquises.size();
            }
            nSelectedAcquises = Calcul.selectNDinstinctAleatoire(nbAcquisesASelectionner, toutesLesEntryAcquises);

            ArrayList<Entry> nSelectedNonAcquisesPartFacile = Calcul.selectNDinstinctFacile(nbNonAcquisesFacileASelectionner, toutesLesEntryNonAcquises);
            ArrayList<Entry> nSelectedNonAcquisesPartDifficile = Calcul.selectNDinstinctDifficile(nbNonAcquisesDifficileASelectionner, toutesLesEntryNonAcquises);

            nSelectedNonAcquisesPart.addAll(nSelectedNonAcquisesPartFacile);
            nSelectedNonAcquisesPart.addAll(nSelectedNonAcquisesPartDifficile);

            ArrayList<Entry> nSelectedNonAcquisesPart2 = (ArrayList<Entry>) Calcul.shuffle(nSelectedNonAcquisesPart);
           // Keeps the needed count of the shuffled pool. For 6 needed, 6 easy and 12 hard give
           // 18, and 6 are kept.
           for(int i=0; i< nbNonAcquisesASelectionner; i++) {
               nSelectedNonAcquises.add(nSelectedNonAcquisesPart2.get(i));
           }

            //On met tout pour les retourner

            nSelected.addAll(nSelectedNonAcquises);
            nSelected.addAll(nSelectedAcquises);
            nSelected = (ArrayList<Entry>) Calcul.shuffle(nSelected);
        }}

        // Every branch shuffles the result, so acquired and non-acquired entries are mixed.
        return nSelected;

    }
}
