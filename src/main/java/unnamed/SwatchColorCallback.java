/*
 * Receives colours from the chooser opened by one ElementSwatch. It stores each colour in that
 * element's slot, repaints the panel and calls the dialog's onUpdate.
 */
package unnamed;

import java.awt.Color;

final class SwatchColorCallback implements ColorChangeCallback {
  private ElementSwatch swatch;

  SwatchColorCallback(ElementSwatch swatch) {
    this.swatch = swatch;
  }

  @Override
  public final void onColorChosen(Color c) {
    ColorScheme.colors[swatch.element.getAtomicNumber() - 1] = c;
    CustomColorSetDialog.swatchPanel.repaint();
    swatch.owner.changeListener.onUpdate();
  }

  @Override
  public final void onColorChanged(Color cf) {
    onColorChosen(cf);
  }
}
