/*
 * Holds the parts of one literature reference and turns them into an ACS-style HTML string in
 * toString. Fields are filled through setters, several of which are aliases for the same field, so
 * the last call wins. Integer fields start at -1 and strings at null, meaning unset; toString
 * appends only the parts that are set, in a layout chosen by reference type. Each instance takes
 * the next number from a static counter under a class lock when it is constructed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A literature reference of the program's algorithms and data, written out in ACS style as HTML.
 * Each record gets the order in which it was created.
 */
public class Citation {

	/** The style guide that the references follow. */
	public static final Citation acsStyleGuide = new Citation(ReferenceType.BOOK_WITH_EDITORS);

	static {
		// Traced through toString, this reference prints the title in emphasis, then ", 3rd ed.",
		// the two editors followed by ", Eds.", and then "; American Chemical Society: Washington,
		// DC, 2006.".
		acsStyleGuide.addEditor(new Author("Anne", "M", "Coghill"));
		acsStyleGuide.addEditor(new Author("Lorrin", "R", "Garson"));
		acsStyleGuide.setTitle("The ACS Style Guide: Effective Communication of Scientific Information");
		acsStyleGuide.setEdition(3);
		acsStyleGuide.setPublisher("American Chemical Society");
		acsStyleGuide.setPlace("Washington, DC");
		acsStyleGuide.setYear(2006);
	}

	/**
	 * There is no initializer, so the increment made when acsStyleGuide is constructed is kept:
	 * acsStyleGuide gets order 0, and the next instance gets order 1.
	 */
	private static int created;

	private final ReferenceType type;
	private final int order;
	private final List<Author> authors = new ArrayList<Author>();
	private final List<Author> editors = new ArrayList<Author>();
	private String author;
	private String title;
	private String chapterTitle;
	private String subtitle;
	private String journal;
	private String publisher;
	private String place;
	private String series;
	private String note;
	private String documentName;
	private String institution;
	private String degree;
	private String url;
	private String version;
	/**
	 * A value of -1 means unset. Edition and day are printed only when above 0; the other numbers
	 * are printed when 0 or above.
	 */
	private int year = -1;
	private int volume = -1;
	private int issue = -1;
	private int edition = -1;
	private int day = -1;
	private int startPage = -1;
	private int endPage = -1;
	private Month month;

	public Citation(ReferenceType type) {
		this.type = type;
		// Locking on the class gives each instance a distinct order even when constructors run at
		// the same time.
		synchronized (Citation.class) {
			order = created++;
		}
	}

	public final ReferenceType getType() { return type; }
	public final int getOrder() { return order; }

	public final void addAuthor(Author a) { authors.add(a); }
	public final void addEditor(Author a) { editors.add(a); }
	public final void setAuthor(String author) { this.author = author; }
	public final void setTitle(String title) { this.title = title; }
	public final void setChapterTitle(String chapterTitle) { this.chapterTitle = chapterTitle; }
	public final void setSubtitle(String subtitle) { this.subtitle = subtitle; }
	public final void setJournal(String journal) { this.journal = journal; }
	/**
	 * This setter and the four after it all write journal, which toString uses as the periodical
	 * or source name.
	 */
	public final void setJournalName(String journal) { this.journal = journal; }
	public final void setContainer(String journal) { this.journal = journal; }
	public final void setContainerTitle(String journal) { this.journal = journal; }
	public final void setSource(String journal) { this.journal = journal; }
	public final void setPublisher(String publisher) { this.publisher = publisher; }
	public final void setPlace(String place) { this.place = place; }
	/**
	 * Aliases of setPlace.
	 */
	public final void setLocation(String place) { this.place = place; }
	public final void setAddress(String place) { this.place = place; }
	public final void setSeries(String series) { this.series = series; }
	public final void setNote(String note) { this.note = note; }
	/** The name of the document cited within a site or collection. */
	public final void setDocumentName(String documentName) { this.documentName = documentName; }
	public final void setInstitution(String institution) { this.institution = institution; }
	public final void setDegree(String degree) { this.degree = degree; }
	public final void setUrl(String url) { this.url = url; }
	public final void setVersion(String version) { this.version = version; }
	/**
	 * Stored as decimal text, so 2 prints as "Version 2. ".
	 */
	public final void setVersion(int version) { this.version = Integer.toString(version); }
	public final void setYear(int year) { this.year = year; }
	public final void setVolume(int volume) { this.volume = volume; }
	public final void setIssue(int issue) { this.issue = issue; }
	public final void setEdition(int edition) { this.edition = edition; }
	public final void setDay(int day) { this.day = day; }
	public final void setMonth(Month month) { this.month = month; }
	public final void setStartPage(int page) { startPage = page; }
	public final void setFirstPage(int page) { startPage = page; }
	public final void setEndPage(int page) { endPage = page; }
	public final void setLastPage(int page) { endPage = page; }

