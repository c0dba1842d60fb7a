/*
 * Radio menu item that switches mesh resolution between a normal and a lower setting. It then
 * reapplies the result to every label annotation and surface representation.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Action for resetting settings.
 * 
 */
public final class ResetAction extends MenuAction 
{
	/**
	 * The resolution state this item stands for; it is applied on perform and compared to decide
	 * the item's selection.
	 */
	private ResetState resetState;

	/** One radio item per mesh resolution; WORSE is the lower one that large structures switch to. */
	public ResetAction(Project app, ResetState resetState)
	{
		super(app, resetState == ResetState.WORSE ? "Lower Resolution" : "Normal Resolution", true);
		this.resetState = resetState;
	}

    @Override
	public final void perform() 
	{
		resetState.apply();
        sessionHost.getViewHost().getScene().markInitialized(true);
		// Each label is reset and then updated, after the state change has been applied.
		for (Annotation a : (ArrayList<Annotation>) sessionHost.getObjects().getLabels()) {
			a.reset();
			a.update();
		}
        for (AbstractEntity e : (ArrayList<AbstractEntity>) sessionHost.getObjects().getSurfaces()) {
            if (e instanceof SurfaceRepresentation) {
                // Surface representations reimport the resolution setting before reapplying their
                // probe settings; other surface entities are skipped.
                SettingsRegistry.importSetting(SettingsRegistry.renderSurfacesResolution, e);
                ((SurfaceRepresentation) e).applyProbeSettings();
            }
        }
        sessionHost.refresh();
	}

    @Override
	public final void customizeItem(JMenuItem item) {

	}

    @Override
	public final void customizeItem(JMenuItem item, int i) 
	{
		// The item shows as selected when its state's value equals the current atom mesh
		// resolution setting.
		item.setSelected(resetState.value == SettingsRegistry.meshAtomsResolution.value);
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
