/*
 * The static helpers run the save flow. populateFileFilters() fills a chooser with the writable
 * formats. saveFile() shows the dialog, derives the format and path, asks before overwriting,
 * applies version restrictions, calls the FileSaver, then records a recent file and marks the
 * document saved. An instance separately holds an ordered list of validation rules: runCheckers()
 * clears old markers on atoms and bonds, runs every rule, and keeps the rules that flagged
 * something in activeCheckers until the next run.
 */
package unnamed;

import java.awt.FileDialog;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class SaveDialogs
{
	public static boolean saveFile(final AppLifecycle context, final FileSaver writer, final FileChooserAdapter chooser)
	{
		// Any result other than approval, such as cancel, returns false with no side effects.
		final int result = chooser.showSaveDialog(context.getEditorContext().getFrame());
		if (result == JFileChooser.APPROVE_OPTION)
		{
			// Runs straight after approval, so the remembered directory updates even if the save
			// is later refused or fails.
			context.getFileChooserManager().updatePath(chooser.getDirectory2());
			final Path selectedFile = chooser.getSelectedPath();
			// the format of the selected filter replaces the default one
			FileFormat format = (FileFormat) ProgramInfo.current.getProductId();
			final ExtensionFileFilter filter = chooser.getSelectedFilter();
			if (filter != null)
			{
				format = FileFormat.fromExtension(filter.getExtensions()[0]);
			}
			// FileUtil.withExtension is applied to the absolute chosen path and the format's
			// default extension. The resulting name is used for writing, for the recent-file entry
			// and for closing documents of the same name.
			final String pathName = FileUtil.withExtension(selectedFile.toAbsolutePath().toString(), format.getFileType().getDefaultExtension(), format.getFileType());
			final Path path = Paths.get(pathName);
			boolean bSaveOk = format.canSaveFrom(context);
			// If canSaveFrom() refuses, nothing is asked and nothing is written. The overwrite
			// question is skipped only for a java.awt.FileDialog on the Mac; in every other case
			// an existing file needs a Yes answer.
			if (bSaveOk && Files.exists(path) && !( (chooser instanceof FileDialog) && Environment.isMac))
			{
				bSaveOk = false;
				final MessageDialog md = new MessageDialog(MessageType.QUESTION_YES_NO, new DialogMessage("Already Exists", "" + path.getFileName().toString() + " already exists, would you like to overwrite it?"), context.getEditorContext().getFrame(), null);
				md.initialize();
				if (md.getResult() == DialogResult.YES)
				{
					bSaveOk = true;
					// remove documents of the overwritten file from the UI
					context.getEditorContext().getView().removeDocumentsNamed(pathName);
				}
			}
			if (bSaveOk)
			{
				// The trial check comes first. The second check applies to any format except ICL
				// when heliumPresent is set. In both cases a warning is shown and the method
				// returns false without writing.
				if (!SaveTarget.isFullVersion())
					new MessageDialog(MessageType.WARNING, new TrialRestrictionDialog(), context.getEditorContext().getFrame(), null).initialize();
				else if ( (format != FileFormat.ICL) && LicenseChecker.heliumPresent)
					new MessageDialog(MessageType.WARNING, new StudentRestrictionDialog(), context.getEditorContext().getFrame(), null).initialize();
				else
				{
					try
					{
						// Any exception from the writer, not only the declared ones, is printed
						// and turned into false, and the document's saved flag is left unchanged.
						writer.write(format, path);
					}
					catch (final Exception e)
					{
						e.printStackTrace();
						return false;
					}
					// The recent-file entry goes to whichever host the context is. A context that
					// is neither gets no entry but is still marked saved.
					if (context instanceof EditorApp editor)
					{
						editor.getWindows().addRecentFile(path.getFileName().toString(), pathName, format);
					}
					else if (context instanceof Project project)
							project.getViewHost().addRecentFile(path.getFileName().toString(), pathName, format);

					context.getEditorContext().getView().getCurrent().setSaved(true);
					context.onUpdate();
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * A Project is offered only project formats, and excluded formats and formats that this program
	 * has no writer for are never listed. IC3 is
	 * preselected for a project and ICL otherwise. If the default format is excluded,
	 * setFileFilter receives null.
	 */
	public static void populateFileFilters(final AppLifecycle context, final FileChooserAdapter chooser)
	{
		final boolean isProject = context instanceof Project;
		final FileFormat defaultFormat = isProject ? FileFormat.IC3 : FileFormat.ICL;
		ExtensionFileFilter filterToSelect = null;
		// The first test drops non-project formats only for a project; in any other context every
		// format passes it.
		for (final FileFormat ff : FileFormat.allFormats())
			if (! (isProject && !ff.isProjectFormat()))
				if (!FileChooserExclusions.chemicalExclusions.contains(ff) && ff.createWriter() != null)
				{
					final ExtensionFileFilter ef = new ExtensionFileFilter(ff.getFileType());
					if (ff == defaultFormat)
						filterToSelect = ef;
					chooser.addChoosableFileFilter(ef);
				}
		chooser.setFileFilter(filterToSelect);
	}
	
	/**
	 * Rules are kept in registration order; activeCheckers holds the flagged subset from the
	 * latest run.
	 */
	private final ArrayList checkers = new ArrayList();
	private final ArrayList activeCheckers = new ArrayList();
	
	public SaveDialogs()
	{
		super();
		this.checkers.add(new UnlikelyResonanceRingRule());
		this.checkers.add(new UnpublishedOxidationStateRule());
		this.checkers.add(new UninterpretableLabelRule());
		this.checkers.add(new NonNaturalMassRule());
		this.checkers.add(new NonIntegerBondSumRule());
		this.checkers.add(new AtomOverlapRule());
		this.checkers.add(new ImproperStereocenterRule());
		this.checkers.add(new NotStereocenterRule());
		this.checkers.add(new StereocenterWedgeRule());
		this.checkers.add(new ImproperValencyRule());
		// Priority is the position plus one, so the first rule added gets 1 and the tenth gets 10.
		for (int i = 0; i < this.checkers.size(); ++i)
			( (ValidationRule) this.checkers.get(i)).setPriority(i + 1);
	}
	
	public void runCheckers(final ArrayList atoms, final ArrayList bonds)
	{
		this.activeCheckers.clear();
		if (atoms != null)
		{
			// The chirality pass below runs only if at least one of the three stereocenter rules
			// has its severity setting on. The loop stops at the first such rule it finds.
			boolean canCacheStereoCenters = false;
			for (final Object element : this.checkers)
			{
				final ValidationRule checker = (ValidationRule) element;
				if (checker instanceof ImproperStereocenterRule || checker instanceof NotStereocenterRule || checker instanceof StereocenterWedgeRule)
					if (checker.getSeverity().value)
					{
						canCacheStereoCenters = true;
						break;
					}
			}
			for (final Object element : atoms)
			{
				final Atom3 atom = (Atom3) element;
				// Children are cleared on every atom and bond even when warnings are hidden, so
				// markers from a previous run disappear.
				atom.getChildren().clear();
				if (canCacheStereoCenters && !Preferences.hideWarnings.value)
					if (!atom.getProperties().containsKey("cip_resolver_configuration"))
					{
						final ChiralityChecker cc = new ChiralityChecker(atom);
						if (cc.hasStereoPotential())
						{
							atom.getProperties().put("checker_stereo_potential", "true");
							atom.getProperties().put("checker_stereo_has_configuration", Boolean.toString(cc.getConfiguration() != null));
						}
						else
						{
							atom.getProperties().put("checker_stereo_potential", "false");
							atom.getProperties().put("checker_stereo_has_configuration", "false");
						}
					}
			}
		}
		if (bonds != null)
			for (final Object element : bonds)
			{
				final Bond2 bond = (Bond2) element;
				bond.getChildren().clear();
			}
		// With warnings hidden no rule runs, and activeCheckers stays empty from the clear above.
		if (Preferences.hideWarnings.value)
			return;
		for (final Object element : this.checkers)
		{
			final ValidationRule checker = (ValidationRule) element;
			// Each rule is reset before it runs, so its flagged state reflects only this call.
			checker.reset(false);
			checker.run(atoms, bonds);
			if (checker.isFlagged())
				this.activeCheckers.add(checker);
		}
		// The temporary stereo properties are removed once all rules have run, so they exist only
		// during this call.
		if (atoms != null)
			for (final Object element : atoms)
			{
				final Atom3 atom = (Atom3) element;
				atom.getProperties().remove("checker_stereo_potential");
				atom.getProperties().remove("checker_stereo_has_configuration");
			}
	}
	
	public ArrayList getActiveCheckers()
	{
		return this.activeCheckers;
	}
	
	public ArrayList getCheckers()
	{
		return this.checkers;
	}
}
