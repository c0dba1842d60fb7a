/*
 * Starts the editor application and builds its main window. main sends arguments that begin with
 * '-' to a headless CommandRunner and exits; any other arguments go to the inherited launch, which
 * calls back into the overrides here. loadData starts an InitializationThread and then assembles
 * the window in a fixed order, updating the splash status between stages. onLaunchArgs queues
 * command-line names as pending files. onStart opens files named on the command line, with "-ole
 * N" pairs attaching a number to a document. On Windows, onPrepared checks that a COM component
 * can be created and shows an error dialog if it cannot.
 */
package gui.twod;

import com.jacob.activeX.ActiveXComponent;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JFrame;
import javax.swing.JPanel;

import unnamed.AppLauncher;
import unnamed.AppLifecycle;
import unnamed.AppMenuBar;
import unnamed.ChemDoodleInfo;
import unnamed.ColorScheme;
import unnamed.CommandRunner;
import unnamed.DefaultWorkspaceLayout;
import unnamed.DialogMessage;
import unnamed.DocumentDialogPage;
import unnamed.EditorApp;
import unnamed.Environment;
import unnamed.MainMenuBar3;
import unnamed.MessageDialog;
import unnamed.MessageType;
import unnamed.Preferences;
import unnamed.PreferencesOptimizer;
import unnamed.ProgramInfo;
import unnamed.RecentFile;
import unnamed.RecentFiles;
import unnamed.SequenceAligner;

public class ChemDoodleLauncher extends AppLauncher {
	public static boolean oleMode;
	public static void main(String[] args) {
		// Set before branching, so both the command runner and the window setup in loadData can
		// read it; the frame icons come from it.
		ProgramInfo.current = new ChemDoodleInfo();
		if (args.length > 0 && args[0].startsWith("-")) {
			// if the first parameter starts with '-', this is intended for the ole/command runner:
			System.setProperty("java.awt.headless", "true");
			new CommandRunner(args);
			// The exit is explicit, so the process ends once the commands finish even if other
			// non-daemon threads are still alive.
			System.exit(0);
		} else
			launch(args, new ChemDoodleLauncher());
	}
	
	@Override
	protected final AppLifecycle getMainWindow() {
		return EditorApp.getInstance();
	}
	
	@Override
	public final void loadData() throws IOException {
		// The InitializationThread is started first and runs alongside the interface building
		// below.
		new InitializationThread(this).start();
		EditorApp editor = EditorApp.getInstance();
		splash.setStatus("Building Interface", false);
		StartupWindow window = new StartupWindow();
		editor.getWindows().setMainFrame(window);
		window.setIconImages(ProgramInfo.current.getIcons());
		window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		window.setLayout(new BorderLayout());
		editor.getToolBarManager().buildToolBars();
		// The document panel must be registered before the GridHandlePanel is built, because its
		// constructor lays out the page grid around it. The document view is still unset at that
		// point, so that layout skips its resize step.
		editor.getWindows().setDocumentPanel(new DocumentPanel(editor));
		editor.getWindows().setCanvas(new GridHandlePanel(editor));
		editor.getWindows().setDocumentView(new DocumentView(editor));
		// TabBar is given the document view, so the view has to be set first.
		editor.getWindows().setHeader(new TabBar(editor, editor.getWindows().getDocumentView()));
		window.add(editor.getToolBarManager().getContainerBar(), BorderLayout.NORTH);
		editor.getToolBarManager().buildPageLabel();
		window.add(editor.getToolBarManager().getContainerBarTwo(), BorderLayout.WEST);
		// the tab strip stands above the document
		JPanel document = new JPanel(new BorderLayout());
		document.add(editor.getWindows().getDocument(), BorderLayout.NORTH);
		document.add(editor.getWindows().getDocumentView(), BorderLayout.CENTER);
		window.add(document, BorderLayout.CENTER);
		window.add(editor.getToolBarManager().getStatusBar(), BorderLayout.SOUTH);
		splash.setStatus("Setting Up Functional States and Event Managers", false);
		editor.initialize();
		splash.setStatus("Building Widgets", false);
		SequenceAligner.loadSuperatoms();
		editor.getContainerToolBars().buildBars();
		editor.getToolBarManager().buildWidgetTray();
		splash.setStatus("Loading Recent Files", false);
		new RecentFiles();
		RecentFiles.load();
		Preferences.resetAllSettings();
		splash.setStatus("Building Menus", false);
		editor.getWindows().setMainMenuBar(new MainMenuBar3(editor));
		window.setJMenuBar(editor.getWindows().getMainMenuBar());
		editor.getWindows().layoutWindows();
		editor.refreshDocument();
		splash.setStatus("Optimizing Preferences Window", false);
		PreferencesOptimizer.optimize();
		ColorScheme.apply();
		for (DocumentDialogPage dlgPage : DocumentDialogPage.getAll()) {
			// Each dialog page is attached to the editor before it is built.
			dlgPage.attach(editor);
			dlgPage.build();
		}
		editor.initFileChooserManager();
		splash.setStatus("Setting up Workspace", false);
		editor.getWindows().setWorkspaceLayout(new DefaultWorkspaceLayout(editor));
		editor.getWindows().getWorkspaceLayout().load(null);
		editor.getStartup().run();
		// documents autosaved by an earlier run that did not close them come back in their own tabs
		editor.getWindows().getDocumentView().autosave();
		// finish starting
		finishStartup();
	}
	
