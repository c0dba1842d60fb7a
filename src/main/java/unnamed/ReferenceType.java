package unnamed;

/**
 * Kind of a literature reference; decides how a {@link Citation} is written out.
 */
public enum ReferenceType {
	JOURNAL_ARTICLE, BOOK, BOOK_WITH_EDITORS, THESIS, WEBSITE
}
