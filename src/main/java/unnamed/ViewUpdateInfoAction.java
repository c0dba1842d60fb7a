/*
 * Opens a modal dialog that loads the update page for the running version, from
 * StructureEditor.getUpdateUrl, into a read-only HTML editor pane. Links in the pane go to a
 * HyperlinkHandler, and a close button sits below.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.html.HTMLEditorKit;

public final class ViewUpdateInfoAction extends MenuAction{

	public ViewUpdateInfoAction(AppLifecycle host) {
		super(host, "View Current Update Info");
	}

	@Override
	public final void perform() {
		ModalDialog d = new ModalDialog(getHost().getGui().getFrame(), "Update Available");
		JComponent mainPanel = d.getMainPanel();
		mainPanel.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(d, null)}, null), BorderLayout.SOUTH);
		JEditorPane updatePane = new JEditorPane();
		updatePane.setEditorKit(new HTMLEditorKit());
		updatePane.addHyperlinkListener(new HyperlinkHandler());
		updatePane.setEditable(false);
		try {
			// setPage loads the URL into the pane. After an IOException the trace is printed and
			// the dialog still opens, without the page.
			updatePane.setPage(StructureEditor.getUpdateUrl(ProgramInfo.current.getVersion()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		ScrollPane scroll = new ScrollPane(updatePane);
		// The scroll pane sits in NORTH at a preferred 350 by 300 pixels, and the close-button
		// panel sits in SOUTH.
		scroll.setPreferredSize(new Dimension(350, 300));
		mainPanel.add(scroll, BorderLayout.NORTH);
		d.setVisible(true);
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

}
