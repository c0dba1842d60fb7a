package gui.twod;

import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import unnamed.AppLifecycle;
import unnamed.ChemDocument;
import unnamed.DialogResult;
import unnamed.ToolDispatcher;

/**
 * A class that represents a tabbed structure for manipulating a set of documents.
 */
public abstract class DocumentTabs extends JPanel implements ComponentListener {

	/** A collection of ChemDocuments to go in the tabbed pane. */
	protected final ArrayList<ChemDocument> documents = new ArrayList<>();

	/** The prefix used for generating file names. */
	private final String namePrefix;

	/** The suffix used for generating file names. */
	private final String nameSuffix;

	/** The document currently in use. */
	protected ChemDocument current;

	/** The counter used for generating file names. */
	private int nameCounter = 1;

	/** The right-click context menu. */
	protected final JPopupMenu contextMenu = new JPopupMenu();

	/**
	 * Constructs a DocumentTabs with the given values.
	 * 
	 * @param initial
	 *            the starting document.
	 * @param prefix
	 *            a filename prefix for ChemDoodle documents.
	 * @param suffix
	 *            a filename suffix for ChemDoodle documents.
	 */
	public DocumentTabs(final ChemDocument initial, final String prefix, final String suffix) {
		super();

		namePrefix = prefix;
		nameSuffix = suffix;

		// The name is generated while the list is still empty, so the first document gets counter
		// 1. Because current is null, setCurrent then adds it to the list.
		initial.setFileName(generateName());
		setCurrent(initial);
		addComponentListener(this);
	}

	/**
	 * Returns the documents contained by the tabbed structure.
	 * 
	 * @return the documents referenced in this tabbed structure.
	 */
	public final ArrayList<ChemDocument> getDocuments() {
		return documents;
	}

	/**
	 * Returns the current document in view.
	 * 
	 * @return the currently displayed document.
	 */
	public final ChemDocument getCurrent() {
		return current;
	}

	/**
	 * Sets the current document and adds it to the list.
	 * 
	 * @param document
	 *            the ChemDocument to add.
	 */
	public final void setCurrent(final ChemDocument document) {
		// A null document or the current one is ignored. Only the first call adds to the list, so
		// later documents must already be in it. Otherwise the outgoing document is snapshotted
		// and unlocked before the incoming one is restored.
		if (document == null || current == document) {
			return;
		} else if (current == null) {
			documents.add(document);
		} else if (current != document) {
			current.close();
			current.setLocked(false);
			current = document;
			document.redo();
		}
		current = document;
		current.setLocked(true);
	}

	/**
	 * Removes the given document from the master list.
	 * 
	 * @param document
	 *            the ChemDocument to be removed.
	 */
	protected void removeDocument(final ChemDocument document) {
		// The left neighbour becomes current, or the new first entry when index 0 was removed. For
		// example, removing index 2 of 4 selects old index 1. The removed document is not closed
		// first. When the list empties, current keeps pointing at it.
		if (document == current) {
			// get document's index
			int index = documents.indexOf(document);
			documents.remove(index);

			if (!documents.isEmpty()) {
				if (index != 0)
					--index;
				current = documents.get(index);
				current.setLocked(true);
				current.redo();
			}
		} else {
			documents.remove(document);
		}
		// Runs in both branches, so the removed document's autosave never outlives it.
		document.deleteAutosave();
	}

	/**
	 * Closes the document and removes it from its associated tab pane.
	 * 
	 * @param document
	 *            the ChemDocument to remove.
	 * @return the merged value of the dialog's return status.
	 */
	public abstract int closeDocument(ChemDocument document);

	/**
	 * Closes the current document if it is not the only one and restores the state of
	 * the current document.
	 */
	public final void closeCurrentDocument() {
		// The last document is never closed, but restoreState runs either way.
		if (documents.size() > 1)
			closeDocument(current);
		restoreState();
	}

	/**
	 * Closes all document tabs except for the currently focused one.
	 */
	public final void closeOthers() {
		final ChemDocument focused = current;
		/*
		 * instead of creating a list and closing the documents in it we can do this
		 * since documents closing causes the documents list to change there is no need
		 * to use a different iterator
		 */
		int returnStatus;
		// The focused index is looked up on every pass because closing shifts the list. After a
		// close, j is stepped back to revisit the slot. After a cancel, that document is kept and
		// skipped.
		for (int j = 0; j < documents.size(); j++) {
			if (j != documents.indexOf(focused)) {
				returnStatus = closeDocument(documents.get(j));
				if (returnStatus != DialogResult.CANCEL)
					j--;
				updateTitle();
			}
		}
		setCurrent(focused);
		restoreState();
	}

	/**
	 * Closes the first tab until no tabs are left. If any of the closeDocument calls
	 * return DialogResult.CANCEL, no further tabs are closed.
	 * 
	 * returns true if the tabs were closed successfully
	 */
	public final boolean closeAll() {
		int returnStatus;
		while (0 < documents.size()) {
			// This relies on closeDocument removing the document whenever it does not return
			// CANCEL; otherwise the loop repeats on the same entry.
			returnStatus = closeDocument(documents.get(0));
			if (returnStatus == DialogResult.CANCEL)
				return false;
			updateTitle();
		}
		return true;
	}

	/**
	 * Sets the UI display properties and document elements for the currently selected
	 * document.
	 * 
	 * @param path
	 *            the file pathname for the document.
	 * @param title
	 *            the filename for the document.
	 * @param type
	 *            the type of file currently being written to.
	 */
	public final void setDocumentInfo(final String path, final String title, final Object type) {
		if (path != null)
			current.setFileName(path);
		current.setDisplayName(title);
		current.setUserData(type);
		current.open();
	}

