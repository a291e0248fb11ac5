package myapps.cultureg.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import myapps.cultureg.metier.Entry;
import myapps.cultureg.util.Calcul;
import myapps.cultureg.util.Extracteur;

/**
 * Wraps the one SQLiteDatabase. Entries and parties refer to their quizz by name stored as text,
 * not by id.
 */
public class QuizzBDD {

	
	//nom de la base de donnee
	private static final String NOM_BDD = "cultureG.db";
	//une incrementation de la version de la BDD entraine la suppression/recréation de la BDD
	private static final int VERSION_BDD = 1;
	
	//la base de donnees ouverte
	private SQLiteDatabase bdd;
	
	//objet de type "Base de donnees" qui permet la creation de la BDD
	private final MaBaseSQLite maBaseSQLite;
	
	//les différentes tables pour ranger les donnees (Infos sur les entites, les quizz, les parties)
	public static final String TABLE_ENTRY = "table_entry";
	/**
	 * These table names must match the CREATE TABLE statements in MaBaseSQLite.
	 */
	public static final String TABLE_QUIZZ = "table_quizz";
	public static final String TABLE_PARTIE = "table_partie";
	
	// Entry
	public static final String COL_ID 				= "_id";
	public static final String COL_QUIZZ			= "QUIZZ";
	public static final String COL_ENT1				= "ENT1";
	public static final String COL_ENT2				= "ENT2";
	public static final String COL_RELATOB			= "RELATOB";
	public static final String COL_RELBTOA			= "RELBTOA";
	public static final String COL_SCORE_ENT		= "SCORE_ENT";
	public static final String COL_SCORE_CONS		= "SCORE_CONS";
		
	// Quizz
	public static final String COL_ID_QUIZZ 		= "_id";
	public static final String COL_NOMQUIZZ 		= "NOM";
	public static final String COL_POURCENTAGE 		= "AVANCEMENT";
	public static final String COL_NOMBREQUESTIONS 	= "NBQUEST";
	public static final String COL_PROPRIETE 		= "PROPRIETE";	
		
	// Partie
	public static final String COL_ID_PARTIE 				= "_id";
	public static final String COL_NOMQUIZZ_PARTIE 			= "QUIZZ";
	public static final String COL_NOMBREQUESTIONS_PARTIE 	= "NBQUEST";
	public static final String COL_NOMBREQUESTIONS_JUSTES 	= "NBQUESTJUSTES";
	public static final String COL_NOMBREQUESTIONS_FAUSSES 	= "NBQUESTFAUSSES";
	public static final String COL_SCORE 					= "SCORE";
	public static final String COL_MAXCONS					= "MAXCONS";
	public static final String COL_MODE						= "MODE";
	
	
	/**
	 * These indexes are positions in the projection arrays passed to query, not in CREATE TABLE
	 * order. Reordering a projection requires updating the matching indexes.
	 */
	private static final int NUM_COL_ID 				= 0;
	private static final int NUM_COL_QUIZZ 				= 1;
	private static final int NUM_COL_ENT1				= 2;
	private static final int NUM_COL_ENT2				= 3;
	private static final int NUM_COL_RELATOB			= 4;
	private static final int NUM_COL_RELBTOA			= 5;
	private static final int NUM_COL_SCORE_ENT			= 6;
	private static final int NUM_COL_SCORE_CONS			= 7;
	
	/**
	 * Quizz projections are {_id, NOM, NBQUEST, AVANCEMENT, PROPRIETE}, so NBQUEST is 2 and
	 * AVANCEMENT is 3, whatever the order these constants are declared in.
	 */
	private static final int NUM_COL_QUIZZ_NOM 				= 1;
	private static final int NUM_COL_POURCENTAGE 			= 3;
	private static final int NUM_COL_NOMBREQUESTIONS 		= 2;
	private static final int NUM_COL_PROPRIETE 				= 4;
	
