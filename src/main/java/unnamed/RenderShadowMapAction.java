/*
 * A toggle item whose perform copies the item's selected state into the shadow-map debug setting
 * and then refreshes the session so the change shows. The setting is reached through the class, so
 * it is a static value shared by the whole program rather than one per session.
 */
package unnamed;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Debug toggle for rendering the shadow map.
 */
public final class RenderShadowMapAction extends MenuAction {

	public RenderShadowMapAction(Project app) {
		super(app, "Render Shadow Map", true);
	}

	@Override
	public final void perform() {
		SettingsRegistry.debugRenderShadowMap.value = isSelected2();
        sessionHost.refresh();
	}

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
