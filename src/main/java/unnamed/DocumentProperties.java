/*
 * Holds seven named document string settings, each null until set, plus a list of comment settings
 * and an arbitrary user object. The seven settings are also gathered into one list in the
 * constructor. That lets the emptiness check, copying, resetting, printing and comparing loop over
 * them and match them by name instead of naming each field. The getters and setters read and write
 * each setting's value field directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Named document property strings, which can be null, plus comments.
 */
public final class DocumentProperties {

	/**
	 * Mapping of built-in properties to generic, assignable settings.
	 */
	private StringSetting title = new StringSetting(null, "Title", null);

	private StringSetting author = new StringSetting(null, "Author", null);

	private StringSetting description = new StringSetting(null, "Description", null);

	private StringSetting keywords = new StringSetting(null, "Keywords", null);

	private StringSetting copyrightStatus = new StringSetting(null, "Copyright Status", null);

	private StringSetting copyrightUrl = new StringSetting(null, "Copyright URL Info", null);

	private StringSetting copyrightNotice = new StringSetting(null, "Copyright Notice", null);

	/**
	 * Starts as a fresh object rather than null, so toString prints an AnyObject line even on a
	 * new instance; isEmpty and equals never look at it.
	 */
	private Object userData = new Object();

	/**
	 * Filled by addComment; toString and equals cast every element to StringSetting, so anything
	 * added through getComments must be one too.
	 */
	private final ArrayList comments = new ArrayList();

	/**
	 * Provide a quick, uniform manner to iterate over the property strings.
	 */
	private final ArrayList properties = new ArrayList();

	/**
	 * The order of adding fixes the order in which toString prints the settings.
	 */
	public DocumentProperties() {
		properties.add(title);
		properties.add(author);
		properties.add(description);
		properties.add(keywords);
		properties.add(copyrightStatus);
		properties.add(copyrightUrl);
		properties.add(copyrightNotice);
		properties.trimToSize();
	}

	/**
	 * Whether no comment and no property string has been set.
	 */
	public final boolean isEmpty() {
		// Starts from whether the comment list is empty and turns false at the first setting whose
		// value is non-null.
		boolean b = comments.isEmpty();
		for(Iterator iter=properties.iterator(); iter.hasNext();) {
			if(((StringSetting)iter.next()).value != null) {
				b = false;
				break;
			}
		}
		return b;
	}

	/**
	 * Copy all properties, replacing existing properties.
	 */
	public final void copyFrom(final DocumentProperties props) {
		// Settings are paired by name; both instances build the same seven names, so each setting
		// here finds exactly one counterpart.
		for(Iterator iter=properties.iterator(); iter.hasNext();) {
			StringSetting myProp = (StringSetting)iter.next();
			for(Iterator iter2=props.properties.iterator(); iter2.hasNext();) {
				StringSetting otherProp = (StringSetting)iter2.next();
				if(myProp.getName().equals(otherProp.getName())) {
					myProp.copyValueFrom(otherProp);
				}
			}
		}
		// The user object is shared by reference, and the comment list receives the same
		// StringSetting objects, so a later change to one of those comments shows in both
		// instances.
		userData = props.userData;
		comments.clear();
		comments.addAll(props.comments);
	}

	/**
	 * Remove all comments and reset all property strings.
	 */
	public final void clearComments() {
		// Despite the name, this also resets every property setting, not only the comments.
		comments.clear();
		for(Iterator iter=properties.iterator(); iter.hasNext();) {
			final StringSetting property = (StringSetting)iter.next();
			property.resetToDefault();
		}
	}

	/**
	 * Format for display.
	 */
	@Override
	public final String toString() {
		final StringBuilder b = new StringBuilder();
		for(Iterator iter = properties.iterator(); iter.hasNext();) {
			final StringSetting property = (StringSetting)iter.next();
			// A setting with no value prints as the text null.
			b.append(property.getName() + ": " + property.value + "\n");
		}
		for(Iterator iter = comments.iterator(); iter.hasNext();) {
			b.append("Comment: " + ((StringSetting)iter.next()).value + "\n");
		}
		if (userData != null)
			b.append("AnyObject: " + userData.getClass().toString());
		return b.toString();
	}

	/**
	 * Compare all properties.
	 */
	@Override
	public final boolean equals(final Object o) {
		if (!(o instanceof DocumentProperties)) {
			return false;
		}
		final DocumentProperties props = (DocumentProperties)o;

		for(final Iterator iter = properties.iterator(); iter.hasNext();) {
			final StringSetting setting = (StringSetting)iter.next();
			for(final Iterator iter2 = props.properties.iterator(); iter2.hasNext();) {
				final StringSetting otherSetting = (StringSetting)iter2.next();
				if(setting.getName().equals(otherSetting.getName())) {
					final String s = setting.value, s2 = otherSetting.value;
					if(SequenceAligner.xor(s == null, s2 == null)) {
						 return false;
					}
					// equals is called only when both values are non-null.
					if(s != null && s2 != null) {
						if(!s.equals(s2)) {
							return false;
						}
					}
				}
			}
		}

		// Comments are compared as a multiset: each comment here removes one equal-valued entry
		// from a copy of the other list, so order is ignored but counts matter. Example: [a, a]
		// against [a, b] passes the size check, the first a removes a, the second a finds no
		// match, b is left over, and the result is false.
		if(comments.size() != props.comments.size()) {
			return false;
		}
		final ArrayList otherComments = new ArrayList(props.comments);
		for(Iterator iter=comments.iterator(); iter.hasNext();) {
			StringSetting comment = (StringSetting)iter.next();
			for(int i=otherComments.size()-1; i>=0; --i) {
				StringSetting otherComment = (StringSetting)otherComments.get(i);
				if(otherComment.value.equals(comment.value)) {
					otherComments.remove(i);
					break;
				}
			}
		}
		return otherComments.isEmpty();
	}

	public final void addComment(final String newValue) {
		// Each call appends, so the same text added twice counts as two comments in equals.
		comments.add(new StringSetting(newValue, "", true, ""));
	}

	public final String getTitle() {
		return title.value;
	}

	public final void setTitle(final String newValue) {
		this.title.value = newValue;
	}

	public final String getAuthor() {
		return author.value;
	}

	public final void setAuthor(final String newValue) {
		this.author.value = newValue;
	}

	public final String getDescription() {
		return description.value;
	}

	public final void setDescription(final String newValue) {
		this.description.value = newValue;
	}

	public final String getKeywords() {
		return keywords.value;
	}

	public final void setKeywords(final String newValue) {
		this.keywords.value = newValue;
	}

	public final String getCopyrightStatus() {
		return copyrightStatus.value;
	}

	public final void setCopyrightStatus(final String newValue) {
		this.copyrightStatus.value = newValue;
	}

	public final String getCopyrightUrl() {
		return copyrightUrl.value;
	}

	public final void setCopyrightUrl(final String newValue) {
		this.copyrightUrl.value = newValue;
	}

	public final String getCopyrightNotice() {
		return copyrightNotice.value;
	}

	public final void setCopyrightNotice(final String newValue) {
		this.copyrightNotice.value = newValue;
	}

	/**
	 * Returns the live list rather than a copy, so changes made through it affect isEmpty,
	 * toString and equals.
	 */
	public final ArrayList getComments() {
		return comments;
	}

	public final Object getUserData() {
		return userData;
	}

	public final void setUserData(final Object userData) {
		this.userData = userData;
	}
}
