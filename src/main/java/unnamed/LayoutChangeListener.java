/*
 * Rebuilds the options panel and recolors the element cells when the layout combo box fires. The
 * handler trims layoutPanel back to its fixed controls and resets the text color to black. It then
 * either copies one of each ElementCell's stored colors into currentColor, or, for the two slider
 * layouts, appends a label and the owner's slider on the panel's third row. Last, it lays the
 * panel out again and repaints the static board.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

final class LayoutChangeListener implements ActionListener {
	private PeriodicTableFrame owner;
	private JPanel layoutPanel;

	LayoutChangeListener(PeriodicTableFrame owner, JPanel layoutPanel) {
		this.owner = owner;
		this.layoutPanel = layoutPanel;
	}

	public final void actionPerformed(ActionEvent e) {
		GridConstraints constraints, sliderConstraints;

		JComboBox combo = (JComboBox)e.getSource();
		String value = (String)combo.getSelectedItem();

		// Indexes 0 to 7 are the eight fixed controls the frame constructor adds. Removing from
		// the end down to index 8 drops a label and slider left by an earlier slider layout.
		for (int i = layoutPanel.getComponentCount()-1; i > 7; i--) {
			layoutPanel.remove(i);
		}

		// setSelected does not fire ActionListeners, so TextBlackListener is not run by this call.
		owner.blackTextRadio.setSelected(true);

		// These strings must match the combo items exactly; any other value leaves the colors
		// unchanged.
		if (value.equals("Classifications")) {
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).defaultColor;
				}
			}
		} else if (value.equals("CPK Colors")) {
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).solidStateColor;
				}
			}
		} else if (value.equals("Rasmol Colors")) {
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).liquidStateColor;
				}
			}
		} else if (value.equals("Jmol Colors")) {
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).gasStateColor;
				}
			}
		} else if (value.equals("PyMOL Colors")) {
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).unknownStateColor;
				}
			}
		} else if (value.equals("State of Matter")) {
			// currentColor is left as it was; only the text color switches to white.
			owner.whiteTextRadio.setSelected(true);
			constraints = new GridConstraints();
			constraints.gridx = 3;
			constraints.gridy = 2;
			JLabel label = new JLabel("Temperature: ");
			constraints.anchor = GridBagConstraints.LINE_END;
			layoutPanel.add(label, constraints);
			sliderConstraints = constraints.nextCell();
			sliderConstraints.fill = GridBagConstraints.BOTH;
			layoutPanel.add(owner.temperatureSlider, sliderConstraints);
		} else if (value.equals("Year of Discovery")) {
			// Uses defaultColor, as Classifications does, before adding the year slider.
			for (JComponent cell : (ArrayList<JComponent>) owner.cells) {
				if (cell instanceof ElementCell) {
					((ElementCell)cell).currentColor = ((ElementCell)cell).defaultColor;
				}
			}
			constraints = new GridConstraints();
			constraints.gridx = 3;
			constraints.gridy = 2;
			JLabel label = new JLabel("Year: ");
			constraints.anchor = GridBagConstraints.LINE_END;
			layoutPanel.add(label, constraints);
			sliderConstraints = constraints.nextCell();
			sliderConstraints.fill = GridBagConstraints.BOTH;
			layoutPanel.add(owner.yearSlider, sliderConstraints);
		}

		// The panel is already showing, so without validate the added or removed components would
		// not be laid out.
		layoutPanel.validate();
		layoutPanel.repaint();

		PeriodicTableFrame.board.repaint();
	}
}
