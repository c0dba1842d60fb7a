package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action that clears the charge model by setting the partial charge of every atom to zero.
 */
public final class ClearChargeModelAction extends MenuAction {

	/**
	 * Sole constructor creates a clear charge model action and sets its name.
	 * @param session The open session referencing the action
	 */
	public ClearChargeModelAction(Project session) {
		super(session, "Clear Charge Model");
	}

	@Override
	public final void perform() {
		// All charges are zeroed first. Each molecule is then flagged and rebuilt so it picks up
		// the new values, and the session refreshes once at the end.
		for (Atom a2 : sessionHost.getObjects().getAtoms()) {
			a2.setFormalCharge(0.0F);
		}
		for (RenderableMolecule rm : (ArrayList<RenderableMolecule>) sessionHost.getObjects().getResidues()) {
			rm.requestLayout();
			rm.layout();
		}
		sessionHost.refresh();
	}

	/**
	 * Empty overrides leave the item at its defaults. There is no icon and no shortcut.
	 */
	@Override
	public final void customizeItem(JMenuItem menuItem) {
		
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int i) {
		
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
