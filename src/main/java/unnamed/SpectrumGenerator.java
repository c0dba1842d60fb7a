/*
 * Fetches text over http, https or ftp, and builds a sampled spectrum by summing a Lorentzian or
 * Gaussian profile for each peak on one shared grid. The grid spacing is a fiftieth of the line
 * width.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Scanner;

public class SpectrumGenerator {
	public static String fetchText(String location, String charset) throws IOException {
		if (Preferences.blockInternetConnections.value)
			throw new IOException();
		URL url = new URL(location);
		if (!("http".equals(url.getProtocol()) || "https".equals(url.getProtocol()) || "ftp".equals(url.getProtocol())))
			throw new MalformedURLException("URL could not be initialized: " + location);
		URLConnection connection = url.openConnection();
		// The "\\Z" delimiter makes next() return the whole body as one token; a null charset
		// leaves the Scanner on its default.
		try (BufferedInputStream stream = new BufferedInputStream(connection.getInputStream()); Scanner scanner = charset == null ? new Scanner(stream) : new Scanner(stream, charset)) {
			scanner.useDelimiter("\\Z");
			return scanner.next();
		}
	}
	
	private boolean gaussian = false;
	// FWHM (line width):
	private float width = 1;

	public SpectrumGenerator() {
		
	}
	
	public float getBinWidth() {
		// With the default width of 1 the bins are 0.02 wide, so each 501-point profile covers
		// plus or minus 5 widths.
		return width / 50;
	}
	
	public float[][] computeSpectrum(Peak[] signals) {
		float binWidth = getBinWidth();
		ArrayList spectra = new ArrayList(signals.length);
		float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
		for (Peak signal : signals) {
			// width/2/sqrt(2 ln 2) converts the FWHM into a Gaussian standard deviation, about
			// 0.425 for a width of 1; the same value is passed to the Lorentzian.
			float[][] spectrum = lineProfile(signal.getPosition(), signal.getIntensity(), (float)(width/2/Math.sqrt(-2*Math.log(0.5))), binWidth);
			spectra.add(spectrum);
			min = Math.min(min, spectrum[0][0]);
			max = Math.max(max, spectrum[spectrum.length - 1][0]);
		}
		// The grid runs from the lowest profile start to the highest profile end. For peaks at 1
		// and 2 with width 1, it runs from -4 to 7, giving round(11/0.02)+1 = 551 points.
		float[][] aggregate = new float[Math.round((max - min)/binWidth) + 1][2];
		aggregate[0][0] = min;
		for (int i = 1; i < aggregate.length; i++)
			aggregate[i][0] = aggregate[i - 1][0] + binWidth;
		for (float[][] spectrum : (ArrayList<float[][]>)spectra) {
			// The offset aligns each profile with the grid. In that example, the second profile
			// starts 50 bins in and ends at index 550, the last one.
			int offset = Math.round((spectrum[0][0] - min)/binWidth);
			for (int i = 0; i < spectrum.length; i++)
				aggregate[i + offset][1] += spectrum[i][1];
		}
		return aggregate;
	}
	
	// Samples one line centred on the position, 250 steps to each side.
	private float[][] lineProfile(float position, float intensity, float standardDeviation, float precision) {
		float[][] terms = new float[501][2];
		for (int i = 0; i < terms.length; i++) {
			terms[i][0] = position - (250 - i)*precision;
			terms[i][1] = (gaussian ? GeometryUtil.gaussian(position, standardDeviation, terms[i][0], 0) : GeometryUtil.lorentzian(position, standardDeviation, terms[i][0], 0))*intensity;
		}
		return terms;
	}
	
	public void setGaussian(boolean gaussian) {
		this.gaussian = gaussian;
	}
	
	public void setWidth(float width) {
		this.width = width;
	}
}
