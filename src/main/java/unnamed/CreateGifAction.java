/*
 * Exports an animated GIF of the 3D view. perform presets a file name on the fallback chooser,
 * hands this object to it as the FileSaver, and clears the preset once saveFile returns. write
 * captures the window's root pane repeatedly while turning the camera, and feeds each capture to a
 * looping GIF sequence writer.
 */
package unnamed;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.nio.file.Path;

import javax.imageio.stream.FileImageOutputStream;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.vecmath.Vector3f;

public final class CreateGifAction extends MenuAction implements FileSaver {

	public CreateGifAction(Project app) {
		super(app, "Create Animated GIF");
	}

	@Override
	public final void perform() {
		sessionHost.getFileChooserManager().getFallbackChooser().setFileName("animated.gif");
		sessionHost.getFileChooserManager().getFallbackChooser().saveFile(this);
		sessionHost.getFileChooserManager().getFallbackChooser().setFileName(null);
	}

	@Override
	public final void customizeItem(JMenuItem item) {
		
	}

	@Override
	public final void customizeItem(JMenuItem item, int page) {
		
	}

	@Override
	public final String getIconName() {
		return null;
	}

	@Override
	public final KeyStroke getDefaultKeyStroke() {
		return null;
	}

	@Override
	public final void write(Object uncast, Path file) {
		try {
			// This first capture only supplies the image type for the writer; it is never written
			// as a frame itself.
			BufferedImage firstFrame = ImageFactory.captureComponent(sessionHost.getViewHost().getRootPane());
			
			// create a new GIF output stream
			int frameDelay = Math.round(60.0F);
			
			// Try-with-resources closes the writer and then the file stream before the
			// confirmation dialog is shown, so the file is complete when the user is told about
			// it.
			try (FileImageOutputStream output = new FileImageOutputStream(file.toFile());
					GifSequenceWriter writer = new GifSequenceWriter(output, firstFrame.getType(), frameDelay, true)) {
				// Each of the 50 frames turns the view by 0.12566 radians, which is 2π/50, so the
				// sequence makes exactly one full turn and loops smoothly.
				for (int i = 0; i < 50; i++) {
					// turn the camera a small step about the vertical axis for each frame
					CameraSettings ppo = sessionHost.getViewHost().getCamera();
					Matrix step = Matrix.rotation(new Vector3f(0.0F, 1.0F, 0.0F), 0.12566370614359174);
					// Left-multiplying stacks the new step onto the current model-view, so the
					// turns add up from frame to frame; after the loop the camera is back at its
					// starting angle.
					ppo.setModelView(step.multiply(ppo.getModelView()));
					// The display is redrawn before the capture below, so each frame shows the
					// rotated camera.
					sessionHost.showDisplay();
					// write to the sequence
					BufferedImage nextFrame = ImageFactory.captureComponent(sessionHost.getViewHost().getRootPane());
					writer.writeFrame(nextFrame);
				}
			}
			MessageDialog dialog = new MessageDialog(
					MessageType.CONFIRM,
					new DialogMessage("GIF Written", "The animated GIF has been written to " + file.toAbsolutePath().toString()+"."),
					null,
					null);
			dialog.initialize();
		} catch (Throwable throwable2) {
			// Any failure, including a checked IOException from the streams, leaves here
			// unchecked, and the confirmation dialog is skipped.
			throw rethrowUnchecked(throwable2);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased at run time, so the original throwable is rethrown unwrapped;
		// the RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
