package myapps.cultureg.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Classe servant à extraire les informations d'un quizz depuis un
 * fichier xml.
 */
public class Extracteur {

	static List<Map<String, Object>> listEntite;
	/**
	 * These fields are static and shared by every Extracteur, so each getter call overwrites them
	 * for all instances.
	 */
	static String relAtoB,relBtoA,titre,version;
	Document doc;
	/**
	 * Envoie la liste des entités contenus dans <tt>nodes</tt>
	 * @param nodes NodeList la liste des nœuds à décomposer
	 */
	private static void feedEntite(NodeList nodes) {
		//on crée une nouvelle liste qui contiendra le n-uplet (E1 & E2)
		listEntite = new ArrayList<Map<String, Object>>();

		// boucle sur tous les noeuds <question>
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			//couple Entité 1 + Entité 2
			Map<String, Object> coupleEntite = new HashMap<String, Object>();

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				//on récupères et on ajoute dans la liste.
				coupleEntite.put("entite1", getValue("entite1", element));
				coupleEntite.put("entite2", getValue("entite2", element));
			}

			listEntite.add(coupleEntite);
		}
	}

	/**
	 * Envoie les relations (informations non obligatoires), vide si aucunes.
	 * @param nodesRel NodeList la liste des nœuds à décomposer
	 */
	private static void feedRelations(NodeList nodesRel) {
		for (int i = 0; i < nodesRel.getLength(); i++) {
			Node node = nodesRel.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				//on ajoute dans le champ relAtoB
				relAtoB = getValue("relAtoB", element);
				//on ajoute dans le champ relBtoA
				relBtoA = getValue("relBtoA", element);
			}
		}
	}

	/**
	 * Envoie le titre (informations obligatoires) sinon exception.
	 * @param nodesInf NodeList la liste des nœuds à décomposer
	 */
	private static void feedTitre(NodeList nodesInf) {
		for (int i = 0; i < nodesInf.getLength(); i++) {
			Node node = nodesInf.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				//on ajoute dans les champs titre et version
				titre = getValue("titre", element);
				version = getValue("version", element);
			}
		}
	}

	/**
	 * Renvoie la valeur texte de la balise <tt>tag</tt> contenue dans <tt>element</tt>
	 */
	private static String getValue(String tag, Element element) {
		// The tag must exist and hold a text child, otherwise item(0) returns null and a
		// NullPointerException follows.
		NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodes.item(0);
		return node.getNodeValue();
	}

	/**
	 * 
	 * @param inputStream InputStream le contenu du fichier xml
	 */
	public Extracteur(InputStream inputStream) {
	    try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// pas d'expansion des entités déclarées dans le document
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			//doc est le document associé à inputStream
			doc = dBuilder.parse(inputStream);
			// normalize() merges adjacent text nodes so that getValue reads the full text from the
			// first child.
			doc.getDocumentElement().normalize();

		} catch (Exception ex) {
			// If parsing fails, doc stays null and every getter later throws NullPointerException.
			ex.printStackTrace();
		}
	}

	public Map<String, Object> getInformations() {
		Map<String, Object> infos = new HashMap<String, Object>();

		// item(0) is null when there is no informations element, so getNodeType throws.
		Node node = doc.getElementsByTagName("informations").item(0);

		if (node.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) node;
			//on ajoute dans les champs titre et version
			titre = getValue("titre", element);
			version = getValue("version", element);
		}

		infos.put("titre", titre);
		infos.put("version", version);

		return infos;
	}

	public List<Map<String, Object>> getQuestions() {

		// liste des éléments contenants les <questions>
		NodeList nodes = doc.getElementsByTagName("question");
		// liste qui contiendra le n-uplet (E1 & E2)
		listEntite = new ArrayList<Map<String, Object>>();

		// boucle sur tous les noeuds <question>
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			//couple Entité 1 + Entité 2
			Map<String, Object> coupleEntite = new HashMap<String, Object>();

			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				//on récupères et on ajoute dans la liste.
				coupleEntite.put("entite1", getValue("entite1", element));
				coupleEntite.put("entite2", getValue("entite2", element));
			}

			// getElementsByTagName returns only elements, so each question adds a map with both
			// keys.
			listEntite.add(coupleEntite);
		}

		return listEntite;
	}

	/**
	 * 
	 * @param nomQuizz String le nom du quizz à retourner
	 * @param inputStream InputStream le contenu du fichier xml
	 * @return Map<String, Object> le quizz retourné
	 */
	public Map<String, Object> getQuizz(String nomQuizz, InputStream inputStream) {
		// Reads the document parsed by the constructor, re-scanning all three sections on every
		// call.
		Map<String, Object> quizz = new HashMap<String, Object>();

		// liste des éléments contenants les <informations>
		Map<String, Object> infos = getInformations();
		// liste des éléments contenants les <relations>
		Map<String, Object> rel = getRelations();
		// liste des éléments contenants les <questions>
		List<Map<String, Object>> questions = getQuestions();

		quizz.put("nomQuizz", infos.get("titre"));
		quizz.put("version", infos.get("version"));
		quizz.put("relAtoB", rel.get("relAtoB"));
		quizz.put("relBtoA", rel.get("relBtoA"));
		quizz.put("listEntry", questions);

		return quizz;
	}

	public Map<String, Object> getRelations() {
		Map<String, Object> rel = new HashMap<String, Object>();

		// Only the first relations element is read. Relations are optional: without one, both
		// are empty.
		Node node = doc.getElementsByTagName("relations").item(0);
		relAtoB = "";
		relBtoA = "";

		if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
			Element element = (Element) node;
			//on ajoute dans les champs relAtoB et relBtoA
			relAtoB = getValue("relAtoB", element);
			relBtoA = getValue("relBtoA", element);
		}

		rel.put("relAtoB", relAtoB);
		rel.put("relBtoA", relBtoA);

		return rel;
	}

	public String getRelAtoB() {
		// Each getter re-scans the document and rewrites the shared static fields.
		return (String) getRelations().get("relAtoB");
	}

	public String getRelBtoA() {
		return (String) getRelations().get("relBtoA");
	}

	public String getTitre() {
		return (String) getInformations().get("titre");
	}

	public String getVersion() {
		return (String) getInformations().get("version");
	}

}
