/*
 * Scatters the selected atoms at random around the centre of the box that bounds the selected
 * atoms and bonds.
 */
package unnamed;

import java.util.ArrayList;
import java.awt.geom.Rectangle2D;
import java.util.Random;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class DrawingRandomizeCoordinatesAction extends MenuAction {

	public DrawingRandomizeCoordinatesAction(EditorApp editor) {
		super(editor, "Randomize Coordinates");
	}
	
	@Override
	public final void perform() {
		if (mainWindow.getUndoManager().hasSelection()) {
			Random random = new Random();
			Rectangle2D bounds = Bounds.calculate(mainWindow.getUndoManager().getSelectedAtoms(), mainWindow.getUndoManager().getSelectedBonds(), null, false);
			for (DrawableAtom atom : (ArrayList<DrawableAtom>) mainWindow.getUndoManager().getSelectedAtoms()) {
				// Each coordinate is the box centre plus a Gaussian draw times half the box size:
				// with centre x 10, width 4 and a draw of 1.5, x becomes 10 + 1.5 * 2 = 13.
				atom.setPosition((float)(bounds.getCenterX()+random.nextGaussian()*bounds.getWidth()/2),(float)(bounds.getCenterY()+random.nextGaussian()*bounds.getHeight()/2));
			}
			// refreshSelection and then onUpdate let the selection and the view pick up the moved
			// atoms; no undo state is pushed for the move.
			mainWindow.getUndoManager().refreshSelection();
			mainWindow.onUpdate();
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
