/*
 * Menu action that opens a modal Scale dialog for the current selection. It measures the
 * selection's bounding box, builds a width/height panel and a bond-length panel, and wires helper
 * listeners that keep the fields consistent. Key listeners tie width and height together, a
 * checkbox listener resyncs them, unit listeners convert the field values, and radio listeners
 * enable one panel at a time. The Scale button hands the controls it reads to ScaleApplyListener2,
 * which applies the scale.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;
import javax.measure.unit.Unit;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.vecmath.Point2f;

public class ScaleAction
extends MenuAction {
   /**
    * Chain image shared with ChainPanel, which draws it beside the size fields while proportions
    * are constrained; it is loaded once, when the class is initialised.
    */
   static final BufferedImage chainImage = ImageFactory.toBufferedImage(Toolkit.getDefaultToolkit().getImage(ScaleAction.class.getResource("/materials/images/chain.png")));

   public ScaleAction(EditorApp mainWindow) {
      super(mainWindow, "Scale...");
   }

   @Override
   public final void perform() {
      // The difference between these bounds becomes the original size that every listener scales
      // against.
      Point2f point2f = this.mainWindow.getUndoManager().getSelectionMin();
      Point2f point2f1 = this.mainWindow.getUndoManager().getSelectionMax();
      Dimension dimension = new Dimension();
      // One-element histories of the unit each field was last shown in, so unit listeners can
      // convert from it. Both start as pixel to match the initial combo selections, and
      // ScaleDialogUnitListener empties its list while percent is shown.
      ArrayList<Unit> arrayList = new ArrayList<>(1); arrayList.add(NonSI.PIXEL);
      ArrayList<Unit> arrayList1 = new ArrayList<>(1); arrayList1.add(NonSI.PIXEL);
      // Dimension keeps int sides, and setSize(double, double) rounds each side up, so a 120.3 by
      // 0 box becomes 121 by 0.
      dimension.setSize(point2f1.x - point2f.x, point2f1.y - point2f.y);
      // Units offered for width and height. Percent is handled by listeners without a
      // UnitConverter, and the bond combo leaves it out.
      ArrayList<Unit> arrayList2 = new ArrayList<>(5); arrayList2.add(SI.CENTI(SI.METER));
      arrayList2.add(NonSI.INCH);
      arrayList2.add(SI.MILLI(SI.METER));
      arrayList2.add(NonSI.PERCENT);
      arrayList2.add(NonSI.PIXEL);
      // Unit label beside the Height box; ScaleDialogUnitListener keeps its text in step with the
      // combo.
      final JLabel jLabel = new JLabel("  " + NonSI.PIXEL);
      // Pixel is selected before any listener is attached, so no conversion runs and the fields
      // start in pixels.
      final JComboBox<Unit> jComboBox = new JComboBox<>(arrayList2.toArray(new Unit[0])); jComboBox.setSelectedItem(NonSI.PIXEL);
      final ModalDialog modalDialog = new ModalDialog(this.mainWindow.getWindows().getMainFrame(), "Scale");
      // Constrain starts ticked only when both sides are nonzero, because the proportional
      // listeners divide by them.
      final JCheckBox jCheckBox = new JCheckBox("Constrain Proportions"); jCheckBox.setSelected(dimension.getWidth() != 0.0 && dimension.getHeight() != 0.0);
      JComponent jComponent = modalDialog.getMainPanel();
      JPanel jPanel = new JPanel(new GridBagLayout());
      final JPanel jPanel1 = new JPanel(new GridBagLayout()); jPanel1.setBorder(new TitledBorder(""));
      // Half-opaque composite that ChainPanel uses to fade the chain mark while bond-length mode
      // is on.
      final AlphaComposite alphaComposite = AlphaComposite.getInstance(3, 0.5f);
      JRadioButton jRadioButton = new JRadioButton("By Dimension");
      JRadioButton jRadioButton1 = new JRadioButton("By Bond Length");
      JRadioButton jRadioButton2 = new JRadioButton("Shortest Bond Length");
      JRadioButton jRadioButton3 = new JRadioButton("Longest Bond Length");
      JRadioButton jRadioButton4 = new JRadioButton("Mean Bond Length");
      final JPanel jPanel2 = new ChainPanel(this, new GridBagLayout(), jCheckBox, jRadioButton1, alphaComposite, jComboBox, jLabel); jPanel2.setBorder(new TitledBorder(""));
      GridConstraints gridConstraints = new GridConstraints();
      JLabel jLabel1 = new JLabel("Width:");
      gridConstraints.anchor = 22;
      jPanel2.add(jLabel1, gridConstraints);
      LengthField lengthField = new LengthField(5);
      // The Width box updates the Height box on key release and the Height box updates the Width
      // box. The checkbox resyncs both, and the combo converts both through the first history
      // list.
      final LengthField lengthField1 = new LengthField(5); lengthField.addKeyListener(new WidthFromHeightListener(this, jComboBox, jCheckBox, lengthField1, lengthField, dimension)); lengthField1.addKeyListener(new HeightFromWidthListener(this, jComboBox, jCheckBox, lengthField, lengthField1, dimension)); jCheckBox.addActionListener(new ConstrainSyncListener(this, modalDialog, jComboBox, lengthField1, lengthField, dimension)); jComboBox.addActionListener(new ScaleDialogUnitListener(this, jLabel, jComboBox, arrayList, dimension, lengthField, lengthField1));
      // setText fires no key events, so the initial pixel sizes go in without triggering the
      // proportional listeners.
      lengthField.setText(TextMeasure.DecimalFormatter.format((double) dimension.width));
      lengthField1.setText(TextMeasure.DecimalFormatter.format((double) dimension.height));
      jPanel2.add(lengthField, gridConstraints.nextCell());
      jPanel2.add(jComboBox, gridConstraints.nextCell());
      jPanel2.add(new JLabel("  "), gridConstraints.nextCell());
      JLabel jLabel2 = new JLabel("Height:");
      GridConstraints cell;
      (cell = gridConstraints.nextRow()).anchor = 22;
      cell.weighty = 0.0f;
      jPanel2.add(jLabel2, cell);
      cell = gridConstraints.nextCell();
      cell.weighty = 0.0f;
      jPanel2.add(lengthField1, cell);
      (cell = gridConstraints.nextCell()).anchor = 21;
      cell.weighty = 0.0f;
      jPanel2.add(jLabel, cell);
      (cell = gridConstraints.nextRow()).gridwidth = 0;
      cell.anchor = 21;
      jPanel2.add(jCheckBox, cell);
      jRadioButton.setSelected(true);
      jRadioButton.addActionListener(new ByDimensionListener(this, jPanel1, jPanel2));
      jRadioButton1.addActionListener(new ByBondLengthListener(this, jPanel1, jPanel2));
      // Bond-length mode is unavailable when no bonds are selected, because there is no length to
      // measure.
      if (this.mainWindow.getUndoManager().getSelectedBonds().isEmpty()) {
         jRadioButton1.setEnabled(false);
      }
      ButtonGroup buttonGroup = new ButtonGroup(); buttonGroup.add(jRadioButton); buttonGroup.add(jRadioButton1);
      // This group chooses which bond length to measure; mean is the default.
      ButtonGroup buttonGroup1 = new ButtonGroup(); buttonGroup1.add(jRadioButton2); buttonGroup1.add(jRadioButton3); buttonGroup1.add(jRadioButton4); jRadioButton4.setSelected(true);
      gridConstraints.resetPosition(); gridConstraints.gridwidth = 0;
      gridConstraints.anchor = 21;
      jPanel1.add(jRadioButton2, gridConstraints);
      (cell = gridConstraints.nextRow()).gridwidth = 0;
      cell.anchor = 21;
      jPanel1.add(jRadioButton4, cell);
      (cell = gridConstraints.nextRow()).gridwidth = 0;
      cell.anchor = 21;
      jPanel1.add(jRadioButton3, cell);
      // The bond target starts at the bond length stored in Preferences.
      LengthField lengthField2 = new LengthField(5); lengthField2.setText(TextMeasure.DecimalFormatter.format(Preferences.bondsLength.value));
      // Bond units are the same list without percent. Its listener is attached before pixel is
      // selected, and the combo starts on its first item, so this selection fires it once,
      // converting pixel to pixel and leaving the value unchanged.
      final ArrayList<Unit> arrayList3 = new ArrayList<>(arrayList2); arrayList3.remove(NonSI.PERCENT); final JComboBox<Unit> jComboBox1 = new JComboBox<>(arrayList3.toArray(new Unit[0])); jComboBox1.addActionListener(new BondUnitChangeListener(this, arrayList1, jComboBox1, lengthField2)); jComboBox1.setSelectedItem(NonSI.PIXEL);
      (cell = gridConstraints.nextRow()).anchor = 22;
      jPanel1.add(lengthField2, cell);
      (cell = gridConstraints.nextCell()).anchor = 21;
      jPanel1.add(jComboBox1, cell);
      // Ticked by default, so each selected molecule is scaled by its own bond lengths.
      final JCheckBox jCheckBox1 = new JCheckBox("Scale Molecules Separately"); jCheckBox1.setSelected(true);
      (cell = gridConstraints.nextRow()).gridwidth = 0;
      cell.anchor = 21;
      jPanel1.add(jCheckBox1, cell);
      JLabel jLabel3 = new JLabel("Dimension:");
      (cell = gridConstraints.nextRow()).anchor = 22;
      jPanel1.add(jLabel3, cell);
      // 2D is the default; choosing 3D makes bond lengths be measured in three dimensions.
      final JRadioButton jRadioButton5 = new JRadioButton("2D"); jRadioButton5.setSelected(true);
      final JRadioButton jRadioButton6 = new JRadioButton("3D"); ButtonGroup buttonGroup2 = new ButtonGroup(); buttonGroup2.add(jRadioButton5); buttonGroup2.add(jRadioButton6);
      final JPanel jPanel3 = new JPanel(); jPanel3.add(jRadioButton5); jPanel3.add(jRadioButton6);
      (cell = gridConstraints.nextCell()).anchor = 21;
      jPanel1.add(jPanel3, cell);
      // Dimension mode is the default, so the bond panel starts disabled.
      SwingUtil.setEnabledRecursive(jPanel1, false);
      // Scale is the dialog's default button, so Enter triggers it too.
      JButton jButton = new JButton("Scale"); jButton.addActionListener(new ScaleApplyListener2(this, jRadioButton, lengthField, lengthField1, dimension, jComboBox, lengthField2, jCheckBox1, jComboBox1, jRadioButton2, jRadioButton6, jRadioButton4, modalDialog));
      modalDialog.getRootPane().setDefaultButton(jButton);
      gridConstraints.resetPosition();
      // The two mode buttons sit on top, with the two panels side by side below them.
      jPanel.add(jRadioButton, gridConstraints);
      jPanel.add(jRadioButton1, gridConstraints.nextCell());
      (cell = gridConstraints.nextRow()).fill = 1;
      jPanel.add(jPanel2, cell);
      jPanel.add(jPanel1, gridConstraints.nextCell());
      jComponent.add(jPanel, "North");
      jComponent.add(SwingUtil.createPanel(new Component[]{SwingUtil.createCloseButton(modalDialog, null), jButton}, null), "South");
      modalDialog.setVisible(true);
   }

   @Override
   public final void customizeItem(JMenuItem jMenuItem) {
   }

   @Override
   public final void customizeItem(JMenuItem jMenuItem, int n) {
   }

   @Override
   public final String getIconName() {
      return null;
   }

   @Override
   public final KeyStroke getDefaultKeyStroke() {
      return KeyStroke.getKeyStroke(46, MENU_SHORTCUT_MASK + 64);
   }
}
