/*
 * Builds one HTML report and shows it in a message dialog. The report covers the running
 * application's version, the Java runtime, and the bundled libraries, grouped under h1 headings.
 * Each library gets a fresh VersionEntry with title, subtitle, version and link set, and is then
 * appended. Where a library offers an API for it, the version is queried at run time; otherwise it
 * is written as a string literal. Entries whose version is a string literal are each marked with
 * markStatic. The OpenGL lines at the end only read the public static fields below.
 */
package unnamed;

import com.jacob.com.JacobReleaseInfo;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.JoglVersion;
import com.lowagie.text.Document;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.apache.batik.Version;

import uk.ac.cam.ch.wwmm.opsin.NameToStructure;

public final class VersionsAction extends MenuAction{

	/**
	 * These public static fields are only read by perform. Until some code assigns them, the four
	 * strings print as null and glMaxTextureSize, an int, prints as 0.
	 */
	public static String glVendor;
	public static String glRenderer;
	public static String glVersion;
	public static String glExtensions;
	public static int glMaxTextureSize;
	
	public VersionsAction(AppLifecycle host) {
		super(host, "Versions");
	}

	@Override
	public final void perform() {
		StringBuilder sb = new StringBuilder();
		
		sb.append("<h1>Current Application</h1>");
		// Each library gets a new VersionEntry assigned to ve, so a title, link or static mark
		// never carries over to the next entry.
		VersionEntry ve = new VersionEntry(this);
		ve.setTitle(ProgramInfo.current.getProductName());
		ve.setVersion(ProgramInfo.current.getVersion());
		// StringBuilder.append(Object) uses the entry's toString, so the markup of each entry
		// comes from VersionEntry.
		sb.append(ve);
		
		sb.append("<br><br><h1>Java</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("JRE");
		ve.setSubtitle("This is bundled in with the application.");
		// The runtime's VM name and version are read from system properties when the dialog opens,
		// joined by one space.
		ve.setVersion(System.getProperty("java.vm.name") + " " + System.getProperty("java.version"));
		sb.append(ve);
		
		sb.append("<br><br><h1>Swing</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("SwingX");
		ve.setSubtitle("SwingX is a thorough package of advanced swing components. Don't use 1.6.2, they kept in printlns for the ShadowBorder.");
		ve.setVersion("1.6.3");
		ve.markStatic();
		ve.setLink("https://java.net/projects/swingx");
		sb.append(ve);
		
		sb.append("<br><br><h1>Windows Specific Packages</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("JACOB");
		ve.setSubtitle("JACOB is a Java-COM brigde used to implement connections with our OLE server.");
		// JACOB reports its build version at run time through JacobReleaseInfo, so this entry has
		// no literal and is not marked static.
		ve.setVersion(JacobReleaseInfo.getBuildVersion());
		ve.setLink("http://sourceforge.net/projects/jacob-project/");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("WinRegistry");
		ve.setSubtitle("WinRegistry is a pure java package for manipulating the Windows Registry.");
		// The WinRegistry version is a long constant turned into a string. It is not a string
		// literal and is not marked static.
		ve.setVersion(Long.toString(450L));
		ve.setLink("http://code.google.com/p/java-registry/");
		sb.append(ve);
		
		sb.append("<br><br><h1>Image Packages</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("iText");
		ve.setSubtitle("iText (with iText-rtf) is a third party PDF and RTF package that allows the creation of PDF for controlled vector pasting into iWork, control over text in PDF images, and RTF in TGF files. The MPL version is no longer supported.");
		// The iText version is taken at run time from the version method of its Document class.
		ve.setVersion(Document.getVersion());
		ve.setLink("http://www.lowagie.com/iText/");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("Batik");
		ve.setSubtitle("Batik is an Apache package that allows the display of SVG images in Swing components.");
		// This Version is the one imported from org.apache.batik. The Xerces and twitter4j Version
		// classes further down are written with their full package names to avoid clashing with
		// it.
		ve.setVersion(Version.getVersion());
		ve.setLink("http://xmlgraphics.apache.org/batik/");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("PDFRenderer");
		ve.setSubtitle("PDFRenderer renders PDFs ;).");
		ve.setVersion("1.5.0");
		ve.markStatic();
		ve.setLink("https://java.net/projects/pdf-renderer");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("Commons-Imaging/Sanselan");
		ve.setSubtitle("Commons-Imaging (previously called Sanselan) is a bitmap image library.");
		ve.setVersion("1.0-20170517.221134-118");
		ve.markStatic();
		ve.setLink("http://commons.apache.org/proper/commons-imaging/");
		sb.append(ve);
		
		sb.append("<br><br><h1>Chemical Packages</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("JNI-InChI");
		ve.setSubtitle("JNI-InChI is a third party chemical InChI conversion that natively accesses the open source code from IUPAC.");
		ve.setVersion("0.6");
		ve.markStatic();
		ve.setLink("http://jni-inchi.sourceforge.net/index.html");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("MMTF-Java");
		ve.setSubtitle("The Macromolecular Transmission Format (MMTF) is a new compact binary format to transmit and store biomolecular structures for fast 3D visualization and analysis.");
		ve.setVersion("Library v1.0.5;Specification v1.0.0");
		ve.markStatic();
		ve.setLink("http://mmtf.rcsb.org");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("OPSIN");
		ve.setSubtitle("OPSIN parses IUPAC names.");
		// OPSIN supplies its own version string through NameToStructure.
		ve.setVersion(NameToStructure.getVersion());
		ve.setLink("http://opsin.ch.cam.ac.uk/");
		sb.append(ve);
		
		sb.append("<br><br><h1>XML Packages</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("JDOM");
		ve.setSubtitle("JDOM is an all-purpose Java XML library.");
		ve.setVersion("1.1.1");
		ve.markStatic();
		ve.setLink("http://www.jdom.org/");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("Xerces");
		ve.setSubtitle("Xerces is a XML output library that allows us to avoid using the com.sun packages.");
		ve.setVersion(org.apache.xerces.impl.Version.getVersion());
		ve.setLink("http://xerces.apache.org/");
		sb.append(ve);
		
		sb.append("<br><br><h1>Other</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("DejaVu");
		ve.setSubtitle("DejaVu is an open source unicode font.");
		ve.setVersion("2.37");
		ve.markStatic();
		ve.setLink("https://dejavu-fonts.github.io");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("TimingFramework");
		ve.setSubtitle("TimingFramework helps with animations.");
		ve.setVersion("1.1");
		ve.markStatic();
		ve.setLink("https://java.net/projects/timingframework");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("Twitter4J");
		ve.setSubtitle("Twitter4J is an API for accessing Twitter via Java.");
		// twitter4j.Version is written with its full package name because of the clash with the
		// imported Batik Version.
		ve.setVersion(twitter4j.Version.getVersion());
		ve.setLink("http://twitter4j.org/en/");
		sb.append(ve);
		
		ve = new VersionEntry(this);
		ve.setTitle("Vecmath");
		ve.setSubtitle("Vecmath is a vector mathematics package.");
		// Vecmath gets no setVersion call and no markStatic. Its entry is appended with whatever
		// VersionEntry shows for an unset version.
		ve.setLink("http://download.oracle.com/docs/cd/E17802_01/j2se/javase/technologies/desktop/java3d/forDevelopers/j3dapi/javax/vecmath/package-summary.html");
		sb.append(ve);
		
		sb.append("<br><br><h1>Graphics Packages</h1>");
		ve = new VersionEntry(this);
		ve.setTitle("JOGL");
		// The JOGL subtitle and version both come from the JoglVersion singleton: the
		// implementation title and the build.
		ve.setSubtitle(JoglVersion.getInstance().getImplementationTitle());
		ve.setVersion(JoglVersion.getInstance().getImplementationBuild());
		ve.setLink("https://jogamp.org/wiki/index.php/Downloading_and_installing_JOGL");
		sb.append(ve);
		
		// Appends the text GLProfile produces about which GL profiles are available on this
		// machine, as returned.
		sb.append(GLProfile.glAvailabilityToString());
		
		sb.append("<br><br><em>These values are set at runtime after the OpenGL context is created. Only ChemDoodle 3D will show values.</em>");
		sb.append("<br><strong>GL_VENDOR</strong>: " + glVendor);
		sb.append("<br><strong>GL_RENDERER</strong>: " + glRenderer);
		sb.append("<br><strong>GL_VERSION</strong>: " + glVersion);
		sb.append("<br><strong>GL_EXTENSIONS</strong>: " + glExtensions);
		sb.append("<br><strong>GL_MAX_TEXTURE_SIZE</strong>: " + glMaxTextureSize);
		
		SwingUtil.showMessageDialog("Versions", sb.toString(), getHost().getGui().getFrame(), true);
	}

	@Override
	public final void customizeItem(JMenuItem mi) {
		
	}

	@Override
	public final void customizeItem(JMenuItem mi, int index) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}
	
}