	private static final int NUM_COL_ID_PARTIE 					= 0;
	private static final int NUM_COL_NOMQUIZZ_PARTIE 			= 1;
	private static final int NUM_COL_NOMBREQUESTIONS_PARTIE 	= 2;
	private static final int NUM_COL_NOMBREQUESTIONS_JUSTES 	= 3;
	private static final int NUM_COL_NOMBREQUESTIONS_FAUSSES 	= 4;
	static final int NUM_COL_SCORE 						= 5;
	private static final int NUM_COL_MAXCONS 					= 6;
	private static final int NUM_COL_MODE						= 7;


	private static final int NUM_COL_ID_QUIZZ 		= 0;
	
	/**
	 * Instanciation de la BDD à la construction de la classe (1 seul objet BDD)
	 * @param context
	 */
	public QuizzBDD(Context context){
	    // Construction does not open the file. open() must run before any other method, otherwise
	    // bdd is null.
	    maBaseSQLite = new MaBaseSQLite(context, NOM_BDD, null, VERSION_BDD);
	}
	/**
	 * Insertion d'un quizz à partir d'un flux. 
	 * On ajoute le quizz et ses entrees en BDD si l'extracteur a renvoye un quizz, sinon on ne l'ajoute pas
	 * @param nomQuizz le nom du quizz
	 * @param inputStream le flux contenant le quizz
	 */
	public void ajouterQuizzABDD(String nomQuizz, InputStream inputStream){
		/*on instancie un objet Extracteur pour lire le flux et le transformer en Map/Objet */
		List <Map <String, Object>> listMapQuizzCorrect = new ArrayList <Map <String, Object>> ();
		Extracteur extract = new Extracteur (inputStream);
		/*On recupere le quizz sous forme de map*/
		Map <String, Object> quizz = extract.getQuizz(nomQuizz, inputStream);
		Map<String, Object> quizzPourInsertQuizz = new HashMap<String, Object>();
			// When the extracteur returns null, nothing is inserted: neither entries nor a quizz
			// row.
			if (quizz != null){
				String nom = (String) quizz.get("nomQuizz");
				String relAtoB = (String) quizz.get("relAtoB");
				String relBtoA = (String) quizz.get("relBtoA");
				List <Map <String, Object>> listEntry = (List <Map <String, Object>>) quizz.get("listEntry");
				/*on insere chaque entree du quizz*/
				for (Map <String, Object> entry : listEntry){
					// Id 0 is a placeholder: insertEntry does not write it, and AUTOINCREMENT
					// assigns _id. Every entry takes the nomQuizz parameter as its quizz name and
					// starts with scores of 0. A map missing "entite1" or "entite2" throws
					// NullPointerException.
					Entry ent = new Entry (0, entry.get("entite1").toString(), entry.get("entite2").toString(), relAtoB, relBtoA, 0, 0, nomQuizz);
					this.insertEntry(ent);
				}
				
				/*on cree l'objet QuizzPourInsertQuizz représentant le quizz*/
				
				quizzPourInsertQuizz.put(COL_NOMQUIZZ, nom);
				// Counted after the entries are inserted, so NBQUEST includes them. Rows already
				// stored under a name matched by nomQuizz are counted too. The quizz row itself is
				// named from the map's "nomQuizz", which may differ from nomQuizz.
				quizzPourInsertQuizz.put(COL_NOMBREQUESTIONS, this.getNBQuestionsPourQuizz(nomQuizz));
				quizzPourInsertQuizz.put(COL_POURCENTAGE, 0);
				quizzPourInsertQuizz.put(COL_PROPRIETE, "Culture G");
				this.insertQuizz(quizzPourInsertQuizz);
			}
			
	}	
	/**
	 * Ajout d'un quizz represente par son nom, sans ses entrees. 
	 * @param nomQuizz
	 */
	public void ajouterQuizzSeulABDD(String nomQuizz){
		/*on cree l'objet QuizzPourInsertQuizz representant le quizz*/
		Map<String, Object> quizzPourInsertQuizz = new HashMap<String, Object>();
		
		quizzPourInsertQuizz.put(COL_NOMQUIZZ, nomQuizz);
		// NBQUEST is the number of entries already stored under that name, 0 if there are none.
		quizzPourInsertQuizz.put(COL_NOMBREQUESTIONS, this.getNBQuestionsPourQuizz(nomQuizz));
		quizzPourInsertQuizz.put(COL_POURCENTAGE, 0);
		quizzPourInsertQuizz.put(COL_PROPRIETE, "Culture G");
		this.insertQuizz(quizzPourInsertQuizz);	
	}

