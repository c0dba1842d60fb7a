/*
 * Converts bytes to and from the standard 64-character alphabet with '=' padding, and can wrap
 * encoded text with CR LF every 76 characters. Both decoders share one 256-entry lookup table that
 * is built when the class loads. They skip any character the table marks as -1, and return null
 * when the count of remaining characters is not a multiple of four. They size the output from that
 * count, minus the trailing '=' characters.
 */
package unnamed;

import java.util.Arrays;

public final class Base64
{
	private static final char[] alphabet;
	/**
	 * Maps each byte or char value below 256 to its 6-bit value, or to -1 for characters the
	 * decoders skip.
	 */
	private static final int[] decodeTable;

	static
	{
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
		Arrays.fill( decodeTable = new int[256], -1 );

		for( int i = 0, length = Base64.alphabet.length; i < length; ++i )
		{
			Base64.decodeTable[Base64.alphabet[i]] = i;
		}

		// The '=' padding character decodes to zero
		Base64.decodeTable[61] = 0;
	}

	private static char[] encodeBytes( byte[] bytes, boolean lineBreaks )
	{
		final int length;

		if( ( length = ( ( bytes != null ) ? bytes.length : 0 ) ) == 0 )
		{
			return new char[0];
		}

		// Four output characters for each started group of three bytes: 4 input bytes give (3 / 3
		// + 1) << 2 = 8.
		final int encodedLength = ( ( length - 1 ) / 3 + 1 ) << 2;
		// Room for a CR LF pair after every 76 characters when line breaks are requested
		final int totalLength = encodedLength + ( lineBreaks ? ( ( encodedLength - 1 ) / 76 << 1 ) : 0 );
		final char[] chars = new char[totalLength];
		// Whole triples are encoded in the loop; the one or two bytes left over go to the padded
		// tail below.
		final int evenLength, loopEnd = evenLength = ( length / 3 * 3 );
		int outIndex = 0, groupsOnLine = 0, remainder = 0;

		for( int i = 0; i < loopEnd; ++i )
		{
			final int triple = ( ( bytes[i++] & 0xFF ) << 16 ) | ( ( bytes[i++] & 0xFF ) << 8 ) | ( bytes[i] & 0xFF );
			chars[outIndex++] = Base64.alphabet[triple >>> 18 & 0x3F];
			chars[outIndex++] = Base64.alphabet[triple >>> 12 & 0x3F];
			chars[outIndex++] = Base64.alphabet[triple >>> 6 & 0x3F];
			chars[outIndex++] = Base64.alphabet[triple & 0x3F];

			// Nineteen groups of four characters fill a 76-character line; the bound keeps a break
			// from being written after the final group.
			if( lineBreaks && ++groupsOnLine == 19 && outIndex < totalLength - 2 )
			{
				chars[outIndex++] = '\r';
				chars[outIndex++] = '\n';
				groupsOnLine = 0;
			}
		}

		if( ( remainder = length - evenLength ) > 0 )
		{
			// Puts the first leftover byte at bits 10 to 17 and the second at bits 2 to 9, so the
			// three 6-bit slices line up. A single byte 0x4D gives 0x4D << 10, slices 19 and 16,
			// and so the text 'TQ=='. The tail always fills the last four slots of the array.
			final int tail = ( ( bytes[evenLength] & 0xFF ) << 10 ) | ( ( remainder == 2 ) ? ( ( bytes[length - 1] & 0xFF ) << 2 ) : 0 );
			chars[totalLength - 4] = Base64.alphabet[tail >> 12];
			chars[totalLength - 3] = Base64.alphabet[tail >>> 6 & 0x3F];
			chars[totalLength - 2] = ( ( remainder == 2 ) ? Base64.alphabet[tail & 0x3F] : '=' );
			chars[totalLength - 1] = '=';
		}

		return chars;
	}

