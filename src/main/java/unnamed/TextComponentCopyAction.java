/*
 * Context-menu action that copies the component's current selection to the system clipboard
 * without changing the text; TextContextMenu enables it only when the component is enabled and has
 * a selection, whether or not it is editable.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.text.JTextComponent;

final class TextComponentCopyAction extends AbstractAction {
  
  //~ Instance fields ----------------------------------------------------------------------------
	
	private JTextComponent textComponent;
	private TextContextMenu owner;
	
	//~ Constructors -------------------------------------------------------------------------------
	
	TextComponentCopyAction(TextContextMenu owner2, String text, JTextComponent textComponent) {
		super(text);
		
		owner = owner2;
		this.textComponent = textComponent;
	}
	
	//~ Methods ------------------------------------------------------------------------------------
	public final void actionPerformed(ActionEvent e) {
		textComponent.copy();
	}
}