	private static void names(StringBuilder sb, List<Author> list) {
		// Entries are joined with "; " using each Author's toString; an empty list appends
		// nothing.
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) sb.append("; ");
			sb.append(list.get(i));
		}
	}

	private static String ordinal(int n) {
		// Values ending in 11, 12 or 13 (such as 12 or 113) skip the switch and get "th";
		// otherwise the last digit decides, so 21 gives "21st" and 3 gives "3rd".
		int t = n % 100;
		if (t < 11 || t > 13) {
			switch (n % 10) {
				case 1: return n + "st";
				case 2: return n + "nd";
				case 3: return n + "rd";
				default: break;
			}
		}
		return n + "th";
	}

	private void pages(StringBuilder sb) {
		if (startPage >= 0) {
			sb.append(startPage);
			// A single page, or an end equal to the start, prints one number: start 5 and end 5
			// give "5", and end 9 gives "5-9". With no start page nothing is printed, even if an
			// end page is set.
			if (endPage >= 0 && endPage != startPage) sb.append('-').append(endPage);
		}
	}

	/** The reference in ACS style, with HTML emphasis and a link for a URL. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The author list takes precedence over the single author string; the trailing space is
		// removed by the final trim if nothing follows.
		if (!authors.isEmpty()) {
			names(sb, authors);
			sb.append(' ');
		} else if (author != null) {
			sb.append(author).append(' ');
		}
		switch (type) {
			case JOURNAL_ARTICLE:
				if (title != null) sb.append(title).append(". ");
				if (journal != null) sb.append("<em>").append(journal).append("</em> ");
				// Example: "Title. <em>J</em> <b>2001</b>, <em>12</em> (3), 45-50."
				if (year >= 0) sb.append("<b>").append(year).append("</b>");
				if (volume >= 0) sb.append(", <em>").append(volume).append("</em>");
				if (issue >= 0) sb.append(" (").append(issue).append(')');
				if (startPage >= 0) {
					sb.append(", ");
					pages(sb);
				}
				sb.append('.');
				break;
			case BOOK:
			case BOOK_WITH_EDITORS:
				if (chapterTitle != null) sb.append(chapterTitle).append(". In ");
				if (title != null) sb.append("<em>").append(title).append(subtitle != null ? ": " + subtitle : "").append("</em>");
				if (series != null) sb.append("; ").append(series);
				if (edition > 0) sb.append(", ").append(ordinal(edition)).append(" ed.");
				if (!editors.isEmpty()) {
					sb.append("; ");
					names(sb, editors);
					sb.append(editors.size() > 1 ? ", Eds." : ", Ed.");
				}
				if (volume >= 0) sb.append("; Vol. ").append(volume);
				// This separator is added even when publisher, place and year are all unset.
				sb.append("; ");
				if (publisher != null) sb.append(publisher);
				if (place != null) sb.append(publisher != null ? ": " : "").append(place);
				if (year >= 0) sb.append(", ").append(year);
				if (startPage >= 0) {
					sb.append("; pp ");
					pages(sb);
				}
				sb.append('.');
				break;
			case THESIS:
				if (title != null) sb.append(title).append(". ");
				if (degree != null) sb.append(degree).append(", ");
				if (institution != null) sb.append(institution).append(", ");
				if (place != null) sb.append(place).append(", ");
				if (year >= 0) sb.append(year);
				sb.append('.');
				break;
			default:
				if (title != null) sb.append(title).append(". ");
				if (documentName != null) sb.append(documentName).append(". ");
				if (version != null) sb.append("Version ").append(version).append(". ");
				if (journal != null) sb.append(journal).append(". ");
				if (publisher != null) sb.append(publisher).append(". ");
				break;
		}
		if (note != null) sb.append(' ').append(note).append('.');
		// For types other than journal articles and theses, with a year set, a month or a positive
		// day adds a date in parentheses: the month, then the day and a comma, then the year. A
		// website with only a year gets just "(year)".
		if (type != ReferenceType.JOURNAL_ARTICLE && type != ReferenceType.THESIS && (month != null || day > 0) && year >= 0) {
			sb.append(" (");
			if (month != null) sb.append(month).append(' ');
			if (day > 0) sb.append(day).append(", ");
			sb.append(year).append(')');
		} else if (type == ReferenceType.WEBSITE && year >= 0) {
			sb.append(" (").append(year).append(')');
		}
		// The URL is inserted as given, both in the href and as the link text.
		if (url != null) sb.append(" <a href=\"").append(url).append("\">").append(url).append("</a>");
		// Trimming removes the trailing space left when an author was written but no type-specific
		// text followed.
		return sb.toString().trim();
	}
}
