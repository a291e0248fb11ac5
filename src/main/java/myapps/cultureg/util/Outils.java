package myapps.cultureg.util;

public class Outils {
	/**
	 * format xxx_yyy -> Xxx_yyy <br>
	 * format ZZZ -> Zzz
	 * <br>
	 * <u>Cas particulier</u>
	 * <br>
	 * format mortsubite -> Mort subite
	 * @param string String à modifier
	 * @return String d'entrée modifié
	 */
	public static String transformToFormatXxx(String string) {
		//cas particulier
		string = string.equalsIgnoreCase("mortsubite")?"Mort subite":string;
		//to lowercase
		string = string.toLowerCase();

		if (string == null)
			return string;

		int strLen = string.length();
		// An empty string is returned as is, since substring(0, 1) would throw on it.
		if (strLen == 0)
			return string;

		// première lettre en majuscule
		StringBuilder result = new StringBuilder(string);
		// Only the first character is raised to upper case. Examples: "ZZZ" gives "Zzz", and
		// "mortsubite" gives "mort subite" and then "Mort subite".
		result.replace(0, 1, result.substring(0, 1).toUpperCase());
		return result.toString();
	}
}