	@Override
	public final void prepareUi() {
		EditorApp.getInstance().getWindows().getDocumentPanel().requestFocusInWindow();
		EditorApp.getInstance().getContainerToolBars().getBarFour().reloadCurrentTemplate();
	}
	@Override
	protected final void onStart(String[] args) {
		// "-ole N" gives N to the current document, which is the file just opened when a file name
		// precedes the flag. The cast needs that document to be an OleDocument, and N must parse
		// as an int.
		for (int i = 0; i < args.length; i++) {
			String name = args[i];
			if (name.equals("-ole") && args.length > i + 1) {
				name = args[i+1];
				i++;
				((OleDocument)EditorApp.getInstance().getWindows().getDocumentView().getCurrent()).setOleObjectId(Integer.parseInt(name));
			} else {
				Path path = Paths.get(name);
				if (Files.exists(path)) {
					// For {"a.cdx", "-ole", "7"}: i=0, and 0+2 < 3 holds, so oleMode is true only
					// while a.cdx opens. At i=1 the flag then sets object id 7 on that document.
					if (i+2 < args.length && args[i+1].equals("-ole"))
						oleMode = true;
					EditorApp.getInstance().getWindows().getMainMenuBar().getFileMenu().getOpenItem()
						.openFile(path, false, true);
					oleMode = false;
				} else {
					// Names that are not existing files are reported on standard output and
					// skipped.
					System.out.println("'" + name + "' is not a file.");
				}
			}
		}
	}
	@Override
	protected final void onLaunchArgs(String[] args) {
		// add the arguments to the pending file list:
		for (int i = 0; i < args.length; i++) {
			String name = args[i];
			if (name.equals("-ole") && args.length > i + 1) {
				name = args[i+1];
				i++;
				((RecentFile) AppMenuBar.pendingFiles.get(AppMenuBar.pendingFiles.size()-1)).setRecentIndex(Integer.parseInt(name));
			} else {
				AppMenuBar.pendingFiles.add(new RecentFile(name));
			}
		}
	}
	@Override
	protected final void onPrepared() {
		// Ensure Windows COM support is present.
		if (Environment.isWindows) {
			try {
				// The component is created by class id and released at once, only to prove it can
				// be reached. An Error such as a linkage failure in the native bridge gets its own
				// dialog title; any Exception gets the other. In both cases startup continues
				// after the dialog.
				new ActiveXComponent("clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034").safeRelease();
			} catch (Error e) {
				MessageDialog dialog = new MessageDialog(MessageType.ERROR, new DialogMessage("Native Code Error", "ChemDoodle was unable to properly contact the ChemDoodle OLE server. Please double check that ChemDoodle was installed properly and nothing has been altered."), null, null);
				dialog.initialize();
				e.printStackTrace();
			} catch (Exception e) {
				MessageDialog dialog = new MessageDialog(MessageType.ERROR, new DialogMessage("OLE Installation Error", "ChemDoodle was unable to properly contact the ChemDoodle OLE server. Please double check that ChemDoodle was installed properly and nothing has been altered."), null, null);
				dialog.initialize();
				e.printStackTrace();
			}
		}
	}
}
