/*
 * A four-character input box for one segment of a 16-character code, chained to the box after it.
 * Typing the fourth character moves focus to an empty next box, and Enter asks the owning
 * ActivationFrame to submit. Pasting a whole code fills all four segment fields at once. Clicking
 * an empty box selects its contents.
 */
package unnamed;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

final class HexQuadField extends JFormattedTextField implements FocusListener, KeyListener, MouseListener {
   private final ActivationFrame owner;
   /**
    * The box that gets focus once this one is full; null for the last box.
    */
   private final HexQuadField next;

   public HexQuadField(ActivationFrame owner, HexQuadField next) throws ParseException {
      // A MaskFormatter "A" accepts one letter or digit, so each box holds four of them; unfilled
      // places show as spaces.
      super(new MaskFormatter("AAAA"));
      this.owner = owner;
      this.next = next;
      this.setFont(new Font("monospaced", 0, 18));
      this.setColumns(4);
      this.addKeyListener(this);
      this.addFocusListener(this);
      this.addMouseListener(this);
   }

   /**
    * Returns the clipboard as text, or null when the clipboard is empty, holds no text, or cannot
    * be read (the error is printed).
    */
   private static String readClipboardText() {
      Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

      try {
         if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            String text;
            return text = (String)contents.getTransferData(DataFlavor.stringFlavor);
         } else {
            return null;
         }
      } catch (UnsupportedFlavorException e) {
         (e).printStackTrace();
         return null;
      } catch (IOException e) {
         (e).printStackTrace();
         return null;
      }
   }

   // pastes a full 16-character code across all four segment fields
   @Override
   public final void paste() {
      String clipboardText;
      String code;
      // Hyphens and outer whitespace are removed first, so "ABCD-EFGH-IJKL-MNOP" becomes 16
      // characters split into four groups of four. Any other length leaves every box unchanged.
      if ((clipboardText = readClipboardText()) != null && (code = clipboardText.trim().replaceAll("-", "")).length() == 16) {
         ActivationFrame.codeSegment1.setText(code.substring(0, 4));
         ActivationFrame.codeSegment2.setText(code.substring(4, 8));
         ActivationFrame.codeSegment3.setText(code.substring(8, 12));
         ActivationFrame.codeSegment4.setText(code.substring(12, 16));
      }

   }

   @Override
   public final void focusGained(FocusEvent event) {
   }

   @Override
   public final void focusLost(FocusEvent event) {
   }

   @Override
   public final void keyPressed(KeyEvent event) {
   }

   @Override
   public final void keyReleased(KeyEvent event) {
      if (event.getKeyCode() != 10) {
         String text;
         String trimmed = (text = this.getText()).replaceAll(" ", "");
         // Arrow keys (codes 37 to 40) never advance, so moving the caret in a full box does not
         // jump away; focus also stays put if the next box already has text. Key code 10 (Enter)
         // is left to keyTyped.
         if ((event.getKeyCode() < 37 || event.getKeyCode() > 40) && this.next != null && trimmed.length() == 4 && this.next.getText().replaceAll(" ", "").length() == 0) {
            this.next.requestFocus();
         }
      }

   }

   @Override
   public final void keyTyped(KeyEvent event) {
      // Enter is matched either by its key code or by the typed '\n' character.
      if (event.getKeyCode() == 10 || event.getKeyChar() == '\n') {
         this.owner.submitActivation(true);
      }

   }

   @Override
   public final void mouseClicked(MouseEvent event) {
   }

   @Override
   public final void mousePressed(MouseEvent event) {
   }

   @Override
   public final void mouseReleased(MouseEvent event) {
      // Spaces are the mask's placeholders, so an empty result means nothing was typed. The
      // select-all is queued with invokeLater so it runs after this mouse event has been handled.
      if (this.getText().replaceAll(" ", "").length() == 0) {
         SwingUtilities.invokeLater(new SelectAllTask(this));
      }

   }

   @Override
   public final void mouseEntered(MouseEvent event) {
   }

   @Override
   public final void mouseExited(MouseEvent event) {
   }
}
