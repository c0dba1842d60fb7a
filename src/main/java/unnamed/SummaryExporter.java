/*
 * Writes an HTML shortcut summary to a new temporary file and opens it with BrowserLauncher when
 * the Summarize button fires. Two tables are produced, one for menu items and one for tools. Each
 * table has a row per key code from KeyCaptureField.keyCodes and four modifier columns. Each cell
 * shows the holder whose stroke matches that key and modifier set, and the menu table flags
 * macOS-reserved combinations instead. An IOException is printed, and the browser is not launched.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

final class SummaryExporter implements ActionListener {
 private ShortcutEditor owner;

 SummaryExporter(ShortcutEditor x) {
  this.owner = x;
 }

 @Override
 public final void actionPerformed(ActionEvent ev) {
  try {
   Path out;
   try (BufferedWriter w = Files.newBufferedWriter(out = Files.createTempFile("shortcut_summary", ".html"))) {
    w.append("<html><head>\n");
    w.append("<meta charset=\"utf-8\" />");
    w.append("<title>");
    w.append(ProgramInfo.current.getProductName());
    w.append(" Shortcut Summary</title>\n");
    // Takes the table header colour from the main colour preference, converted to a hex CSS value.
    w.append("<style>table {border-collapse: collapse;width: 100%;} th, td {text-align: left;padding: 8px;} tr:nth-child(even){background-color: #f2f2f2} th {background-color: " + (new CssColor(Preferences.colorMain.value)).toHex() + ";color: white;}</style>");
    w.append("</head><body>\n");
    w.append("<h1>Application Menus</h1>\n");
    w.append("<table><tr><th><strong>Key</strong></th><th><strong>");
    w.append(Environment.isMac ? "command" : "Ctrl");
    w.append("</strong></th><th><strong>");
    w.append(Environment.isMac ? "command+shift" : "Ctrl+Shift");
    w.append("</strong></th><th><strong>");
    w.append(Environment.isMac ? "command+option" : "Ctrl+Alt");
    w.append("</strong></th><th><strong>");
    w.append(Environment.isMac ? "command+option+shift" : "Ctrl+Alt+Shift");
    w.append("</strong></th></tr>\n");
    // Modifier values are taken from KeyStroke.getModifiers() rather than used raw, so they match
    // what stored strokes report and compare equal. The key code in these strokes is irrelevant
    // because only the modifiers are read. Column order matches the header labels written above.
    int[] menuModifiers = {KeyStroke.getKeyStroke(65, MenuAction.MENU_SHORTCUT_MASK).getModifiers(),
      KeyStroke.getKeyStroke(65, MenuAction.MENU_SHORTCUT_MASK + 64).getModifiers(),
      KeyStroke.getKeyStroke(65, MenuAction.MENU_SHORTCUT_MASK + 512).getModifiers(),
      KeyStroke.getKeyStroke(65, MenuAction.MENU_SHORTCUT_MASK + 512 + 64).getModifiers()};

    // Row order follows KeyCaptureField.keyCodes.
    for (Integer keyCodeValue : (ArrayList<Integer>) KeyCaptureField.keyCodes) {
     int keyCode;
     // Delete, backspace, enter and tab are left out of the summary
     if ((keyCode = keyCodeValue.intValue()) != 127 && keyCode != 8 && keyCode != 10 && keyCode != 9) {
      w.append("<tr><td><strong>");
      w.append(KeyEvent.getKeyText(keyCode));
      w.append("</strong></td>");

      for (int i = 0; i < 4; i++) {
       int modifiers = menuModifiers[i];
       w.append("<td>");
       boolean reserved = false;
       // A reserved combination takes precedence over any menu item assigned to the same cell.
       if (Environment.isMac) {
        for (Object element : ShortcutEditor.macReservedKeys) {
         KeyStroke reservedStroke = (KeyStroke) element;
         if (reservedStroke.getKeyCode() == keyCode && reservedStroke.getModifiers() == modifiers) {
          reserved = true;
          w.append("<em><span style=\"color:" + (new CssColor(Preferences.colorError.value)).toHex() + "\">macOS Reserved</span></em>");
          break;
         }
        }
       }

       if (!reserved) {
        MenuAction match = null;
        // Only the first matching item is shown, so a stroke assigned twice appears once.
        for (MenuAction item : (ArrayList<MenuAction>) ShortcutEditor.menuItems) {
         KeyStroke stroke;
         if ((stroke = item.getKeyStroke()) != null && stroke.getKeyCode() == keyCode && stroke.getModifiers() == modifiers) {
          match = item;
          break;
         }
        }

        if (match != null) {
         // Starts with the item's own text, then prefixes each parent and finally the underlined
         // menu model, each followed by a line break. The cell therefore reads from the top menu
         // down to the item.
         StringBuilder path = new StringBuilder(match.getItems()[0].getText());

         for (MenuAction parent = match.getParent(); parent != null; parent = parent.getParent()) {
          path.insert(0, parent.getItems()[0].getText() + "><br>&nbsp;");
         }

         path.insert(0, "<u>" + match.getModel().getText() + "</u><br>&nbsp;");
         w.append(path.toString());
        }
       }

       w.append("</td>");
      }

      w.append("</tr>");
     }
    }

    w.append("</table>");
    w.append("<h1>Tools</h1>\n");
    w.append("<table><tr><th><strong>Key</strong></th><th><strong>none</strong></th><th><strong>");
    w.append(Environment.isMac ? "shift" : "Shift");
    w.append("</strong></th><th><strong>");
    w.append(Environment.isMac ? "option" : "Alt");
    w.append("</strong></th><th><strong>");
    w.append(Environment.isMac ? "option+shift" : "Alt+Shift");
    w.append("</strong></th></tr>\n");
    // Tool columns carry no menu shortcut mask; the same normalisation through KeyStroke applies.
    int[] toolModifiers = {KeyStroke.getKeyStroke(65, 0).getModifiers(),
      KeyStroke.getKeyStroke(65, 64).getModifiers(),
      KeyStroke.getKeyStroke(65, 512).getModifiers(),
      KeyStroke.getKeyStroke(65, 512 + 64).getModifiers()};

    // Uses the same key list and the same four exclusions as the menu table.
    for (Integer keyCodeValue : (ArrayList<Integer>) KeyCaptureField.keyCodes) {
     int keyCode;
     if ((keyCode = keyCodeValue.intValue()) != 127 && keyCode != 8 && keyCode != 10 && keyCode != 9) {
      w.append("<tr><td><strong>");
      w.append(KeyEvent.getKeyText(keyCode));
      w.append("</strong></td>");

      for (int i = 0; i < 4; i++) {
       int modifiers = toolModifiers[i];
       w.append("<td>");
       ToolbarToggleButton t = null;
       // The first tool with a matching stroke fills the cell.
       for (ToolbarToggleButton tool : (ArrayList<ToolbarToggleButton>) ShortcutEditor.tools) {
        KeyStroke value;
        if ((value = tool.getKeyStroke()) != null && value.getKeyCode() == keyCode && value.getModifiers() == modifiers) {
         t = tool;
         break;
        }
       }

       if (t != null) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();

        try (BufferedOutputStream out1 = new BufferedOutputStream(b)) {
         // The icon must be an ImageIcon; any other Icon type throws ClassCastException, which the
         // IOException handler does not catch.
         ImageIO.write(ImageCapture.toBufferedImage(((ImageIcon)t.getIcon()).getImage()), "png", out1);
        }

        StringBuilder html;
        (html = new StringBuilder("<img style=\"width:20px;height:20px;\" src=\"data:image/png;base64,")).append(Base64.encodeToString(b.toByteArray(), false));
        html.append("\" />&nbsp;");
        html.append(t.getToolTipText());
        w.append(html.toString());
       }

       w.append("</td>");
      }

      w.append("</tr>");
     }
    }

    w.append("</table>");
    w.append("</body></html>\n");
   }

   // Runs after try-with-resources has closed the writer, so the file is complete before it is
   // opened.
   BrowserLauncher.openFile(out);
  } catch (IOException e) {
   e.printStackTrace();
  }

 }
}
