package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Find the smallest set of smallest rings in a molecule. The rings are
 * searched on a simplified graph and mapped back to the original molecule
 * at the end.
 *
 */
public final class SmallestRingSetFinder extends RingFinderBase {
	/**
	 * Reference: <br />
	 * Chang Joon Lee, Young-Mook Kang, Kwang-Hwi Cho and Kyong Tai No, <br />
	 * "A robust method for searching the smallest set of smallest rings with
	 * a path-included distance matrix", <br />
	 * PNAS 2009 <b>106</b> 17355-17358.
	 */
	public static final Reference reference = new Reference(ReferenceType.JOURNAL_ARTICLE);
	
	static {
		reference.addAuthor(new Author("Chang Joon", "Lee"));
		reference.addAuthor(new Author("Young-Mook", "Kang"));
		reference.addAuthor(new Author("Kwang-Hwi", "Cho"));
		reference.addAuthor(new Author("Kyong Tai", "No"));
		reference.setTitle("A robust method for searching the smallest set of smallest rings " +
				"with a path-included distance matrix");
		reference.setContainer("PNAS");
		reference.setYear(2009);
		reference.setVolume(106);
		reference.setStartPage(17355);
		reference.setEndPage(17358);
	}
	
	public SmallestRingSetFinder() {
	}
	
	/**
	 * Set the molecule for which rings should be found.
	 * 
	 * @param molecule the molecule to search
	 */
	public SmallestRingSetFinder(Molecule3 molecule) {
		setMolecule(molecule);
	}
	
	/**
	 * Returns a new array holding a's entries followed by b's, leaving both inputs unchanged; for
	 * example {1, 2} and {3} give {1, 2, 3}.
	 */
	private static int[] concatenate(int[] a, int[] b) {
	   final int aLen = a.length;
	   final int bLen = b.length;
	   final int[] c = new int[aLen+bLen];
	   System.arraycopy(a, 0, c, 0, aLen);
	   System.arraycopy(b, 0, c, aLen, bLen);
	   return c;
	}
	
	/**
	 * Turns bond positions into bond objects and keeps their order; each index must be a valid
	 * position in bonds.
	 */
	private static ArrayList bondsFromIndices(int[] indices, ArrayList bonds) {
		ArrayList answer = new ArrayList(indices.length);
		
		for (int i : indices) {
			answer.add(bonds.get(i));
		}
		
		return answer;
	}
	
	/**
	 * A ring is rejected if its bonds or its atoms include all of those of any ring already found.
	 * This also rejects an exact repeat.
	 */
	private static boolean isNovelRing(Ring ring, HashSet foundRings) {
		HashSet bonds = ring.getBonds();
		ArrayList atoms = ring.getAtoms();
		
		for (Iterator i = foundRings.iterator(); i.hasNext();) {
			Ring foundRing = (Ring) i.next();
			
			if (bonds.containsAll(foundRing.getBonds())) return false;
			if (atoms.containsAll(foundRing.getAtoms())) return false;
		}
		
		return true;
	}
	
