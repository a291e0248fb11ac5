package myapps.cultureg.util;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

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
public class CopyOfExtracteur extends Activity  {

	/**
	 * These fields are static, so every instance shares them and each parse overwrites the
	 * previous one's values.
	 */
	static List<Map<String, Object>> listEntite;
	static String relAtoB,relBtoA,titre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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

			// getElementsByTagName returns only elements, so every question adds a map holding
			// both keys.
			listEntite.add(coupleEntite);
		}
	}

	/**
	 * Envoie les relations (informations non obligatoires), vide si aucunes.
	 * @param nodesRel NodeList la liste des nœuds à décomposer
	 */
	private static void feedRelations(NodeList nodesRel) {
		relAtoB = "";
		relBtoA = "";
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
				//on ajoute dans le champ titre
				titre = getValue("titre", element);
			}
		}
	}

	/**
	 * Renvoie la valeur texte de la balise <tt>tag</tt> contenue dans <tt>element</tt>
	 */
	private static String getValue(String tag, Element element) {
		Log.e("maj quizz node", "tag: "+tag+" element: "+element.toString());
		// Takes the first matching descendant and its first child. A missing tag or an empty
		// element throws NullPointerException.
		NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = nodes.item(0);
		Log.e("maj quizz node", node.getNodeValue());
		return node.getNodeValue();
	}

	/**
	 * @param titre le titre du quizz
	 */
	public CopyOfExtracteur(String titre) {
		super();
		// Sets the shared static title, which feedTitre replaces as soon as the document holds an
		// informations element.
		CopyOfExtracteur.titre = titre;
	}

	/**
	 * 
	 * @param nomQuizz String le nom du quizz à retourner
	 * @param inputStream InputStream le contenu du fichier xml
	 * @return Map<String, Object> le quizz retourné
	 */
	public Map<String, Object> getQuizz(String nomQuizz, InputStream inputStream) {
		Map<String, Object> quizz = new HashMap<String, Object>();
	    try {

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// pas d'expansion des entités déclarées dans le document
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			//doc est le document associé à inputStream
			Document doc = dBuilder.parse(inputStream);
			// normalize() merges adjacent text nodes so that getValue's first child holds the
			// whole text.
			doc.getDocumentElement().normalize();
			// liste des éléments contenants les <informations>
			NodeList nodesInf = doc.getElementsByTagName("informations");
			// liste des éléments contenants les <relations>
			NodeList nodesRel = doc.getElementsByTagName("relations");
			// liste des éléments contenants les <questions>
			NodeList nodes = doc.getElementsByTagName("question");

			// Any exception in these steps, including a missing required tag, makes getQuizz
			// return null.
			feedTitre(nodesInf);
			feedRelations(nodesRel);
			feedEntite(nodes);

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

	    // These values come from static fields. A document without relations gets empty ones.
	    quizz.put("nomQuizz", titre);
	    quizz.put("relAtoB", relAtoB);
	    quizz.put("relBtoA", relBtoA);
	    quizz.put("listEntry", listEntite);
	    return quizz;
	}
}
