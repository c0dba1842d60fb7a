/*
 * Paints the window's loaded structures at the scale fitMoleculesToView computed, drawing the
 * overlay first, and so beneath them, when buttonMediator is set.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;

final class MoleculeCanvas extends DraggablePanel
{
  private MolGrabberWindow window;

  MoleculeCanvas(final MolGrabberWindow window, final AbstractDialog dialog, final boolean b, final boolean b2)
  {
    super(dialog, true, false);
    this.window = window;
  }

  @Override
  public final void paintComponent(final Graphics graphics)
  {
    super.paintComponent(graphics);
    final Graphics2D graphics2d = (Graphics2D) graphics;
    if (this.window.currentResults != null && !this.window.currentResults.getStructures().isEmpty())
    {
      // Coordinates were already centred for this scale, so scaling here puts the structures in
      // the middle of the panel.
      graphics2d.scale(this.window.scale, this.window.scale);
      if (this.window.buttonMediator != null)
      {
        GraphicsUtil.applyRenderingHints(graphics2d);
        this.window.overlay.paint(graphics2d);
      }
      final java.util.Iterator iterator = this.window.currentResults.getStructures().iterator();
      while (iterator.hasNext())
      {
        final DrawableMolecule molecule;
        (molecule = (DrawableMolecule) iterator.next()).paint(graphics2d);
      }
      // Undoing the scale returns the Graphics transform to its earlier state for any painting
      // that follows.
      graphics2d.scale(1 / this.window.scale, 1 / this.window.scale);
    }
  }
}
