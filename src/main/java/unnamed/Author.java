package unnamed;

/**
 * Author or editor of a reference: first name, optional middle name and last name.
 */
public final class Author {

	private final String firstName;
	private final String middleName;
	private final String lastName;

	public Author(String firstName, String lastName) {
		this(firstName, null, lastName);
	}

	public Author(String firstName, String middleName, String lastName) {
		this.firstName = firstName;
		this.middleName = middleName;
		this.lastName = lastName;
	}

	/** Last name followed by initials, as in "H&uuml;ckel, E." or "Balaban, A. T.". */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(lastName);
		if (firstName != null && !firstName.isEmpty()) {
			sb.append(", ").append(firstName.charAt(0)).append('.');
			if (middleName != null && !middleName.isEmpty()) {
				sb.append(' ').append(middleName.charAt(0)).append('.');
			}
		}
		return sb.toString();
	}
}
