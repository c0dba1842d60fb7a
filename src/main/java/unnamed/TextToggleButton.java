/*
 * A toggle button whose icon is its text, such as an element symbol from AtomTypeOptions, drawn in
 * a 9-point system font. The text is centred on x = 7 of the 14-pixel button with its baseline at
 * y = 11.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.ButtonGroup;

final class TextToggleButton extends BaseToolButton
{
	private AtomTypeOptions owner;
	private String text;
	
	TextToggleButton(AtomTypeOptions atomTypeOptions,
		AppLifecycle app, int size, ButtonGroup group, String symbol)
	{
		super(app, 14, null);
		
		this.owner = atomTypeOptions;
		this.text = symbol;
		// The superclass paints the icon before the symbol is set, so it is painted again here.
		loadIcon();
	}
	
	@Override
	protected final void paintIcon(Graphics2D g)
	{
		if (this.text == null)
			return;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		
		Font font = new Font(Preferences.systemFont.value, Font.PLAIN, 9);
		g.setFont(font);
		
		TextMeasurer measurer = new TextMeasurer();
		measurer.setFont(font);
		
		// The text is drawn into the measurer only to get its bounds. The width sets the left
		// edge: for example, a width of 10 gives x = 7 - 5 = 2.
		measurer.drawString(this.text, 0, 0);
		Rectangle2D bounds = measurer.getBounds();
		
		g.drawString(this.text, 7 - (float) bounds.getWidth() / 2, 11);
	}
}
