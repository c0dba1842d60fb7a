package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The basic sequence exporter, which relies on SequenceFormat to read and
 * write sequences.
 */
public final class SequenceExporter extends AppAware
{
	/**
	 * The application context from which the sequence is exported.
	 */
	private final MainController app;

	/**
	 * The canvas handed to the exporter at construction.
	 */
	private final Project formatter;
	
	/**
	 * Initializes the exporter with the application context.
	 * 
	 * @param context The application context from which to export.
	 * @param formatter The canvas kept by the exporter.
	 */
	public SequenceExporter(final MainController context, final Project formatter)
	{

		// The superclass receives the same context that is also kept in app.
		super(context);

		this.app = context;
		this.formatter = formatter;
	}


	/**
	 * Writes all sequences of the model to the writer, using the format
	 * of the given kind. Format errors are printed, not thrown.
	 * 
	 * @param format The format used.
	 * @param stream The stream for writing the file.
	 * @param filename The name of the file.
	 * @throws IOException
	 */
	public final void writeSequence(
		final BioTupleProductKind format,
		final BufferedWriter stream,
		final String filename,
		final DocumentProperties settings
	) throws IOException
	{

		// IOException from the writer propagates to the caller; only the format exception
		// below is caught and printed, so the caller is not told when a format error happens.
		final SequenceFormat f = format.getSequenceFormat();

		try
		{
			f.write(
				stream,
				filename,
				this.app.getModel().getSequences(),
				settings
			);
		}
		catch (final FormatException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Works like writeSequence, but writes the given list instead of the model's sequences and
	 * needs no exporter instance.
	 */
	public static void writeSequenceList(
		final BioTupleProductKind format,
		final BufferedWriter stream,
		final String filename,
		final DocumentProperties settings,
		final ArrayList coll
	) throws IOException
	{

		final SequenceFormat f = format.getSequenceFormat();

		try
		{
			f.write(
				stream,
				filename,
				coll,
				settings
			);
		}
		catch (final FormatException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Reads the sequences with the given format, adds them to the model,
	 * lets the format apply itself and refreshes the application.
	 * 
	 * @param format The format used.
	 * @param stream The stream for reading the file.
	 * @throws IOException
	 * @throws FormatException 
	 */
	public final void importSequence(
		final BioTupleProductKind format,
		final InputSource stream
	) throws IOException, FormatException
	{

		// Order matters: parse must run before getItems and applyTo read the parsed
		// result. If parse throws, the model is left unchanged.
		final SequenceFormat f = format.getSequenceFormat();

		f.parse(stream);

		// Appends to the existing sequences without checking for duplicates, so importing the same
		// file twice adds its items twice.
		this.app.getModel().getSequences().addAll(
			f.getItems()
		);

		/**
		 * Lets the format apply itself to the application context.
		 */
		f.applyTo(this.app);

		
		// Refresh comes last so the view shows the added sequences and the applied settings.
		this.app.refresh();
		return;
	}


}