	/**
	 * Override the superclass method to do actual computation.
	 */
	protected final void findRings() {
		int numofatoms = molecule.getAtoms().size();
		ArrayList bonds = molecule.getBonds();
		// The cyclomatic number of a connected graph is the target ring count; for example, 11
		// bonds and 10 atoms give 2 rings. It is raised by one for each further fragment below.
		int SSSRSize = bonds.size() - numofatoms + 1;
		HashSet foundRings = new HashSet(SSSRSize);
		// Path key 0 is kept for the empty path, so a matrix entry of 0 means "no path" and still
		// resolves to an empty array.
		int pathIndex = 1;
		
		int[][] distance = new int[numofatoms][numofatoms];
		int[][] pathMatrix = new int[numofatoms][numofatoms];
		int[][] pathMatrix2 = new int[numofatoms][numofatoms];
		int[] currentPath;
		HashMap pathDict = new HashMap();
		
		// Create path 0.
		ArrayList zeroPathArray;
		// Lookups of a zero entry in pathMatrix2 during the candidate scan depend on this entry
		// returning a length-0 path.
		currentPath = new int[0];
		zeroPathArray = new ArrayList(1);
		zeroPathArray.add(currentPath);
		pathDict.put(0, zeroPathArray);
		
		// Set up initial distance matrix and path matrix.
		for (int i = 0; i < numofatoms; i++) {
			for (int j = 0; j < numofatoms; j++) {
				if (i != j) {
					// This value marks unreachable pairs and the diagonal stays 0; the sum of two
					// such values still fits in an int.
					distance[i][j] = 999999;
				}
			}
		}
		
		Bond2 bondTmp;
		int atomi;
		int atomj;
		ArrayList pathArray;
		
		for (Iterator b = bonds.iterator(); b.hasNext();) {
			bondTmp = (Bond2) b.next();
			// Both atoms must be in the atom list, because an index of -1 would throw here.
			atomi = molecule.getAtoms().indexOf(bondTmp.getAtom1());
			atomj = molecule.getAtoms().indexOf(bondTmp.getAtom2());
			
			distance[atomi][atomj] = 1;
			distance[atomj][atomi] = 1;
			
			currentPath = new int[1];
			currentPath[0] = bonds.indexOf(bondTmp);
			pathArray = new ArrayList(1);
			pathArray.add(currentPath);
			pathDict.put(pathIndex, pathArray);
			
			// Each bond gets its own one-path entry, so the bond at list position p is stored
			// under key p + 1.
			pathMatrix[atomi][atomj] = pathIndex;
			pathMatrix[atomj][atomi] = pathIndex;
			pathIndex++;
		}
		
		// Build up the matrices with a Floyd-Roy-Warshall
		// variant.
		for (int k = 0; k < numofatoms; k ++) {
			for (int i = 0; i < numofatoms; i++) {
				for (int j = 0; j < numofatoms; j++) {
					// The diagonal and pairs that already end at k are left alone, so the distance
					// from an atom to itself stays 0.
					if (i == k || i == j || j == k) continue;
					if (distance[i][j] > (distance[i][k] + distance[k][j]) && distance[i][j] != 0) { // not the same vertex
						// When the old shortest length is exactly one more than the new one, the
						// old shortest paths become the one-longer set; otherwise that set is
						// dropped.
						if (distance[i][j] == (distance[i][k] + distance[k][j] + 1)) {
							pathMatrix2[i][j] = pathMatrix[i][j];
						} else {
							pathMatrix2[i][j] = 0;
						}
						distance[i][j] = distance[i][k] + distance[k][j];
						pathArray = new ArrayList();
						// Only the first stored path of each half is joined, so a newly shortened
						// pair starts with a single path.
						pathArray.add(concatenate((int[]) ((ArrayList) pathDict.get(pathMatrix[i][k])).get(0),
												(int[]) ((ArrayList) pathDict.get(pathMatrix[k][j])).get(0)));
						pathMatrix[i][j] = pathIndex;
						pathDict.put(pathIndex, pathArray);
						pathIndex++;
					} else if ((distance[i][j] == (distance[i][k] + distance[k][j])) && pathMatrix[i][j] != 0 && distance[i][j] != 0) {
						pathArray = (ArrayList) pathDict.get(pathMatrix[i][j]);
						
						currentPath = concatenate((int[]) ((ArrayList) pathDict.get(pathMatrix[i][k])).get(0),
								(int[]) ((ArrayList) pathDict.get(pathMatrix[k][j])).get(0));
						
						// Don't have duplicate paths.
						if (!containsPath(pathArray, currentPath)) {
							pathArray.add(currentPath);
							pathDict.put(pathMatrix[i][j], pathArray);
						}
					} else if ((distance[i][j] == (distance[i][k] + distance[k][j] - 1)) && pathMatrix[i][j] != 0 && distance[i][j] != 0) {
						if (pathMatrix2[i][j] != 0) {
							pathArray = (ArrayList) pathDict.get(pathMatrix2[i][j]);
						} else {
							pathArray = new ArrayList();
							pathMatrix2[i][j] = pathIndex;
							pathIndex++;
						}
						
						currentPath = concatenate((int[]) ((ArrayList) pathDict.get(pathMatrix[i][k])).get(0),
								(int[]) ((ArrayList) pathDict.get(pathMatrix[k][j])).get(0));
						
						// Don't have duplicate paths.
						if (!containsPath(pathArray, currentPath)) {
							pathArray.add(currentPath);
							pathDict.put(pathMatrix2[i][j], pathArray);
						}
					}
				}
			}
		}
		
		// Each fragment adds one to the cyclomatic number.
		int components = 0;
		for (int p = 0; p < numofatoms; p++) {
			boolean reached = false;
			for (int q = 0; q < p && !reached; q++) {
				reached = distance[p][q] < 999999;
			}
			if (!reached) components++;
		}
		SSSRSize += components - 1;
		
		int d;
		int pathlen;
		ArrayList storedpathIdx;
		int[] pathIdx;
		
		// Find paths!
		HashMap possibleCycles = new HashMap();
		
		for (int i = 0; i < numofatoms; i++) {
			for (int j = 0; j < numofatoms; j++) {
				// This is 0 when the pair has no one-longer set, because key 0 holds the empty
				// path.
				pathlen = ((int[]) ((ArrayList) pathDict.get(pathMatrix2[i][j])).get(0)).length;
				if (distance[i][j] != 0 || ((int[]) ((ArrayList) pathDict.get(pathMatrix[i][j])).get(0)).length != 1 || pathlen != 0) {
					// Pairs with no shortest path, such as unreachable atoms, give no candidate.
					if (pathMatrix[i][j] == 0) {
						continue;
					}
					
					if (pathlen != 0) {
						// d is the candidate ring size in bonds: 2D + 1 for an odd ring (D = 2
						// gives 5) and 2D for an even ring (D = 3 gives 6).
						d = (int) (2 * (distance[i][j] + 0.5));
					} else {
						d = 2 * distance[i][j];
					}
					
					storedpathIdx = new ArrayList();
					pathIdx = new int[2];
					pathIdx[0] = pathMatrix[i][j];
					pathIdx[1] = pathMatrix2[i][j];
					
					if (!possibleCycles.containsKey(d)) {
						storedpathIdx.add(pathIdx);
						possibleCycles.put(d, storedpathIdx);
					} else {
						storedpathIdx = (ArrayList) possibleCycles.get(d);
						storedpathIdx.add(pathIdx);
					}
				}
			}
		}
		
		int i;
		int end;
		ArrayList path1;
		
		ArrayList path2;
		ArrayList path3;
		ArrayList path4;
		
		int[] pathidx2;
		
		for (Iterator a = bonds.iterator(); a.hasNext();) {
			bondTmp = (Bond2) a.next();
			// The selected flag is used as scratch state by claimBonds, so it has to start
			// cleared.
			bondTmp.setSelected(false);
		}
		
		// Set up cycle selection.
		Set allkeys2 = new TreeSet(possibleCycles.keySet());
		
		Ring tmpSSSR;
		Bond2 seedBondTmp;
		Ring recentRing = null;
		
		// The TreeSet walks ring sizes in ascending order, so smaller rings are chosen first.
		for (Iterator allkeysIter2 = allkeys2.iterator(); allkeysIter2.hasNext();) {
			d = (Integer) allkeysIter2.next();
			storedpathIdx = (ArrayList) possibleCycles.get(d);
			
			for (i = 0; i < storedpathIdx.size(); i++) {
				pathidx2 = (int[]) storedpathIdx.get(i);
				path1 = (ArrayList) pathDict.get(pathidx2[0]);
				// An odd ring joins the first shortest path with each one-longer path. An even
				// ring joins consecutive shortest paths, so a pair with only one shortest path
				// adds nothing.
				if (d%2 != 0) {
					path2 = (ArrayList) pathDict.get(pathidx2[1]);
					for (end = 0; end < path2.size(); end++) {
						path3 = bondsFromIndices((int[]) path1.get(0), bonds);
						path4 = bondsFromIndices((int[]) path2.get(end), bonds);
						
						// Reverse the second path unless its first bond touches both
						// atoms of the last bond of the first path.
						bondTmp = (Bond2) path3.get(path3.size() - 1);
						seedBondTmp = (Bond2) path4.get(0);
						if (!seedBondTmp.isConnectedTo(bondTmp.getAtom1()) || !seedBondTmp.isConnectedTo(bondTmp.getAtom2())) {
							Collections.reverse(path4);
						}
						path3.addAll(path4);
						
						// The ring holds bonds of the simplified graph; mapBackToOriginal
						// translates them at the end.
						tmpSSSR = originalMolecule.buildRingFromBonds(path3);
						
						if (recentRing != null) {
							// Selection is reset when the ring size changes, so a ring only has to
							// add a bond unused by earlier rings of its own size.
							if (tmpSSSR.getAtoms().size() != recentRing.getAtoms().size()) {
								for (Iterator b = bonds.iterator(); b.hasNext();) {
									bondTmp = (Bond2) b.next();
									bondTmp.setSelected(false);
								}
							}
						}
						
						if (isNovelRing(tmpSSSR, foundRings)) {
							if (claimBonds(tmpSSSR)) {
								foundRings.add(tmpSSSR);
								recentRing = tmpSSSR;
								
								// The search stops as soon as the cyclomatic number of rings is
								// reached.
								if (foundRings.size() == SSSRSize) {
									// It's over.
									rings.clear();
									rings.addAll(foundRings);
									mapBackToOriginal();
									return;
								}
							}
						}
					}
				} else {
					for (end = 0; end < path1.size() - 1; end++) {
						path3 = bondsFromIndices((int[]) path1.get(end), bonds);
						path4 = bondsFromIndices((int[]) path1.get(end + 1), bonds);
						
						// Reverse the second path unless its first bond touches both
						// atoms of the last bond of the first path.
						bondTmp = (Bond2) path3.get(path3.size() - 1);
						seedBondTmp = (Bond2) path4.get(0);
						if (!seedBondTmp.isConnectedTo(bondTmp.getAtom1()) || !seedBondTmp.isConnectedTo(bondTmp.getAtom2())) {
							Collections.reverse(path4);
						}
						path3.addAll(path4);
						
						tmpSSSR = originalMolecule.buildRingFromBonds(path3);
						
						if (recentRing != null) {
							if (tmpSSSR.getAtoms().size() != recentRing.getAtoms().size()) {
								for (Iterator b = bonds.iterator(); b.hasNext();) {
									bondTmp = (Bond2) b.next();
									bondTmp.setSelected(false);
								}
							}
						}
						
						if (isNovelRing(tmpSSSR, foundRings)) {
							if (claimBonds(tmpSSSR)) { 
								foundRings.add(tmpSSSR);
								recentRing = tmpSSSR;
								
								if (foundRings.size() == SSSRSize) {
									// It's over.
									rings.clear();
									rings.addAll(foundRings);
									mapBackToOriginal();
									return;
								}
							}
						}
					}
				}
			}   // end path
		}
		
		// When the candidates run out first, fewer rings than the target are returned.
		rings.clear();
		rings.addAll(foundRings);
		mapBackToOriginal();
	}
	
	/**
	 * Whether paths holds a path with the same bond indices in the same order.
	 */
	private static boolean containsPath(ArrayList paths, int[] path) {
		for (Object p : paths) {
			if (Arrays.equals((int[]) p, path)) return true;
		}
		return false;
	}
	
	/**
	 * If any bond of the ring is unselected, all of its bonds are marked and the method returns
	 * true. Otherwise nothing changes and it returns false, which includes a ring with no bonds.
	 */
	private static boolean claimBonds(Ring ring) {
		for (Iterator b = ring.getBonds().iterator(); b.hasNext();) {
			Bond2 bond = (Bond2) b.next();
			if (!bond.isSelected()) {
				for (Iterator b2 = ring.getBonds().iterator(); b2.hasNext();) {
					Bond2 bond2 = (Bond2) b2.next();
					bond2.setSelected(true);
				}
				return true;
			}
		}
		return false;
	}
	
}