	/**
	 * Selects the document with the given filename in the UI and makes it the current
	 * document.
	 * 
	 * @param title
	 *            the title of the document to find.
	 * @param path
	 *            the file pathname for the document.
	 */
	public final void selectDocument(final String title, final String path) {
		for (final Iterator iterator = documents.iterator(); iterator.hasNext();) {
			final ChemDocument document = (ChemDocument) iterator.next();
			// && binds tighter than ||, so titles other than "Online" match by display name, while
			// "Online" matches by file path.
			if (!title.equals("Online") && document.getDisplayName() != null
					&& document.getDisplayName().equals(title) || title.equals("Online")
					&& document.getFileName() != null && document.getFileName().equals(path)) {
				setCurrent(document);
				return;
			}
		}
	}

	/**
	 * Removes any unlocked tabs with the given name from the tabbed pane.
	 * 
	 * @param name
	 *            the name of the tabs to remove.
	 */
	public final void removeDocumentsNamed(final String name) {
		// Stepping j back keeps the index on the element that shifted into the freed slot. Locked
		// documents stay. Unlike removeDocument, this neither switches current nor deletes
		// autosaves.
		for (int j = 0; j < documents.size(); j++) {
			final ChemDocument document = documents.get(j);
			if (document.getDisplayName() != null && document.getDisplayName().equals(name)
					&& !document.isLocked()) {
				documents.remove(document);
				j--;
			}
		}
	}

	/**
	 * Checks all of the current documents to see if any of them have the given filename.
	 * 
	 * @param name
	 *            the name of the document to find.
	 * @return <code>TRUE</code> if there is already a document with the given name.
	 */
	private boolean hasDocumentNamed(final String name) {
		if (name == null)
			return false;
		for (final Iterator iterator = documents.iterator(); iterator.hasNext();) {
			final ChemDocument document = (ChemDocument) iterator.next();
			// Every listed document needs a non-null file name, or this throws
			// NullPointerException.
			if (document.getFileName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Determines whether an open document matches the given tab name and file path.
	 * 
	 * @param name
	 *            the name of the document to check.
	 * @param path
	 *            the path of the document to check.
	 * @return <code>TRUE</code> if there already is a document with this info.
	 */
	public final boolean containsDocument(final String name, final String path) {
		ChemDocument document;
		for (final Iterator iterator = documents.iterator(); iterator.hasNext();) {
			document = (ChemDocument) iterator.next();
			if (name.equals("Online")) {
				if (document.getFileName() != null && document.getFileName().equals(path))
					if (document.getDisplayName() != null
							&& document.getDisplayName().equals("Online"))
						return true;
			} else if (document.getDisplayName() != null && document.getDisplayName().equals(name))
				return true;
		}
		return false;
	}

	/**
	 * Closes the current document if there are other documents. If no other documents it
	 * creates a new document.
	 */
	public final void resetCurrent() {
		if (documents.size() > 1) {
			closeCurrentDocument();
		} else {
			// last is captured before openDocument and removed after it, so the list is never
			// empty in between.
			final ChemDocument last = current; // removed after the new document
			// is opened
			openDocument(generateName(), false);
			removeDocument(last);
		}
	}

	/**
	 * Switches the current document, rotating in the specified direction.
	 * 
	 * @param backtrack
	 *            <code>TRUE</code> if rotating left, <code>FALSE</code> if rotating
	 *            right.
	 */
	public final void switchDocument(final boolean backtrack) {
		int position = documents.indexOf(current);
		if (backtrack)
			position -= 1; // switch left
		else
			position += 1; // switch right
		// check ends
		if (position == -1) {
			position = documents.size() - 1;
		} else if (position == documents.size()) {
			position = 0;
		}
		setCurrent(documents.get(position));
	}

	/**
	 * Generates the name of a new document for a tab until it's unique.
	 * 
	 * @return a unique filename for a new document tab.
	 */
	protected final String generateName() {
		final StringBuilder sb = new StringBuilder();
		String name;
		do {
			if (sb.length() > 0)
				sb.delete(0, sb.length());
			// Example: prefix "Doc", suffix "icl" and counter 3 give "Doc-3.icl". The counter only
			// grows, so numbers are not reused after a tab closes.
			sb.append(namePrefix).append('-').append(Integer.toString(nameCounter)).append('.')
					.append(nameSuffix);
			name = sb.toString();
			nameCounter++;
		} while (hasDocumentNamed(name));

		return name;
	}

	/**
	 * Restore the current selected document's UI elements once it moves to the foreground
	 * in the tabbed pane.
	 */
	protected abstract void restoreState();

	/**
	 * Updates the title after a document was closed.
	 */
	protected abstract void updateTitle();

	/**
	 * Creates a new tab, activates it, and then opens a new blank document in it.
	 * 
	 * @param name
	 *            the full name of the tab.
	 * @param paint
	 *            an implementation-specific flag.
	 */
	public abstract void openDocument(String name, boolean paint);

	/**
	 * Autosaves the documents.
	 */
	public abstract void autosave();

	/**
	 * Fills the context menu and shows it at the given location, or resumes the tool
	 * dispatcher if the menu is empty.
	 */
	public final void showContextMenu(final AppLifecycle buttonMediator,
			final ToolDispatcher toolDispatcher, final int x, final int y) {
		contextMenu.removeAll();
		buttonMediator.getContext().getProject().populateContextMenu(contextMenu);
		// setSuspended(false) is called only when the builder added nothing to the menu.
		if (contextMenu.getComponentCount() > 0)
			contextMenu.show(buttonMediator.getContext().getRootComponent(), x, y);
		else
			toolDispatcher.setSuspended(false);
	}
}