	public void close(){
		//on ferme l'accès à la BDD
	    bdd.close();
	}
	
	/**
	 * transforme la premiere ligne du curseur c dans un entry
	 * @param c le curseur contenant la ligne à tranformer
	 * @return un objet entry envoyé par la bdd representant la ligne du curseur
	 */
	private Entry cursorToEntry(Cursor c){
		// Reads only the first row. The cursor is closed only when it has a row; on an empty
		// cursor null is returned and closing stays with the caller.
		Entry entry;
		//si aucun element n'a ete retourne dans la requete, on renvoie null
		if (c.getCount() == 0){
			entry = null;
		}
		
		else{
			//Sinon on se place sur le premier element
			c.moveToFirst();
			//on cree un entry à partir des infos retournee par la requete
			entry = new Entry();
			entry.setNomQuizz(c.getString(NUM_COL_QUIZZ));
			entry.setEntiteA(c.getString(NUM_COL_ENT1));
			entry.setEntiteB(c.getString(NUM_COL_ENT2));
			entry.setRelationAToB(c.getString(NUM_COL_RELATOB));
			entry.setRelationBToA(c.getString(NUM_COL_RELBTOA));
			entry.setScoreEntite(c.getInt(NUM_COL_SCORE_ENT));
			entry.setnConsecutif(c.getInt(NUM_COL_SCORE_CONS));
			//ferme le curseur une fois la lecture terminee
			c.close();
		}
		//on retourne l'objet entry
		return entry;
	}		
	
	/**
	 * transforme la ligne pointee par le curseur c dans une map representant une partie
	 * @param c le curseur place sur la ligne à tranformer
	 * @return une map representant la ligne du curseur
	 */
	private Map<String, Object> cursorToPartie(Cursor c){
		// Reads the current row without moving the cursor, so the caller must position it first;
		// the cursor is left open. MAXCONS is put as a String, every other number as an Integer.
		Map<String, Object> partie;
		//si aucun element n'a ete retourne dans la requete, on renvoie null
		if (c.getCount() == 0){
			partie = null;
		}
		
		else{
			partie = new HashMap<String, Object>();
			partie.put(COL_ID_PARTIE, c.getInt(NUM_COL_ID_PARTIE));
			partie.put(COL_NOMQUIZZ_PARTIE, c.getString(NUM_COL_NOMQUIZZ_PARTIE));
			partie.put(COL_NOMBREQUESTIONS_PARTIE, c.getInt(NUM_COL_NOMBREQUESTIONS_PARTIE));
			partie.put(COL_NOMBREQUESTIONS_JUSTES, c.getInt(NUM_COL_NOMBREQUESTIONS_JUSTES));
			partie.put(COL_NOMBREQUESTIONS_FAUSSES, c.getInt(NUM_COL_NOMBREQUESTIONS_FAUSSES));
			partie.put(COL_SCORE, c.getInt(NUM_COL_SCORE));
			partie.put(COL_MAXCONS, c.getString(NUM_COL_MAXCONS));
			partie.put(COL_MODE, c.getString(NUM_COL_MODE));
		}
		return partie;
	}	
	
	/**
	 * transforme la premiere ligne du curseur c dans un quizz ( sous forme de map)
	 * @param c le curseur contenant la ligne à tranformer
	 * @return une map envoyée par la bdd representant la ligne du curseur
	 */
	private Map<String, Object> cursorToQuizz(Cursor c){
		// Builds the map from the first row; _id, NBQUEST and AVANCEMENT are Integers.
		Map<String, Object> quizz;
		//si aucun element n'a ete retourne dans la requete, on renvoie null
		if (c.getCount() == 0){
			quizz = null;
		}
		
		else{
			//Sinon on se place sur le premier element
			c.moveToFirst();
			quizz = new HashMap <String, Object>();
			quizz.put(COL_NOMQUIZZ, c.getString(NUM_COL_QUIZZ_NOM));
			quizz.put(COL_ID_QUIZZ, c.getInt(NUM_COL_ID_QUIZZ));
			quizz.put(COL_NOMBREQUESTIONS, c.getInt(NUM_COL_NOMBREQUESTIONS));
			quizz.put(COL_POURCENTAGE, c.getInt(NUM_COL_POURCENTAGE));
			quizz.put(COL_PROPRIETE, c.getString(NUM_COL_PROPRIETE));
			c.close();
		}
		return quizz;
	}	
	public SQLiteDatabase getBDD(){
		return bdd;
	}
	