	public static final byte[] decode( byte[] data )
	{
		final int length;
		int invalidCount = 0;

		// The first pass only counts skipped bytes, so the output size is known before decoding
		// starts.
		for( int i = 0, dataLength = data.length; i < dataLength; ++i )
		{
			if( Base64.decodeTable[data[i] & 0xFF] < 0 )
			{
				++invalidCount;
			}
		}

		if( ( ( length = data.length ) - invalidCount ) % 4 != 0 )
		{
			return null;
		}

		int i = length;
		int outIndex, padding = outIndex = 0;

		// Walks back from the end over values of zero or less and counts each '=' it meets. It
		// stops at the first character with a positive value. Each '=' removes one output byte.
		while( i > 1 )
		{
			if( Base64.decodeTable[data[--i] & 0xFF] > 0 )
			{
				break;
			}

			if( data[i] == '=' )
			{
				++padding;
			}
		}

		// Valid characters times six bits, over eight, minus padding: 'TWE=' gives 4 * 6 >> 3 = 3,
		// less one '=', so 2 bytes.
		final byte[] result = new byte[( ( data.length - invalidCount ) * 6 >> 3 ) - padding];
		int inIndex = 0;

		while( outIndex < result.length )
		{
			int bits = 0;

			// Gathers four valid sextets into a 24-bit group; a skipped character steps j back so
			// that it does not count.
			for( int j = 0; j < 4; ++j )
			{
				final int value;

				if( ( value = Base64.decodeTable[data[inIndex++] & 0xFF] ) >= 0 )
				{
					bits |= value << 18 - j * 6;
				}
				else
				{
					--j;
				}
			}

			// Each group yields up to three bytes, cut short by the result length for a final
			// padded group.
			result[outIndex++] = ( byte )( bits >> 16 );

			if( outIndex < result.length )
			{
				result[outIndex++] = ( byte )( bits >> 8 );
				
				if( outIndex < result.length )
				{
					result[outIndex++] = ( byte )bits;
				}
			}
		}

		return result;
	}

	public static final String encodeToString( byte[] bytes, boolean lineBreaks )
	{
		return new String( encodeBytes( bytes, lineBreaks ) );
	}

	private static int decodeChar( char c )
	{
		// Chars at or above 256 lie outside the table and are treated as skipped.
		return ( c < 256 ) ? Base64.decodeTable[c] : -1;
	}

	/**
	 * Same steps as decode, but reads the chars of a String through decodeChar.
	 */
	public static final byte[] decodeToBytes( String s )
	{
		final int length;
		int invalidCount = 0;

		// Null or empty input decodes to an empty array.
		if( ( length = ( ( s != null ) ? s.length() : 0 ) ) == 0 )
		{
			return new byte[0];
		}

		for( int i = 0; i < length; ++i )
		{
			if( decodeChar( s.charAt( i ) ) < 0 )
			{
				++invalidCount;
			}
		}

		if( ( length - invalidCount ) % 4 != 0 )
		{
			return null;
		}

		int i = length;
		int outIndex, padding = outIndex = 0;

		while( i > 1 )
		{
			if( decodeChar( s.charAt( --i ) ) > 0 )
			{
				break;
			}

			if( s.charAt( i ) == '=' )
			{
				++padding;
			}
		}

		final byte[] result = new byte[( ( length - invalidCount ) * 6 >> 3 ) - padding];
		int inIndex = 0;

		while( outIndex < result.length )
		{
			int bits = 0;

			for( int j = 0; j < 4; ++j )
			{
				final int value;

				if( ( value = decodeChar( s.charAt( inIndex++ ) ) ) >= 0 )
				{
					bits |= value << 18 - j * 6;
				}
				else
				{
					--j;
				}
			}

			result[outIndex++] = ( byte )( bits >> 16 );

			if( outIndex < result.length )
			{
				result[outIndex++] = ( byte )( bits >> 8 );
				if( outIndex < result.length )
				{
					result[outIndex++] = ( byte )bits;
				}
			}
		}
		
		return result;
	}
}
