/*
 * Holds one quiz item pairing entiteA with entiteB, with relations in both directions and the quiz
 * name. It also keeps a cumulative score and a signed streak counter. majScore updates both from
 * one answer and writes the entry back through QuizzBDD.
 */
package myapps.cultureg.metier;

import myapps.cultureg.bdd.QuizzBDD;

public class Entry {
	int id;
	String entiteA;
	String nomQuizz;
	String entiteB;
	String relationAToB;
	String relationBToA;
	int scoreEntite;
	/**
	 * Signed streak: a positive value counts consecutive right answers, a negative value counts
	 * consecutive wrong ones.
	 */
	int nConsecutif;
	/**
	 * Fills placeholder text, id 1 and zero score and streak.
	 */
	public Entry() {
		this.id= 1;
		this.entiteA = "entiteA";
		this.nomQuizz = "nomQuizz";
		this.entiteB = "entiteB";
		this.relationAToB = "relationAToB";
		this.relationBToA = "relationBToA";
		this.scoreEntite =0;
		this.nConsecutif =0;
	}
	/**
	 * Argument order differs from the fields: scoreCons is stored as nConsecutif and the quiz name
	 * comes last.
	 */
	public Entry(int id, String entiteA, String entiteB,
			String relationAToB, String relationBToA, int scoreEntite, int scoreCons, String nomQuiz) {
		super();
		this.id = id;
		this.entiteA = entiteA;
		this.entiteB = entiteB;
		this.relationAToB = relationAToB;
		this.relationBToA = relationBToA;
		this.scoreEntite = scoreEntite;
		this.nConsecutif = scoreCons;
		this.nomQuizz = nomQuiz;
	}
	public String getEntiteA() {
		return entiteA;
	}
	public String getEntiteB() {
		return entiteB;
	}
	public int getId() {
		return id;
	}
	public int getnConsecutif() {
		return nConsecutif;
	}
	public String getNomQuizz() {
		return nomQuizz;
	}
	public String getRelationAToB() {
		return relationAToB;
	}
	public String getRelationBToA() {
		return relationBToA;
	}
	public int getScoreEntite() {
		return this.scoreEntite;
	}
    /**
     * A right answer raises a non-negative streak by one or resets a negative one to 1; a wrong
     * answer sets a non-negative streak to -1 or lowers a negative one. Example from streak 2 and
     * score 5: right gives streak 3 and score 8, wrong then gives -1 and 7, wrong again gives -2
     * and 5.
     */
    public int majScore(QuizzBDD quizzBdd, boolean reponseJuste)
    {
        if(reponseJuste)
        {
            if(nConsecutif >= 0){
                nConsecutif+= 1;
            }
            else
            {
                nConsecutif = 1;
            }
        }
        else
        {
            if(nConsecutif >= 0)
            {
                nConsecutif = -1;
            }
            else
            {
                nConsecutif-= 1;
            }
        }
        this.scoreEntite += nConsecutif;
        // The in-memory score and streak are changed before this update, so the database receives
        // the new values, keyed by getId().
        quizzBdd.updateEntry(this.getId(), this);
        return scoreEntite;
    }
	public void setEntiteA(String entiteA) {
		this.entiteA = entiteA;
	}
	public void setEntiteB(String entiteB) {
		this.entiteB = entiteB;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setnConsecutif(int nConsecutif) {
		this.nConsecutif = nConsecutif;
	}
	public void setNomQuizz(String nomQuizz) {
		this.nomQuizz = nomQuizz;
	}
	public void setRelationAToB(String relationAToB) {
		this.relationAToB = relationAToB;
	}
	public void setRelationBToA(String relationBToA) {
		this.relationBToA = relationBToA;
	}
	public void setScoreEntite(int scoreEntite) {
		this.scoreEntite = scoreEntite;
	}
	@Override
	public String toString() {
		return "Entry [entiteA=" + entiteA + ", entiteB=" + entiteB
				+ ", nConsecutif=" + nConsecutif + ", relationAToB="
				+ relationAToB + ", relationBToA=" + relationBToA
				+ ", scoreEntite=" + scoreEntite + "]";
	}

}
