/*
 * Menu action that collects the surfaces to recolor and opens a modal dialog for the color
 * function settings. It takes the active object if that is a SurfaceRepresentation, and otherwise
 * every SurfaceRepresentation among the selected annotations. The dialog's controls write into
 * local setting objects, which SurfaceColorListener reads when Set is pressed. That listener
 * applies the settings, records history and closes the dialog; when no surface is found, no dialog
 * opens.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

public final class SurfaceColorTool extends MenuAction
{
	public SurfaceColorTool(Project app)
	{
		super(app, "Define Surface Color Function...");
	}

	@Override
	public final void perform()
	{
		ArrayList surfaces = new ArrayList<>();
		
		// An active surface takes priority; the wider selection is searched only when the active
		// object is not a surface.
		if(sessionHost.getObjects().getSelection().getActiveObject() != null && sessionHost.getObjects().getSelection().getActiveObject() instanceof SurfaceRepresentation)
		{
			surfaces.add((SurfaceRepresentation) sessionHost.getObjects().getSelection().getActiveObject());
		}
		else if(sessionHost.getSelectionManager().hasSelection())
		{
			for(AbstractEntity entity: (ArrayList<AbstractEntity>) sessionHost.getSelectionManager().getSelectedAnnotations())
			{
				if(entity instanceof SurfaceRepresentation) surfaces.add((SurfaceRepresentation) entity);
			}
		}
		
		// Returning here means an empty list never reaches the listener.
		if(surfaces.isEmpty()) return;
		
		ModalDialog dialog = new ModalDialog(sessionHost.getViewHost().getFrame(), "Define Surface Color Function");
		JComponent panel = dialog.getMainPanel();
		
		// constraint2 starts as the same object as constraint and then takes whatever nextCell and
		// nextRow return. Each row puts a right-aligned label in one cell and a left-aligned
		// control in the next.
		GridConstraints constraint = new GridConstraints();
		GridConstraints constraint2;
		constraint2 = constraint;

		JPanel content = new JPanel(new GridBagLayout());
		content.setBorder(new EmptyBorder(10, 10, 10, 10));

		JLabel label = new JLabel("Potential Function:");
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		
		JComboBox potentialBox = new JComboBox<PotentialFunction>(PotentialFunction.getOptions());
		// The dialog opens preset to Gasteiger charge with a Coulomb distance function, whatever
		// the surfaces currently use.
		potentialBox.setSelectedItem(PotentialFunction.CHARGE_GASTEIGER);
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		content.add(potentialBox, constraint2);

		label = new JLabel("Distance Function:");
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);

		JComboBox distanceBox = new JComboBox<DistanceFunction>(DistanceFunction.getOptions());
		distanceBox.setSelectedItem(DistanceFunction.COULOMB);
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		content.add(distanceBox, constraint2);
		
		label = new JLabel("Use Cutoff");
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		// The controls edit these setting objects, and the listener reads their value fields only
		// when Set is pressed.
		final BooleanSetting cutoffToggle = new BooleanSetting(false, "", "");
		CheckBoxPanel useCutoffBox = new CheckBoxPanel(cutoffToggle, "");
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		content.add(useCutoffBox, constraint2);
		
		label = new JLabel("Cutoff Distance");
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		// The cutoff starts at 10.0 with the cutoff toggle off.
		FloatSetting cutoffField = new FloatSetting(10.0f, "", "");
		SliderField cutoffSlider = new SliderField(cutoffField, 0, 500, 100, "Close", "Far", 10, null, false, false);
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		content.add(cutoffSlider, constraint2);
		
		// The unit shown beside the slider is the angstrom sign.
		cutoffSlider.setLabel("\u212b");
		
		// This empty label fills the left cell so that the note sits under the controls column.
		label = new JLabel();
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		label = new JLabel("<html><small>In large structures, potential calculations involving far off atoms only increase<br>runtime. Use this setting to control that.</small></html>");
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		constraint2.fill = GridBagConstraints.HORIZONTAL;
		content.add(label, constraint2);
		
		label = new JLabel("Neutral Color");
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		// true, the default, selects White, because the listener maps true to white.
		BooleanSetting neutralToggle = new BooleanSetting(true, "", "");
		SegmentedButtonPanel neutralColorPanel = new SegmentedButtonPanel(neutralToggle, "White", "Green");
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		content.add(neutralColorPanel, constraint2);
		
		label = new JLabel();
		constraint2 = constraint.nextRow();
		constraint2.anchor = GridBagConstraints.LINE_END;
		content.add(label, constraint2);
		label = new JLabel("<html><small>Positive potential is defined by a blue color and<br>negative potential is defined by a red color.</small></html>");
		constraint2 = constraint.nextCell();
		constraint2.anchor = GridBagConstraints.LINE_START;
		constraint2.fill = GridBagConstraints.HORIZONTAL;
		content.add(label, constraint2);
		
		panel.add(content, BorderLayout.CENTER);
		
		JButton setButton = new JButton("Set");
		// Set is the default button, so pressing Enter applies the settings.
		dialog.getRootPane().setDefaultButton(setButton);
		// The listener gets the same list and setting objects used here, not their current values.
		setButton.addActionListener(new SurfaceColorListener(this, surfaces, potentialBox, distanceBox, cutoffToggle, cutoffField, neutralToggle, dialog));
		
		Component actionPanel = SwingUtil.createPanel(new Component[] {
				SwingUtil.createCloseButton(dialog, null),
				setButton
		}, null);
		
		panel.add(actionPanel, BorderLayout.SOUTH);
		
		dialog.setVisible(true);
		
		// The refresh comes after setVisible returns, whether or not Set was pressed.
		sessionHost.refresh();
	}

	@Override public final void customizeItem(JMenuItem item) { }
	@Override public final void customizeItem(JMenuItem item, int index) { }
	@Override public final String getIconName() { return null; }
	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
