/*
 * Sorts a synchronisation between an old and a new list of question maps, each keyed by "entite1"
 * and "entite2", into five result lists: unchanged, second entity changed, first entity changed,
 * to delete and to add. The constructor takes both source lists and starts every result list
 * empty. majListes then fills the result lists in a single pass and should be run once, since it
 * appends to the results and shrinks the new list. The getters and setters expose the lists as
 * they stand.
 */
package myapps.cultureg.bdd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class majContainer {
	

	/**
	 * Held by reference, not copied: majListes removes matched maps from listeQuestionsNew, so the
	 * caller's own new list is changed.
	 */
	List<Map<String, Object>> listeQuestionsOld;
	List<Map<String, Object>> listeQuestionsNew;
	/**
	 * Receives each old question for which no new question shares entite1 or entite2.
	 */
	List<Map<String,Object>> listeASupprimer;
	List<Map<String,Object>> listeAAjouter;
	/**
	 * Ent1 receives new questions whose entite2 matches an old one but whose entite1 differs; Ent2
	 * is the reverse case.
	 */
	List<Map<String,Object>> listeAModifierEnt1;
	List<Map<String,Object>> listeAModifierEnt2;
	/**
	 * Receives new questions equal to an old one on both entities; the same new map may be added
	 * more than once if several old questions match it.
	 */
	List<Map<String,Object>> listeIdem;
	

	/**
	 * Only the two source lists are supplied; the five result lists always start as fresh empty
	 * ArrayLists.
	 */
	public majContainer(List<Map<String, Object>> unQuestionOld,
			List<Map<String, Object>> unQuestionNew) {
		super();
		this.listeQuestionsOld = unQuestionOld;
		this.listeQuestionsNew = unQuestionNew;
		this.listeASupprimer = new ArrayList<Map<String,Object>>();
		this.listeAAjouter = new ArrayList<Map<String,Object>>();
		this.listeAModifierEnt1 = new ArrayList<Map<String,Object>>();
		this.listeAModifierEnt2 = new ArrayList<Map<String,Object>>();
		this.listeIdem = new ArrayList<Map<String,Object>>();
		
	}


	/**
	 * @return the listeAAjouter
	 */
	public List<Map<String, Object>> getListeAAjouter() {
		return listeAAjouter;
	}


	/**
	 * @return the listeAModifierEnt1
	 */
	public List<Map<String, Object>> getListeAModifierEnt1() {
		return listeAModifierEnt1;
	}


	/**
	 * @return the listeAModifierEnt2
	 */
	public List<Map<String, Object>> getListeAModifierEnt2() {
		return listeAModifierEnt2;
	}


	/**
	 * @return the listeASupprimer
	 */
	public List<Map<String, Object>> getListeASupprimer() {
		return listeASupprimer;
	}


	/**
	 * @return the listeIdem
	 */
	public List<Map<String, Object>> getListeIdem() {
		return listeIdem;
	}


	/**
	 * @return the listeQuestionsNew
	 */
	public List<Map<String, Object>> getListeQuestionsNew() {
		return listeQuestionsNew;
	}


	/**
	 * @return the listeQuestionsOld
	 */
	public List<Map<String, Object>> getListeQuestionsOld() {
		return listeQuestionsOld;
	}
	
	
	
	
	/**
	 * Example: old [{A,B},{X,Y}] and new [{A,C},{P,Q}] give {A,C} in listeAModifierEnt2, {X,Y} in
	 * listeASupprimer and {P,Q} in listeAAjouter.
	 */
	public void majListes(){
		
		boolean newEstAbsent = true;
		for (Map<String, Object> qOld : this.listeQuestionsOld) {
			newEstAbsent = true;
			 // Only the first new question that shares an entity is used, in list order, so an
			 // entite2-only match found before an exact match classifies the old question as an
			 // Ent1 change.
			 for (Map<String, Object> qNew : this.listeQuestionsNew) {
				
				 // Each old map must hold non-null entite1 and entite2 values, since equals is
				 // called on them directly.
				 if (qOld.get("entite1").equals(qNew.get("entite1"))
						&& qOld.get("entite2").equals(qNew.get("entite2"))) {
					 this.listeIdem.add(qNew);
					 newEstAbsent =false;
					 break;
				 }else if(qOld.get("entite1").equals(qNew.get("entite1")) && !qOld.get("entite2").equals(qNew.get("entite2")))
				{
					this.listeAModifierEnt2.add(qNew);
					System.out.println("Ent2 ["+qOld.get("entite1")+"|"+qOld.get("entite2")+"]"+"||["+qNew.get("entite1")+"|"+qNew.get("entite2")+"]");
					newEstAbsent =false;
					break;
				 }
				else if(qOld.get("entite2").equals(qNew.get("entite2")) && !qOld.get("entite1").equals(qNew.get("entite1")))
					{
						this.listeAModifierEnt1.add(qNew);
						System.out.println("Ent1 ["+qOld.get("entite1")+"|"+qOld.get("entite2")+"]"+"||["+qNew.get("entite1")+"|"+qNew.get("entite2")+"]");
						newEstAbsent =false;
						break;
					 }
				 
				 
			}
			 // Reached only when the inner loop found no new question sharing either entity.
			 if (newEstAbsent) {
				listeASupprimer.add(qOld);
			}		
		}
		
		// List.remove(Object) drops the first map equal to the matched one, so after these three
		// loops only unmatched new questions remain.
		for (Map<String, Object> qIdem : this.listeIdem) {
			this.listeQuestionsNew.remove(qIdem);
		}
		for (Map<String, Object> qIdem : this.listeAModifierEnt1) {
			this.listeQuestionsNew.remove(qIdem);
		}

		for (Map<String, Object> qIdem : this.listeAModifierEnt2) {
			this.listeQuestionsNew.remove(qIdem);
		}


		// Must run after the removals above: whatever is left in the new list is exactly the set
		// of questions to add.
		for (Map<String, Object> qIdem : this.listeQuestionsNew) {
			listeAAjouter.add(qIdem);
		}
			
	}


	/**
	 * @param unListeAAjouter the listeAAjouter to set
	 */
	public void setListeAAjouter(List<Map<String, Object>> unListeAAjouter) {
		this.listeAAjouter = unListeAAjouter;
	}


	/**
	 * @param unListeAModifierEnt1 the listeAModifierEnt1 to set
	 */
	public void setListeAModifierEnt1(List<Map<String, Object>> unListeAModifierEnt1) {
		this.listeAModifierEnt1 = unListeAModifierEnt1;
	}


	/**
	 * @param unListeAModifierEnt2 the listeAModifierEnt2 to set
	 */
	public void setListeAModifierEnt2(List<Map<String, Object>> unListeAModifierEnt2) {
		this.listeAModifierEnt2 = unListeAModifierEnt2;
	}


	/**
	 * @param unListeASupprimer the listeASupprimer to set
	 */
	public void setListeASupprimer(List<Map<String, Object>> unListeASupprimer) {
		this.listeASupprimer = unListeASupprimer;
	}


	/**
	 * @param unListeIdem the listeIdem to set
	 */
	public void setListeIdem(List<Map<String, Object>> unListeIdem) {
		this.listeIdem = unListeIdem;
	}


	/**
	 * @param unListeQuestionsNew the listeQuestionsNew to set
	 */
	public void setListeQuestionsNew(List<Map<String, Object>> unListeQuestionsNew) {
		this.listeQuestionsNew = unListeQuestionsNew;
	}


	/**
	 * @param unListeQuestionsOld the listeQuestionsOld to set
	 */
	public void setListeQuestionsOld(List<Map<String, Object>> unListeQuestionsOld) {
		this.listeQuestionsOld = unListeQuestionsOld;
	}
	
	
	
	
	
	
	
	
	
	
}