	/**
	 * cree et renvoie la liste des objets entry ayant pour quizz leur nom 
	 * @param nom le nom du quizz dont on veut les entry
	 * @return une liste d'objets entry representant les entry du quizz de nom entre en parametre
	 */
	public List<Entry> getEntriesWithQuizzName (String nom){
		//recuperation d'un curseur au resultat de la requete
		Cursor c = bdd.query(TABLE_ENTRY, new String [] {COL_ID, COL_QUIZZ, COL_ENT1, COL_ENT2, COL_RELATOB, COL_RELBTOA, COL_SCORE_ENT, COL_SCORE_CONS}, COL_QUIZZ + " LIKE ?", new String [] {String.valueOf(nom)}, null, null, null);
		//on cree la liste des entry resultant de cette recherche
		List <Entry> listEntry = new ArrayList <Entry>();
		//ajout de chaque element dans le tableau de retour
		for (int i =0; i < c.getCount(); i++){
			c.moveToPosition(i);
			// Argument order is id, ent1, ent2, relAtoB, relBtoA, entity score, consecutive score,
			// quizz name, the same order used in ajouterQuizzABDD.
			Entry entry = new Entry(c.getInt(NUM_COL_ID), c.getString(NUM_COL_ENT1), c.getString(NUM_COL_ENT2), c.getString(NUM_COL_RELATOB), c.getString(NUM_COL_RELBTOA), c.getInt(NUM_COL_SCORE_ENT), c.getInt(NUM_COL_SCORE_CONS), c.getString(NUM_COL_QUIZZ));
			listEntry.add(entry);
		}
		c.close();

		//retourne le tableau d'entry representant le resultat
		return listEntry;
	}
	
	/**
	 * retourne l'info demandee pour la partie designee par son id
	 * @param colonne le nom de l'information desiree
	 * @param id la clé de la ligne recherchee
	 * @return l'info desiree sous sa forme originale (String Int...)
	 */
	public Object getInfoPourPartie (String colonne, String id){
		//on effectue la requete a la BDD :
		Cursor c = bdd.query(TABLE_PARTIE, new String [] {COL_ID_PARTIE, COL_NOMQUIZZ_PARTIE, COL_NOMBREQUESTIONS_PARTIE, COL_NOMBREQUESTIONS_JUSTES, COL_NOMBREQUESTIONS_FAUSSES, COL_SCORE, COL_MAXCONS, COL_MODE}, COL_ID_PARTIE + " = ?", new String [] {String.valueOf(id)}, null, null, null);
		//on se place sur la ligne trouvee, que cursorToPartie lit
		c.moveToFirst();
		//on recupere une map qui represente la partie
		Map<String, Object> partie = cursorToPartie(c);
		c.close();
		//on recupere l'info demandee dans la table_partie
		return partie.get(colonne);
	}
	
