/*
 * Reads and writes PICT images. Reading works only on a Mac whose os.version starts with 10.5. and
 * where the quicktime classes can be loaded. There, decodePict loads the whole stream behind 512
 * zero bytes and drives those classes by reflection to produce an AWT Image, which readImage wraps
 * in an ImageShape sized to the decoded bitmap. Any other platform, or a null result from
 * decodePict, ends in ImageReadError. Writing draws through MacPictGraphics after a 512-byte zero
 * header.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import javax.vecmath.Point2f;

public final class PictFormat extends VectorWriter {
	public PictFormat(){
		super(ImageFormat.PICT);
	}
	
	@Override
	public final void readImage(BufferedInputStream fileInput, String filePath, String inText) throws ImageReadError {
		// Every other platform or version throws ImageReadError.
		if (Environment.isMac && System.getProperty("os.version").startsWith("10.5.") && isQuickTimeAvailable()) {
			Image img = decodePict(fileInput);
			if (img == null) {
				throw new ImageReadError(inText);
			}
			BufferedImage bimg = ImageFactory.toBufferedImage(img);
			// The shape spans from the origin to the bitmap's pixel width and height.
			imageData = new ImageShape(new Point2f(0, 0), new Point2f(bimg.getWidth(), bimg.getHeight()));
			imageData.setImageUrl(filePath);
		} else {
			throw new ImageReadError(inText);
		}
	}

	@Override
	public final void writeContent(BufferedOutputStream fout, ArrayList allMols, ArrayList allText,
			ArrayList allSurfaces) {
		// Because fout is a try-with-resources resource, the caller's stream is closed when
		// writing ends.
		try (BufferedOutputStream fos = fout;) {
			Rectangle imageDimensions = getImageBounds(allMols, allText, allSurfaces);
			MacPictGraphics out = new MacPictGraphics(fout, imageDimensions);
			// a PICT file opens with a blank 512-byte header
			fout.write(new byte[512]);
			out.writeHeader();
			Graphics2D g = out.getDrawer();
			drawWithWatermark(g, imageDimensions, allMols, allText, allSurfaces);
			g.dispose();
			out.writeTrailer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns true only when quicktime.QTSession can be loaded by name; an Exception from the
	 * lookup is swallowed and yields false.
	 */
	private static boolean isQuickTimeAvailable() {
		// check QuickTime availability
		boolean rst = false;
		try {
			Class.forName("quicktime.QTSession");
			rst = true;
		} catch (Exception e) {
		}
		return rst;
	}

	/**
	 * Returns null when any reflective step or the native link fails, since every caught exception
	 * is printed and dropped. It also returns null when the producer is not an ImageProducer.
	 */
	private static Image decodePict(java.io.InputStream is) {
		Image img = null;
		Image ret = null;
		try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
			byte b[] = new byte[512];
			byte buf[] = new byte[4096];
			int t = 0;
			// Puts 512 zero bytes ahead of the stream data before the bytes go into a QTHandle.
			baos.write(b, 0, 512); // dummy
			while ((t = is.read(buf, 0, 4096)) > 0) {
				baos.write(buf, 0, t);
			}
			baos.close();
			// decode PICT image data
			if (baos.size() > 0) {
				b = baos.toByteArray();
				// Every quicktime type is looked up and invoked by reflection, so this class
				// compiles and loads without them. A missing class surfaces here as a
				// ClassNotFoundException.
				Class<?> qtSessionClass = Class.forName("quicktime.QTSession");
				java.lang.reflect.Method isInitializedMethod = qtSessionClass.getMethod("isInitialized");
				boolean isInitialized = ((Boolean) isInitializedMethod.invoke(null)).booleanValue();
				// The session is opened only when it is not already initialized, and it is left
				// open afterwards.
				if (!isInitialized) {
					java.lang.reflect.Method openMethod = qtSessionClass.getMethod("open");
					openMethod.invoke(null);
				}
				Class<?> qtHandleClass = Class.forName("quicktime.util.QTHandle");
				java.lang.reflect.Constructor<?> qthCreateMethod = qtHandleClass
						.getConstructor(new Class[] { b.getClass() });
				Object qtHandle = qthCreateMethod.newInstance(new Object[] { b });
				Class<?> qtUtilsClass = Class.forName("quicktime.util.QTUtils");
				java.lang.reflect.Method otMethod = qtUtilsClass.getMethod("toOSType", new Class[] { "PICT".getClass() });
				// The four-character code PICT becomes the int OSType that selects the importer.
				int ot = ((Integer) otMethod.invoke(null, new Object[] { "PICT" })).intValue();
				Class<?> giClass = Class.forName("quicktime.std.image.GraphicsImporter");
				java.lang.reflect.Constructor<?> giCreateMethod = giClass.getConstructor(new Class[] { int.class });
				Object gi = giCreateMethod.newInstance(new Object[] { ot });
				java.lang.reflect.Method sdhMethod = giClass.getMethod("setDataHandle",
						new Class[] { Class.forName("quicktime.util.QTHandleRef") });
				sdhMethod.invoke(gi, new Object[] { qtHandle });
				// The natural bounds give the size passed to the image producer further down.
				java.lang.reflect.Method gnbMethod = giClass.getMethod("getNaturalBounds");
				Object qtRect = gnbMethod.invoke(gi);
				Class<?> drawerClass = Class.forName("quicktime.app.view.GraphicsImporterDrawer");
				java.lang.reflect.Constructor<?> drCreateMethod = drawerClass
						.getConstructor(new Class[] { gi.getClass() });
				Object drawer = drCreateMethod.newInstance(new Object[] { gi });
				java.lang.reflect.Method gwMethod = qtRect.getClass().getMethod("getWidth");
				Integer width = (Integer) gwMethod.invoke(qtRect);
				java.lang.reflect.Method ghMethod = qtRect.getClass().getMethod("getHeight");
				Integer height = (Integer) ghMethod.invoke(qtRect);
				Dimension imageSize = new Dimension(width.intValue(), height.intValue());
				Class<?> qtimageproducerClass = Class.forName("quicktime.app.view.QTImageProducer");
				java.lang.reflect.Constructor<?> qtipCreateMethod = qtimageproducerClass
						.getConstructor(new Class[] { drawer.getClass(), imageSize.getClass() });
				Object qtip = qtipCreateMethod.newInstance(new Object[] { drawer, imageSize });
				// Toolkit.createImage only wraps the producer; pixels are pulled from it when the
				// image is later rendered or converted.
				if (qtip instanceof ImageProducer) {
					img = Toolkit.getDefaultToolkit().createImage((ImageProducer) qtip);
					ret = img;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (java.lang.reflect.InvocationTargetException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public final void addSettings(ExportSettingsPanel listener) {
	}
}
