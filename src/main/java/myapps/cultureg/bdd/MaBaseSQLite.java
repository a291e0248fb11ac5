package myapps.cultureg.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MaBaseSQLite extends SQLiteOpenHelper{

	// Nom de la table
	private static final String TABLE_ENTRY 		= "table_entry";
	
	// Colonnes de la table
	private static final String COL_ID						= "ID";
	private static final String COL_QUIZZ					= "QUIZZ";
	private static final String COL_ENT1					= "ENT1";
	private static final String COL_ENT2					= "ENT2";
	private static final String COL_RELATOB					= "RELATOB";
	private static final String COL_RELBTOA					= "RELBTOA";
	private static final String COL_SCORE_ENT				= "SCORE_ENT";
	private static final String COL_SCORE_CONS				= "SCORE_CONS";
	
	// Création de la table de la base de données
	private static final String CREATE_BDD = "CREATE TABLE " + TABLE_ENTRY + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_QUIZZ + " TEXT NOT NULL, "
			+ COL_ENT1 + " TEXT NOT NULL, " + COL_ENT2 + " TEXT NOT NULL, "
			+ COL_RELATOB + " TEXT NOT NULL, " + COL_RELBTOA + " TEXT NOT NULL, "+ COL_SCORE_ENT + " INTEGER NOT NULL,"
			+ COL_SCORE_CONS + " INTEGER NOT NULL);";
	
	//create table Quizz
	private static final String CREATE_TABLE_QUIZZ = "CREATE TABLE table_quizz ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, NOM TEXT NOT NULL, "
			+ "NBQUEST INTEGER, AVANCEMENT INTEGER, "
			+ "PROPRIETE TEXT NOT NULL);";
	//Create table Partie
	private static final String CREATE_TABLE_PARTIE = "CREATE TABLE table_partie ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_QUIZZ + " TEXT NOT NULL, "
			+ "NBQUEST INTEGER, NBQUESTJUSTES INTEGER, "
			+ "NBQUESTFAUSSES INTEGER, SCORE INTEGER, " 
			+ "MAXCONS INTEGER NOT NULL,"
			+ "MODE TEXT NOT NULL);";
	/**
	 * Constructeur de la classe
	 */
	public MaBaseSQLite(Context context, String nom, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, nom, factory, version);	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// on crée les tables à partir des requêtes écrites dans les variables CREATE_*
		db.execSQL(CREATE_BDD);
		db.execSQL(CREATE_TABLE_PARTIE);
		db.execSQL(CREATE_TABLE_QUIZZ);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// au changement de version de BDD, on supprime et on recree la bdd :
		db.execSQL("DROP TABLE "+TABLE_ENTRY+";");
		db.execSQL("DROP TABLE table_partie;");
		db.execSQL("DROP TABLE table_quizz;");
		db.setVersion(newVersion);
		onCreate(db);
	}

	/**
	 * Insère L'entry dans La table
	 * @param db
	 * @param ent1
	 * @param ent2
	 * @param relAtoB
	 * @param relBtoA
	 */
	private void insertEntry(SQLiteDatabase db, String ent1, String ent2, String relAtoB, String relBtoA){
		// Always files the row under the quizz "Capitales" with both scores at zero; the key is
		// left to AUTOINCREMENT.
		ContentValues values = new ContentValues();
		values.put(COL_QUIZZ, "Capitales");
		values.put(COL_ENT2, ent2);
		values.put(COL_ENT1, ent1); 
		values.put(COL_RELATOB, relAtoB); 
		values.put(COL_RELBTOA, relBtoA);
		values.put(COL_SCORE_CONS, 0);
		values.put(COL_SCORE_ENT, 0);
		//insertion
		db.insert(TABLE_ENTRY, null, values);
	}
	
}