	/**
	 * retourne l'info demandee pour le quizz de nom "nom"
	 * @param colonne le nom de l'information desiree
	 * @param nom le nom du quizz recherche
	 * @return l'info desiree sous sa forme originale (String Int...)
	 */
	public Object getInfoPourQuizz (String colonne, String nom){
		//on effectue la requete a la BDD :
		Cursor c = bdd.query(TABLE_QUIZZ, new String [] {COL_ID_QUIZZ, COL_NOMQUIZZ, COL_NOMBREQUESTIONS, COL_POURCENTAGE, COL_PROPRIETE}, COL_NOMQUIZZ + " LIKE ?", new String [] {String.valueOf(nom)}, null, null, null);
		//on recupere une map qui represente le quizz
		Map<String, Object> quizz = cursorToQuizz(c);
		//on recupere l'info demandee dans la table_quizz
		return quizz.get(colonne);
	}
	
	
	/**
	 * Creation de la liste des Map de quizz correspondant aux quizz presents en BDD, cette liste rappelle aussi l'id du quizz et son pourcentage d'avancement
	 * @return Liste des Map: <ID, NOM (String) de chaque quizz...>
	 */
	public List<Map<String,Object>> getListQuizzWithName(){
		//on cree la liste de quizz qui sera renvoyee
		Cursor c = bdd.query(TABLE_QUIZZ, new String [] {COL_ID_QUIZZ, COL_NOMQUIZZ, COL_NOMBREQUESTIONS, COL_POURCENTAGE, COL_PROPRIETE}, COL_ID_QUIZZ + " <> 999", null, null, null, null);
		// The row with _id 999 is never listed; every other quizz is.
		List <Map<String, Object>> listQuizz = new ArrayList <Map<String, Object>> ();
		for (int i =0; i < c.getCount(); i++){
			c.moveToPosition(i);
			// Debut pour ajout map représentant le quizz : ID , NOM STRING
			Map <String, Object> unQuizz = new HashMap <String, Object>();
			unQuizz.put(COL_ID_QUIZZ, c.getInt(NUM_COL_ID_QUIZZ));
			unQuizz.put(COL_NOMQUIZZ, c.getString(NUM_COL_QUIZZ_NOM));
			unQuizz.put(COL_NOMBREQUESTIONS, c.getInt(NUM_COL_NOMBREQUESTIONS));
			unQuizz.put(COL_POURCENTAGE, c.getInt(NUM_COL_POURCENTAGE));
			unQuizz.put(COL_PROPRIETE, c.getString(NUM_COL_PROPRIETE));
			// Fin pour Map
			listQuizz.add(unQuizz);
		}
		c.close();
		//retourne la liste des quizz representant le resultat
		return listQuizz;
	}
	
	
	/**
	 * Calcule le nombre d'Entry ayant comme quizz la chaine "nom"
	 * @param nom
	 * @return le nombre d'occurences
	 */
	public int getNBQuestionsPourQuizz(String nom){
		// The count uses LIKE, so ASCII case is ignored and % or _ in nom act as wildcards; every
		// name lookup in this class matches the same way.
		int nb;

		//recuperation d'un curseur au resultat de la requete
		Cursor c = bdd.query(TABLE_ENTRY, new String [] {COL_ID, COL_QUIZZ, COL_ENT1, COL_ENT2, COL_RELATOB, COL_RELBTOA, COL_SCORE_ENT, COL_SCORE_CONS}, COL_QUIZZ + " LIKE ?", new String [] {String.valueOf(nom)}, null, null, null);
		//On calcule le nombre d'entry ayant comme quizz le nom en parametre
		nb = c.getCount();
		//on ferme le curseur
		c.close();
		//on retourne cette valeur
		return nb;
		
	}
	/**
	 * cree et renvoie la liste des parties jouees pour le quizz de nom "nom"
	 * @param nom le nom du quizz dont on veut les parties
	 * @return une liste de maps representant les parties du quizz de nom entre en parametre
	 */
	public List<Map <String, Object>> getPartiesJoueesPourQuizz(String nom){
		//recuperation d'un curseur au resultat de la requete
		Cursor c = bdd.query(TABLE_PARTIE, new String [] {COL_ID_PARTIE, COL_NOMQUIZZ_PARTIE, COL_NOMBREQUESTIONS_PARTIE, COL_NOMBREQUESTIONS_JUSTES, COL_NOMBREQUESTIONS_FAUSSES, COL_SCORE, COL_MAXCONS, COL_MODE}, COL_NOMQUIZZ_PARTIE + " LIKE ?", new String [] {String.valueOf(nom)}, null, null, null);
		//on cree la liste des parties resultant de cette recherche
		List <Map <String, Object>> listPartie = new ArrayList <Map <String, Object>>();
		//ajout de chaque element dans le tableau de retour
		for (int i =0; i < c.getCount(); i++){
			// The cursor starts before the first row, so the i-th moveToNext lands on row i.
			c.moveToNext();
			Map <String, Object> partie = cursorToPartie(c);
			listPartie.add(partie);

		}
		//on ferme le curseur
		c.close();
		//on retourne cette liste
		return listPartie;
	}
	/**
	 * Retourne le maximum de COL_MAXCONS des parties dont la colonne COL_NOMQUIZZ_PARTIE vaut nomQuizz
	 * @param nomQuizz
	 * @return
	 */
	public int getMaxConsecutifPourQuizz(String nomQuizz){
int maxCons =0;
		
		
		//recuperation d'un curseur au resultat de la requete
		Cursor c = bdd.query(TABLE_PARTIE, new String [] {COL_ID_PARTIE, COL_NOMQUIZZ_PARTIE, COL_NOMBREQUESTIONS_PARTIE, COL_NOMBREQUESTIONS_JUSTES, COL_NOMBREQUESTIONS_FAUSSES, COL_SCORE, COL_MAXCONS, COL_MODE}, COL_NOMQUIZZ_PARTIE + " LIKE ?", new String [] {String.valueOf(nomQuizz)}, null, null, null);
		//on cree la liste des parties resultant de cette recherche
		List <Map <String, Object>> listPartie = new ArrayList <Map <String, Object>>();
		//ajout de chaque element dans le tableau de retour
		for (int i =0; i < c.getCount(); i++){
			c.moveToNext();
			Map <String, Object> partie = cursorToPartie(c);
			listPartie.add(partie);
		}
		
		for (Map<String, Object> infosPartie : listPartie){
			// The (String) cast matches cursorToPartie, which stores MAXCONS as text; non-numeric
			// text throws NumberFormatException. With no partie the result stays 0.
			if (Integer.valueOf((String) infosPartie.get(COL_MAXCONS)) > maxCons ){
				maxCons = Integer.valueOf((String) infosPartie.get(COL_MAXCONS));
			}
		}
		
		//on ferme le curseur
		c.close();
		//on retourne le maximum
		return maxCons;
	}
	/**
	 * retourne le pourcentage d'avancement du quizz de nom "nom"
	 * @param nom le nom du quizz
	 * @return le pourcentage d'avancement du quizz
	 */
	public int getPourcentageQuizz(String nom){
		// AVANCEMENT comes back as an Integer, so the cast unboxes it. An unknown quizz name makes
		// getInfoPourQuizz throw NullPointerException before the cast.
		return (int) getInfoPourQuizz(COL_POURCENTAGE, nom);
	}
	
