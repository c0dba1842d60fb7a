/*
 * Wraps the system clipboard in one shared instance. Each copy method builds a Transferable from
 * its arguments and passes it to setClipboardContents, which places it on the clipboard with this
 * object as owner. getContents reads the current contents back and wraps them in a ClipboardPaste.
 * The clipboard is looked up once, in the private constructor, and kept in a final field.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public final class ClipboardManager extends PasteHandler implements ClipboardOwner {
	
	public static ClipboardManager getInstance() {
		return instance;
	}
	
	private ClipboardManager() {
		this.clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	}
	
	/**
	 * Any exception from setContents, such as the IllegalStateException thrown while another
	 * process holds the clipboard, is printed and swallowed, so callers get no sign that the copy
	 * failed.
	 */
	private final void setClipboardContents(Transferable tr) {
		try {
			this.clipboard.setContents(tr, this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} 
	}
	
	public final void copyObject(EditorApp context) {
		DrawingTransferable tr = new DrawingTransferable(context);
		setClipboardContents(tr);
	}
	
	public final void copyImage(EditorApp context, BufferedImage image) {
		DrawingTransferable tr = new DrawingTransferable(context, image);
		setClipboardContents(tr);
	}
	
	public final void copyDocument(EditorApp editorApp, String messageText, FileFormat format, ArrayList items, ArrayList itemValues) {
		DrawingTransferable tr = new DrawingTransferable(editorApp, messageText, format, items, itemValues);
		setClipboardContents(tr);
	}
	
	public final void copyText(EditorApp editorApp, String title, String text, String helpTip) {
		DrawingTransferable tr = new DrawingTransferable(editorApp, title, text, helpTip);
		setClipboardContents(tr);
	}
	
	public final void copyPage(Project project) {
		ClipboardTransferable tr = new ClipboardTransferable(project);
		setClipboardContents(tr);
	}
	
	public final void copyItems(MainController controller, ArrayList items) {
		Transferable tr = new ItemTransferable(controller, items);
		setClipboardContents(tr);
	}
	
	public final void copyItem(MainController controller, String influenceName) {
		Transferable tr = new ItemTransferable(controller, influenceName);
		setClipboardContents(tr);
	}
	
	public final void clearClipboard() {
		// Clearing does not empty the clipboard; it replaces the contents with a
		// DrawingTransferable built from a null context.
		DrawingTransferable tr = new DrawingTransferable(null);
		setClipboardContents(tr);
	}
	
	public final int getFlavorCount() {
		return this.clipboard.getAvailableDataFlavors().length;
	}
	
	/**
	 * Ownership loss needs no cleanup, because each copy creates a fresh Transferable and the
	 * manager keeps no reference to the old one.
	 */
	@Override
	public final void lostOwnership(Clipboard clipboard, Transferable contents) {}
	
	public final ClipboardPaste getContents(AppLifecycle facade) {
		// This manager is passed as the requestor; the Transferable is returned unwrapped, so
		// ClipboardPaste decides which flavor to read.
		Transferable tr = this.clipboard.getContents(this);
		return new ClipboardPaste(facade, tr);
	}
	/**
	 * Created eagerly during class initialization, so the system clipboard is fetched the first
	 * time the class is used.
	 */
	private static final ClipboardManager instance = new ClipboardManager();
	private final Clipboard clipboard;
}
