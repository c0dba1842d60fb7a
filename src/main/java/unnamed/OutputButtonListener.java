/*
 * Runs when the output button is pressed: shows the fallback save chooser and, when it is approved
 * with a non-null path, puts that path with its extension swapped for .js into the output field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.nio.file.Path;

import javax.swing.JFileChooser;

final class OutputButtonListener implements ActionListener
{
	private PdbOptimizeDialog ref;

	OutputButtonListener(final PdbOptimizeDialog ref)
	{
		this.ref = ref;
	}

	@Override
	public final void actionPerformed(final ActionEvent e)
	{
		int result;
		Path p;
		if ((result = this.ref.editor.getFileChooserManager().getFallbackChooser().showSaveDialog(this.ref.editor.getViewHost()
				.getFrame())) == JFileChooser.APPROVE_OPTION
				&& (p = this.ref.editor.getFileChooserManager().getFallbackChooser().getSelectedPath()) != null)
		{
			this.ref.outputField.setText(FileUtil.stripExtension(p.toAbsolutePath().toString()) + ".js");
		}
	}
}