	/**
	 * Insertion de l'objet Entry envoyé en parametre en BDD
	 * @param entry
	 * @return -1 si une erreur se produit, l'id de l'entry sinon
	 */
	public long insertEntry(Entry entry){
		// création de la ligne
		ContentValues values = new ContentValues();
		//préparation des infos
		values.put(COL_QUIZZ,entry.getNomQuizz());
		// Entities are trimmed before storage, so leading or trailing spaces never reach ENT1 or
		// ENT2; relations and the quizz name are kept as given.
		values.put(COL_ENT2, entry.getEntiteB().trim());
		values.put(COL_ENT1, entry.getEntiteA().trim());
		values.put(COL_RELATOB, entry.getRelationAToB());
		values.put(COL_RELBTOA, entry.getRelationBToA());
		values.put(COL_SCORE_CONS, entry.getnConsecutif());
		values.put(COL_SCORE_ENT, entry.getScoreEntite());
		//insertion
		return bdd.insert(TABLE_ENTRY, null, values);
	}	
	/**
	 * Insertion de la partie representee par la map partie en BDD
	 * @param partie
	 * @return <0 si une erreur se produit , l'id de la partie (>0) sinon
	 */
	public long insertPartie(Map <String, Object> partie){
		ContentValues values = new ContentValues();
		// Numbers are put as text, and the INTEGER affinity of those columns stores numeric text
		// such as "12" as integer 12. A missing number becomes the text "null". QUIZZ and MODE are
		// NOT NULL, so a missing one makes insert return -1.
		values.put(COL_NOMQUIZZ_PARTIE, (String) partie.get(COL_NOMQUIZZ_PARTIE));
		values.put(COL_NOMBREQUESTIONS_PARTIE, String.valueOf( partie.get(COL_NOMBREQUESTIONS_PARTIE)));
		values.put(COL_NOMBREQUESTIONS_JUSTES, String.valueOf( partie.get(COL_NOMBREQUESTIONS_JUSTES)));
		values.put(COL_NOMBREQUESTIONS_FAUSSES, String.valueOf( partie.get(COL_NOMBREQUESTIONS_FAUSSES)));
		values.put(COL_SCORE, String.valueOf( partie.get(COL_SCORE)));
		values.put(COL_MAXCONS, String.valueOf( partie.get(COL_MAXCONS)));
		values.put(COL_MODE, (String) partie.get(COL_MODE));
		return bdd.insert(TABLE_PARTIE, null, values);
	}	
	
