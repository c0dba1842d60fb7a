/*
 * Loads one of four built-in palettes into ColorScheme.colors. For each element, the preset id
 * picks the first to fourth entry of its colour quad, then the action repaints the swatch panel
 * and calls onUpdate.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PresetColorAction implements ActionListener {
  private CustomColorSetDialog owner;

  private int presetIndex;

  PresetColorAction(CustomColorSetDialog owner, int presetIndex) {
    this.owner = owner;
    this.presetIndex = presetIndex;
  }

  @Override
  public final void actionPerformed(ActionEvent e) {
    Color c;
    for (Element3 element : Element3.valuesCopy()) {
      // Black stays as the colour when the preset id is outside 1 to 4.
      c = Color.BLACK;
      switch (presetIndex) {
      case 1:
        c = element.getColourEntryQuad().getFirst().getColor();
        break;
      case 2:
        c = element.getColourEntryQuad().getSecond().getColor();
        break;
      case 3:
        c = element.getColourEntryQuad().getThird().getColor();
        break;
      case 4:
        c = element.getColourEntryQuad().getFourth().getColor();
        break;
      }
      // Slots are indexed by atomic number minus one, matching ElementSwatch.
      ColorScheme.colors[element.getAtomicNumber() - 1] = c;
    }
    CustomColorSetDialog.swatchPanel.repaint();
    owner.changeListener.onUpdate();
  }
};
