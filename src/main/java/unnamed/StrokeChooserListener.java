/*
 * Routes a StrokeChooser selection by how the chooser was built: a global chooser writes the
 * stroke style preference, one tied to a bond sets that bond's stroke, and any other updates the
 * preference for its type and, when bonds are selected, applies an undoable edit to them. Each
 * path that does not return early finishes with owner.onUpdate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StrokeChooserListener implements ActionListener
{
	private int type;
	private StrokeChooser chooser;

	StrokeChooserListener(StrokeChooser sc, int t)
	{
		this.chooser = sc;
		this.type = t;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		if (chooser.global)
		{
			// For type 0 choosers the label is the StrokeType name, the same text StrokeChooser
			// matches against a bond's stroke.
			Preferences.strokeStyle.value = this.chooser.labels[this.chooser.getSelectedIndex()];
			PreferencesDialog.defaultState.value = true;
			this.chooser.owner.onSettingChanged(Preferences.strokeStyle);
		}
		else if (this.chooser.settings != null)
		{
			this.chooser.settings.setStroke(this.chooser.labels[this.chooser.getSelectedIndex()]);
		}
		else
		{
			// While AbstractSettingPanel.updating is set, this returns early: no preference changes and
			// no refresh.
			if (AbstractSettingPanel.updating)
				return;

			switch (this.type)
			{
			case 0:
				Preferences.strokeStyle.value = this.chooser.labels[this.chooser.getSelectedIndex()];
				break;
			case 1:
				// Width labels are parsed back to floats: choosing the label "1.2" stores 1.2f.
				Preferences.bondsLineThickness.value = Float.parseFloat(this.chooser.labels[this.chooser.getSelectedIndex()]);
				break;
			case 2:
				Preferences.bondsTextureThickness.value = Float.parseFloat(this.chooser.labels[this.chooser.getSelectedIndex()]);
				break;
			default:
				break;
			}

			// With no selected bonds only the preference changes, and the method returns before
			// onUpdate.
			if (this.chooser.owner.getUndoManager().getSelectedBonds() == null || this.chooser.owner.getUndoManager().getSelectedBonds().isEmpty())
				return;

			switch (this.type)
			{
			case 0:
			{
				StrokeStyleEdit edit = new StrokeStyleEdit(this.chooser.owner, this.chooser.owner.getUndoManager().getSelectedBonds(), Preferences.strokeStyle.value);
				edit.apply();
				// The edit is applied before it is pushed, so the undo-redo controller receives a
				// change that has already taken effect.
				this.chooser.owner.getUndoRedoController().pushState(edit, true);
				break;
			}
			case 1:
			{
				StrokeWidthEdit edit = new StrokeWidthEdit(this.chooser.owner, this.chooser.owner.getUndoManager().getSelectedBonds(), Preferences.bondsLineThickness.value);
				edit.apply();
				this.chooser.owner.getUndoRedoController().pushState(edit, true);
				break;
			}
			case 2:
			{
				BondTextureChange edit = new BondTextureChange(this.chooser.owner, this.chooser.owner.getUndoManager().getSelectedBonds(), Preferences.bondsTextureThickness.value);
				edit.apply();
				this.chooser.owner.getUndoRedoController().pushState(edit, true);
				break;
			}
			default:
				break;
			}
		}
		
		// ensure updates
		this.chooser.owner.onUpdate();
	}
}
