/*
 * Callback that writes to a path; SaveDialogs passes it the chosen FileFormat and the final path.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.Path;

public interface FileSaver
{
	void write(Object format, Path filePath) throws IOException, ImageFormatError;
}
