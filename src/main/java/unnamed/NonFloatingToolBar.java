/*
 * Toolbar that cannot be dragged out into its own window, set non-opaque and drawn without a
 * border. Whether its background is painted depends on the platform check in paintComponent.
 */
package unnamed;

import java.awt.Graphics;

import javax.swing.JToolBar;

public class NonFloatingToolBar
	extends JToolBar
{

	public NonFloatingToolBar(final int orientation) {
		
		super(orientation);
		
		setOpaque(false);
		setFloatable(false);
		setBorder(null);
		
	}
	
	
	@Override
	protected void paintComponent(final Graphics graphics) {
		
		if (!Environment.isLinux) {
			
			// the background is not painted on Linux
			
			super.paintComponent(graphics);
			
		}
		
	}
	
	
}
