/*
 * Reads the quiz descriptions and the category names from the parsed document that Extracteur
 * holds in doc, each method walking one tag name in file order.
 */
package myapps.cultureg.util;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import myapps.cultureg.metier.DescriptionQuizz;

/**
 * Classe servant à extraire la description des quizzs proposés (titre, catégorie, prix) et la
 * liste des catégories depuis le fichier xml quizzs.xml, lu comme le fait Extracteur.
 */
public class ExtracteurDescriptionQuizz extends Extracteur {

	/**
	 * @param inputStream InputStream le contenu du fichier xml
	 */
	public ExtracteurDescriptionQuizz(InputStream inputStream) {
		super(inputStream);
	}

	/**
	 * @return une description par balise <description>, dans l'ordre du fichier
	 */
	public List<DescriptionQuizz> getListDescriptions() {
		List<DescriptionQuizz> descriptions = new ArrayList<DescriptionQuizz>();
		// getElementsByTagName searches the whole tree, so matching tags at any depth are taken.
		NodeList nodes = doc.getElementsByTagName("description");
		for (int i = 0; i < nodes.getLength(); i++) {
			Element element = (Element) nodes.item(i);
			// Each description needs titre, categorie and an integer prix: a missing tag gives a
			// null item, and a non-number prix makes Integer.valueOf throw NumberFormatException.
			descriptions.add(new DescriptionQuizz(
					element.getElementsByTagName("titre").item(0).getTextContent(),
					element.getElementsByTagName("categorie").item(0).getTextContent(),
					Integer.valueOf(element.getElementsByTagName("prix").item(0).getTextContent())));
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
			// getTextContent joins all the text under the tag, children included.
			categories.add(nodes.item(i).getTextContent());
		}
		return categories;
	}
}
