/*
 * Routes clipboard or drag-and-drop data into one of three targets: a structure editor window, a
 * project panel, or a sequence viewer. paste picks the route from the runtime type of the
 * mediator, and each paste method tests the flavor against a fixed chain of DataFlavor constants
 * declared at the bottom. The first flavor that matches decides how the data is read: parsed as a
 * structure or sequence format, decoded as an image, opened as dropped files, or placed as text.
 * Parsed results go to the target's paste target or command handler. Reading ICL or IC3 data saves
 * the global settings lists first and restores them afterwards, because a read can change them.
 */
package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.JacobException;
import com.jacob.com.Variant;

import java.awt.Component;
import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.awt.image.MultiResolutionImage;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.vecmath.Point2f;

/**
 * Has only static members and keeps no state of its own; the state shared between calls is the
 * global Settings.displaySettings and SettingsRegistry.secondarySettings lists that document reads
 * can alter.
 */
public class PasteHandler {

	/**
	 * A mediator of none of the three types, or any null argument, does nothing. Every route
	 * builds a FlavorEntry with index 0, and index 0 means different things by branch: for
	 * chemical formats it parses a structure, but for plain text in the viewer it places a text
	 * label.
	 */
	public static void paste(AppLifecycle mediator, Transferable contents, DataFlavor flavor) {
		if (mediator != null && contents != null && flavor != null) {
			if (mediator instanceof EditorApp) {
				pasteIntoViewer((EditorApp) mediator, contents,
						new FlavorEntry(flavor, 0, ""));
			} else if (mediator instanceof Project) {
				pasteIntoPanel((Project) mediator, contents,
						new FlavorEntry(flavor, 0, ""));
			} else if (mediator instanceof MainController) {
				pasteIntoSequenceViewer((MainController) mediator,
						contents, new FlavorEntry(flavor, 0, ""));
			}
		}
	}

