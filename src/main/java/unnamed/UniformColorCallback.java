/*
 * Receives colours from the Uniform chooser. It sets every slot of ColorScheme.colors to the
 * chosen colour, repaints the panel and calls onUpdate.
 */
package unnamed;

import java.awt.Color;

final class UniformColorCallback implements ColorChangeCallback {
  // parent
  private UniformColorAction parent;

  UniformColorCallback(UniformColorAction parent) {
    this.parent = parent;
  }

  @Override
  public final void onColorChosen(Color color) {
    // Every slot in the array is overwritten, whether or not it has a swatch.
    for (int i = 0; i < ColorScheme.colors.length; i++)
      ColorScheme.colors[i] = color;
    CustomColorSetDialog.swatchPanel.repaint();
    parent.changeListener.onUpdate();
  }

  @Override
  public final void onColorChanged(Color c) {
    // Live changes repaint the whole table as the user moves through the chooser.
    onColorChosen(c);
  }
}
