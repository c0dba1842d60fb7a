/*
 * Runs when the input button is pressed: shows the shared PDB chooser over the editor frame and,
 * on approval, puts the chosen path in the input field, proposes the same path with a .js
 * extension as output, and passes the extensionless path to the fallback chooser that the output
 * button also uses.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Paths;

import javax.swing.JFileChooser;

final class InputButtonListener implements ActionListener
{
	private PdbOptimizeDialog ref;

	InputButtonListener(final PdbOptimizeDialog ref)
	{
		this.ref = ref;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		int result;
		if ((result = PdbOptimizeDialog.fileChooser.showOpenDialog(this.ref.editor.getViewHost().getFrame())) == JFileChooser.APPROVE_OPTION)
		{
			final File f = PdbOptimizeDialog.fileChooser.getSelectedFile();
			final String name = FileUtil.stripExtension(f.getAbsolutePath());
			this.ref.editor.getFileChooserManager().getFallbackChooser().setSelectedFile2(Paths.get(name));
			this.ref.inputField.setText(f.getPath());
			this.ref.outputField.setText(FileUtil.stripExtension(f.getPath()) + ".js");
		}
	}
}