	/**
	 * Insertion du quizz stocke sous forme de map<String, Object>
	 * @param quizz
	 * @return l'ID du quizz si tout se passe bien, -1 sinon
	 */
	public long insertQuizz(Map <String, Object> quizz){
		ContentValues values = new ContentValues();
		values.put(COL_NOMQUIZZ, (String) quizz.get(COL_NOMQUIZZ));
		// Same conversion as insertPartie: values go in as text and are stored as integers by
		// column affinity. NOM and PROPRIETE are NOT NULL, so a missing one makes insert return
		// -1.
		values.put(COL_NOMBREQUESTIONS, String.valueOf(quizz.get(COL_NOMBREQUESTIONS)));
		values.put(COL_POURCENTAGE, String.valueOf(quizz.get(COL_POURCENTAGE)));
		values.put(COL_PROPRIETE, (String) quizz.get(COL_PROPRIETE));

		return bdd.insert(TABLE_QUIZZ, null, values);
	}	
	
    /**
     * getWritableDatabase creates the tables on first use and runs onUpgrade when VERSION_BDD is
     * higher than the stored version.
     */
    public void open(){
    	//on ouvre la BDD en lecture/ecriture
    	bdd = maBaseSQLite.getWritableDatabase();
    }    
    
    /**
     * Retourne si le quizz de nom nomQuizz existe en BDD
     * @param nomQuizz
     */
    public boolean quizzExist(String nomQuizz){
    	Cursor c = bdd.query(TABLE_QUIZZ, new String [] {COL_ID_QUIZZ, COL_NOMQUIZZ, COL_NOMBREQUESTIONS, COL_POURCENTAGE, COL_PROPRIETE}, COL_NOMQUIZZ + " LIKE ?", new String [] {String.valueOf(nomQuizz)}, null, null, null);
    	boolean existe = (c.getCount() != 0);
    	c.close();
    	return existe;
    }
    /**
	 * supprime toutes les parties et remet les scores des entry a zero
	 * @return true
	 */
	public boolean razStats(){

		// Deleting the rows does not reset AUTOINCREMENT, so new parties keep getting ids above
		// the highest one ever used.
		String sqlRazPartie = "DELETE from table_partie";

		//Execution SQL
		bdd.execSQL(sqlRazPartie);
		// Resets both scores on every entry of every quizz; AVANCEMENT in table_quizz is left
		// unchanged.
		String sqlRazScore = "Update table_entry SET SCORE_ENT= " +0+" , SCORE_CONS= " +0;

		//execution SQL
		bdd.execSQL(sqlRazScore);

		// Always true; a failing statement throws SQLException instead of returning.
		return true;
		}
	
	
	
    /**
	 * supprime les lignes du quizz "nomQuizz" de la table table_entry dont la colonne ENT1 vaut "entiteA"
	 * @param entiteA
	 * @param nomQuizz
	 * @return le nombre de lignes supprimees
	 */
	public int removeEntryWithEntA(String entiteA, String nomQuizz){
		// Matches ENT1 exactly with =, not LIKE, so case and the characters % and _ count
		// literally; the quizz name matches with LIKE, as in every name lookup of this class.
		return bdd.delete(TABLE_ENTRY, COL_ENT1 + " = ? AND " + COL_QUIZZ + " LIKE ?", new String [] {String.valueOf(entiteA), nomQuizz});
	}
	
