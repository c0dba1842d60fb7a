/*
 * Runs when Set is pressed in the surface color dialog. It writes the dialog's choices onto every
 * collected surface, recording one SurfaceColorEdit per surface. The edits go to the history as
 * one entry, then the session refreshes and the dialog closes.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

final class SurfaceColorListener implements ActionListener
{
	/**
	 * Holds only SurfaceRepresentation objects, filled by SurfaceColorTool before this listener is
	 * built; the raw list is cast when iterated.
	 */
	private ArrayList surfaces;
	private JComboBox potentialBox;
	private JComboBox distanceBox;
	private BooleanSetting cutoffToggle;
	private FloatSetting cutoffField;
	private BooleanSetting neutralToggle;
	private ModalDialog dialog;
	
	private SurfaceColorTool owner;
	
	SurfaceColorListener(SurfaceColorTool owner, ArrayList surfaces, JComboBox potentialBox, JComboBox distanceBox, BooleanSetting cutoffToggle, FloatSetting cutoffField, BooleanSetting neutralToggle, ModalDialog dialog)
	{
		this.owner = owner;
		this.surfaces = surfaces;
		this.potentialBox = potentialBox;
		this.distanceBox = distanceBox;
		this.cutoffToggle = cutoffToggle;
		this.cutoffField = cutoffField;
		this.neutralToggle = neutralToggle;
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent event)
	{
		ArrayList edits = new ArrayList<>();
		
		for(SurfaceRepresentation surface: (ArrayList<SurfaceRepresentation>) surfaces)
		{
			// The edit is built before the surface changes and recordChange runs after
			// applyColorFunction, so the two calls bracket the change.
			SurfaceColorEdit edit = new SurfaceColorEdit(owner.sessionHost, surface);
			LipophilicityPotential potential = surface.getColorer();
			PotentialFunction f = (PotentialFunction) potentialBox.getSelectedItem();
			potential.setPotentialType(f);
			// Choosing NONE turns function coloring off, while NONE is still stored as the
			// potential type.
			surface.setColorByFunction(f != PotentialFunction.NONE);
			potential.setDistanceFunction((DistanceFunction) distanceBox.getSelectedItem());
			potential.setUseCutoff(cutoffToggle.value);
			potential.setCutoff(cutoffField.value);
			// A true neutral toggle gives white and false gives green, matching the dialog's White
			// and Green segments.
			potential.setColor(neutralToggle.value ? Color.WHITE : Color.GREEN);
			potential.copyFrom((LipophilicityPotential) null);
			surface.applyColorFunction();
			edit.recordChange();
			edits.add(edit);
		}
		
		// A single edit is pushed directly; several are wrapped in a CompoundAction so they form
		// one history entry. For example, three surfaces give "Changed surface color function for
		// 3 surfaces".
		if(edits.size() == 1)
		{
			owner.sessionHost.getHistory().pushState((Perspective) edits.get(0), true);
		}
		else
		{
			CompoundAction action = new CompoundAction(owner.sessionHost);
			action.getActions().addAll(edits);
			action.setName("Changed surface color function for " + edits.size() + " surfaces");
			owner.sessionHost.getHistory().pushState(action, true);
		}
		
		owner.sessionHost.refresh();
		dialog.dispose();
	}
}
