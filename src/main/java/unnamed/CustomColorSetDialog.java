/*
 * Builds a non-modal dialog showing a periodic table of colour swatches. There is one
 * ElementSwatch per element, laid out on an 18-column GridBagLayout with blank cells as padding,
 * plus Uniform, preset and Done buttons. The swatch callbacks and the preset and uniform actions
 * write into the shared ColorScheme.colors array at atomic number minus one. They then repaint the
 * static swatchPanel and call onUpdate on the AppLifecycle given here. Closing by Done or by the
 * window calls ColorScheme.update.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public final class CustomColorSetDialog extends ModalDialog {
  /**
   * A self-reference kept as a JDialog, so listeners can pass this dialog as the parent of the
   * colour chooser they open.
   */
  final JDialog dialog = this;

  // elements whose swatch gets a top border
  static final Element3[] transitionElements = new Element3[] {
      Element3.HYDROGEN, Element3.BERYLLIUM, Element3.SCANDIUM,
      Element3.TITANIUM, Element3.VANADIUM, Element3.CHROMIUM,
      Element3.MANGANESE, Element3.IRON, Element3.COBALT, Element3.NICKEL,
      Element3.COPPER, Element3.ZINC, Element3.BORON, Element3.CARBON,
      Element3.NITROGEN, Element3.OXYGEN, Element3.FLUORINE, Element3.HELIUM,
      Element3.LANTHANUM };
  // elements whose swatch gets a left border
  static final Element3[] groupElements = new Element3[] {
      Element3.HYDROGEN, Element3.LITHIUM, Element3.SODIUM, Element3.POTASSIUM,
      Element3.RUBIDIUM, Element3.CESIUM, Element3.FRANCIUM, Element3.LANTHANUM, Element3.ACTINIUM,
      Element3.BORON, Element3.ALUMINUM, Element3.HELIUM, Element3.HAFNIUM, Element3.RUTHERFORDIUM };

  /**
   * Holds nulls for blank grid cells while the layout is built; once the nulls are stripped it
   * holds only ElementSwatch objects, which the swatch and panel hover code cast and iterate.
   */
  final ArrayList swatches;

  /**
   * Static so the swatches, actions and callbacks can repaint it without a dialog reference;
   * building another dialog replaces it.
   */
  static SwatchPanel swatchPanel;

  public CustomColorSetDialog(final PreferencesDialog parent, final AppLifecycle change) {
    super(parent, "Custom Color Set");
    this.changeListener = change;
    final GridConstraints gridC;
    JPanel fillerPanel, keyPanel;
    JButton oneButton, jmolButton, rasmolButton, cpkButton, pymolButton, doneButton;

    // Non-modal, so the parent preferences dialog stays usable while this one is open; the
    // constructor shows it only after all contents are added.
    setModal(false);
    setResizable(false);
    setLayout(new BorderLayout());

    swatchPanel = new SwatchPanel(this, new GridBagLayout());
    swatchPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    swatchPanel.setBackground(Color.WHITE);

    swatches = new ArrayList(200);

    // add masking spaces in the essential element table
    for (Element3 element : Element3.copyOfValues()) {
      // Visiting elements in atomic-number order, hydrogen fills cell 0 and helium's 16 blanks put
      // it in cell 17, the last column of row one. Boron's and aluminium's 10 blanks likewise push
      // them to column 12 of rows two and three.
      int masks = 0;
      if (element.getAtomicNumber() == 2)
        masks = 16;
      else if (element.getAtomicNumber() == 5 || element.getAtomicNumber() == 13)
        masks = 10;
      for (int i = 0; i < masks; i++)
        swatches.add(null);

      // Lanthanum (57) and actinium (89) leave one blank where their series would sit, and 58 to
      // 71 and 90 to 103 add nothing here. So row six runs caesium, barium, blank, hafnium to
      // radon in exactly 18 cells.
      if (element.getAtomicNumber() < 57 || (element.getAtomicNumber() > 71 && element.getAtomicNumber() < 89) || element.getAtomicNumber() > 103 && element.getAtomicNumber() <= 118)
        swatches.add(new ElementSwatch(this, element));
      else if (element.getAtomicNumber() == 57)
        swatches.add(null);
      else if (element.getAtomicNumber() == 89)
        swatches.add(null);
    }
    // These two blanks start a new row at cell 126, so lanthanum lands in column 2 below the gap
    // left in the main table.
    swatches.add(null); // two empty cells before the inner transition rows
    swatches.add(null);
    // add masking spaces in the inner transition element table
    for (Element3 element : Element3.copyOfValues()) {
      int spacing = 0;
      // Of actinium's three blanks, one fills the last column of the lanthanide row and two pad
      // the start of the next row, putting actinium in column 2.
      if (element.getAtomicNumber() == 89)
        spacing = 3;
      for (int i = 0; i < spacing; i++)
        swatches.add(null);
      if (element.getAtomicNumber() >= 57 && element.getAtomicNumber() <= 71 || element.getAtomicNumber() >= 89 && element.getAtomicNumber() <= 103)
        swatches.add(new ElementSwatch(this, element));
    }

    gridC = new GridConstraints();
    gridC.fill = GridBagConstraints.BOTH;
    gridC.setPadding(0, 0);
    // 18 cells per row
    for (int i = 0; i < swatches.size(); i++) {
      final ElementSwatch swatch = (ElementSwatch) swatches.get(i);
      // nextRow is called at every multiple of 18 and nextCell otherwise. Null entries still
      // advance the position, which keeps the blanks as gaps.
      if (i % 18 == 0) gridC.nextRow();
      else gridC.nextCell();
      if (swatch != null) swatchPanel.add(swatch, gridC);
    }

    // The loop walks backwards so removals do not shift the indices still to be visited.
    for (int i = swatches.size() - 1; i >= 0; i--)
      if (swatches.get(i) == null) swatches.remove(i);

    keyPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 10));
    keyPanel.add(new JLabel("Absorb colors from:"));
    oneButton = new JButton("Uniform");
    oneButton.addActionListener(new UniformColorAction(this, change));
    // The ids 1 to 4 pick the button label here and the colour entry in PresetColorAction; the
    // buttons are added in CPK, Rasmol, Jmol, PyMOL order, not id order.
    cpkButton = presetButton(4);
    rasmolButton = presetButton(2);
    jmolButton = presetButton(1);
    pymolButton = presetButton(3);
    keyPanel.add(oneButton);
    keyPanel.add(cpkButton);
    keyPanel.add(rasmolButton);
    keyPanel.add(jmolButton);
    keyPanel.add(pymolButton);

    getContentPane().add(keyPanel, BorderLayout.NORTH);
    getContentPane().add(swatchPanel, BorderLayout.CENTER);

    doneButton = new JButton("Done");
    doneButton.addActionListener(new CloseDialogAction(this));
    fillerPanel = SwingUtil.createPanel(new Component[] { doneButton }, null);
    getContentPane().add(fillerPanel, BorderLayout.SOUTH);

    setVisible(true);
  }

  /**
   * An id outside 1 to 4 gives an empty label, and PresetColorAction then paints every element
   * black.
   */
  private JButton presetButton(final int id) {
    String name = "";
    switch (id) {
    case 1:
      name = "Jmol";
      break;
    case 2:
      name = "Rasmol";
      break;
    case 3:
      name = "PyMOL";
      break;
    case 4:
      name = "CPK";
      break;
    }
    final JButton result = new JButton(name);
    result.addActionListener(new PresetColorAction(this, id));
    return result;
  }

  /**
   * Shared with the swatch callbacks and the preset action, which call onUpdate after every colour
   * change.
   */
  final AppLifecycle changeListener;

  @Override
  public final void windowClosing(WindowEvent e) {
    ColorScheme.update();
  }
}