	/**
	 * supprime la ligne de la table table_entry qui a pour ID "id"
	 * @param id
	 * @return le nombre de lignes supprimees
	 */
    public int removeEntryWithID(int id){
    	//Suppression d'une entry de la BDD grace à l'ID
    	return bdd.delete(TABLE_ENTRY, COL_ID + " = " +id, null);
    }
    
    /**
     * supprime la ligne de la table partie ayant pour clé id
     * @param id
     * @return
     */
    public int removePartieWithID(int id){
    	// An id matching no row deletes nothing and returns 0.
    	return bdd.delete(TABLE_PARTIE, COL_ID_PARTIE + " = " +id, null);
    }
    
    /**
     * supprime la ligne de la table quizz ayant pour clé id
     * @param id
     * @return
     */
    public int removeQuizzWithID(int id){
    	// Deleting a quizz row leaves its entries and parties in place; the tables are linked only
    	// by the quizz name.
    	return bdd.delete(TABLE_QUIZZ, COL_ID_QUIZZ + " = " +id, null);
    }
  
    
	public int updateEntry(int id, Entry entry){
		//la mise à jour d'une entry dans la BDD fonctionne plus ou moins comme une insertion
		//il faut simplement préciser quelle entry on doit mettre à jour grâce à l'ID
		ContentValues values = new ContentValues();
		values.put(COL_SCORE_CONS, entry.getnConsecutif());
		values.put(COL_SCORE_ENT, entry.getScoreEntite());
		// Only the two score columns change; the entity, relation and quizz columns of the row
		// stay as stored.
		return bdd.update(TABLE_ENTRY, values, COL_ID + " = " +id, null);
	}  
	
	/** 
	 * @param quizz , la map representant le quizz
	 * @return le nombre de lignes modifiees
	 */
	public int updateQuizz(Map <String,Object> quizz){
		//la mise a jour d'un quizz dans la BDD fonctionne plus ou moins comme une insertion
		//il faut simplement préciser quel quizz on doit mettre à jour grâce à l'ID
		//le premier argument est le nom de la table
		// le dernier est pour preciser l'id de la ligne à modifier

		int id = (Integer) quizz.get(COL_ID_QUIZZ); 
		String nom = (String) quizz.get(COL_NOMQUIZZ);
		// The id, AVANCEMENT and NBQUEST keys must hold Integers. A missing one unboxes null and
		// throws NullPointerException; another type throws ClassCastException.
		int poucentage = (Integer) quizz.get(COL_POURCENTAGE);
		int nbquest = (Integer) quizz.get(COL_NOMBREQUESTIONS);
		String propriete = (String) quizz.get(COL_PROPRIETE);

		//le deuxieme est une map contenant les nouvelles infos
		ContentValues values = new ContentValues();
		values.put(COL_NOMQUIZZ, nom);
		values.put(COL_NOMBREQUESTIONS, nbquest);
		values.put(COL_POURCENTAGE, String.valueOf(poucentage));
		values.put(COL_PROPRIETE, propriete);
		
		return bdd.update(TABLE_QUIZZ, values, COL_ID_QUIZZ + " = " +id, null);
	}
	
	
	/**
	 * Maj du pourcentage d'avancement du quizz pris dans la Map
	 * @param quizz
	 * @return
	 */
	public int updateQuizzPourcent(Map <String,Object> quizz){
		//la mise a jour d'un quizz dans la BDD fonctionne plus ou moins comme une insertion
		//il faut simplement préciser quel quizz on doit mettre à jour grâce à l'ID
		//le premier argument est le nom de la table
		// le dernier est pour preciser l'id de la ligne à modifier

		int id = (Integer) quizz.get(COL_ID_QUIZZ); 
		// The stored percentage is recomputed from the entries found by name. Any AVANCEMENT
		// already in the map is ignored; only _id and NOM are read.
		String nom = (String) quizz.get(COL_NOMQUIZZ);
		int pourcentage = Calcul.getPoucentageAvancement(this.getEntriesWithQuizzName(nom), Calcul.SCOREACQUIS);
		
		//le deuxieme est une map contenant les nouvelles infos
		ContentValues values = new ContentValues();
		values.put(COL_POURCENTAGE, pourcentage);
		
		return bdd.update(TABLE_QUIZZ, values, COL_ID_QUIZZ + " = " +id, null);
	}
	
}
