/*
 * Draws one clipart image as an 80-pixel tile, with a highlight fill while selected and its
 * wrapped name over a dark overlay while hovered. The constructor renders the SVG, registers the
 * tile in BioArtDialog.allThumbnails and in its category list, and works out the wrapped lines and
 * their sizes ahead of time, so painting only draws. Releasing the mouse on a tile clears every
 * other tile's highlight and sets the editor's clipart tool to place this image. setContext must
 * be called before that happens.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JPanel;

public final class ClipartThumbnail extends JPanel implements MouseListener, MouseMotionListener {
// This class displays the icons that allow users to access the ART feature

  final String imagePath;
  private final BufferedImage image;

  private final ArrayList lines = new ArrayList(), lineSizes = new ArrayList();

  private boolean hovered;
  boolean selected;
  private float textHeight = 0;

  private EditorApp context;

  /**
   * name must hold at least one token, because the first nextToken() call throws on an empty or
   * blank name.
   */
  public ClipartThumbnail(String file, String name, ArrayList add) {
    if(file.equals("beagle"))
      BioArtDialog.selectedThumbnail = this;

    imagePath = "materials/bioart/" + file + ".svg";

    int size = 80;
    if(Environment.screenScale != 1)
      size = (int)Math.round(((double)size * Environment.screenScale));
    // Rendered at 80 times the screen scale and drawn scaled back down, so the tile stays 80
    // logical pixels while using the full device resolution.
    image = BioArtDialog.svgLoader.render(imagePath, size, size);

    this.setPreferredSize(new Dimension(80, 80));

	  addMouseListener(this);
	  addMouseMotionListener(this);

    BioArtDialog.allThumbnails.add(this);
    add.add(this);

    // Wrap the name into lines no wider than the thumbnail
    StringTokenizer tuzr = new StringTokenizer(name);
    StringBuilder delay = new StringBuilder(tuzr.nextToken());

    Dimension stuff;
    String string;

    // Greedy wrap: a word joins the current line unless the joined text measures 80 or wider. In
    // that case the line is closed and the word starts a new one. Words are never split, so a
    // single long word can exceed 80.
    while(tuzr.hasMoreTokens()) {
      string = tuzr.nextToken();
      stuff = TextMetrics.instance.measure(null, delay.toString() + " " + string, Settings.font12);

      if(stuff.width >= 80) {
        lines.add(delay.toString());
        delay.delete(0, delay.length());
      }
      else
        delay.append(' ');

      delay.append(string);
    }

    if(delay.length() > 0)
      lines.add(delay.toString());

    Iterator it = lines.iterator();
    while(it.hasNext()) {
      stuff = TextMetrics.instance.measure(null, (String)it.next(), Settings.font12);

      lineSizes.add(stuff);
      textHeight += stuff.height;
    }

    textHeight += (lines.size() - 1) * 5;
  }

  @Override
  protected final void paintComponent(Graphics g) {
    super.paintComponent(g);

    Graphics2D g2 = (Graphics2D)g;

    g2.setColor(selected ? Settings.colorHighlight.value.brighter() : Color.WHITE);
    g2.fillRect(0, 0, getWidth(), getHeight());

    if(Environment.screenScale != 1) {
      double scale = 1d / Environment.screenScale;

      g2.scale(scale, scale);
      g2.drawImage(image, 0, 0, this);
      // Undoes the scale, so any later drawing in this pass uses logical pixels again.
      g2.scale(Environment.screenScale, Environment.screenScale);
    }
    else
      g2.drawImage(image, 0, 0, this);

    if(hovered) {
      GraphicsUtil.setQualityHints(g2);

      g2.setColor(new Color(40, 40, 40, 100));
      g2.fillRect(0, 0, getWidth(), getHeight());

      g2.setFont(Settings.font12);

      // Centres the text block on the tile's 40-pixel midline. With textHeight 35, y starts at
      // round(22.5) = 23, the first baseline falls at 38, and the second at 58 after the 5-pixel
      // gap.
      int y = Math.round(40f - (textHeight / 2f));
      Dimension dim;
      for(int i = 0; i < lines.size(); i++) {
        dim = (Dimension)lineSizes.get(i);

        y += dim.height;
        g2.setColor(Color.WHITE);
        g2.drawString((String)lines.get(i), 40 - (dim.width / 2), y);

        y += 5;
      }
    }
  }

  @Override
  public final void mouseClicked(final MouseEvent e) {}
  @Override
  public final void mouseEntered(final MouseEvent e) { hovered = true; repaint(); }
  @Override
  public final void mouseExited(final MouseEvent e) { hovered = false; repaint(); }

  @Override
  public final void mousePressed(final MouseEvent e) {}

  @Override
  public final void mouseReleased(final MouseEvent e) {
    // Clears the highlight on every tile in every category, so only one tile stays selected across
    // the whole dialog.
    Iterator it = BioArtDialog.allThumbnails.iterator();

    ClipartThumbnail t;
    while(it.hasNext()) {
      t = (ClipartThumbnail)it.next();

      t.selected = false;
      t.repaint();
    }
    
    selected = true;
    repaint();

    // Line settings are reset before the clipart style is set.
    context.getTools().getShapeTool().reset();
    context.getTools().getShapeTool().setShapeType(ShapeType.CLIPART);
    context.getTools().getClipartTool().setImagePath(imagePath);
    context.getTools().getClipartTool().setActive(true);

    context.getTools().setActiveTool(context.getTools().getClipartTool());

    // Recorded so that BioArtDialog.reselectCurrent() can replay this choice.
    BioArtDialog.selectedThumbnail = this;
  }
  
  @Override
  public final void mouseDragged(MouseEvent e) {}
  @Override
  public final void mouseMoved(MouseEvent e) {}

  public final void setContext(EditorApp context) {
    this.context = context;
  }
}
