/*
 * Wraps a named list of Entry items, indexed from zero, that can grow by appending the entries of
 * another Quizz.
 */
package myapps.cultureg.metier;

import java.util.ArrayList;
import java.util.List;

public class Quizz {
	List<Entry> entries = new ArrayList<Entry>();
	private final String nom;

	/**
	 * nBEntry is not stored; the count always comes from the list size.
	 */
	public Quizz(List<Entry> entries, int nBEntry, String nom) {
		this.entries = entries;
		this.nom = nom;
	}

	public void fusionnerAvec(Quizz quizz) {
		// Appends into the list object this Quizz was built with, so that list must accept
		// additions.
		this.entries.addAll(quizz.getEntries());
	}

	/**
	 * @return the entries
	 */
	public List<Entry> getEntries() {
		return entries;
	}

	/**
	 * An index outside 0 to size-1 makes List.get throw IndexOutOfBoundsException.
	 */
	public Entry getEntry(int numeroDansLeQuizz) {
		return this.entries.get(numeroDansLeQuizz);
	}

	public int getNBEntry() {
		return this.entries.size();
	}

	public String getNom() {
		return nom;
	}

	/**
	 * @param entries
	 *            the entries to set
	 */
	public void setEntries(List<Entry> entries) {
		this.entries = entries;
	}

	@Override
	public String toString() {
		return "Quizz [nBEntry=" + this.entries.size() + ", quizz=" + this.entries.toString() + "]";
	}

}
