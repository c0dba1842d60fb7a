package unnamed;

import java.util.ArrayList;

/**
 * An atom that carries text attributes (labels, charges, attachment points) drawn with it.
 */
public interface AnnotatedAtom {

	/** The atom's text attributes. */
	ArrayList getTextAttributes();

	/** The same attributes, as the file codecs read them. */
	ArrayList getAnnotations();

	/** Adds a connector (attachment point) of the given count. */
	void addConnector(int count);
}
