/*
 * Tells the user a feature is locked under the Student license and lists the restrictions as an
 * ordered HTML list in the details. The list is filled only for the configuration type tested in
 * the constructor.
 */
package unnamed;

import java.util.ArrayList;

public final class StudentRestrictionDialog extends DialogMessage {

	public StudentRestrictionDialog() {
		super("Student License Restriction", "This feature is not available with the Student license of " + AppConfig.current.getProductName() + ". The full list of Student license restrictions is listed in the <em>Details</em> section below.");
		ArrayList<String> items = new ArrayList<String>();
		// For any other configuration the list stays empty, formatList returns "<ol></ol>", and
		// the heading appears above an empty list.
		if (AppConfig.current instanceof ChemDoodleInfo) {
			items.add("Round-trip editing is not available.");
			items.add("Images output from ChemDoodle will not contain chemical metadata.");
			items.add("Formatted documents and publishing style sheets are not available.");
			items.add("Import/Export of style sheets is disabled.");
			items.add("Only ChemDoodle Documents can be saved.");
			items.add("There is no conversion utility available.");
			items.add("ChemDoodle Web Components cannot be previewed or generated.");
			items.add("The only chemical data format you can copy is the ChemDoodle format.");
			items.add("Tweets from ChemDoodle will be appended with the #ChemDoodle hashtag.");
		}
		String htmlList = formatList(items);
		setDetails("<h2>Student License Restrictions</h2><p>The following features are disabled with the Student license:</p>" + htmlList);
	}

	/**
	 * Wraps each item in its own li tag, in list order, inserting the text as raw HTML.
	 */
	private static String formatList(ArrayList<String> items) {
		StringBuilder sb = new StringBuilder();
		sb.append("<ol>");
		for (String s : items) {
			sb.append("<li>");
			sb.append(s);
			sb.append("</li>");
		}
		sb.append("</ol>");
		return sb.toString();
	}
}
