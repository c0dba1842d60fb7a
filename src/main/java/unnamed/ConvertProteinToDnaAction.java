/*
 * Toolbar button labelled "Convert Protein to DNA" whose action asks the document to
 * reverse-transcribe the selected sequences; its icon comes from a fixed path.
 */
package unnamed;

import java.awt.Graphics2D;

public final class ConvertProteinToDnaAction extends ToolbarAction {
   protected final String getIconPath() {
      return "toolbars/res20/reverse_create_protein_20";
   }

   protected final void paintIcon(Graphics2D graphics) {
   }

   public final void onAction() {
      this.document.reverseTranscribeSelected();
   }

   protected final String getToolTip() {
      new ReverseTranslateOperation(new Sequence(SequenceType.RNA));
      return "Convert Protein to DNA";
   }
}