	/**
	 * Flavors are tested in the order written, and only the first matching branch runs, so moving
	 * a branch changes which reading wins for data that offers several flavors.
	 * UnsupportedFlavorException and IOException from getTransferData are printed and otherwise
	 * ignored, so a failed transfer pastes nothing and shows no dialog.
	 */
	public static void pasteIntoViewer(EditorApp app, Transferable contents,
			FlavorEntry fe) {
		if (app != null && contents != null && fe != null) {
			try {
				if (fe.getFlavor().match(ICL) || fe.getFlavor().match(MOL)
						|| fe.getFlavor().match(SMILES)
						|| fe.getFlavor().match(SLN)
						|| fe.getFlavor().match(INCHI)
						|| fe.getFlavor().match(ROSDAL)) {
					// Index 0 parses the data as a structure document; index 1 places the raw text
					// in a label. Other indexes do nothing.
					switch (fe.getIndex()) {
					case 0:
						try (InputSource source1 = new InputSource(
								(InputStream) contents
										.getTransferData(fe.getFlavor()), true);) {
							InputFormat df = InputFormat.ICL;
							// The loop does not break, so the last format in getAll() whose MIME
							// type is a prefix of the flavor's MIME type wins; if none matches,
							// ICL stays the default.
							for (InputFormat format : InputFormat.getAll()) {
								if (fe.getFlavor().getMimeType()
										.startsWith(format.getFileType().getMimeType())) {
									df = format;
								}
							}
							final Document3 d = df.createHandler();
							// Reading an ICL document can change the display settings, so they are
							// saved first and restored once the read ends, whether or not it succeeds.
							if (df == InputFormat.ICL) {
								for (Setting setting : (ArrayList<Setting>) Settings.displaySettings) {
									setting.saveCurrent();
								}
							}
							try {
								try {
									d.read(source1);
								} finally {
									if (df == InputFormat.ICL) {
										for (Setting setting : (ArrayList<Setting>) Settings.displaySettings) {
											setting.restoreSaved();
										}
									}
								}
								// Import runs only after the finally block has restored the
								// settings. A failed read skips the import and shows an error
								// dialog.
								app.getPasteTarget().importStructures(d.getFragments(),
										d.getGraphics());
							} catch (Exception e) {
								e.printStackTrace();
								new MessageDialog(MessageType.ERROR,
										new ErrorDetails(), app.getWindows()
												.getFrame(), null).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 1:
						// FileUtil.readAll turns the transfer object into one string, which
						// becomes the label's whole text.
						String text = FileUtil.readAll(contents
								.getTransferData(fe.getFlavor()));
						TextLabel label = new TextLabel(new Point2f());
						label.setText(text, false);
						// ActionKind.NO_MOLECULES goes where the fragment list would go, and the
						// label is the only graphic imported.
						ArrayList list = new ArrayList<>(
								1);
						list.add(label);
						app.getPasteTarget()
								.importStructures(ActionKind.NO_MOLECULES,
										list);
						break;
					}
				} else if (fe.getFlavor().match(MDLCT)) {
					try (InputStream in = (InputStream) contents.getTransferData(fe
							.getFlavor())) {
						// The whole stream is read into a string first, so the "$RXN" marker can
						// be tested before a reader is chosen; text with the marker is read as a
						// reaction file, anything else as an SD file.
						String tx = SdfParser.readString(in);
						try (InputSource source1 = new InputSource(tx);) {
							boolean isRxn = tx.contains("$RXN");
							Document3 d = isRxn ? new RxnFileFormat() : new SdfFile();
							d.read(source1);
							if (isRxn) {
								d.getFragments();
								// The reaction path expects the first shape to be an Arc. An empty
								// shape list or another shape type throws, which the catch below
								// turns into an error dialog.
								Arc arc = (Arc) d.getShapes().get(0);
								new ArrowPainter(arc).arrange();
							}
							app.getPasteTarget().importStructures(d.getFragments(),
									d.getShapes());
						} catch (Exception e) {
							e.printStackTrace();
							new MessageDialog(MessageType.ERROR,
									new ErrorDetails(), app.getWindows()
											.getFrame(), null).show();
						}
					}
				} else if (fe.getFlavor().match(MDLSK)) {
					try (InputSource source1 = new InputSource(
							(InputStream) contents
									.getTransferData(fe.getFlavor()), true);) {
						Document3 d = FileFormat.SKC.createDocument();
						d.read(source1);
						app.getPasteTarget().importStructures(d.getFragments(),
								d.getGraphics());
					} catch (Exception e) {
						e.printStackTrace();
						new MessageDialog(MessageType.ERROR, new ErrorDetails(),
								app.getWindows().getFrame(), null).show();
					}
				} else if (fe.getFlavor().match(IMAGE)) {
					// Reading with IMAGE is the same as reading with fe's flavor, since this
					// branch runs only when they match.
					Object transferData = contents.getTransferData(IMAGE);
					BufferedImage viewImage = null;
					// From a multi-resolution image, the widest BufferedImage variant is kept. For
					// example, variants 100 and 200 pixels wide yield the 200-pixel one; variants
					// that are not BufferedImage are skipped.
					if (transferData instanceof MultiResolutionImage) {
						MultiResolutionImage mimg = (MultiResolutionImage) transferData;
						for (Image image : mimg.getResolutionVariants()) {
							if (image instanceof BufferedImage) {
								BufferedImage bimg = (BufferedImage) image;
								if (viewImage == null
										|| image.getWidth(null) > viewImage
												.getWidth()) {
									viewImage = bimg;
								}
							}
						}
					} else if (transferData instanceof BufferedImage) {
						viewImage = (BufferedImage) transferData;
					}
					// When no BufferedImage can be found, the paste ends silently.
					if (viewImage == null) {
						return;
					}

					// The shape spans from the origin to the pixel size, so a 640 by 480 image
					// gets corners (0,0) and (640,480).
					ImageShape image = new ImageShape(new Point2f(0, 0),
							new Point2f(viewImage.getWidth(),
									viewImage.getHeight()));
					image.setImage(viewImage, "null");
					ArrayList list = new ArrayList<>(1);
					list.add(image);
					app.getPasteTarget()
							.importStructures(ActionKind.NO_MOLECULES,
									list);
				} else if (fe.getFlavor().match(PNG)
						|| fe.getFlavor().match(JPG)
						|| fe.getFlavor().match(GIF)
						|| fe.getFlavor().match(TIFF)
						|| fe.getFlavor().match(PPM)
						|| fe.getFlavor().match(BMP)
						|| fe.getFlavor().match(PICT)
						|| fe.getFlavor().match(PDF)
						|| fe.getFlavor().match(PDF2)
						|| fe.getFlavor().match(FILE2)
						|| fe.getFlavor().match(EMF)) {
					// The branch condition lists more flavors than the mapping below; any flavor
					// left without an ImageFormat imports nothing.
					try (BufferedInputStream in = new BufferedInputStream(
							(InputStream) contents.getTransferData(fe
									.getFlavor()));) {
						ImageFormat imageFormat = null;
						if (fe.getFlavor().match(PNG)) {
							imageFormat = ImageFormat.PNG;
						} else if (fe.getFlavor().match(JPG)) {
							imageFormat = ImageFormat.JPG;
						} else if (fe.getFlavor().match(GIF)) {
							imageFormat = ImageFormat.GIF;
						} else if (fe.getFlavor().match(TIFF)) {
							imageFormat = ImageFormat.TIFF;
						} else if (fe.getFlavor().match(PPM)) {
							imageFormat = ImageFormat.PPM;
						} else if (fe.getFlavor().match(BMP)) {
							imageFormat = ImageFormat.BMP;
						} else if (fe.getFlavor().match(PICT)) {
							imageFormat = ImageFormat.PICT;
						} else if (fe.getFlavor().match(PDF) || fe.getFlavor().match(PDF2)) {
							imageFormat = ImageFormat.PDF;
						}
						if (imageFormat != null) {
							// readImage gets no file path and a fixed name. Its two error types
							// are printed and the method still goes on to inspect whatever the
							// writer holds.
							OutputWriter writer = imageFormat.createReader();
							try {
								writer.readImage(in, null, "from paste");
							} catch (ImageReadError e1) {
								e1.printStackTrace();
							} catch (ImageSizeError e) {
								e.printStackTrace();
							}
							// Structures embedded in the image's metadata take precedence over the
							// picture itself; the picture is placed only when there is no
							// metadata.
							if (writer.getMetadata() != null) {
								app.getPasteTarget()
										.importStructures(writer.getMetadata().getFragments(), writer.getMetadata().getGraphics());
							} else if (writer.getImageData() != null) {
								ArrayList list = new ArrayList<>(1);
								list.add(writer.getImageData());
								app.getPasteTarget().importStructures(ActionKind.NO_MOLECULES, list);
							} else if (fe.getFlavor().match(PDF) || fe.getFlavor().match(PDF2)) {
								new MessageDialog(
										MessageType.ERROR,
										new DialogMessage(
												"Round Trip Editing Blocked",
												"ChemDoodle failed to load a PDF. If you attempted to use the round trip editing feature of ChemDoodle, the application you copied from blocked this action. Please contact the producer of the software you are copying from."),
										app.getWindows().getFrame(), null).show();
							}
						}
					}
				} else if (fe.getFlavor().match(OLE_OBJECT)) {
					try {
						// Creating the component or invoking it throws JacobException when the COM
						// call fails; that is reported by the catch below with no parent frame.
						ActiveXComponent com = new ActiveXComponent(
								"clsid:CA510A3B-AE52-4D29-AACB-AFE5C6049034");
						try {
						Variant v = com.invoke("TripBack");
						// Only a result whose variant type code is 8209 is unpacked, as a safe
						// array turned into bytes and read as a document. Any other result shows a
						// warning.
						if (v.getvt() == 8209) {
							try (InputSource source1 = new InputSource(v
									.toSafeArray().toByteArray());) {
								DocumentWriter d = new DocumentWriter();
								d.read(source1);
								app.getPasteTarget()
										.importStructures(d.getFragments(),
												d.getGraphics());
							} catch (Exception e) {
								e.printStackTrace();
								new MessageDialog(MessageType.ERROR,
										new ErrorDetails(), app.getWindows()
												.getFrame(), null).show();
							}
						} else {
							new MessageDialog(
									MessageType.WARNING,
									new DialogMessage(
											"Unkown OLE Object",
											"ChemDoodle does not recognize this OLE object as one of its own and cannot paste anything from it."),
									app.getWindows().getFrame(), null).show();
						}
						} finally {
							// The COM component is released in finally, whether the invoke
							// succeeded, failed or returned an unrecognised value.
							com.safeRelease();
						}
					} catch (JacobException e) {
						new MessageDialog(MessageType.ERROR, new OleProblemError(e), null, null).show();
					} catch (NoClassDefFoundError e) {
						// NoClassDefFoundError is caught because the COM bridge classes may be
						// missing at runtime; that case shows a not-installed error.
						new MessageDialog(MessageType.ERROR, new OleNotInstalledError(), null, null).show();
					}
				} else if (fe.getFlavor().match(file)) {
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) contents
							.getTransferData(file);
					// Files that no longer exist are skipped without a message.
					for (File f : files) {
						if (f.exists()) {
							openFileInViewer(app, f.toPath());
						}
					}
				} else if (fe.getFlavor().match(uriList)) {
					String list = (String) contents.getTransferData(uriList);
					// The pattern splits on LF, CRLF or a lone CR, so "a\r\nb\rc" gives a, b and
					// c.
					String[] split = list.split("\n|\r\n?");
					for (String s : split) {
						Path p = toLocalPath(s);
						if (p != null && Files.exists(p)) {
							openFileInViewer(app, p);
						}
					}
				} else if (fe.getFlavor().match(urlFlavor)) {
					// The text is fetched through the plain string flavor even though the branch
					// was chosen by the URL flavor. It goes unescaped into both the link target
					// and the link text of a 200 by 30 HTML area.
					String url = (String) contents.getTransferData(stringFlavor);
					HtmlArea pane = new HtmlArea(new Point2f(0, 0),
							new Point2f(200, 30));
					pane.getEditorPane().setText(
							"<a href=\"" + url + "\">" + url + "</a>");
					ArrayList list = new ArrayList<>(1);
					list.add(pane);
					app.getPasteTarget()
							.importStructures(ActionKind.NO_MOLECULES,
									list);
				} else if (fe.getFlavor().match(stringFlavor)
						|| fe.getFlavor().match(manyString)) {
					// The plain string flavor yields a String directly; the second text flavor is
					// read in full through FileUtil.readAll.
					String data = fe.getFlavor().match(stringFlavor) ? (String) contents
							.getTransferData(stringFlavor)
							: FileUtil.readAll(contents
									.getTransferData(manyString));
					if (Environment.isLinux && data.startsWith("file://")) {
						for (String s : data.split("\n|\r\n?")) {
							Path p = toLocalPath(s);
							if (p != null) {
								openFileInViewer(app, p);
							}
						}
					} else {
						// For text, index 1 detects a chemical format and index 0 places a label,
						// the reverse of the index meaning in the chemical branch above.
						switch (fe.getIndex()) {
						case 1:
							// When no format is recognised, the warning offers a button that
							// passes the same text to CopyTextAction, so the user can still paste
							// it as text.
							InputFormat df = InputFormat.detectFromText(data);
							if (df == null) {
								JButton copyButton = new JButton("Paste as Text");
								copyButton
										.addActionListener(new CopyTextAction(
												data, app));
								new MessageDialog(MessageType.WARNING,
										new ExceptionMessage(data),
										app.getWindows().getFrame(), new Component[] { copyButton }).show();
							} else {
								final Document3 d = df.createHandler();
								try (InputSource source1 = new InputSource(data);) {
									// Read errors are only printed, and the import still runs with
									// whatever the handler holds after the failed read.
									d.read(source1);
								} catch (Exception e) {
									e.printStackTrace();
								}
								app.getPasteTarget()
										.importStructures(d.getFragments(),
												d.getGraphics());
							}
							break;
						case 0:
							TextLabel label = new TextLabel(new Point2f());
							label.setText(data, false);
							ArrayList list = new ArrayList<>(
									1);
							list.add(label);
							app.getPasteTarget()
									.importStructures(ActionKind.NO_MOLECULES,
											list);
							break;
						}
					}
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Follows the same flavor chain as the viewer path, with IC3 added and without the image, OLE
	 * and URL branches, so data offered only in those flavors pastes nothing here. Only index 0 is
	 * handled for chemical formats.
	 */
	public static void pasteIntoPanel(Project panel, Transferable contents,
			FlavorEntry fe) {
		if (panel != null && contents != null && fe != null) {
			try {
				if (fe.getFlavor().match(IC3) || fe.getFlavor().match(ICL)
						|| fe.getFlavor().match(MOL)
						|| fe.getFlavor().match(SMILES)
						|| fe.getFlavor().match(SLN)
						|| fe.getFlavor().match(INCHI)
						|| fe.getFlavor().match(ROSDAL)) {
					switch (fe.getIndex()) {
					case 0:
						try (InputSource source1 = new InputSource(
								(InputStream) contents
										.getTransferData(fe.getFlavor()), true);) {
							// IC3 is the default here and may be replaced by the last matching
							// format, as in the viewer path.
							InputFormat df = InputFormat.IC3;
							for (InputFormat format : InputFormat.getAll()) {
								if (fe.getFlavor().getMimeType()
										.startsWith(format.getFileType().getMimeType())) {
									df = format;
								}
							}
							final Document3 d = df.createHandler();
							// An IC3 read is set up as an internal document of RenderableMolecule
							// kind, and it saves the secondary settings rather than the display
							// settings.
							if (df == InputFormat.IC3) {
								d.setKind(new RenderableMolecule());
								d.setInternal(true);
								for (Setting setting : (ArrayList<Setting>) SettingsRegistry.secondarySettings) {
									setting.saveCurrent();
								}
							} else if (df == InputFormat.ICL) {
								for (Setting setting : (ArrayList<Setting>) Settings.displaySettings) {
									setting.saveCurrent();
								}
							}
							d.read(source1);
							if (df == InputFormat.IC3) {
								for (Setting setting : (ArrayList<Setting>) SettingsRegistry.secondarySettings) {
									setting.restoreSaved();
								}
								((StructureEditor2) panel.getPasteTarget()).duplicateStructures(
										d.getRingList(), d.getRingAtoms());
							} else {
								if (df == InputFormat.ICL) {
									for (Setting setting : (ArrayList<Setting>) Settings.displaySettings) {
										setting.restoreSaved();
									}
								}
								// Other formats import fragments together with getShapes, not
								// getGraphics as the viewer path does.
								panel.getPasteTarget().importStructures(
										d.getFragments(), d.getShapes());
							}
						} catch (Exception e) {
							e.printStackTrace();
							new MessageDialog(MessageType.ERROR,
									new ErrorDetails(),
									panel.getContext().getFrame(), null).show();
						}
						break;
					}
				} else if (fe.getFlavor().match(MDLCT)) {
					try (InputStream in = (InputStream) contents.getTransferData(fe
							.getFlavor())) {
						String tx = SdfParser.readString(in);
						try (InputSource source1 = new InputSource(tx);) {
							boolean isRxn = tx.contains("$RXN");
							Document3 d = isRxn ? new RxnFileFormat() : new SdfFile();
							d.read(source1);
							if (isRxn) {
								d.getFragments();
								Arc arc = (Arc) d.getShapes().get(0);
								new ArrowPainter(arc).arrange();
							}
							panel.getPasteTarget()
									.importStructures(d.getFragments(), d.getShapes());
						} catch (Exception e) {
							e.printStackTrace();
							new MessageDialog(MessageType.ERROR, new ErrorDetails(),
									panel.getContext().getFrame(), null).show();
						}
					}
				} else if (fe.getFlavor().match(file)) {
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) contents
							.getTransferData(file);
					for (File f : files) {
						if (f.exists()) {
							openFileInPanel(panel, f.toPath());
						}
					}
				} else if (fe.getFlavor().match(uriList)) {
					String list = (String) contents.getTransferData(uriList);
					String[] split = list.split("\n|\r\n?");
					for (String s : split) {
						Path p = toLocalPath(s);
						if (p != null && Files.exists(p)) {
							openFileInPanel(panel, p);
						}
					}
				} else if (fe.getFlavor().match(stringFlavor)
						|| fe.getFlavor().match(manyString)) {
					String data = fe.getFlavor().match(stringFlavor) ? (String) contents
							.getTransferData(stringFlavor)
							: FileUtil.readAll(contents
									.getTransferData(manyString));
					if (Environment.isLinux && data.startsWith("file://")) {
						for (String s : data.split("\n|\r\n?")) {
							Path p = toLocalPath(s);
							if (p != null) {
								openFileInPanel(panel, p);
							}
						}
					} else {
						// Unrecognised text gets a warning with no extra buttons; the panel has no
						// text-label fallback.
						InputFormat df = InputFormat.detectFromText(data);
						if (df == null) {
							new MessageDialog(MessageType.WARNING,
									new ExceptionMessage(data),
									panel.getContext().getFrame(), new Component[0]).show();
						} else {
							final Document3 d = df.createHandler();
							try (InputSource source1 = new InputSource(data);) {
								d.read(source1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							panel.getPasteTarget().importStructures(
									d.getFragments(), d.getShapes());
						}
					}
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles sequence data in the same pattern: BTP or FASTA streams, dropped files, URI lists
	 * and text. Parsed items are handed to the command handler as one command rather than imported
	 * into a drawing.
	 */
	public static void pasteIntoSequenceViewer(MainController panel,
			Transferable contents, FlavorEntry fe) {
		if (panel != null && contents != null && fe != null) {
			try {
				if (fe.getFlavor().match(BTP) || fe.getFlavor().match(FASTA)) {
					switch (fe.getIndex()) {
					case 0:
						try (InputSource source1 = new InputSource(
								(InputStream) contents
										.getTransferData(fe.getFlavor()), true);) {
							// The last kind whose MIME type prefixes the flavor's replaces the BTP
							// default.
							BioTupleProductKind df = BioTupleProductKind.BTP;
							for (BioTupleProductKind kind : BioTupleProductKind
									.getAll()) {
								if (fe.getFlavor().getMimeType()
										.startsWith(kind.getFileType().getMimeType())) {
									df = kind;
								}
							}
							final SequenceFormat d = df.createReader();
							d.parse(source1);
							panel.getCommandHandler()
									.executeCommand(d.getItems());
						} catch (Exception e) {
							e.printStackTrace();
							new MessageDialog(MessageType.ERROR,
									new ErrorDetails(), panel.getUiContext().getFrame(), null).show();
						}
						break;
					}
				} else if (fe.getFlavor().match(file)) {
					@SuppressWarnings("unchecked")
					List<File> files = (List<File>) contents
							.getTransferData(file);
					for (File f : files) {
						if (f.exists()) {
							openFileInSequenceViewer(panel, f.toPath());
						}
					}
				} else if (fe.getFlavor().match(uriList)) {
					String list = (String) contents.getTransferData(uriList);
					String[] split = list.split("\n|\r\n?");
					for (String s : split) {
						Path p = toLocalPath(s);
						if (p != null && Files.exists(p)) {
							openFileInSequenceViewer(panel, p);
						}
					}
				} else if (fe.getFlavor().match(stringFlavor)
						|| fe.getFlavor().match(manyString)) {
					String data = fe.getFlavor().match(stringFlavor) ? (String) contents
							.getTransferData(stringFlavor)
							: FileUtil.readAll(contents
									.getTransferData(manyString));
					if (Environment.isLinux && data.startsWith("file://")) {
						for (String s : data.split("\n|\r\n?")) {
							Path p = toLocalPath(s);
							if (p != null) {
								openFileInSequenceViewer(panel, p);
							}
						}
					} else {
						// Text that matches no sequence format shows a warning built from the text
						// itself.
						BioTupleProductKind df = BioTupleProductKind.detectFromText(data);
						if (df == null) {
							new MessageDialog(MessageType.WARNING, new FileNotFoundMessage(
									data), panel.getUiContext().getFrame(), new Component[0]).show();
						} else {
							final SequenceFormat d = df.createReader();
							try (InputSource source1 = new InputSource(data);) {
								d.parse(source1);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// find for each nameless one a name not yet used by any loaded or already named pasted sequence
							ArrayList<Sequence> used = new ArrayList<Sequence>(panel.getModel().getSequences());
							// The pasted items are in the list too, so a title given to one
							// nameless item is seen when naming the next. For example, with
							// "pasted input" already loaded, two nameless items become "pasted
							// input (1)" and "pasted input (2)".
							used.addAll(d.getItems());
							for (Sequence item : (ArrayList<Sequence>) d.getItems()) {
								// Items that already have a title keep it. getTitle is assumed to
								// return non-null for every sequence here.
								if (!item.getTitle().isEmpty()) {
									continue;
								}
								String base = "pasted input";
								int num = 0;
								boolean isNew = false;
								StringBuilder label = new StringBuilder(base);
								// After each clash, the scan starts over from the first sequence,
								// because the new label may match one already passed; num counts
								// up from 0 for each item.
								while (!isNew) {
									isNew = true;
									for (Sequence s : used) {
										if (s.getTitle().equals(
												label.toString())) {
											num++;
											// The base is twelve characters long, so the substring
											// keeps all of it and the suffix becomes " (n)".
											label = new StringBuilder(base.substring(0,
													12));
											label.append(" (" + num + ")");
											isNew = false;
											break;
										}
									}
								}
								item.setTitle(label.toString());
							}
							panel.getCommandHandler()
									.executeCommand(d.getItems());
						}
					}
				}
			} catch (UnsupportedFlavorException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns one URI list or text line into a local path, or null when it names no local file.
	 */
	private static Path toLocalPath(String s) {
		String t = s.trim();
		try {
			try {
				URI u = new URI(t);
				// A blank line yields null rather than an empty path.
				return "file".equalsIgnoreCase(u.getScheme()) ? Paths.get(u) : t.isEmpty() ? null : Paths.get(t);
			} catch (URISyntaxException e) {
				return Paths.get(t.startsWith("file://") ? t.substring(7) : t);
			}
		} catch (IllegalArgumentException | FileSystemNotFoundException e) {
			return null;
		}
	}

	/**
	 * A structure format found by extension wins even when the extension also names an image
	 * format. The file's content is inspected only when the extension matches neither.
	 */
	private static void openFileInViewer(EditorApp app, Path p) {
		String extension = FileUtil.getExtension(p.getFileName().toString());
		InputFormat in = InputFormat.forExtension(extension);
		ImageFormat iin = ImageFormat.forExtension(extension);
		if (in == null && iin == null) {
			in = InputFormat.detectFromFile(p);
		}
		if (in != null) {
			// Recognised structure files go through the main menu's open action rather than into
			// the paste target.
			app.getWindows().getMainMenuBar().getFileMenu().getOpenItem().openFile(p, false, true);
		} else if (iin != null) {
			// Read as a pasted image is: structures embedded in its metadata come back as
			// structures, otherwise the picture is placed.
			OutputWriter writer = iin.createReader();
			try (BufferedInputStream stream = new BufferedInputStream(Files.newInputStream(p))) {
				writer.readImage(stream, p.toString(), p.getFileName().toString());
			} catch (Exception e) {
				// A failed image read is printed only; the checks below then find no result and
				// nothing is imported.
				e.printStackTrace();
			}
			if (writer.getMetadata() != null) {
				app.getPasteTarget().importStructures(writer.getMetadata().getFragments(), writer.getMetadata().getGraphics());
			} else if (writer.getImageData() != null) {
				ArrayList list = new ArrayList<>(1);
				list.add(writer.getImageData());
				app.getPasteTarget().importStructures(ActionKind.NO_MOLECULES, list);
			}
		} else {
			new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(p
					.toAbsolutePath().toString()),
					app.getWindows().getFrame(), null).show();
		}
	}

	/**
	 * Only structure formats are handled here. Image files fall through to the unknown-format
	 * error unless content detection recognises them.
	 */
	private static void openFileInPanel(Project panel, Path p) {
		String extension = FileUtil.getExtension(p.getFileName().toString());
		InputFormat in = InputFormat.forExtension(extension);
		if (in == null) {
			in = InputFormat.detectFromFile(p);
		}
		if (in != null) {
			panel.getViewHost().getFileMenu().openFile(p.toString(), false);
		} else {
			new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(p
					.toAbsolutePath().toString()),
					panel.getContext().getFrame(), null).show();
		}
	}

	/**
	 * Same lookup as the panel path, but with sequence kinds; recognised files open through a file
	 * menu created from the project.
	 */
	private static void openFileInSequenceViewer(MainController panel, Path p) {
		String extension = FileUtil.getExtension(p.getFileName().toString());
		BioTupleProductKind in = BioTupleProductKind.forExtension(extension);
		if (in == null) {
			in = BioTupleProductKind.detectFromFile(p);
		}
		if (in != null) {
			panel.getUiContext().getProject().createFileMenu().openFile(p.toString(), false);
		} else {
			new MessageDialog(MessageType.ERROR, new UnknownFormatMessage(p
					.toAbsolutePath().toString()), panel.getUiContext().getFrame(), null).show();
		}
	}

	/**
	 * Delivers a java.awt.Image, which the viewer narrows to a BufferedImage before placing it.
	 */
	public final static DataFlavor IMAGE = DataFlavor.imageFlavor;
	public final static DataFlavor PNG = ImageFormat.PNG.getFileType().getDataFlavor();
	public final static DataFlavor PNG2 = new DataFlavor("image/png",
			"PNG Image, 720 DPI");
	public final static DataFlavor JPG = ImageFormat.JPG.getFileType().getDataFlavor();
	public final static DataFlavor GIF = ImageFormat.GIF.getFileType().getDataFlavor();
	public final static DataFlavor BMP = ImageFormat.BMP.getFileType().getDataFlavor();
	public final static DataFlavor BMP2 = new DataFlavor("image/bmp",
			"OpenOffice Compatible Bitmap Image");
	public final static DataFlavor PPM = ImageFormat.PPM.getFileType().getDataFlavor();
	public final static DataFlavor TIFF = ImageFormat.TIFF.getFileType().getDataFlavor();
	/**
	 * Delivers a List of File, as the file branches cast it.
	 */
	public final static DataFlavor file = DataFlavor.javaFileListFlavor;
	/**
	 * Its representation class is String, so the whole list arrives as one newline-separated
	 * string.
	 */
	public final static DataFlavor uriList = new DataFlavor(
			"text/uri-list; class=java.lang.String", "uri-list");
	public final static DataFlavor PICT = ImageFormat.PICT.getFileType().getDataFlavor();
	public final static DataFlavor EMF = ImageFormat.EMF.getFileType().getDataFlavor();
	public final static DataFlavor PDF = ImageFormat.PDF.getFileType().getDataFlavor();
	public final static DataFlavor PDF2 = new DataFlavor(
			"application/x-pdf",
			ImageFormat.PDF.getFileType().getName() + " (x-pdf)");
	public final static DataFlavor PS = ImageFormat.PS.getFileType().getDataFlavor();
	public final static DataFlavor FILE2 = ImageFormat.ODG.getFileType().getDataFlavor();
	/**
	 * StringSelection lists the plain String flavor first and a second text flavor after it. The
	 * second one delivers a stream or reader, which is why paste code reads it with
	 * FileUtil.readAll.
	 */
	public final static DataFlavor stringFlavor = new StringSelection("")
			.getTransferDataFlavors()[0];
	public final static DataFlavor manyString = new StringSelection("")
			.getTransferDataFlavors()[1];
	/**
	 * Tested in the viewer path only; its data is read through stringFlavor.
	 */
	public final static DataFlavor urlFlavor = new DataFlavor(
			"application/x-java-url;class=java.net.URL", "Java URL");
	public final static DataFlavor MOL = InputFormat.MOL.getFileType().getDataFlavor();
	public final static DataFlavor ICL = InputFormat.ICL.getFileType().getDataFlavor();
	public final static DataFlavor ICL_INTERNAL = new DataFlavor(
			"chemical/x-ichemlabs-icl-internal", "Internal ChemDoodle Document");
	public final static DataFlavor IC3 = InputFormat.IC3.getFileType().getDataFlavor();
	public final static DataFlavor BTP = BioTupleProductKind.BTP
			.getFileType().getDataFlavor();
	public final static DataFlavor FASTA = BioTupleProductKind.FASTA
			.getFileType().getDataFlavor();
	public final static DataFlavor SMILES = InputFormat.SMILES.getFileType().getDataFlavor();
	public final static DataFlavor SLN = InputFormat.SLN.getFileType().getDataFlavor();
	public final static DataFlavor INCHI = InputFormat.INCHI.getFileType().getDataFlavor();
	public final static DataFlavor ROSDAL = InputFormat.ROSDAL.getFileType().getDataFlavor();
	public final static DataFlavor RTF = new DataFlavor("text/rtf", "Rich Text Format");
	public final static DataFlavor HTML = new DataFlavor("text/html", "HTML");
	/**
	 * Used by the viewer path to ask a COM component for the embedded document.
	 */
	public final static DataFlavor OLE_OBJECT = new DataFlavor(
			"application/x-oleobject", "Embedded Object");
	public final static DataFlavor OLE_DESCRIPTOR = new DataFlavor(
			"application/x-oleobject-descriptor", "Object Descriptor");
	/**
	 * The two flavors below are read differently: MDLCT as text that may hold a reaction, MDLSK as
	 * an SKC document stream.
	 */
	public final static DataFlavor MDLCT = new DataFlavor(
			"chemical/x-mdl-mdlct", "Windows Native MDLCT");
	public final static DataFlavor MDLSK = new DataFlavor(
			"chemical/x-mdl-mdlsk", "Windows Native MDLSK");

	/**
	 * Protected, so only subclasses and this package can create an instance; all useful members
	 * are static.
	 */
	protected PasteHandler() {

	}
}
