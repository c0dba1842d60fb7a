/*
 * Base for XML document formats. parseXml builds a JDOM tree, keeps the root's "file" attribute
 * and walks elements breadth-first, handing each element whose name is a registered ExportType to
 * that type's read and descending into the children of all others. writeDocument sets ids to -1,
 * sorts molecules and graphics into drawable or renderable lists by the class of the first item,
 * and serializes through an ExportType. The export types share read-time state with this class
 * through its getters and setters (name map, collected and pending lists, id counter, version
 * strings), and checkVersion compares the recorded versions with the running program.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.vecmath.Point2f;

import lombok.SneakyThrows;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public abstract class XmlDocumentReader extends Document3 {
	/**
	 * nextId pre-increments, so the first id after reset is 1.
	 */
	private int idCounter = 0;
	/**
	 * reset leaves this map alone; only finish clears it, so its entries outlive a reset until
	 * finish runs.
	 */
	private final HashMap namedMap = new HashMap();
	private final ArrayList collectedItems = new ArrayList();
	private final ArrayList pendingItems = new ArrayList();
	protected String docVersion;
	private String programName;
	private String maxVersion;
	private String fileVersion;
	protected PageSettings pageInfo;
	protected boolean flagged;
	private boolean keepWriterOpen;
	protected Point2f origin;
	/** The file a document belongs to, kept on its root element (an autosave names its file). */
	protected String targetPath;

	@SneakyThrows
	protected final void parseXml(InputSource inputSource) {
		// The builder does not validate, and turning off both external entity features keeps
		// entity references from pulling in outside content.
		SAXBuilder builder = new SAXBuilder(false);
		// external entities are not resolved
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		try {
			Document document = builder.build(inputSource.getReader());
			Element root = document.getRootElement();
			// Null when the root has no "file" attribute; writeDocument writes it back only when
			// it is set.
			targetPath = root.getAttributeValue("file");

			LinkedQueue queue = new LinkedQueue();
			queue.offer(root);
			// An element read by its ExportType does not have its children queued, so nested
			// elements are left to that type's read.
			for (LinkedQueue queue2 = queue; !queue2.isEmpty(); queue2 = queue) {
				Element element = (Element) queue2.remove();
				if (ExportType.BY_NAME.containsKey(element.getName()))
					((ExportType) ExportType.BY_NAME.get(element.getName())).read(element, this, null);
				else
					for (Element next : (List<Element>) element.getChildren())
						queue.offer(next);
			}
		} catch (UnknownHostException e) {
			// The trace is printed and the method returns normally, keeping whatever elements were
			// read before the failure.
			e.printStackTrace();
		}
	}

	protected final void writeDocument(ExportType idMap, BufferedWriter writer, ArrayList molecules, ArrayList graphics, DocumentProperties options) throws IOException {
		// Every molecule, atom, bond and graphic id is set to -1 before writing.
		for (Molecule3 m : (ArrayList<Molecule3>) molecules) {
			m.setId(-1);

			Iterator it = m.getAtoms().iterator();
			while (it.hasNext()) {
				Atom3 property = (Atom3) it.next();
				property.setId(-1);
			}

			it = m.getBonds().iterator();
			while (it.hasNext()) {
				Bond2 b = (Bond2) it.next();
				b.setId(-1);
			}
		}

		for (OtherFeature feature : (ArrayList<OtherFeature>) graphics) {
			feature.setId(-1);
		}

		// The first item's class decides the list for all items, since every item is cast to it: a
		// DrawableMolecule first sends all to fragments, a RenderableMolecule first sends all to
		// rings, and any other class adds nothing; graphics below follow the same rule.
		if (!molecules.isEmpty())
			if (molecules.get(0) instanceof DrawableMolecule)
				for (Molecule3 m : (ArrayList<Molecule3>) molecules)
					fragments.add((DrawableMolecule) m);
			else if (molecules.get(0) instanceof RenderableMolecule)
				for (Molecule3 m : (ArrayList<Molecule3>) molecules)
					rings.add((RenderableMolecule) m);

		if (!graphics.isEmpty())
			if (graphics.get(0) instanceof DrawableObject)
				for (OtherFeature o : (ArrayList<OtherFeature>) graphics)
					this.graphics.add((DrawableObject) o);
			else if (graphics.get(0) instanceof AbstractEntity)
				for (OtherFeature o : (ArrayList<OtherFeature>) graphics)
					ringFragments.add((AbstractEntity) o);

		idRegistry.copyFrom(options);

		XmlWriter xmlWriter = new XmlWriter(writer);
		// With keepWriterOpen the XML is written as embedded and the writer is left open for the
		// caller.
		xmlWriter.setEmbedded(keepWriterOpen);
		org.w3c.dom.Element root = idMap.toElement(xmlWriter, this, this);
		if (targetPath != null)
			root.setAttribute("file", targetPath);
		xmlWriter.setRoot(root);
		xmlWriter.write();

		if (!keepWriterOpen)
			writer.close();
	}

	/** Builds the molecules of what was read, before a page or sheet takes them. */
	protected final void prepare() {
		getFragments();
		getRingList();
	}

	/** Lets go of the ids and items kept while reading, once a page or sheet holds what was read. */
	protected final void finish() {
		namedMap.clear();
		collectedItems.clear();
	}

	public final HashMap getNamedMap() {
		return namedMap;
	}

	public final ArrayList getCollectedItems() {
		return collectedItems;
	}

	public ArrayList getPendingItems() {
		return pendingItems;
	}

	public final int nextId() {
		return ++idCounter;
	}

	public final PageSettings getPageInfo() {
		return pageInfo;
	}

	@Override
	protected void reset() {
		super.reset();
		collectedItems.clear();
		pendingItems.clear();
		// Each reset gives a new PageSettings, so page settings from an earlier read are dropped,
		// and ids start again from 1.
		pageInfo = new PageSettings();
		programName = null;
		maxVersion = null;
		fileVersion = null;
		idCounter = 0;
	}

	protected final void checkVersion() throws DialogMessage {
		// Checks run only on the desktop program for subclasses that are also DocumentWriter, and
		// only when the file names no program or this same product.
		boolean flags = ProgramInfo.current instanceof DesktopProgramInfo && this instanceof DocumentWriter;

		if (flags && (programName == null || programName.equals(ProgramInfo.current.getProductName()))) {
			int tV;
			int vV;
			if (fileVersion != null) {
				// The major version is the text before the first '.', e.g. 3 from "3.1".
				tV = Integer.parseInt(ProgramInfo.current.getVersion().substring(0, ProgramInfo.current.getVersion().indexOf('.')));
				vV = Integer.parseInt(fileVersion.substring(0, fileVersion.indexOf('.')));
				// For example, program 3.1 refuses file 4.0 and file 3.2. With equal majors, the
				// versions are compared part by part, numerically where both parts are digits.
				if (vV > tV || vV == tV && VersionRequest.compareVersions(fileVersion, ProgramInfo.current.getVersion()) > 0)
					throw new DialogMessage("Version Incompatibility", "This " + ProgramInfo.current.getProductName() + " Document cannot be correctly opened with this version of " + ProgramInfo.current.getProductName() + ". Please upgrade to a more recent version.");
			}

			// Only majors are compared here: program 3.1 with maxVersion 4.0 gets the warning, 3.9
			// does not; this runs only if the fileVersion test did not throw.
			if (maxVersion != null) {
				tV = Integer.parseInt(ProgramInfo.current.getVersion().substring(0, ProgramInfo.current.getVersion().indexOf('.')));
				vV = Integer.parseInt(maxVersion.substring(0, maxVersion.indexOf('.')));
				if (vV > tV) {
					throw new DialogMessage("Older Version Compatibility", "This " + ProgramInfo.current.getProductName() + " Document was created with a more recent version of " + ProgramInfo.current.getProductName() + ". Some objects or properties may be missing.");
				}
			}
		}
	}

	public final String getDocVersion() {
		return docVersion;
	}

	public final void setDocVersion(String docVersion) {
		this.docVersion = docVersion;
	}

	public final void setProgramName(String programName) {
		this.programName = programName;
	}

	public final void setMaxVersion(String maxVersion) {
		this.maxVersion = maxVersion;
	}

	public final void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	public final boolean isFlagged() {
		return flagged;
	}

	public final void setFlagged(boolean flagged) {
		this.flagged = flagged;
	}

	public final Point2f getOrigin() {
		return origin;
	}

	public final void setKeepWriterOpen(boolean b) {
		keepWriterOpen = b;
	}
}
