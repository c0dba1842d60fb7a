/*
 * Toolbar toggle button that makes one element symbol the default for drawing atoms or labels. Its
 * icon is the symbol drawn as text centered near x=10, and the second constructor gives a smaller
 * button that also builds a cached high-resolution icon while painting. onAction hands the symbol
 * to whichever mediator is present, and getDefaultKeyStroke maps a few symbols to unmodified keys.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Selects a default drawing atom type.
 */
public final class AtomLabelAction extends ToolbarToggleButton
{
	/* fields */
	
	private final String symbol, tooltip;
	/**
	 * Set only by the second constructor; it selects the smaller fonts and turns on the cached
	 * icon in paintIcon.
	 */
	private final boolean small;
	/**
	 * Stays null until paintIcon runs with small set; getCurrentIcon returns it ahead of the base
	 * icon.
	 */
	private ImageIcon cachedIcon;
	
	public AtomLabelAction(AppLifecycle app, 
		               ButtonGroup group, String symbol, String tooltip) 
	{
		super(app, null);
		this.symbol = symbol;
		this.tooltip = tooltip;
		this.small = false;
		loadIcon();
	}
	
	public AtomLabelAction(AppLifecycle app,
		               ButtonGroup group, String symbol, String tooltip, 
		               byte smallFlag) 
	{
		super(app, null);
		this.symbol = symbol;
		this.tooltip = tooltip;
		this.small = true;
		setPreferredSize(new Dimension(17, 17));
		loadIcon();
	}
	
	/**
	 * Gets the path to the icon resource.
	 * @return Not used.
	 */
	protected final String getIconPath()
	{
		return null;
	}

	/**
	 * Paints the icon graphic.
	 * @param g The graphics context.
	 */
	protected final void paintIcon(Graphics2D g)
	{
		if(this.small)
		{
			// The image and its drawing scale follow the screen scale, so coordinates stay in
			// 20-unit space: a scale of 2 gives a 40-pixel image.
			float widthScale = 1f;
			if(Environment.screenScale != 1f)
				widthScale = (float)(widthScale * Environment.screenScale);
			int width = Math.round(20f * widthScale);
			BufferedImage img = ImageUtil.createArgbImage(
				width, width);
			Graphics2D imageGraphics = (Graphics2D)img.getGraphics();
			GraphicsUtil.setQualityHints(imageGraphics);
			imageGraphics.setColor(Color.BLACK);
			Font font = new Font(
				Preferences.systemFont.value,
				Font.PLAIN,
				(this.symbol.length() == 3) ? 12 : 14);
			imageGraphics.setFont(font);
			imageGraphics.scale(widthScale, widthScale);
			Dimension size = TextMeasure.TextMetrics.measure(imageGraphics, this.symbol, font);
			// Centers the text on x=10, so text 8 units wide starts at x=6.
			imageGraphics.drawString(this.symbol, 
				(int)Math.round(10.0 - size.getWidth() / 2.0), 15);
			imageGraphics.dispose();
			this.cachedIcon = new ScaledIcon(img);
		}
		
		// The small button paints 8 or 10 point text, two points below the image sizes, centered
		// on 10.5 with float precision.
		if(this.small)
		{
			Font font = new Font(
				Preferences.systemFont.value,
				Font.PLAIN,
				(this.symbol.length() == 3) ? 8 : 10);
			g.setFont(font);
			Dimension size = TextMeasure.TextMetrics.measure(g, this.symbol, font);
			g.drawString(this.symbol, 
				10.5f - (float)size.getWidth() / 2f, 15);
		}
		else
		{
			Font font = new Font(
				Preferences.systemFont.value,
				Font.PLAIN, 
				(this.symbol.length() == 3) ? 12 : 14);
			g.setFont(font);
			Dimension size = TextMeasure.TextMetrics.measure(g, this.symbol, font);
			g.drawString(this.symbol, 
				(int)Math.round(10.0 - size.getWidth() / 2f), 15);			
		}
	}

	/**
	 * Handles this action.
	 */
	public final void onAction()
	{
		// actionMediator wins when present; with neither mediator set, the call does nothing.
		if(this.actionMediator != null)
		{
			// The bond type is reset to single before the atom tool becomes active.
			this.actionMediator.getTools().getBondTool().setBondType(BondType.SINGLE);
			this.actionMediator.getTools().getAtomTool().setElementSymbol(this.symbol);
			this.actionMediator.getTools().setActiveTool(
				this.actionMediator.getTools().getAtomTool());
		}
		else if(this.valueMediator != null)
		{
			this.valueMediator.getToolRegistry().getLabeler().setLabel(this.symbol);
			this.valueMediator.getToolRegistry().setTool(
				this.valueMediator.getToolRegistry().getLabeler());
		}
	}

	/**
	 * Gets the tooltip text.
	 * @return The tooltip text.
	 */
	protected final String getToolTip()
	{
		return this.tooltip;
	}
	
	/**
	 * Gets the current (highest resolution) icon.
	 * @return The icon.
	 */
	public final Icon getCurrentIcon()
	{
		if(this.cachedIcon != null)
			return this.cachedIcon;
		return this.getIcon();
	}
	
	/**
	 * Gets the default keystroke (if there is one).
	 * @return The default keystroke (if there is one), otherwise
	 *         null.
	 */
	public final KeyStroke getDefaultKeyStroke()
	{
		int keyCode = -1;
		switch(this.symbol)
		{
			case("F"):
			case("H"):
			case("N"):
			case("O"):
			case("P"):
			case("I"):
				// An uppercase letter's char code equals its key code, for example 'N' is 78,
				// which is VK_N.
				keyCode = this.symbol.charAt(0);
				break;
			case("Br"):
				keyCode = KeyEvent.VK_R;
				break;				
			case("Cl"):
				keyCode = KeyEvent.VK_L;
				break;	
		}
		if(keyCode != -1)
			return KeyStroke.getKeyStroke(keyCode, 0);
		// Every other symbol has no default key.
		return null;
	}
}
