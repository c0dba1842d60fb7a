/*
 * Formats a list of values into text, and parses text back into values, following a format string
 * that TemplateParser splits into segments. format walks the segments in order: only non-literal
 * segments move on to the next value, and tab segments overwrite columns of a base buffer. parse
 * reads each segment's fixed width from the current input line. Both use the FormatOptions held by
 * the formatter.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import lombok.SneakyThrows;

public final class TemplateFormatter
{
	/**
	 * Looks up a segment type by its key; filled once from every SegmentType value.
	 */
	static final HashMap formatsByName;
	private final ArrayList segments;
	private final FormatOptions options;
	
	public static String format( ArrayList objects, String format ) throws IOException, ParseException
	{
		return new TemplateFormatter( format ).format( objects );
	}
	
	static
	{
		formatsByName = new HashMap( SegmentType.values().length );
		
		for( final SegmentType type : SegmentType.values() )
		{
			TemplateFormatter.formatsByName.put( type.getKey(), type );
		}
	}
	
	public TemplateFormatter( String formatString ) throws ParseException
	{
		this.options = new FormatOptions();
		this.segments = new TemplateParser( formatString ).parse();
	}
	
	@SneakyThrows
	public final ArrayList parse( String fileContent )
	{
		// The -1 limit keeps trailing empty lines as entries.
		final String[] lines = fileContent.split( "\n", -1 );
		int lineIndex = 0;
		final ArrayList<Object> parsedValues = new ArrayList( this.segments.size() );
		StringReader currentLineReader = new StringReader( lines[ lineIndex++ ] );
		
		for( final Object s : this.segments )
		{
			final Segment segment = (Segment)s;
			final char[] buffer = new char[segment.length];
			// The field's width is read before its type is checked, so even a vertical-positioning
			// segment consumes from the old line. Characters past the end of the line stay '\0'
			// and are dropped below.
			currentLineReader.read( buffer, 0, segment.length );
			StringBuilder stringBuilder = new StringBuilder( buffer.length );
			
			for( final char c : buffer )
            {
                // Spaces are dropped except in CHARACTER segments, so padding around values never
                // reaches parseValue.
                if( segment.type == SegmentType.CHARACTER || c != ' ' )
                {
                    if( c != '\0' )
                    {
                        stringBuilder.append( c );
                    }
                }
            }
			
			final String data = stringBuilder.toString();
			
			if( segment.type == SegmentType.FORMAT_SCANNING_CONTROL )
			{
				break;
			}
			
			if( segment.type == SegmentType.POSITIONING_VERTICAL )
			{
				currentLineReader = new StringReader( lineIndex < lines.length ? lines[ lineIndex++ ] : "" );
			}
			else if( !segment.type.isLiteral() )
			{
				parsedValues.add( segment.type.parseValue( segment, data, this.options ) );
			}
		}
		
		return parsedValues;
	}
	
	public final String format( Object formatItem ) throws IOException
	{
		final ArrayList formatItems;
		( formatItems = new ArrayList( 1 ) ).add( formatItem );
		
		return this.format( formatItems );
	}
	
	public final String format( ArrayList formatItems ) throws IOException
	{
		int literalCount = 0;
		StringBuilder totalStringBuilder = new StringBuilder();
		int tab1 = -1;
		StringBuilder tab2StringBuilder = null;
		
		// The bound rises by one for each literal segment met, so every format item is still
		// reached.
		for( int i = 0; i < formatItems.size() + literalCount; ++i )
		{
			final Segment currentSegment = (Segment)this.segments.get( i );
			final Object currentFormatItem = formatItems.get( i - literalCount );
			
			if( currentSegment.type == SegmentType.POSITIONING_TAB || currentSegment.type == SegmentType.POSITIONING_TAB_LEFT || currentSegment.type == SegmentType.POSITIONING_TAB_RIGHT )
			{
				// The first tab makes the text so far the base buffer. Each later tab pastes the
				// text written since the previous tab into the base at column tab1, padding with
				// spaces first. With tab1 = 10 and pending text 'ab', the base is padded to 11
				// characters and indices 9 to 10 are replaced.
				if( tab2StringBuilder == null )
				{
					tab2StringBuilder = totalStringBuilder;
				}
				else
				{
					while( tab1 - 1 + totalStringBuilder.length() > tab2StringBuilder.length() )
					{
						tab2StringBuilder.append( ' ' );
					}
					
					tab2StringBuilder.replace( tab1 - 1, tab1 - 1 + totalStringBuilder.length(), totalStringBuilder.toString() );
				}
				
				switch( currentSegment.type )
				{
					case POSITIONING_TAB:
					{
						// tab1 is a 1-based column: a plain tab sets it, and the left and right
						// variants shift it by the segment length relative to the text just
						// pasted.
						tab1 = currentSegment.length;
						break;
					}
					case POSITIONING_TAB_LEFT:
					{
						tab1 -= currentSegment.length - totalStringBuilder.length();
						break;
					}
					case POSITIONING_TAB_RIGHT:
					{
						tab1 += currentSegment.length + totalStringBuilder.length();
						break;
					}
				}
				
				totalStringBuilder = new StringBuilder();
			}
			else
			{
				totalStringBuilder.append( currentSegment.type.formatValue( currentSegment, currentFormatItem, this.options ) );
			}
			
			// Literal segments do not consume a format item
			if( currentSegment.type.isLiteral() )
            {
                ++literalCount;
            }
		}
		
		// Pastes the text left after the last tab in the same way.
		if( tab2StringBuilder != null )
		{
			while( tab1 - 1 + totalStringBuilder.length() > tab2StringBuilder.length() )
			{
				tab2StringBuilder.append( ' ' );
			}
			
			tab2StringBuilder.replace( tab1 - 1, tab1 - 1 + totalStringBuilder.length(), totalStringBuilder.toString() );
			totalStringBuilder = tab2StringBuilder;
		}
		
		if( this.options.endsWithNewline() )
		{
			totalStringBuilder.append( "\n" );
		}
		
		return totalStringBuilder.toString();
	}
	
	public final FormatOptions getOptions()
	{
		return this.options;
	}
}
