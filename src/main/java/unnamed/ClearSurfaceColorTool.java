/*
 * Menu action that turns off function-based coloring on the active object, but only when that
 * object is a SurfaceRepresentation. It clears the surface's colorer, drops the view's pick image
 * and refreshes the session; for any other active object, or none, perform does nothing.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class ClearSurfaceColorTool extends MenuAction
{
	public ClearSurfaceColorTool(Project app)
	{
		super(app, "Clear Surface Color Function");
	}

	@Override
	public final void perform()
	{
		if(sessionHost.getObjects().getSelection().getActiveObject() != null && sessionHost.getObjects().getSelection().getActiveObject() instanceof SurfaceRepresentation)
		{
			SurfaceRepresentation surface = (SurfaceRepresentation) sessionHost.getObjects().getSelection().getActiveObject();
			// The null is cast to LipophilicityPotential, which picks that copyFrom overload if
			// others exist.
			surface.getColorer().copyFrom((LipophilicityPotential) null);
			// Function coloring is switched off on the surface itself, apart from the colorer
			// reset above.
			surface.setColorByFunction(false);
			sessionHost.getViewHost().getEffects().clearPickImage();
			sessionHost.refresh();
		}
	}

	@Override public final void customizeItem(JMenuItem item) { }
	@Override public final void customizeItem(JMenuItem item, int index) { }
	@Override public final String getIconName() { return null; }
	@Override public final KeyStroke getDefaultKeyStroke() { return null; }
}
