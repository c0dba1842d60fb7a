/*
 * Menu action that opens a modal dialog for choosing a chemical style sheet to apply to the whole
 * document. When LicenseChecker.heliumPresent is set, it shows a restriction warning and builds no
 * dialog. Otherwise it fills a combo box from StyleSheets and lays out a label beside the selector
 * in a grid. It then passes the selector and the dialog to ConformDocumentOkListener, which does
 * the applying. The other overrides leave the menu item unchanged and give no icon or shortcut.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public final class ConformDocumentAction extends MenuAction {

	public ConformDocumentAction(EditorApp editor) {
		super(editor, "Conform Document...");
	}
	
	@Override
	public final void perform() {
		// The restriction check comes first, so in that case no style sheets are read and no
		// dialog is created.
		if(LicenseChecker.heliumPresent){
			MessageDialog dialog = new MessageDialog(MessageType.WARNING, new StudentRestrictionDialog(), mainWindow.getWindows().getFrame(), null);
			dialog.initialize();
		}
		else{
			ModalDialog dialog = new ModalDialog(mainWindow.getWindows().getFrame(), "Conform to Chemical Style Sheet");
			JComponent content = dialog.getMainPanel();
			JPanel center = new JPanel(new GridBagLayout());
			GridConstraints constraints = new GridConstraints();
			final SeparatorComboBox styleSelector = new SeparatorComboBox();
			StyleSheets.getInstance().populate(styleSelector, false);
			center.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			JLabel label = new JLabel("Chemical Style Sheet:");
			constraints.anchor = GridBagConstraints.LINE_END;
			center.add(label, constraints);
			// nextCell gives the constraints for the cell after the label, so the label sits
			// right-aligned and the selector left-aligned beside it.
			GridConstraints next = constraints.nextCell();
			next.anchor = GridBagConstraints.LINE_START;
			center.add(styleSelector, next);
			content.add(center, BorderLayout.NORTH);
			// create buttons
			JButton ok = new JButton("Ok");
			// Enter triggers Ok, which applies the chosen sheet through ConformDocumentOkListener. The
			// close button dismisses the dialog without changing anything.
			dialog.getRootPane().setDefaultButton(ok);
			ok.addActionListener(new ConformDocumentOkListener(this, styleSelector, dialog));
			content.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(dialog, null), ok}, null), BorderLayout.SOUTH);
			dialog.setVisible(true);
		}
	}
	
	@Override
	public final void customizeItem(JMenuItem item) {}
	
	@Override
	public final void customizeItem(JMenuItem item, int index) {}
	
	@Override
	public final String getIconName() {
		return null;
	}
	
	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
