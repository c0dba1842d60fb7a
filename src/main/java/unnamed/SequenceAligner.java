/*
 * Aligns two groups of residue sequences with a scoring grid and a trace-back, and also holds a
 * set of unrelated static helpers. The constructor joins each group's monomer names into strings,
 * sizes the grids from the first string of each group and calls align. align fills the grids,
 * walks back from the last cell, and stores new gapped Sequence objects that getAlignedSequences
 * hands out. The static methods use none of the instance fields: they cover ring point geometry,
 * periodic-table scoring, a reflective Swing look-and-feel tweak, integer and boolean helpers,
 * quaternion trackball math, XML load and save for superatom entries and preferences, and OpenGL
 * outline and segment drawing.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.vecmath.Point2f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class SequenceAligner {

	/**
	 * Replaced by the caller's lists in the constructor; elements are cast to Sequence, and index
	 * i in each group lines up with index i of the matching string list.
	 */
	private ArrayList sequences1 = new ArrayList();
	private ArrayList sequences2 = new ArrayList();
	/**
	 * One string per sequence of the matching group, made by joining its monomer names in order;
	 * align reads column positions straight from these strings, so grid coordinates count
	 * characters, not monomers.
	 */
	private final ArrayList seqStringsA = new ArrayList();
	private final ArrayList seqStringsB = new ArrayList();
	/**
	 * Cell [i][j] holds the best score for aligning columns 0..i of group A with columns 0..j of
	 * group B, with both bounds taken from the first string of each group.
	 */
	private final int[][] scoreMatrix;
	/**
	 * Step codes for the trace-back: 1 takes a column from both groups, 2 takes a column of B
	 * against a gap in A, 3 takes a column of A against a gap in B; row 0 and column 0 keep 0,
	 * which the trace-back treats as the final step.
	 */
	private final int[][] traceback;
	private final String matrixName = "BLOSUM62";
	/**
	 * Added once per residue placed against a gap, and also used as the pair score when the
	 * substitution lookup throws NullPointerException.
	 */
	private final int gapPenalty = -2;
	/**
	 * Highest cell value seen while filling the grid; it starts at 0, so it stays 0 when no cell
	 * is positive.
	 */
	private int maxScore;
	/**
	 * Filled once by align: every group A result first, then every group B result, each in the
	 * order of the input lists.
	 */
	private final ArrayList alignedSequences = new ArrayList();

	/**
	 * All work happens here, so the object is complete once constructed. Both lists must be
	 * non-empty, and every sequence in a group must be at least as long as the group's first one,
	 * because column indexes are bounded only by the first string. The first strings must also be
	 * non-empty, since the trace-back reads the last cell before any bound test.
	 */
	public SequenceAligner(ArrayList sequences1, ArrayList sequences2) {

		this.sequences1 = sequences1;
		this.sequences2 = sequences2;

		// Concatenate each group1 sequence into a string.
		for (int i = 0; i < sequences1.size(); i++) {
			// Built by repeated concatenation, so each monomer name adds all of its characters; a
			// two-letter name takes two columns.
			String seqString = "";
			Iterator iter = ((Sequence) sequences1.get(i)).getMonomers().iterator();
			while (iter.hasNext()) {
				Monomer next = (Monomer) iter.next();
				seqString += next.getName();
			}
			seqStringsA.add(seqString);
		}

		// Concatenate each group2 sequence into a string.
		for (int i = 0; i < sequences2.size(); i++) {
			String seqString = "";
			Iterator iter = ((Sequence) sequences2.get(i)).getMonomers().iterator();
			while (iter.hasNext()) {
				Monomer next = (Monomer) iter.next();
				seqString += next.getName();
			}
			seqStringsB.add(seqString);
		}

		// Grid size comes from the first sequence of each group only; for example "ACD" against
		// "AD" gives a 3 by 2 grid.
		int x = ((String) seqStringsA.get(0)).length();
		int y = ((String) seqStringsB.get(0)).length();
		scoreMatrix = new int[x][y];
		traceback = new int[x][y];
		for (int i = 0; i < ((String) seqStringsA.get(0)).length(); i++) {
			for (int j = 0; j < ((String) seqStringsB.get(0)).length(); j++) {
				scoreMatrix[i][j] = 0;
				traceback[i][j] = 0;
			}
		}

		//======================================================================
		//1 cell at a time, calculate the max score for each cell.  Record the max and the paths.
		//======================================================================
		align();
	}

	/**
	 * Fills scoreMatrix and traceback row by row, then rebuilds both groups with '_' gaps and
	 * wraps the results in new Sequence objects. Each cell reads only the cells above it and to
	 * its left, so the row-major loop order is required.
	 */
	private void align() {
		// Dynamic programming, determining optimal alignment.
		for (int i = 0; i < ((String) seqStringsA.get(0)).length(); i++) {
			for (int j = 0; j < ((String) seqStringsB.get(0)).length(); j++) {
				// At (0,0) the cell holds only the pair score.
				if (i == 0 && j == 0) {
					scoreMatrix[i][j] = sumPairScores(i, j);
				} // If i is 0, then it is a horizontal gap.
				else if (i == 0) {
					// Top-row cells can only be reached by a horizontal move, and their trace-back
					// code stays 0.
					scoreMatrix[i][j] = scoreMatrix[i][j - 1] + gapScoreA();
				} // If j is 0, then it is a vertical gap.
				else if (j == 0) {
					scoreMatrix[i][j] = scoreMatrix[i - 1][j] + gapScoreB(j);
				} // otherwise it is a match or vertical gap or horizontal gap
				else {
					// The three candidates for an inner cell are a gap in A from the left, a gap
					// in B from above, or a paired column from the diagonal. For example, with
					// left 3, above -1 and diagonal 5, the cell becomes 5 and gets code 1.
					int horizontalValue = scoreMatrix[i][j - 1] + gapScoreA();
					int verticalValue = scoreMatrix[i - 1][j] + gapScoreB(j);
					int matchValue = scoreMatrix[i - 1][j - 1] + sumPairScores(i, j);
					scoreMatrix[i][j] = Math.max(horizontalValue, Math.max(verticalValue, matchValue));
					// Ties go to the diagonal first, then the horizontal move, then the vertical
					// one, because the tests run in that order.
					if (Math.max(horizontalValue, Math.max(verticalValue, matchValue)) == matchValue) {
						traceback[i][j] = 1;
					} else if (Math.max(horizontalValue, Math.max(verticalValue, matchValue)) == horizontalValue) {
						traceback[i][j] = 2;
					} else if (Math.max(horizontalValue, Math.max(verticalValue, matchValue)) == verticalValue) {
						traceback[i][j] = 3;
					} else {
						traceback[i][j] = 0;
					}
				}
				// Every cell, edges included, is compared here.
				if (scoreMatrix[i][j] > maxScore) {
					maxScore = scoreMatrix[i][j];
				}
			}
		}

		//--------------------------------------
		//set step backs (Trace Back)
		//--------------------------------------
		int i_mark = ((String) seqStringsA.get(0)).length() - 1;
		// The walk starts at the bottom-right cell, which scores the full first strings, not at
		// the cell holding maxScore.
		int j_mark = ((String) seqStringsB.get(0)).length() - 1;

		// Each result string starts with a one-character marker that is cut off once the walk is
		// done.
		ArrayList sequenceA = new ArrayList(sequences1.size());
		addPlaceholders(sequenceA, sequences1.size());
		ArrayList sequenceB = new ArrayList(sequences2.size());
		addPlaceholders(sequenceB, sequences2.size());

		// Characters are appended as the walk moves backwards, so every string is built end first
		// and reversed below. The loop ends when either index drops below 0 or once a code-0 cell
		// has been used.
		do {
			// Diagonal step: column i_mark of every A string and column j_mark of every B string
			// are added together, so all rows of a group keep the same length.
			if (traceback[i_mark][j_mark] == 1) {
				for (int i = 0; i < sequences1.size(); i++) {
					String next = (String) sequenceA.get(i);
					next += ((String) seqStringsA.get(i)).charAt(i_mark);
					sequenceA.set(i, next);
				}
				for (int i = 0; i < sequences2.size(); i++) {
					String next = (String) sequenceB.get(i);
					next += ((String) seqStringsB.get(i)).charAt(j_mark);
					sequenceB.set(i, next);
				}
				i_mark = i_mark - 1;
				j_mark = j_mark - 1;
			} //verticalGap
			else if (traceback[i_mark][j_mark] == 3) {
				// Vertical step: A gives column i_mark while every B string gets a gap, and only
				// i_mark moves.
				for (int i = 0; i < sequences1.size(); i++) {
					String next = (String) sequenceA.get(i);
					next += ((String) seqStringsA.get(i)).charAt(i_mark);
					sequenceA.set(i, next);
				}
				for (int i = 0; i < sequences2.size(); i++) {
					String next = (String) sequenceB.get(i);
					next += "_";
					sequenceB.set(i, next);
				}
				i_mark = i_mark - 1;
			} //horizontalGap
			else if (traceback[i_mark][j_mark] == 2) {
				// Horizontal step: every A string gets a gap against B's column j_mark, and only
				// j_mark moves.
				for (int i = 0; i < sequences1.size(); i++) {
					String next = (String) sequenceA.get(i);
					next += "_";
					sequenceA.set(i, next);
				}
				for (int i = 0; i < sequences2.size(); i++) {
					String next = (String) sequenceB.get(i);
					next += ((String) seqStringsB.get(i)).charAt(j_mark);
					sequenceB.set(i, next);
				}
				j_mark = j_mark - 1;
			} //end at zero
			else if (traceback[i_mark][j_mark] == 0) {
				//local
				for (int i = 0; i < sequences1.size(); i++) {
					// A code-0 cell lies on row 0 or column 0, (0,0) included. It is still taken
					// as a paired column and then the walk stops. For example, at (0,2) A's column
					// 0 pairs with B's column 2, and B's columns 1 and 0 are left for the loops
					// below.
					String next = (String) sequenceA.get(i);
					next += ((String) seqStringsA.get(i)).charAt(i_mark);
					sequenceA.set(i, next);
				}
				for (int i = 0; i < sequences2.size(); i++) {
					String next = (String) sequenceB.get(i);
					next += ((String) seqStringsB.get(i)).charAt(j_mark);
					sequenceB.set(i, next);
				}
				i_mark = i_mark - 1;
				j_mark = j_mark - 1;
				break;
			}
		} while ((i_mark >= 0) && (j_mark >= 0));
		// Whatever is left of either group goes in front, against gaps in the other.
		for (; i_mark >= 0; i_mark--) {
			for (int i = 0; i < sequences1.size(); i++)
				sequenceA.set(i, (String) sequenceA.get(i) + ((String) seqStringsA.get(i)).charAt(i_mark));
			for (int i = 0; i < sequences2.size(); i++)
				sequenceB.set(i, (String) sequenceB.get(i) + "_");
		}
		// Runs only when the walk stopped with j_mark at 0 or more and i_mark at -1; the walk ends
		// only once one index is negative, so this loop and the one above never both add columns.
		for (; j_mark >= 0; j_mark--) {
			for (int i = 0; i < sequences1.size(); i++)
				sequenceA.set(i, (String) sequenceA.get(i) + "_");
			for (int i = 0; i < sequences2.size(); i++)
				sequenceB.set(i, (String) sequenceB.get(i) + ((String) seqStringsB.get(i)).charAt(j_mark));
		}
		// Drops the leading marker and reverses; for example ">DCA" becomes "ACD". Every step
		// above appends to every string, so each one holds more than the marker by now.
		for (int i = 0; i < sequenceA.size(); i++) {
			if (((String) sequenceA.get(i)).length() > 1) {
				sequenceA.set(i, new StringBuilder(((String) sequenceA.get(i)).substring(1)).reverse().toString());
			}
		}
		for (int i = 0; i < sequenceB.size(); i++) {
			if (((String) sequenceB.get(i)).length() > 1) {
				sequenceB.set(i, new StringBuilder(((String) sequenceB.get(i)).substring(1)).reverse().toString());
			}
		}
		for (int i = 0; i < sequenceA.size(); i++) {
			// Each new Sequence takes the type of its group's first sequence and the gapped text,
			// with '_' marking gaps.
			alignedSequences.add(new Sequence(((Sequence) sequences1.get(0)).getType(), (String) sequenceA.get(i)));
		}
		for (int i = 0; i < sequenceB.size(); i++) {
			alignedSequences.add(new Sequence(((Sequence) sequences2.get(0)).getType(), (String) sequenceB.get(i)));
		}
	}

	/**
	 * Score for placing a gap against group B's column j. Each B string adds 0 if it already has
	 * '_' at j and gapPenalty otherwise, and that sum is counted once per A string. For example,
	 * one A string and two B strings without '_' at j give 2 × -2 = -4.
	 */
	private int gapScoreB(int j) {
		int val = 0;
		for (int i = 0; i < seqStringsA.size(); i++) {
			for (String string : (ArrayList<String>) seqStringsB) {
				int thisVal;
				if ('_' == string.charAt(j)) {
					thisVal = 0;
				} else {
					thisVal = gapPenalty;
				}
				val += thisVal;
			}
		}
		return val;
	}

	/**
	 * Horizontal gap cost, which does not depend on the current column. For each index j from 0 up
	 * to the number of B strings, each A string adds 0 if its character at j is '_' and gapPenalty
	 * otherwise. With one A string "ACD" and one B string the result is -2. Each A string must be
	 * at least as long as the number of B strings, or charAt throws.
	 */
	private int gapScoreA() {
		//---------
		//gap for seq B in seq A
		//---------
		int val = 0;
		for (int j = 0; j < seqStringsB.size(); j++) {
			for (String string : (ArrayList<String>) seqStringsA) {
				int thisVal;
				if ('_' == string.charAt(j)) {
					thisVal = 0;
				} else {
					thisVal = gapPenalty;
				}
				val += thisVal;
			}
		}
		return val;
	}

	/**
	 * Sum of pair scores for column i of every A string against column j of every B string, so a
	 * group of 2 against a group of 3 adds up 6 lookups.
	 */
	private int sumPairScores(int i, int j) {
		//When there is a match or mismatch or any type of alignment with no gaps, this method calculates the unit characters alignment values.
		int val = 0;
		for (String seqA : (ArrayList<String>) seqStringsA) {
			for (String seqB : (ArrayList<String>) seqStringsB) {
				int thisVal = 0;
				if (true) {
					try {
						// The lookup uses BlosumMatrix with 62 as its first argument; if it throws
						// NullPointerException, the pair scores gapPenalty instead.
						thisVal = BlosumMatrix.score(62, seqA.charAt(i), seqB.charAt(j));
					} catch (NullPointerException err) {
						thisVal = gapPenalty;
					}
				} else if ("BLOSUM62".equals("DNAFull")) {
					try {
						thisVal = DnaMatrix.score(seqA.charAt(i), seqB.charAt(j));
					} catch (NullPointerException err) {
						thisVal = gapPenalty;
					}
				} else if ("BLOSUM62".equals("PAM")) {
					try {
						thisVal = Pam100Matrix.score(62, seqA.charAt(i), seqB.charAt(j));
					} catch (NullPointerException err) {
						thisVal = gapPenalty;
					}
				} else {
					char seqAChar = seqA.charAt(i);
					char seqBChar = seqB.charAt(j);
					if (seqAChar == seqBChar) {
						thisVal = 0;
					} else {
						thisVal = 0;
					}
				}
				val += thisVal;
			}
		}
		return val;
	}

	/**
	 * Initializes the arraylist with a number of ">" placeholder strings. These
	 * strings are built upon during sequence alignment.
	 */
	private static void addPlaceholders(ArrayList arr, int n) {
		for (int i = 0; i < n; i++) {
			arr.add(">");
		}
	}

	/**
	 * Returns the stored list itself, so changes made by the caller appear in later calls.
	 */
	public final ArrayList getAlignedSequences() {
		return alignedSequences;
	}

	/**
	 * Creates a set of points for rendering a ring with double-bonds.
	 *
	 * @param vertexCount The number of vertices in the ring.
	 * @param doubleBondOffset The amount by which the ring lines are offset
	 * from the vertex locations.
	 * @param firstCenterPoint The first point in everything. In other words,
	 * the first point is the only point with an absolute location. The rest of
	 * the points are obtained relative to this one.
	 * @param overallRotation The overall rotation, in radians.
	 * @return An array of points representing the coordinates for rendering a
	 * ring.
	 */
	public static float[][] createRingVertices(int vertexCount, float doubleBondOffset, Point2f firstCenterPoint, double overallRotation) {

		// A negative count gives null, while 0 or 1 gives an empty array rather than a ring.
		if (vertexCount < 0) return null;
		if (vertexCount < 2) return new float[0][2];

		// Three points per ring vertex: for vertex j, index 3j-1 holds the vertex itself, and 3j
		// and 3j+1 hold two points offset from it; vertex 0 wraps its own point to the last index.
		// With 6 vertices that is 18 points: vertex 0 at 17 with its points at 0 and 1, and vertex
		// 1 at 2 with its points at 3 and 4.
		float[][] ringVertices = new float[vertexCount * 3][2];

		// Radius from the offset is offset / 2 / sin(pi/n), doubled below, so the result is offset
		// / sin(pi/n); for 6 vertices sin(pi/6) is 0.5 and the radius is twice the offset.
		float distance = (float)(doubleBondOffset / 2.0f / Math.sin(Math.PI / vertexCount));

		double rotation = Math.PI * 2 / vertexCount;
		distance *= 2.0f;

		for (int j = 0; j < vertexCount; j++) {
			int baseIndex = j * 3 - 1;
			int centerIndex = baseIndex == -1 ? ringVertices.length - 1 : baseIndex; // The main vertex used for drawing the double bonds.

			// Vertices step around the origin at equal angles, with x taken from -cos, so vertex 0
			// sits on the negative x axis.
			ringVertices[centerIndex][0] = (float)(distance * -Math.cos(rotation * j));
			ringVertices[centerIndex][1] = (float)(distance * Math.sin(rotation * j));

			float ringX0 = (float)(distance * -Math.cos(rotation * (j + 1)));
			float ringY0 = (float)(distance * Math.sin(rotation * (j + 1)));
			// The angle GeometryUtil gives for the coordinates of this vertex and the next decides
			// where the two extra points go.
			double ringAngle0 = GeometryUtil.angleBetweenCoords(ringVertices[centerIndex][0], ringVertices[centerIndex][1], ringX0, ringY0, 0.0d, false);

			// The first extra point lies one offset from the vertex at that angle minus pi/3, and
			// the second lies one offset further along the angle itself; y is subtracted in both,
			// with the opposite sign to x.
			ringVertices[baseIndex + 1][0] = ringVertices[centerIndex][0] + (float)(doubleBondOffset * Math.cos(ringAngle0 - (Math.PI / 3)));
			ringVertices[baseIndex + 1][1] = ringVertices[centerIndex][1] - (float)(doubleBondOffset * Math.sin(ringAngle0 - (Math.PI / 3)));
			ringVertices[baseIndex + 2][0] = ringVertices[baseIndex + 1][0] + (float)(doubleBondOffset * Math.cos(ringAngle0));
			ringVertices[baseIndex + 2][1] = ringVertices[baseIndex + 1][1] - (float)(doubleBondOffset * Math.sin(ringAngle0));
		}

		// The whole set is moved so that index 0, the first extra point of vertex 0 and not the
		// vertex itself, lands on firstCenterPoint.
		float offsetX = firstCenterPoint.x - ringVertices[0][0];
		float offsetY = firstCenterPoint.y - ringVertices[0][1];

		for (int j = 0; j < ringVertices.length; j++) {
			ringVertices[j][0] += offsetX;
			ringVertices[j][1] += offsetY;

			// Each point is turned about firstCenterPoint by rebuilding it from its distance and
			// from the angle GeometryUtil returns with overallRotation applied; index 0 has
			// distance 0 and stays on firstCenterPoint.
			Point2f tempPoint = new Point2f(ringVertices[j][0], ringVertices[j][1]);
			float currentDistance = firstCenterPoint.distance(tempPoint);
			double currentAngle = GeometryUtil.angleBetweenPoints(firstCenterPoint, tempPoint, overallRotation, false);
			ringVertices[j][0] = firstCenterPoint.x + (currentDistance * (float)Math.cos(currentAngle));
			ringVertices[j][1] = firstCenterPoint.y - (currentDistance * (float)Math.sin(currentAngle));
		}

		return ringVertices;
	}

	/**
	 * Returns the score for the given central atom at the given offsets in the
	 * periodic table, or 0 if no entry of the table applies.
	 *
	 * @param centralAtom The element of the selected/central atom.
	 * @param periodOffset The offset (in the period of the periodic table) of
	 * the element from the central atom.
	 * @param group The offset (in the group/family of the periodic table) of
	 * the element from the central atom.
	 * @return The score at the offset location.
	 */
	public static int getTableScore(Element3 centralAtom, int periodOffset, int group) {
		// Stays 0 for any atomic number, period offset or group value that no branch below
		// matches.
		int score = 0;
		switch (centralAtom.getAtomicNumber()) {
			// First main group
			case 1: //H
			case 3: //Li
			case 11: //Na
			case 19: //K
			case 37: //Rb
			case 55: //Cs
			case 87: //Fr
			// Each element block picks a row by period offset, and then the first group threshold
			// that group does not exceed sets the score; negative group values pass the first
			// test.
			switch (periodOffset) {
				case 0:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			// Second main group
			case 4: //Be
			case 12: //Mg
			case 20: //Ca
			case 38: //Sr
			case 56: //Ba
			case 88: //Ra
			switch (periodOffset) {
				case 0:
					if (group <= 2) score = 2;
					break;
				case 1:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 5: //B
			switch (periodOffset) {
				case -4:
					if (group <= 1) score = 1;
					break;
				case -3:
					if (group <= 2) score = 2;
					break;
				case -2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case -1:
					if (group <= 4) score = 4;
					break;
				case 0:
					if (group <= 3) score = 3;
					break;
				case 1:
					if (group <= 2) score = 2;
					break;
				case 2:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 6: //C
			switch (periodOffset) {
				case -3:
					if (group <= 1) score = 1;
					break;
				case -2:
					if (group <= 2) score = 2;
					break;
				case -1:
					// Chained tests take the smallest threshold that fits: at period offset -1, a
					// group of 4 fails the first test and passes the second, giving 5, while a
					// group of 6 or more leaves 0.
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 0:
					if (group <= 4) score = 4;
					break;
				case 1:
					if (group <= 3) score = 3;
					break;
				case 2:
					if (group <= 2) score = 2;
					break;
				case 3:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 7: //N
			switch (periodOffset) {
				case -2:
					if (group <= 1) score = 1;
					break;
				case -1:
					if (group <= 2) score = 2;
					break;
				case 0:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 1:
					if (group <= 4) score = 4;
					break;
				case 2:
					if (group <= 3) score = 3;
					break;
				case 3:
					if (group <= 2) score = 2;
					break;
				case 4:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 8: //O
			switch (periodOffset) {
				case -1:
					if (group <= 1) score = 1;
					break;
				case 0:
					if (group <= 2) score = 2;
					break;
				case 1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 2:
					if (group <= 4) score = 4;
					break;
				case 3:
					if (group <= 3) score = 3;
					break;
				case 4:
					if (group <= 2) score = 2;
					break;
				case 5:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 9: //F
			switch (periodOffset) {
				case 0:
					if (group <= 1) score = 1;
					break;
				case 1:
					if (group <= 2) score = 2;
					break;
				case 2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 3:
					if (group <= 4) score = 4;
					break;
				case 4:
					if (group <= 3) score = 3;
					break;
				case 5:
					if (group <= 2) score = 2;
					break;
				case 6:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			// From here on, rows can hold up to four thresholds; for atomic number 13 at offset
			// -4, group 6 gives 7 and group 8 gives 0.
			case 13: //Al
			switch (periodOffset) {
				case -4:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -3:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case -1:
					if (group <= 4) score = 4;
					break;
				case 0:
					if (group <= 3) score = 3;
					break;
				case 1:
					if (group <= 2) score = 2;
					break;
				case 2:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 14: //Si
			switch (periodOffset) {
				case -3:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -2:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 0:
					if (group <= 4) score = 4;
					break;
				case 1:
					if (group <= 3) score = 3;
					break;
				case 2:
					if (group <= 2) score = 2;
					break;
				case 3:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 15: //P
			switch (periodOffset) {
				case -2:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 0:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 1:
					if (group <= 4) score = 4;
					break;
				case 2:
					if (group <= 3) score = 3;
					break;
				case 3:
					if (group <= 2) score = 2;
					break;
				case 4:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 16: //S
			switch (periodOffset) {
				case -1:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 0:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 2:
					if (group <= 4) score = 4;
					break;
				case 3:
					if (group <= 3) score = 3;
					break;
				case 4:
					if (group <= 2) score = 2;
					break;
				case 5:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 17: //Cl
			switch (periodOffset) {
				case 0:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 3:
					if (group <= 4) score = 4;
					break;
				case 4:
					if (group <= 3) score = 3;
					break;
				case 5:
					if (group <= 2) score = 2;
					break;
				case 6:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 31: //Ga
			switch (periodOffset) {
				case -4:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -3:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case -1:
					if (group <= 4) score = 4;
					break;
				case 0:
					if (group <= 3) score = 3;
					break;
				case 2:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 32: //Ge
			switch (periodOffset) {
				case -3:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -2:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 0:
					if (group <= 4) score = 4;
					break;
				case 1:
					if (group <= 3) score = 3;
					break;
				case 3:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 33: //As
			switch (periodOffset) {
				case -2:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 0:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 1:
					if (group <= 4) score = 4;
					break;
				case 2:
					if (group <= 3) score = 3;
					break;
				case 4:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 34: //Se
			switch (periodOffset) {
				case -1:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 0:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 2:
					if (group <= 4) score = 4;
					break;
				case 3:
					if (group <= 3) score = 3;
					break;
				case 5:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 35: //Br
			switch (periodOffset) {
				case 0:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 3:
					if (group <= 4) score = 4;
					break;
				case 4:
					if (group <= 3) score = 3;
					break;
				case 6:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 49: //In
			switch (periodOffset) {
				case -4:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -3:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case -1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 0:
					if (group <= 3) score = 3;
					break;
				case 2:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			// Two atomic numbers share one table here, as in the blocks after it, by falling
			// through to the same switch.
			case 50: //Sn
			case 82: //Pb
			switch (periodOffset) {
				case -3:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -2:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 0:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 1:
					if (group <= 3) score = 3;
					break;
				case 3:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 51: //Sb
			case 83: //Bi
			switch (periodOffset) {
				case -2:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 0:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 2:
					if (group <= 3) score = 3;
					break;
				case 4:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 52: //Te
			case 84: //Po
			switch (periodOffset) {
				case -1:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 0:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 1:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 2:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 3:
					if (group <= 3) score = 3;
					break;
				case 5:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 53: //I
			case 85: //At
			switch (periodOffset) {
				case 0:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case 1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case 2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case 3:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 4:
					if (group <= 3) score = 3;
					break;
				case 6:
					if (group <= 1) score = 1;
					break;
				default:
					break;
			}
			break;
			case 81: //Tl
			switch (periodOffset) {
				case -4:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					else if (group <= 7) score = 7;
					break;
				case -3:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					else if (group <= 6) score = 6;
					break;
				case -2:
					if (group <= 3) score = 3;
					else if (group <= 5) score = 5;
					break;
				case -1:
					if (group <= 2) score = 2;
					else if (group <= 4) score = 4;
					break;
				case 0:
					if (group <= 1) score = 1;
					else if (group <= 3) score = 3;
					break;
				default:
					break;
			}
			break;
			// Any other atomic number scores 0.
			default:
				break;
		}
		return score;
	}

	/**
	 * Adjust the "gtk" look and feel by bumping up the thickness of popup menu
	 * and popup menu separator's gap. Other look and feels are left unchanged.
	 */
	public static void adjustGtkLookAndFeel() {
		// if this is not gtk laf, it has no effect
		LookAndFeel laf = UIManager.getLookAndFeel();
		// Only the look and feel whose class has exactly this name is changed; a subclass or any
		// other class returns at once.
		Class<? extends LookAndFeel> lafClass = laf.getClass();
		if (!lafClass.getName().equals("com.sun.java.swing.plaf.gtk.GTKLookAndFeel"))
			return;
		try {
			// use reflection to reach the gtk laf's style factory
			Field styleFactoryField = lafClass.getDeclaredField("styleFactory");
			styleFactoryField.setAccessible(true);
			Object styleFactory = styleFactoryField.get(laf);
			// A throwaway JPopupMenu is passed only so the factory can look up the popup-menu
			// style. The x and y thickness of that style are raised to at least 1, but only the y
			// thickness of the separator style. Any exception on the way is swallowed by the
			// catch, and whatever was already set stays set.
			Object popupMenuStyle = getSynthStyle(styleFactory, new JPopupMenu(), "POPUP_MENU");
			ensureMinThickness(popupMenuStyle, "yThickness");
			ensureMinThickness(popupMenuStyle, "xThickness");
			Object separatorStyle = getSynthStyle(styleFactory, new JSeparator(), "POPUP_MENU_SEPARATOR");
			ensureMinThickness(separatorStyle, "yThickness");
		} catch (Exception e) {
			// leave the look and feel as it is
		}
	}

	/**
	 * Sets the named int field to at least 1: a value of 0 becomes 1, and a value of 3 stays 3. It
	 * throws if the style's own class does not declare the field, since getDeclaredField does not
	 * see inherited fields.
	 */
	private static void ensureMinThickness(Object style, String fieldName) throws IllegalAccessException, NoSuchFieldException {
		Field field = style.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.setInt(style, Math.max(1, field.getInt(style)));
	}

	/**
	 * Reads the named static constant of the Synth Region class by name, then calls the factory's
	 * public getStyle(JComponent, Region) with it; the class is loaded at run time by name.
	 */
	private static Object getSynthStyle(Object styleFactory, JComponent components, String regionName) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Class<?> regionClass = Class.forName("javax.swing.plaf.synth.Region");
		Field popupMenuField = regionClass.getField(regionName);
		// The field is static, so the object passed to get is ignored.
		Object popupMenuRegion = popupMenuField.get(regionClass);
		Class<?> styleFactoryClass = styleFactory.getClass();
		Method getStyleMethod = styleFactoryClass.getMethod("getStyle", JComponent.class, regionClass);
		return getStyleMethod.invoke(styleFactory, components, popupMenuRegion);
	}

	/**
	 * Returns the exact product as a BigInteger, so results beyond the long range, such as 21!,
	 * are kept whole.
	 */
	public static BigInteger factorial(int n) {
		if (n < 0) {
			throw new IllegalArgumentException("Underflow error in factorial");
		}

		BigInteger result = BigInteger.ONE;
		// The loop runs only while i is above 1, so 0 and 1 both return ONE; for 4 it multiplies
		// 4, 3 and 2 to give 24.
		for (int i = n; i > 1; i--) {
			result = result.multiply(new BigInteger(Integer.toString(i)));
		}

		return result;
	}

	/**
	 * Uses the Euclidean GCD algorithm to return the greatest common divisor of
	 * the given parameters.
	 *
	 * @param args The list of values
	 * @return The integer greatest common divisor
	 */
	public static int gcdOf(int... args) {
		if (args == null || args.length == 0) return 1;
		for (int num : args) if (num == 1) return 1;
		int val = args[0];
		// Folds the list pairwise: for 12, 18, 8 it computes gcd(12, 18) = 6, then gcd(6, 8) = 2,
		// stopping early once the running value is 1.
		for (int i = 1; i < args.length; i++) {
			if (val == 1) return 1;
			val = gcd(val, args[i]);
		}
		return val;
	}

	/**
	 * Uses the Euclidean GCD algorithm to return the greatest common divisor of
	 * the two parameters.
	 *
	 * @param a The first parameter
	 * @param b The second parameter
	 * @return The integer greatest common divisor
	 */
	public static int gcd(int a, int b) {
		// Orders the pair so that a is the larger.
		if (a < b) {
			int temp = a;
			a = b;
			b = temp;
		}
		// When one value is zero the other is the answer, so gcd(5, 0) and gcd(0, 5) are 5, and
		// gcd(0, 0) is 0.
		if (b == 0) return a;
		// Repeats a, b := b, a mod b until b divides a; for 12 and 18 the swap gives 18 and 12,
		// then 12 and 6, and 6 is returned.
		while (a % b != 0) {
			int temp = a;
			a = b;
			b = temp % b;
		}
		return b;
	}

	/**
	 * True when both inputs are equal.
	 */
	public static boolean xnor(boolean a, boolean b) {
		return ((a && b) || (!a && !b));
	}

	/**
	 * True when exactly one input is true.
	 */
	public static boolean xor(boolean a, boolean b) {
		return ((a && !b) || (!a && b));
	}

	/**
	 * An empty list gives false.
	 */
	public static boolean anyTrue(boolean... args) {
		for (boolean b : args) if (b) return true;
		return false;
	}

	/**
	 * An empty list gives true.
	 */
	public static boolean allTrue(boolean... args) {
		for (boolean b : args) if (!b) return false;
		return true;
	}

	/**
	 * An empty list gives 0; the int sum wraps around past Integer.MAX_VALUE, as Java int
	 * arithmetic does.
	 */
	public static int sumOf(int... args) {
		int sum = 0;
		for (int n : args) sum += n;
		return sum;
	}

	/**
	 * Product of two (x, y, z, w) quaternions. The vector part is a's vector times b's w, plus b's
	 * vector times a's w, plus the cross product b × a; w is the product of the w parts minus the
	 * dot product of the vectors. Work goes into local arrays and result is written last, so
	 * result may be the same array as a or b.
	 */
	public static void multiplyQuaternions(float[] a, float[] b, float[] result) {
		float[] one = new float[4];
		float[] two = new float[4];
		float[] three = new float[4];
		float[] temp = new float[4];
		copyVector(a, one);
		scaleVector(one, b[3]);
		copyVector(b, two);
		scaleVector(two, a[3]);
		crossProduct(b, a, three);
		addVectors(one, two, temp);
		addVectors(three, temp, temp);
		temp[3] = a[3] * b[3] - (a[0] * b[0] + a[1] * b[1] + a[2] * b[2]);
		result[0] = temp[0];
		result[1] = temp[1];
		result[2] = temp[2];
		result[3] = temp[3];
	}

	/**
	 * Build a rotation matrix when given a quaternion.
	 *
	 * @param matrix [out] A matrix to store the result
	 * @param quat [in] The (x, y, z, w) values for the quaternion
	 */
	public static void quaternionToMatrix(float[] matrix, float[] quat) {
		// Writes a 16-element 4 by 4 rotation matrix from a unit quaternion. Indices 3, 7, 11, 12,
		// 13 and 14 are 0 and index 15 is 1. The identity quaternion (0, 0, 0, 1) yields the
		// identity matrix.
		matrix[0] = 1.0f - 2.0f * (quat[1] * quat[1] + quat[2] * quat[2]);
		matrix[1] = 2.0f * (quat[0] * quat[1] - quat[2] * quat[3]);
		matrix[2] = 2.0f * (quat[2] * quat[0] + quat[1] * quat[3]);
		matrix[3] = 0.0f;
		matrix[4] = 2.0f * (quat[0] * quat[1] + quat[2] * quat[3]);
		matrix[5] = 1.0f - 2.0f * (quat[2] * quat[2] + quat[0] * quat[0]);
		matrix[6] = 2.0f * (quat[1] * quat[2] - quat[0] * quat[3]);
		matrix[7] = 0.0f;
		matrix[8] = 2.0f * (quat[2] * quat[0] - quat[1] * quat[3]);
		matrix[9] = 2.0f * (quat[1] * quat[2] + quat[0] * quat[3]);
		matrix[10] = 1.0f - 2.0f * (quat[1] * quat[1] + quat[0] * quat[0]);
		matrix[11] = 0.0f;
		matrix[12] = 0.0f;
		matrix[13] = 0.0f;
		matrix[14] = 0.0f;
		matrix[15] = 1.0f;
	}

	// Projects (x, y) onto a sphere of radius 0.8 (hyperbolic sheet far from the center).
	private static float projectToSphere(float radius, float x, float y) {
		float z;
		// The point's distance from the origin picks the branch.
		float d = (float)Math.sqrt(x * x + y * y);
		// Close to the center, z comes from the sphere equation; further out it is a constant
		// divided by d, so it falls toward 0 without reaching it.
		if (d < 0.5656854333786078) {
			z = (float)Math.sqrt(0.64000005f - d * d);
		} else {
			z = 0.32000002f / d;
		}
		return z;
	}

	/**
	 * Converts mouse drag direction into rotation axis and amount.
	 *
	 * @param quat [in/out] A quaternion in which to store the resulting values
	 * @param prevX [in] The X coordinate of the previous mouse drag position
	 * @param prevY [in] The Y coordinate of the previous mouse drag position
	 * @param x [in] The X coordinate of the current mouse drag position
	 * @param y [in] The Y coordinate of the current mouse drag position
	 */
	public static void rotationBetween(float[] quat, float prevX, float prevY, float x, float y) {

		// Both drag positions are lifted onto the trackball surface as 3D points u and v. The axis
		// is v × u and the angle comes from the length of u - v, giving the quaternion
		// (axis·sin(θ/2), cos(θ/2)).
		float[] u = new float[3];
		float[] v = new float[3];
		float[] w = new float[3];
		float[] t = new float[3];

		// Identical positions give the identity quaternion straight away, which also keeps the
		// axis below from having zero length in that case.
		if ((prevX == x) && (prevY == y)) {
			// Zero rotation
			quat[0] = 0.0f;
			quat[1] = 0.0f;
			quat[2] = 0.0f;
			quat[3] = 1.0f;
			return;
		}

		// First, figure out z-coordinates for projection of P1 and P2 to
		// deformed sphere
		setVector(u, prevX, prevY, projectToSphere(0.8f, prevX, prevY));
		setVector(v, x, y, projectToSphere(0.8f, x, y));

		// The cross product v × u gives the rotation axis, perpendicular to both lifted points.
		crossProduct(v, u, w);

		// t is the chord between the two lifted points.
		t[0] = u[0] - v[0];
		t[1] = u[1] - v[1];
		t[2] = u[2] - v[2];

		// Compute the rotation angle
		float cosTheta = vectorLength(t) / (2.0f * 0.8f);

		// The chord can exceed 1.6 on the flattened outer part, and asin only takes values in [-1,
		// 1], so such chords clamp to 1 and give an angle of pi.
		if (cosTheta > 1.0f) {
			cosTheta = 1.0f;
		}
		if (cosTheta < -1.0f) {
			cosTheta = -1.0f;
		}
		// theta = 2 asin(chord / 1.6), the full rotation angle in radians.
		float theta = 2.0f * (float)Math.asin(cosTheta);

		// Now, W carries the correct rotation axis, but the magnitude is off.
		scaleVector(w, 1.0f / vectorLength(w));
		// The normalized axis is copied into the first three entries only and then scaled by
		// sin(theta/2); entry 3 gets cos(theta/2), which makes the result a unit quaternion.
		copyVector(w, quat);
		scaleVector(quat, (float)Math.sin(theta / 2.0));
		quat[3] = (float)Math.cos(theta / 2.0);
	}

	/**
	 * Adds the first three components only; result may be a or b, because each component is read
	 * before it is written.
	 */
	private static void addVectors(float[] a, float[] b, float[] result) {
		result[0] = a[0] + b[0];
		result[1] = a[1] + b[1];
		result[2] = a[2] + b[2];
	}

	/**
	 * Copies exactly three entries, leaving a fourth entry, such as a quaternion's w, untouched.
	 */
	private static void copyVector(float[] original, float[] result) {
		for (int i = 0; i < 3; i++) {
			result[i] = original[i];
		}
	}

	/**
	 * Writes through a temporary array, so result may be the same array as a or b.
	 */
	private static void crossProduct(float[] a, float[] b, float[] result) {
		float[] temp = new float[3];
		temp[0] = a[1] * b[2] - a[2] * b[1];
		temp[1] = a[2] * b[0] - a[0] * b[2];
		temp[2] = a[0] * b[1] - a[1] * b[0];
		copyVector(temp, result);
	}

	/**
	 * Euclidean length of the first three entries.
	 */
	private static float vectorLength(float[] vec) {
		return (float)Math.sqrt(vec[0] * vec[0] + vec[1] * vec[1] + vec[2] * vec[2]);
	}

	/**
	 * Scales the first three entries in place.
	 */
	private static void scaleVector(float[] vec, float scale) {
		vec[0] *= scale;
		vec[1] *= scale;
		vec[2] *= scale;
	}

	private static void setVector(float[] vec, float x, float y, float z) {
		vec[0] = x;
		vec[1] = y;
		vec[2] = z;
	}

	/**
	 * Reads the superatoms XML file, when it exists, into BondTypes.byAbbreviation: one BondTypes
	 * per "entry" child of the root, keyed by its abbreviation attribute. A missing file leaves
	 * the map as it is.
	 */
	public static void loadSuperatoms() {
		if (Files.exists(AppPaths.superatomsFile)) {
			try (BufferedReader reader = Files.newBufferedReader(AppPaths.superatomsFile)) {
				// Passing false turns off DTD validation for this builder.
				SAXBuilder builder = new SAXBuilder(false);
				// Do not resolve external entities.
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				Document xmlStructure = builder.build(reader);
				Element root = xmlStructure.getRootElement();
				List list = root.getChildren("entry");
				// The map is cleared only after the document has parsed, so a parse error keeps
				// the old entries. A non-numeric or absent connections attribute throws
				// NumberFormatException after this point; none of the catches below handle it, and
				// the map is left partly filled.
				BondTypes.byAbbreviation.clear();
				for (Object object : list) {
					Element element = (Element) object;
					BondTypes.byAbbreviation.put(element.getAttributeValue("abbreviation"), new BondTypes(
									element.getAttributeValue("name"),
									element.getAttributeValue("abbreviation"),
									element.getAttributeValue("SMILES"),
									Integer.parseInt(element.getAttributeValue("connections"))));
				}
			} catch (FileNotFoundException e) {
				// Read and parse errors are printed to standard error, and the method returns
				// normally.
				e.printStackTrace();
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes every BondTypes in BondTypes.byAbbreviation as an "entry" element under a
	 * "superatoms" root, with the same four attributes loadSuperatoms reads, replacing the file's
	 * contents; an empty map gives a root with no entries.
	 */
	public static void saveSuperatoms() {
		try (BufferedWriter out = Files.newBufferedWriter(AppPaths.superatomsFile)) {
			XmlWriter writer = new XmlWriter(out);
			org.w3c.dom.Element superatoms = writer.createRootElement("superatoms");
			for (BondTypes superatom : (Collection<BondTypes>) BondTypes.byAbbreviation.values()) {
				org.w3c.dom.Element xmlElement = writer.createElement("entry");
				xmlElement.setAttribute("name", superatom.getName());
				xmlElement.setAttribute("abbreviation", superatom.getAbbreviation());
				xmlElement.setAttribute("SMILES", superatom.getSmiles());
				// Connections are written as decimal text, so Integer.parseInt can read them back
				// on load.
				xmlElement.setAttribute("connections", Integer.toString(superatom.getConnections()));
				superatoms.appendChild(xmlElement);
			}
			writer.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extract a list of settings to a string.
	 *
	 * @param tempSettings The list of settings to store
	 * @param ignoredSettings A list of settings that are written with their own
	 * values instead of those in tempSettings
	 * @param newFont The fonts to store for the display font setting, or null
	 * @return A String containing all of the settings and their values
	 */
	public static String exportPreferences(
			ArrayList tempSettings, Setting[] ignoredSettings, Font[] newFont) {
		StringWriter strWrtr = new StringWriter();
		// The writer is closed at the end of the try block, which flushes it into strWrtr before
		// toString reads it; on an IOException the returned text holds whatever had reached
		// strWrtr.
		try (BufferedWriter out = new BufferedWriter(strWrtr)) {
			XmlWriter writer = new XmlWriter(out);
			org.w3c.dom.Element preferences = writer.createRootElement("preferences");
			for (Setting setting : (ArrayList<Setting>) tempSettings) {
				// A setting whose name matches any entry of ignoredSettings is left out here and
				// written from the ignoredSettings object below, so those entries come last and
				// carry their own values.
				boolean skipMe = false;
				if (ignoredSettings != null) {
					for (Setting s : ignoredSettings) {
						if (s.getName().equals(setting.getName())) skipMe = true;
					}
				}
				if (!skipMe) {
					// When newFont is given, the display font setting is written with those fonts
					// instead of its own value.
					if (newFont != null && setting.getName().equals(Preferences.displayFont.getName())) {
						preferences.appendChild(Preferences.displayFont.writeFonts(writer, newFont));
					} else {
						preferences.appendChild(setting.writeXml(writer));
					}
				}
			}
			if (ignoredSettings != null) {
				for (Setting ignored : ignoredSettings) preferences.appendChild(ignored.writeXml(writer));
			}
			writer.write();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strWrtr.toString();
	}

	/**
	 * Import the settings contained in a string into a list of settings.
	 *
	 * @param settingsPanelSettings List of settings to override
	 * @param text The preferences settings to be imported
	 */
	public static void importPreferences(ArrayList settingsPanelSettings, String text) {
		// A null text changes nothing. Otherwise every setting is reset to its default before the
		// values in the text are applied, so a setting missing from the text ends up at its
		// default.
		if (text == null) return;
		try (BufferedReader reader = new BufferedReader(new StringReader(text))) {
			SAXBuilder builder = new SAXBuilder(false);
			// Do not resolve external entities.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document xmlStructure = builder.build(reader);

			Element rootElement = xmlStructure.getRootElement();
			// Runs only after the text has parsed, so malformed XML prints the error and leaves
			// every setting as it was.
			for (Setting setting : (ArrayList<Setting>) settingsPanelSettings) setting.resetToDefault();
			applyPreferenceElements(settingsPanelSettings, rootElement);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Matches each child of the root, by its name attribute, against both the name and the code of
	 * each setting; every matching setting reads the element, and a child that matches none is
	 * skipped.
	 */
	private static void applyPreferenceElements(ArrayList settingsPanelSettings, Element rootElement) throws JDOMException {
		List children = rootElement.getChildren();
		for (Object child : children) {
			Element element = (Element) child;
			String settingName = element.getAttributeValue("name");
			for (Setting setting : (ArrayList<Setting>) settingsPanelSettings) {
				if (setting.getName().equals(settingName) || setting.getCode().equals(settingName)) {
					setting.readXml(element);
				}
			}
		}
	}

	/**
	 * Draws outlines in the given color around the given models.
	 */
	public static void renderOutlined(GL2 gl, LightingShader shader, ColorPicker colorPicker, MatrixStack matrixStack, ArrayList moleculeModels, ArrayList bondModels, ArrayList atomGeometryModels, Color color) {
		// Returns without touching GL state when all three lists are empty.
		if (moleculeModels.isEmpty() && bondModels.isEmpty() && atomGeometryModels.isEmpty()) return;

		// Normals are ignored for both passes and switched back on at the end.
		shader.setModelViewMatrix(gl, matrixStack.getMatrix());
		shader.setIgnoreNormals(gl, true);

		//===============================
		// Draw the models once in solid BLUE, so that the render shows
		// only in the stencil buffer.
		gl.glClearStencil(0);
		// The stencil is cleared to 0, and every pixel the models cover in the first pass is set
		// to 1: the test always passes and, with depth testing off, replace stores the reference
		// value. Color and depth writes are off, so this pass leaves the visible image and depth
		// buffer unchanged.
		gl.glClear(GL2.GL_STENCIL_BUFFER_BIT);
		gl.glEnable(GL2.GL_STENCIL_TEST);
		gl.glStencilFunc(GL2.GL_ALWAYS, 1, -1);
		gl.glStencilOp(GL2.GL_KEEP, GL2.GL_KEEP, GL2.GL_REPLACE);
		gl.glColorMask(false, false, false, false);
		gl.glDepthMask(false);
		gl.glDisable(GL2.GL_DEPTH_TEST);
		shader.setDiffuseColor(gl, Color.BLUE);
		// rendering atoms, bonds, and entities.
		renderLayers(gl, shader, colorPicker, matrixStack, moleculeModels, bondModels, atomGeometryModels);

		//===============================
		// Now draw the models in wireframe with the chosen color, but only
		// where the stencil buffer does not have the value 1.
		gl.glColorMask(true, true, true, true);
		// In the second pass, thick front-facing lines are drawn only where the stencil is not 1,
		// so the part of each line over the models is hidden and only the rim outside their
		// silhouette shows; depth testing stays off, so nearer geometry does not hide it.
		gl.glStencilFunc(GL2.GL_NOTEQUAL, 1, -1);
		gl.glStencilOp(GL2.GL_KEEP, GL2.GL_KEEP, GL2.GL_REPLACE);

		// Only front faces switch to line mode here; the reset below sets both faces back to fill.
		gl.glPolygonMode(GL2.GL_FRONT, GL2.GL_LINE);
		gl.glLineWidth(10);
		shader.setDiffuseColor(gl, color);

		shader.setEnabled(true);
		// The global wireframe flag is set only for this pass and cleared right after it, so later
		// draws are not affected.
		MeshBuffer.globalWireframe = true;
		renderLayers(gl, shader, colorPicker, matrixStack, moleculeModels, bondModels, atomGeometryModels);
		MeshBuffer.globalWireframe = false;
		shader.setEnabled(false);

		// Restores the depth test, depth writes, the stencil test and fill mode; the color mask
		// was already restored for the second pass.
		gl.glEnable(GL2.GL_DEPTH_TEST);
		gl.glDepthMask(true);
		gl.glDisable(GL2.GL_STENCIL_TEST);
		gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_FILL);

		// Stop ignoring normals
		shader.setIgnoreNormals(gl, false);
	}

	/**
	 * Draws the three model lists in a fixed order, skipping any that is null. The first list is
	 * drawn between bind and unbind calls on the color picker's edge renderer, the second between
	 * calls on its point renderer, and the third with no binding.
	 */
	private static void renderLayers(GL2 gl, ShaderProgram shader, ColorPicker colorPicker, MatrixStack matrixStack,
									 ArrayList moleculeModels, ArrayList bondModels, ArrayList atomGeometryModels) {
		if (moleculeModels != null) {
			colorPicker.getEdgeRenderer().bindAttributes(gl, shader);
			for (Atom model : (ArrayList<Atom>) moleculeModels) {
				model.draw(gl, shader, colorPicker, matrixStack);
			}
			colorPicker.getEdgeRenderer().unbindAttributes(gl, shader);
		}
		if (bondModels != null) {
			colorPicker.getPointRenderer().bindAttributes(gl, shader);
			for (Bond model : (ArrayList<Bond>) bondModels) {
				model.draw(gl, shader, colorPicker, matrixStack);
			}
			colorPicker.getPointRenderer().unbindAttributes(gl, shader);
		}
		if (atomGeometryModels != null) {
			for (AbstractEntity model : (ArrayList<AbstractEntity>) atomGeometryModels) {
				model.draw(gl, shader, colorPicker, matrixStack);
			}
		}
	}

	/**
	 * Draws the color picker's disk renderer stretched from a to b: it translates to a, rotates
	 * the y axis onto the direction from a to b, then scales y by the distance.
	 */
	public static void drawBetween(GL2 gl, ShaderProgram shader, ColorPicker colorPicker, MatrixStack matrixStack, Point3f a, Point3f b) {
		Vector3f yAxis = new Vector3f(0.0f, 1.0f, 0.0f);
		double rotation = 0.0f;
		Vector3f rotationBetween;
		// When a and b share x and z, the line lies along y and its cross product with the y axis
		// would be zero, so the z axis is used instead, with a half turn when b is below a and no
		// rotation otherwise.
		if (a.x == b.x && a.z == b.z) {
			rotationBetween = new Vector3f(0.0f, 0.0f, 1.0f);
			if (b.y < a.y) rotation = Math.PI;
		} else {
			Vector3f line = new Vector3f(b);
			line.sub(a);
			// Vector3f.angle gives the angle in radians between the y axis and the line, in the
			// range 0 to pi.
			rotation = yAxis.angle(line);
			// Now calculate the rotation axis between the y axis and the line
			rotationBetween = new Vector3f();
			rotationBetween.cross(yAxis, line);
		}
		// Pushing here and popping at the end leaves the caller's matrix as it was.
		matrixStack.pushMatrix();
		matrixStack.translate(a.x, a.y, a.z);
		if (rotation != 0.0) {
			matrixStack.rotate(rotation, rotationBetween.x, rotationBetween.y, rotationBetween.z);
		}

		float length = a.distance(b);
		// A zero length is replaced with 0.01, so the scale never collapses the y axis to 0.
		if (length == 0) length = 0.01f;
		matrixStack.scale(1, length, 1);

		// The shader receives the matrix only after all three transforms are applied.
		shader.setModelViewMatrix(gl, matrixStack.getMatrix());

		colorPicker.getDiskRenderer().draw(gl);
		matrixStack.popMatrix();
	}
}
