/*
 * Shows a TreePanel built from the controller in a window that cannot be resized and is kept
 * between 200 and 600 pixels a side, with close and Done buttons. It passes only a title to the
 * superclass, not the application frame. TreeDoneListener hides it.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;

public final class PhylogeneticTreeDialog extends ModalDialog
{

	private final TreePanel treePanel;

	public PhylogeneticTreeDialog(final MainController app) {		

    super("Phylogenetic Tree");

    this.setMaximumSize(
      new Dimension(600, 600)
    );

    this.setMinimumSize(
      new Dimension(200, 200)
    );

    this.setResizable(false);
		this.treePanel = new TreePanel(app);

    // The tree panel is added to the dialog itself, while the buttons go into getMainPanel.
    this.add(
      this.treePanel,
      BorderLayout.CENTER
    );


    final JButton doneButton = new JButton("Done");

    doneButton.addActionListener(
      new TreeDoneListener(
        this
      )
    );

    this.getMainPanel().add(
      SwingUtil.createPanel(
    		new Component[] {
          SwingUtil.createCloseButton(
            this,
            null
          ),
          doneButton
        },
        null
      ),
      BorderLayout.SOUTH
    );


    // pack sizes the window to its contents before it is made visible.
    this.pack();
    this.setVisible(true);

	}

}
