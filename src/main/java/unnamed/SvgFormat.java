/*
 * Imports SVG files and exports drawings as SVG with Batik. writeContent draws into an
 * SVGGraphics2D whose document comment names the program and version and, when enabled, appends
 * the metadata text in Base64 after a colon. readImage first re-reads the file at filePath to find
 * that comment and parse it into metadata. Only when no comment is found, or parsing fails, does
 * it build a Batik graphics tree from fileInput and wrap it in an SvgElement. The CSS option
 * offered in addSettings is held in cssSetting and used when streaming.
 */
package unnamed;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.vecmath.Point2f;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.GVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.dom.svg.SAXSVGDocumentFactory;
import org.apache.batik.gvt.GraphicsNode;
import org.apache.batik.svggen.SVGGeneratorContext;
import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.svggen.SVGGraphics2DIOException;
import org.apache.batik.util.XMLResourceDescriptor;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public final class SvgFormat extends VectorWriter {
	private BooleanSetting cssSetting;
	
	public SvgFormat(){
		super(ImageFormat.SVG);
		cssSetting = Preferences.imagesSvgOutputCss.duplicate();
	}

	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) {
		metadata = null;
		// The do/while(false) block serves only as a breakable scope: a null path, or the literal
		// string "null", skips the metadata search.
		do{
			if (filePath == null || filePath.equals("null"))
				break;
			try {
				// Metadata is searched for in the file at filePath, not in fileInput, which stays
				// unread for the image path below.
				String fileContents = FileUtil.readFile(Paths.get(filePath));
				// look for metadata
				StringTokenizer st = new StringTokenizer(fileContents, "<>"); //$NON-NLS-1$
				while (st.hasMoreTokens()) {
					String tk = st.nextToken();
					if (tk.startsWith("!--Generated in ChemDoodle") && tk.contains(":")) { //$NON-NLS-1$ //$NON-NLS-2$
						StringTokenizer stc = new StringTokenizer(tk, ":"); //$NON-NLS-1$
						// The first token is everything before the first colon. The next token
						// starts with the space that writeContent puts after the colon, which
						// substring(1) drops.
						stc.nextToken();
						metadata = new DocumentWriter();
						try (InputSource iss = new InputSource(Base64.decode(stc.nextToken().substring(1).getBytes()))) {
							metadata.read(iss);
						} catch (FormatException e) {
							e.printStackTrace();
							metadata = null;
						} catch (Exception e1) {
							e1.printStackTrace();
							metadata = null;
						}
						break;
					}
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}while(false);
		// A comment that fails to parse leaves metadata null, so the drawing is imported as an
		// image instead.
		if (metadata == null)
			try {
				String parser = XMLResourceDescriptor.getXMLParserClassName();
				SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
				// The file: URI gives Batik a base for resolving relative references; with no path
				// it is just "file:".
				String uri = "file:" + (filePath == null ? "" : Paths.get(filePath).toAbsolutePath().toString()); //$NON-NLS-1$
				SVGDocument doc = f.createSVGDocument(uri, fileInput);
				UserAgentAdapter userAgent = new UserAgentAdapter();
				DocumentLoader loader = new DocumentLoader(userAgent);
				BridgeContext ctx = new BridgeContext(userAgent, loader);
				// STATIC builds the tree for rendering only, without scripting or dynamic updates.
				ctx.setDynamicState(BridgeContext.STATIC);
				GVTBuilder b = new GVTBuilder();
				GraphicsNode rootgn = b.build(ctx, doc);
				Rectangle2D r = rootgn.getBounds();
				// Only the bounds' width and height are kept, so the shape sits at the origin
				// whatever offset the bounds have.
				imageData = new SvgElement(new Point2f(0, 0), new Point2f((float) r.getWidth(), (float) r.getHeight()));
				((SvgElement) imageData).setNode(rootgn);
				imageData.setImageUrl(filePath);
			} catch (MalformedURLException e) {
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) {
		Rectangle imageDimensions = getImageBounds(allMols, allText, allSurfaces);
		// Get a DOMImplementation.
		DOMImplementation domImpl = GenericDOMImplementation.getDOMImplementation();
		// Create an instance of org.w3c.dom.Document.
		Document document = domImpl.createDocument("http://www.w3.org/2000/svg", "svg", null); //$NON-NLS-1$ //$NON-NLS-2$
		// Get a generatorContext.
		org.apache.batik.svggen.SVGGeneratorContext ctx = SVGGeneratorContext.createDefault(document);
		StringBuilder commentText = new StringBuilder("Generated in "); //$NON-NLS-1$
		commentText.append(ProgramInfo.current.getProductName());
		commentText.append(' ');
		commentText.append(ProgramInfo.current.getVersion());
		// This suffix is what readImage splits on the colon and Base64-decodes.
		if (enabled && !LicenseChecker.heliumPresent) {
			commentText.append(": ");//$NON-NLS-1$
			commentText.append(Base64.encodeToString(getMetadataText(allMols, allText, allSurfaces).getBytes(), false));
		}
		ctx.setComment(commentText.toString());
		// Create an instance of the SVG Generator.
		SVGGraphics2D svgGenerator = new org.apache.batik.svggen.SVGGraphics2D(ctx, textAsShapes.value);
		svgGenerator.setSVGCanvasSize(imageDimensions.getSize());
		// With bounds at (10, 20) and size 300 by 200, the content is shifted by (-10, -20) to
		// start at 0,0. The viewBox below then becomes "0 0 300.0 200.0", because getWidth returns
		// a double.
		svgGenerator.translate(-imageDimensions.getMinX(), -imageDimensions.getMinY());
		drawWithWatermark(svgGenerator, imageDimensions, allMols, allText, allSurfaces);
		// Finally, stream out SVG to the output stream.
		Element root = svgGenerator.getRoot();
		root.setAttributeNS(null, "viewBox", "0 0 " + imageDimensions.getWidth() + " " + imageDimensions.getHeight()); //$NON-NLS-1$ //$NON-NLS-2$
		try (BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fout, "UTF-8"))) {
			// cssSetting.value decides whether styling is written as CSS; closing the writer
			// afterwards also closes fout.
			svgGenerator.stream(root, writer, cssSetting.value, false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SVGGraphics2DIOException e) {
			throw new UncheckedIOException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		svgGenerator.dispose();
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
		listener.addSection("SVG Options"); //$NON-NLS-1$
		listener.addLabeledComponent("Use CSS Output", new CheckBoxPanel(cssSetting, ""));//$NON-NLS-1$ //$NON-NLS-2$
		listener.addIndentedNote(
				"Firefox and Opera follow a different ruleset for CSS font size specifications, so make sure to uncheck this if you want SVG text to be displayed correctly in these browsers when text is not rendered as shapes.");//$NON-NLS-1$
	}
}
