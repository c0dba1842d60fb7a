/*
 * Opens a modal print preview: a page-shaped canvas with a drop shadow in the center and a
 * scrollable column of thumbnails on the right. selectedIndex is the state shared with
 * PreviewCanvas and PageThumbnail: -1 means the whole document, any other value a page index. The
 * thumbnails' click listeners receive the canvas and the list panel. perform sizes everything from
 * the screen and the page preferences, and createThumbnail renders each miniature once, up front.
 */
package unnamed;

import gui.twod.CanvasPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.graphics.ShadowRenderer;

public final class PrintPreviewAction2 extends MenuAction
{
	/**
	 * Large, translucent page numbers are drawn behind each thumbnail's contents.
	 */
	private static final Font pageNumberFont = Preferences.font9.deriveFont(50f);
	private static final Color pageNumberColor = new Color(200, 200, 200, 200);
	
	/**
	 * Starts at -1, so the whole-document thumbnail is the framed one until another index is set.
	 */
	int selectedIndex = -1;	
	
	public PrintPreviewAction2(EditorApp mainWindow)
	{
		super(mainWindow, "Print Preview");
	}

	@Override
	public final void customizeItem(JMenuItem menuItem) 
	{
		// nothing to change
	}

	@Override
	public final void customizeItem(JMenuItem menuItem, int selectionCount) 
	{
		// nothing to change
	}

	@Override
	public final String getIconName()
	{
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke()
	{
		return KeyStroke.getKeyStroke(KeyEvent.VK_P, MENU_SHORTCUT_MASK + InputEvent.ALT_DOWN_MASK);
	}
	
	@Override
	public final void perform()
	{
		ModalDialog dialog = new ModalDialog(mainWindow.getWindows().getMainFrame(), "Print Preview");
		JComponent mainPanel = dialog.getMainPanel();
		
		// Calculate display image size
		
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Leaves 200 pixels of screen on each axis; for example, a 1920 by 1080 screen and a 600
		// by 800 page give min(2.87, 1.1) = 1.1, a 660 by 880 preview.
		double zoom = Math.min((double) (screen.width - 200) / Preferences.pageWidth.value,
				(double) (screen.height - 200) / Preferences.pageHeight.value);
		
		int width = (int) Math.round(Preferences.pageWidth.value * zoom);
		int height = (int) Math.round(Preferences.pageHeight.value * zoom);

		// Create page image for the shadow
		
		BufferedImage pageImage = ImageUtil.createRgbImage(width, height);
		// Solid black page silhouette, used only as the source for the shadow renderer.
		Graphics pageGraphics = pageImage.getGraphics();
		pageGraphics.setColor(Color.BLACK);
		pageGraphics.fillRect(0, 0, width, height);
		pageGraphics.dispose();
		
		// Create shadow bitmap
				
		ShadowRenderer renderer = new ShadowRenderer();
		// The shadow reaches six pixels around the page, the same offset ShadowPanel2 subtracts
		// when drawing it.
		renderer.setSize(6);
		
		BufferedImage shadow = renderer.createShadow(pageImage);
		
		// Create canvas panel
		
		PreviewCanvas canvas = new PreviewCanvas(this);
		canvas.setPreferredSize(new Dimension(width, height));
		
		// Create shadow border panel
		
		JPanel shadowPanel = new ShadowPanel2(this, canvas, shadow);
		// The ten-pixel border leaves room around the canvas for the six-pixel shadow.
		shadowPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		shadowPanel.add(canvas);

		// Creates scrollable list of pages
				
		PageListPanel pageListPanel = new PageListPanel(this, new GridBagLayout());

		GridConstraints c = new GridConstraints(5);
		// The document panel comes first, with index -1 and caption 1; the pages follow, each with
		// its own index.
		JPanel documentThumbnail = createThumbnail(mainWindow.getWindows().getDocumentPanel(), -1, canvas, pageListPanel);
		c.weighty = 0f;
		pageListPanel.add(documentThumbnail, c);

		for (int i = 0; i < mainWindow.getWindows().getDocumentPanel().getPages().size(); i++)
		{
			CanvasPanel panel = (CanvasPanel) mainWindow.getWindows().getDocumentPanel().getPages().get(i);

			JPanel thumbnail = createThumbnail(panel, i, canvas, pageListPanel);
			GridConstraints row = c.nextRow();
			row.weighty = 0f;
			pageListPanel.add(thumbnail, row);
		}
		
		// Creates the scroll pane
		
		ScrollPane scrollPane = new ScrollPane(pageListPanel);
		// The height of 1 does not matter in the EAST slot of a BorderLayout, which stretches the
		// pane vertically; only the 150-pixel width is used.
		scrollPane.setPreferredSize(new Dimension(150, 1));

		// Layout dialog
		
		mainPanel.add(scrollPane, BorderLayout.EAST);
		mainPanel.add(shadowPanel, BorderLayout.CENTER);
		mainPanel.add(SwingUtil.createPanel(new Component[] { SwingUtil.createCloseButton(dialog, "Ok") }, 
				null), BorderLayout.SOUTH);
		
		dialog.setVisible(true);		
	}
	
	private JPanel createThumbnail(JComponent panel, int pageIndex, JPanel canvas, JPanel pageListPanel)
	{
		// Thumbnails are 100 pixels wide and keep the page's aspect ratio; for example, a 600 by
		// 800 page gives a height of 133.
		int height = Math.round(100f * Preferences.pageHeight.value / Preferences.pageWidth.value);
		
		BufferedImage image = ImageUtil.createRgbImage(100, height);
		Graphics2D g = (Graphics2D) image.getGraphics();		
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		double zoom = 100.0 / Preferences.pageWidth.value;
				
		g.setColor(Preferences.colorBackground.value);
		g.fillRect(0, 0, 100, height);
		
		// Index -1 gives caption "1" and page 0 gives "2".
		String caption = Integer.toString(pageIndex + 2);
		
		g.setFont(pageNumberFont);
		g.setColor(pageNumberColor);		
		Dimension size = TextMeasure.TextMetrics.measure(g, caption, null);
		// Centered before scaling, so the caption is placed in thumbnail pixels, with 50 being
		// half the width.
		g.drawString(caption, 50 - (float) size.getWidth() / 2, height / 2 + (float) size.getHeight() / 2);		
			
		// From here on, coordinates are page units, and the clip hides anything drawn in the
		// margins.
		g.scale(zoom, zoom);
		g.setClip(new Rectangle2D.Float(Preferences.marginLeft.value,	Preferences.marginTop.value, 
				Preferences.pageWidth.value - Preferences.marginLeft.value - Preferences.marginRight.value, 
				Preferences.pageHeight.value - Preferences.marginTop.value - Preferences.marginBottom.value));
				
		// Only page panels carry a translation; the document panel is drawn from the origin.
		if (panel instanceof CanvasPanel)
		{
			Point translation = ((CanvasPanel) panel).getPoint();
			g.translate(-translation.x, -translation.y);
		}
		
		// Draws the page contents
		
		GraphicsUtil.paintLayers(g, mainWindow.getDocument().getAtoms(), mainWindow.getDocument().getDrawables());
		g.dispose();
		
		// Produces a thumbnail and draws a selection around the current page
		
		PageThumbnail thumbnail = new PageThumbnail(this, image, pageIndex, height);
		// The click listener receives the canvas and the list panel along with the page index.
		thumbnail.addMouseListener(new ThumbnailClickListener(this, pageIndex, canvas, pageListPanel));
		thumbnail.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		thumbnail.setPreferredSize(new Dimension(100, height));
		
		return thumbnail;
	}
}
