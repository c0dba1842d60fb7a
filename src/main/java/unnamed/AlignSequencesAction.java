/*
 * Builds a dialog with three kinds of controls: an algorithm chooser, the combo boxes the model
 * supplies for picking sequences, and an Align button. Pressing Align runs the chosen algorithm
 * through the document and then opens a second dialog with the result. prepareAlignment is called
 * before the model's combo boxes are read.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Toolbar button that aligns the open sequences of the selected sequence's type: it asks for the
 * algorithm and the sequences (the model's sequence boxes), runs the alignment and shows the
 * aligned rows with their score, identity and similarity.
 */
public final class AlignSequencesAction extends ToolbarAction {
   protected final String getIconPath() {
      return null;
   }

   /**
    * Draws three horizontal bars, with the middle one shifted right, as a picture of staggered
    * rows.
    */
   protected final void paintIcon(Graphics2D graphics) {
      graphics.fillRect(3, 5, 12, 2);
      graphics.fillRect(6, 9, 12, 2);
      graphics.fillRect(3, 13, 12, 2);
   }

   public final void onAction() {
      this.document.prepareAlignment();
      final ArrayList<Component> components = new ArrayList<Component>();
      final JComboBox algorithms = new JComboBox();
      // Labels are added in the order of AlignmentAlgorithm.values(), so the selected index in the
      // Align listener maps straight back to the same constant.
      for (AlignmentAlgorithm algorithm : AlignmentAlgorithm.values())
         algorithms.addItem(algorithm.getLabel());
      components.add(algorithms);
      // The sequence choosers come from the model, so the dialog shows whatever boxes it holds at
      // this moment.
      components.addAll(this.document.getModel().getComboBoxes());
      final JButton align = new JButton("Align");
      align.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            document.alignSequences(AlignmentAlgorithm.values()[algorithms.getSelectedIndex()]);
            showResult();
         }
      });
      components.add(align);
      new MessageDialog(MessageType.MESSAGE, new DialogMessage("Align Sequences",
            "Choose the algorithm and the sequences to align. Pairwise methods align the first two."),
            this.document.getUiContext().getFrame(), components.toArray(new Component[0])).initialize();
   }

   private void showResult() {
      final AlignmentModel model = this.document.getModel();
      // No result dialog opens when the model holds no aligned sequences.
      if (model.getAlignedSequences().isEmpty())
         return;
      final StringBuilder rows = new StringBuilder();
      // Each aligned sequence's residues go on their own line in a monospaced tt span, so the
      // columns of the rows line up under one another.
      for (Sequence aligned : (ArrayList<Sequence>) model.getAlignedSequences())
         rows.append("<tt>").append(aligned.getResidues()).append("</tt><br>");
      // Index 0 is the score, 1 the identity and 2 the similarity. Identity and similarity are
      // shown with a percent sign, and all three are formatted by the same decimal formatter.
      final Double[] scores = model.getScores();
      new MessageDialog(MessageType.ANSWER_HTML_AREA, new DialogMessage(model.getAlignmentName(),
            // the progressive method leaves its score unset (Integer.MIN_VALUE), so it shows none
            (scores[0] == Integer.MIN_VALUE ? "" : "Score " + TextMeasure.DecimalFormatter.format(scores[0]) + ", ") + "identity "
                  + TextMeasure.DecimalFormatter.format(scores[1]) + "%, similarity "
                  + TextMeasure.DecimalFormatter.format(scores[2]) + "%", rows.toString()),
            this.document.getUiContext().getFrame(), null).initialize();
   }

   protected final String getToolTip() {
      return "Align Sequences";
   }
}
