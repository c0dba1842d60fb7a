/*
 * Copies the label of the right-clicked tree row to the clipboard, as plain text alone or, for
 * HTML labels, as plain text together with styled HTML and a second formatted form.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyActionListener implements ActionListener
{
	private EditorApp app;
	private PropertiesWindow window;

	CopyActionListener(PropertiesWindow window, EditorApp app)
	{
		this.window = window;
		this.app = app;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		String str = this.window.selectedText;
		String html = null;
		String formatted = null;
		// Only labels beginning with <html> get the styled copy; any other label goes out with
		// null html and formatted.
		if (str.startsWith("<html>"))
		{
			String font = Preferences.systemFont.value;
			// Font names that contain a space are quoted so that they read as a single CSS family
			// name.
			font = font.contains(" ") ? ("'" + font + "'") : font;
			// substring(6) drops the six-character <html> prefix, so the styled span follows
			// directly after the new opening tag.
			html = "<html><span style=\"font-family:" + font + ";font-size:1em;color:black;\">" + str.substring(6);
			str = ChemFormatter.DecimalFormatter.toPlain(html);
			formatted = ChemFormatter.DecimalFormatter.toMarkup(html);
		}
		ClipboardManager.getInstance().copyText(this.app, str, html, formatted);
	}
}
