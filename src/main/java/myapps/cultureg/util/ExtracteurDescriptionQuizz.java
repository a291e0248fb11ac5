package myapps.cultureg.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import myapps.cultureg.metier.DescriptionQuizz;

/**
 * Classe servant à extraire la description des quizzs proposés (titre, catégorie, prix) et la
 * liste des catégories depuis le fichier xml quizzs.xml.
 */
public class ExtracteurDescriptionQuizz {

	Document doc;

	/**
	 * Renvoie la valeur texte de la balise <tt>tag</tt> contenue dans <tt>element</tt>
	 */
	private static String getValue(String tag, Element element) {
		NodeList nodes = element.getElementsByTagName(tag).item(0).getChildNodes();
		Node node = (Node) nodes.item(0);
		return node.getNodeValue();
	}

	/**
	 * @param inputStream InputStream le contenu du fichier xml
	 */
	public ExtracteurDescriptionQuizz(InputStream inputStream) {
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// pas d'expansion des entités déclarées dans le document
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			doc = dBuilder.parse(inputStream);
			doc.getDocumentElement().normalize();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @return une description par balise <description>, dans l'ordre du fichier
	 */
	public List<DescriptionQuizz> getListDescriptions() {
		List<DescriptionQuizz> descriptions = new ArrayList<DescriptionQuizz>();
		NodeList nodes = doc.getElementsByTagName("description");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			descriptions.add(new DescriptionQuizz(getValue("titre", element),
					getValue("categorie", element),
					Integer.valueOf(getValue("prix", element))));
		}
		return descriptions;
	}

	/**
	 * @return les catégories des balises <nomCategorie>, dans l'ordre du fichier
	 */
	public List<String> getListCategories() {
		List<String> categories = new ArrayList<String>();
		NodeList nodes = doc.getElementsByTagName("nomCategorie");
		for (int i = 0; i < nodes.getLength(); i++) {
			categories.add(nodes.item(i).getTextContent());
		}
		return categories;
	}
}
