/*
 * Holds the title, category and integer price that describe a quiz, all changeable after
 * construction and printed by toString.
 */
package myapps.cultureg.metier;

public class DescriptionQuizz {
	private String titre;
	private String categorie;
    /**
     * Any int is stored as given, including zero or negative, since neither constructor nor setter
     * checks it.
     */
    private int prix;
    public DescriptionQuizz(String unTitre, String unCategorie, int unPrix) {
        this.titre = unTitre;
        this.categorie = unCategorie;
        this.prix = unPrix;
    }
	public String getTitre() {
		return titre;
	}
	public void setTitre(String unTitre) {
		this.titre = unTitre;
	}
	public String getCategorie() {
		return categorie;
	}
	public void setCategorie(String unCategorie) {
		this.categorie = unCategorie;
	}
	public int getPrix() {
		return prix;
	}
	public void setPrix(int unPrix) {
		this.prix = unPrix;
	}
	@Override
	public String toString() {
		return "DescriptionQuizz [titre=" + titre + ", categorie=" + categorie
				+ ", prix=" + prix + "]";
	}

}
