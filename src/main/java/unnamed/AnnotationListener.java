/*
 * Copies a stored block of text to the clipboard when its button is pressed. If the program is not
 * the full version, it shows a trial warning dialog instead.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnnotationListener implements ActionListener{

	private CopyValueAction owner;
	/**
	 * Read with toString at click time, so what gets copied is the builder's content at that
	 * moment.
	 */
	private StringBuilder text;

	AnnotationListener(CopyValueAction owner, StringBuilder text){
		this.owner = owner;
		this.text = text;
	}

	@Override
    public final void actionPerformed(ActionEvent e) {
		EditorApp window = owner.mainWindow;
		//Check to see if this is the trial version
		if(!SaveTarget.isFullVersion()){
			MessageDialog dialog = new MessageDialog(MessageType.WARNING,
		    		new TrialRestrictionDialog(), owner.mainWindow.getWindows().getFrame(), null);
	    	dialog.initialize();
	    	return;
		}
		//Copy the text to the clipboard
		String value = text.toString();
		ClipboardManager clipboard = ClipboardManager.getInstance();
		boolean isHTML = false;
		//If this is HTML text
		if(value.contains("<")){
			isHTML = true;
			value = "<html>" + value + "</html>";
		}
		clipboard.copyText(owner.mainWindow,
				isHTML ? ChemFormatter.toPlainText(value) : value,
				isHTML ? value : null,
				isHTML ? ChemFormatter.toRichText(value) : null);
	}

}
