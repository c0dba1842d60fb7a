package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

/***
 * A Sybyl Line Notation reader.
 */
public final class SlnReader extends AbstractChemCodec {
	public static final Citation citation;
	static {
		citation = new Citation(ReferenceType.JOURNAL_ARTICLE);
		citation.addAuthor(new Author("Sheila", "Ash"));
		citation.addAuthor(new Author("Malcolm", "A", "Cline"));
		citation.addAuthor(new Author("R", "Webster", "Homer"));
		citation.addAuthor(new Author("Tad", "Hurst"));
		citation.addAuthor(new Author("Gregory", "B", "Smith"));
		citation.setTitle("SYBYL Line Notation (SLN): A Versatile Language for Chemical Structure Representation");
		citation.setJournal("J. Chem. Inf. Model.");
		citation.setYear(1997);
		citation.setVolume(37);
		citation.setStartPage(71);
		citation.setEndPage(79);
	}
	
	private ArrayList macroAtoms;
	ArrayList valenceOrder;

	/***
	 * Construct a reader
	 */
	public SlnReader() {
		ringsClosed = true;
		explicitHydrogens = false;
	}
	
	/**
	 * readInput handles each whole line itself, so this per-line hook does nothing.
	 */
	@Override
	protected final void parseLine(StringReader line) {}
	
	@Override
	public final void readInput(InputSource source) throws IOException, FormatException {
		
		if (source == null) {
			// A null source is rejected before reset(), so earlier state is left alone.
			throw new FormatException();
		}
		
		reset();
		
		try {
		BufferedReader reader = source.getReader();
		String line = null;
		while ((line = reader.readLine()) != null) {
			
			// Ring IDs are cleared per line, so an "@n" can only refer to an ID declared earlier
			// in the same line.
			openRingBonds.clear(); // FIXME: bonds are only valid for a single line... is that right?
			
			// the line cannot be empty
			if (line == null || line.length() == 0) {
				// This returns from readInput, so later lines are not read and the steps after the
				// loop do not run.
				addMessage(new ParseMessage("This string is empty", 1, 0));
				return;
			}
			
			// parsing MacroAtom definitions
			StringTokenizer macroDefinitions = new StringTokenizer(line, "{}");
			macroAtoms = null;
			// only if there are macros defined
			if (macroDefinitions.countTokens() > 1) {
				macroAtoms = new ArrayList(macroDefinitions.countTokens() - 1);
				// the offset of the line minus the macros is needed for messages / exceptions
				int offset = (line = macroDefinitions.nextToken()).length() + 1;
				// iterate over the remaining definitions and add their atoms and bonds
				while (macroDefinitions.hasMoreTokens()) {
					String token = macroDefinitions.nextToken();
					macroAtoms.add(new MacroAtom(this, token, offset));
					// extra 2 characters for the {}
					offset += token.length() + 2;
				}
			}
			
			// initialize some atoms and stacks and flags
			DrawableAtom lastAtom = null;
			String doubleBondStereo = null;
			BondType nextBondType = null;
			Stack atomStack = new Stack();
			Stack bondStack = new Stack();
			boolean connectionAttributesSet = false;
			
			for (int i = 0; i < line.length(); i += 1) {
				char token = line.charAt(i);
				
				// This is tested before the upper-case branch, so the H in "CH3", and a lone H
				// directly after an atom or its attributes as in "NH", sets a count on the previous
				// atom and is not read as an atom. i lands on the last digit and the loop steps past it.
				if (token == 'H' && lastAtom != null && i + 1 < line.length() && Character.isDigit(line.charAt(i + 1))) {
					String hydrogens = readDigits(line, i + 1);
					// complete the hydrogen indices
					lastAtom.setExplicitHydrogens(Integer.parseInt(hydrogens));
					// increment i
					i += hydrogens.length();
				} else if (token == 'H' && lastAtom != null && (Character.isLetter(line.charAt(i - 1)) || line.charAt(i - 1) == ']') && (i + 1 == line.length() || !Character.isLowerCase(line.charAt(i + 1)))) {
					lastAtom.setExplicitHydrogens(1);
				} else if ((token >= 'A' && token <= 'Z') || token == '*') {
					// An 'H' reaching this branch has no digit after it and follows no atom. It
					// becomes an atom only as the first atom or directly after a bond symbol;
					// anywhere else it is dropped without a notice.
					String symbol = null;
					MacroAtom macro = null;
					// is it a macroatom
					if ((macro = findMacroAt(line, i)) == null) {
						// is it an element
						// handle * properly
						if (line.charAt(i) == '*') {
							symbol = "*";
						} 
						// there is an element at this position
						else {
							char element = Character.toUpperCase(line.charAt(i));
							// we have either a 2- or 3-character element at this position
							if (i < line.length() - 2 && ElementTable.symbols.containsKey(line.substring(i, i + 3))) {
								symbol = line.substring(i, i + 3);
							} else if (i < line.length() - 1 && ElementTable.symbols.containsKey(line.substring(i, i + 2))) {
								symbol = line.substring(i, i + 2);
							} else if (ElementTable.symbols.containsKey(Character.toString(element))) {
								symbol = Character.toString(element);
							} 
							// something that is upper case but not an element
							// this cannot be an implicit hydrogen because they are
							// preceeded by bond specifications
							else {
								// TODO allow X as element since it is used as an abbreviation
								addMessage(new ParseMessage("'" + element + "' is not a recognized element and is being skipped", 0, i));
								// next character
								continue;
							}
						}
						
						// we only want hydrogens that follow the format necessary for implicit
						// hydrogens we check only the hydrogens at 0 because that is as simple as
						// file formats can get
						if (symbol != null && (!symbol.equals(Element3.HYDROGEN.getSymbol()) || lastAtom == null || i - 1 >= 0 && isBondSymbol(line.charAt(i - 1)))) {
							// the atom is good
							DrawableAtom atom = new DrawableAtom(symbol);
							// the atom has parents
							if (lastAtom != null) {
								// get the index of the last atom
								DrawableAtom previous = lastAtom;
								// if the last atom was a branch, get its last atom
								if (lastAtom instanceof CyclicAtomIterator) previous = ((CyclicAtomIterator) lastAtom).nextAtom();
								// make the bond
								DrawableBond bond = new DrawableBond(previous, atom, nextBondType);
								// A bond stereo attribute waits here until the next bond is made,
								// then is cleared so it applies to that one bond only. In
								// "C=[S=E]C" the E goes to the double bond.
								if (doubleBondStereo != null) {
									bond.getProperties().put("sln_double_stereo", doubleBondStereo);
									doubleBondStereo = null;
								}
								// finally add the new bond
								bonds.add(bond);
							}
							// add the new atom
							atoms.add(atom);
							// next is probably a single bond
							nextBondType = BondType.SINGLE;
							// increment i by the length minus one since we are adding one through the loop
							i += symbol.length() - 1;
							// switch the last atom
							lastAtom = atom;
						}
					} 
					// this is a macroatom
					else {
						// activate the macroatom
						macro.valid = true;
						// parse its contents which are stored in its character buffer
						Parser parser = new Parser();
						parser.load(macro.atoms, Constants.LOAD_MODE, Constants.LOAD_OPTIONS);
						// add the atoms and bonds returned by the parser
						atoms.addAll(parser.getAtoms());
						bonds.addAll(parser.getBonds());
						// construct a cyclic atom iterator from the atoms
						CyclicAtomIterator atomIterator = new CyclicAtomIterator(parser.getAtoms(), macro.atomOrder);
						if (lastAtom != null) {
							// establish the bond to the proper atomIterator cursor
							bonds.add(new DrawableBond((lastAtom instanceof CyclicAtomIterator) ? ((CyclicAtomIterator) lastAtom).nextAtom() : lastAtom, atomIterator.nextAtom(), nextBondType));
						}
						// next is probably a single bond
						nextBondType = BondType.SINGLE;
						// increment i by the length minus the one that we are adding
						i += macro.name.length() - 1;
						// set the last atom iterator
						lastAtom = atomIterator;
					}
				} else if (token >= 'a' && token <= 'z') {
					addMessage(new ParseMessage("Element3 symbols must begin with a capital letter followed by lowercase letters", 0, i));
				} else if (token == singleBondChar) {
					addMessage(new ParseMessage("Single bonds are implicit and '-' can be excluded", 1, i));
					nextBondType = BondType.SINGLE;
					checkBondOrder(line, i, lastAtom);
				} else if (token == aromaticBondChar) {
					nextBondType = BondType.RESONANCE;
					checkBondOrder(line, i, lastAtom);
				} else if (token == doubleBondChar) {
					nextBondType = BondType.DOUBLE;
					checkBondOrder(line, i, lastAtom);
				} else if (token == tripleBondChar) {
					nextBondType = BondType.TRIPLE;
					checkBondOrder(line, i, lastAtom);
				} else if (token == dotChar) {
					// lastAtom is cleared before the check, so a '.' is judged as having no
					// previous atom; '.' is exempt from that error.
					lastAtom = null;
					checkBondOrder(line, i, lastAtom);
					// assume that is a normal single bond
					nextBondType = BondType.SINGLE;
				} else if (token == '(') {
					// Atom and bond type are pushed together so ')' restores both, and the two
					// stacks always have the same size. In "C(O)C" the last C bonds to the first
					// C. A null atom is pushed too.
					atomStack.push(lastAtom);
					bondStack.push(nextBondType);
					// there must be an atom to branch from
					if (lastAtom == null) addMessage(new ParseMessage("There is no previous atom to attach the contents of these parenthesis", 0, i));
				} else if (token == ')') {
					if (atomStack.size() > 0) {
						lastAtom = (DrawableAtom) atomStack.pop();
						nextBondType = (BondType) bondStack.pop();
					} else addMessage(new ParseMessage("There is a missing '('", 0, i));
					// check to see if nesting was necessary
					if (i + 1 == line.length() || line.charAt(i + 1) == dotChar) {
						addMessage(new ParseMessage("There is no need to nest the contents of this parenthesis", 0, i));
					}
				} else if (token >= '0' && token <= '9') {
					addMessage(new ParseMessage("Numbers should only be included in square brackets as IDs or following hydrogens as a count", 0, i));
				} else if (token == '[') {
					// The character before '[' decides the kind: a letter means an atom attribute,
					// and a bond symbol or '.' means a bond attribute.
					char previous = (i > 0) ? line.charAt(i - 1) : ' ';
					boolean attributesAllowed = true;
					boolean atomAttribute = false;
					// atom attribute
					if (Character.isLetter(previous)) {
						atomAttribute = true;
					}
					// bond attribute
					else if (previous == singleBondChar || previous == doubleBondChar || previous == tripleBondChar || previous == aromaticBondChar || previous == dotChar) {
						atomAttribute = false;
					}
					// attributes are invalid
					else {
						attributesAllowed = false;
						addMessage(new ParseMessage("Attributes should directly follow an atom or a bond", 0, i));
					}
					// find the end of the attribute specification
					int right = line.indexOf(']', i);
					// Without a ']', i is not advanced and the bracket contents are parsed as
					// ordinary characters.
					if (right == -1) addMessage(new ParseMessage("There is a missing ']'", 0, i));
					// attributes are surrounded by brackets
					else {
						// i moves to the ']' and the loop step moves past it. For "[1]" at i = 1,
						// i becomes 3.
						String attributesString = line.substring(i + 1, right);
						int index = i + 1;
						// increment i to the character following the attributes
						i += attributesString.length() + 1;
						// attributes are allowed in this case
						if (attributesAllowed) {
							// let's check to see if the attributes are simply atom IDs
							boolean atomId = true;
							// An all-digit-and-space bracket counts as an atom ID.
							for (int j = 0; j < attributesString.length(); j += 1) {
								// only spaces and digits are allowed in an atom id
								if (attributesString.charAt(j) != ' ' && !Character.isDigit(attributesString.charAt(j))) {
									atomId = false;
								}
							}
							// a blank bracket holds nothing to parse
							if (attributesString.trim().length() == 0) {
								addMessage(new ParseMessage("Ignoring empty attributes", 1, index));
								continue;
							}
							// tokenize the attributes
							StringTokenizer attributes = new StringTokenizer(attributesString, ":");
							
							// the first token may be an atom ID
							String firstToken = attributes.nextToken();
							int id = -1;
							String parsedID = firstToken.trim();
							// An ID is parsed when there is a ':' or when an atom bracket holds
							// only digits. For "C[1:charge=-1]" the ID is 1 and index then moves
							// past "1:".
							if (attributesString.contains(":") || (atomId && atomAttribute)) {
								// parse the id
								id = Integer.parseInt(parsedID);
								// check to see if the id is unique
								if (openRingBonds.containsKey(id)) {
									addMessage(new ParseMessage("Atom IDs must be unique", 0, index));
									openRingBonds.remove(Integer.valueOf(id));
								}
								// check to make sure that the id is not pointless
								if (line.indexOf("@" + id) == -1) {
									addMessage(new ParseMessage("This atom ID is unnecessary", 1, index));
								}
								// the bond is reported at the position of the '['
								addBond(false, id, lastAtom, nextBondType, index - 1);
								// increment the index
								index += firstToken.length() + 1;
							}
							
							// nothing but an atom ID was given
							if ((attributesString.contains(":") || atomId) && !attributes.hasMoreTokens()) {
								// Nothing follows the ID, so no property parsing is done.
								continue;
							}
							
							// tokenize all of the semicolon-separated properties
							StringTokenizer properties = new StringTokenizer((attributes.hasMoreTokens()) ? attributes.nextToken() : firstToken, ";");
							// Properties come from the text after ':' when there is one; otherwise
							// they come from the whole bracket.
							while (properties.hasMoreTokens()) {
								String attributeToken = properties.nextToken();
								String originalToken = attributeToken;
								attributeToken = attributeToken.trim();
								// tokenize an attribute by equals
								StringTokenizer attributeComponents = new StringTokenizer(attributeToken, "=");
								// Names are lower-cased, so "I", "S" and "V" written by writeAtom
								// match here.
								String attributeName = attributeComponents.nextToken().toLowerCase();
								// formal charge
								if (attributeName.equals("fcharge") && atomAttribute) {
									// parse the value
									lastAtom.setFormalCharge(Float.parseFloat(attributeComponents.nextToken()));
								}
								// implicit valence
								else if (attributeName.equals("i") && atomAttribute) {
									// The valence is rounded, so "2.6" gives 3.
									lastAtom.setExplicitValence(Math.round(Float.parseFloat(attributeComponents.nextToken())));
								} 
								// assume stereochemistry
								else if (attributeName.equals("s")) {
									// The value is upper-cased, so "s=r" is read as "R".
									String value = attributeComponents.nextToken().toUpperCase();
									// atom stereo
									if (atomAttribute) {
										// does it have a CIP descriptor
										if (value.equals("R") || value.equals("S")) {
											//TODO write chirality to identifier fields and double bond stereo to bond field
											lastAtom.getProperties().put("sln_chiral_stereo", value);
										}
										// does it have a pseudo-chirality descriptor
										else if (value.equals("D") || value.equals("L") || value.equals("N") || value.equals("I")) {
											//TODO we need a way of writing pseudo-chirality
										} else {
											addMessage(new ParseMessage("Atom stereochemistry must be defined as 'R'/'S', 'D'/'L' or 'N'/'I'", 1, index));
										}
									} 
									// bond stereo
									else {
										// does it have a CIP descriptor
										if (value.equals("E") || value.equals("Z") || value.equals("C") || value.equals("T")) {
											// C and T are kept here and later mapped to cis and
											// trans in finish().
											doubleBondStereo = value;
										}
										// does it have a pseudo-chirality descriptor
										else if (value.equals("N") || value.equals("I")) {
											//TODO we need a way of writing pseudo-chirality
										} else {
											addMessage(new ParseMessage("Bond stereochemistry must be defined as 'E'/'Z' or 'N'/'I'", 1, index));
										}
									}
								}
								// formal charge specification
								else if (attributeName.equals("charge") || attributeToken.charAt(0) == '-' || (attributeToken.charAt(0) == '+' && atomAttribute)) {
									// attempt to parse out the formal charge (this might be the only potential build-in charge)
									if (attributeName.equals("charge")) {
										attributeToken = attributeComponents.nextToken();
									}
									// The sign comes from a leading '-' and the magnitude from the
									// digits after it. "-2" gives -2, "+" gives +1, "-" gives -1,
									// and "charge=+3" gives 3.
									int multiplier = 1;
									if (attributeToken.charAt(0) == '-') {
										multiplier = -1;
									}
									// apply the magnitude
									boolean signed = attributeToken.charAt(0) == '-' || attributeToken.charAt(0) == '+';
									if (attributeToken.length() > (signed ? 1 : 0)) multiplier *= Integer.parseInt(attributeToken.substring(signed ? 1 : 0));
									// set the formal charge
									lastAtom.setFormalCharge((float) multiplier);
								} 
								// the type of the bond
								else if (attributeName.equals("type") && !atomAttribute) {
									String value = attributeComponents.nextToken();
									// Only a one-character type is accepted; a known character
									// acts like the matching bond symbol.
									if (value.length() == 1) {
										char type = value.charAt(0);
										if (type == singleBondChar) {
											addMessage(new ParseMessage("Single bonds are implicit and '-' can be excluded", 1, index));
											nextBondType = BondType.SINGLE;
										} else if (type == aromaticBondChar) {
											nextBondType = BondType.RESONANCE;
											addMessage(new ParseMessage("It is more appropriate to specify resonance bonds with the ':' character", 1, index));
										} else if (type == doubleBondChar) {
											nextBondType = BondType.DOUBLE;
											addMessage(new ParseMessage("It is more appropriate to specify double bonds with the '=' character", 1, index));
										} else if (type == tripleBondChar) {
											nextBondType = BondType.TRIPLE;
											addMessage(new ParseMessage("It is more appropriate to specify triple bonds with the '#' character", 1, index));
										} else if (type == dotChar) {
											lastAtom = null;
											nextBondType = BondType.SINGLE;
											addMessage(new ParseMessage("It is more appropriate to specify disjoints with the '.' character", 1, index));
										}
									} else {
										addMessage(new ParseMessage("Ignoring unknown bond order: " + value, 1, index));
									}
								}
								// valence order specification
								else if (attributeName.equals("v") && atomAttribute && lastAtom instanceof CyclicAtomIterator) {
									CyclicAtomIterator iterator = (CyclicAtomIterator) lastAtom;
									ArrayList atomList = new ArrayList(iterator.atomIndices.size());
									StringTokenizer tokenizer = new StringTokenizer(attributeComponents.nextToken(), ",");
									// The count given to 'v' must equal the number of atom
									// indices. Each value is a 1-based position in the current
									// order, so with indices [a,b,c], "v=3,1,2" gives [c,a,b].
									if (tokenizer.countTokens() != iterator.atomIndices.size()) {
										addMessage(new ParseMessage("New valence order does not correspond to the number of valences available", 0, index));
									} else {
										// iterate over the tokens and add the valence orders at the specified indexes
										while (tokenizer.hasMoreTokens()) {
											// adjust for one-base index
											atomList.add(iterator.atomIndices.get(Integer.parseInt(tokenizer.nextToken()) - 1));
										}
										
										// reset the atom order
										iterator.atomIndices = atomList;
										// adjust the last bond if we have already traversed the atom
										if (iterator.cursor == 1) {
											// When the cursor is 1, the previous bond already went
											// to the old first atom. That bond is taken off the
											// end of the list and rebuilt to the new first atom.
											// This relies on it being the last bond added.
											DrawableBond last = ((DrawableBond) bonds.remove(bonds.size() - 1));
											// atomIndices entries are 1-based atom numbers, hence
											// the - 1 before indexing atoms.
											bonds.add(new DrawableBond(last.getAtom1(), (DrawableAtom) iterator.atoms.get(((Integer) iterator.atomIndices.get(0)).intValue() - 1), last.getBondOrder()));
										}
									}
								}
								// unrecognized attribute
								else {
									addMessage(new ParseMessage("Ignoring unknown " + (atomAttribute ? "atom" : "bond") + " attribute: " + attributeToken, 1, index));
								}
								// increment our location within the string by the length of the attribute plus the ;
								index += originalToken.length() + 1;
							}
						}
					}
				} else if (token == ']') {
					addMessage(new ParseMessage("There is a missing '['", 0, i));
				} else if (token == '@') {
					// we have an ID
					if (i+1 < line.length() && Character.isDigit(line.charAt(i + 1))) {
						String number = readDigits(line, i + 1);
						int id = Integer.parseInt(number);

						// this atom ID does not exist
						if (!openRingBonds.containsKey(id)) {
							addMessage(new ParseMessage("No atom with id " + id + " exists", 0, i));
						}
						//	the ID is connected to the previous atom
						else {
							addBond(false, id, lastAtom, nextBondType, i);
						}
						// skip past the digits
						i += number.length();
					}
					// there is no ring closure
					else {
						addMessage(new ParseMessage("The connecting atom's ID must directly follow the '@' symbol", 0, i));
					}
				} else if (token == '<') {
					// is this the first pair?
					if (connectionAttributesSet) addMessage(new ParseMessage("There can only be one set of connection table attributes", 0, i));
					connectionAttributesSet = true;
					// check to make sure that the attributes are well-formed
					int right = line.indexOf('>', i);
					// The connection table must be the last thing on the line.
					if (right != -1 && right != line.length() - 1) addMessage(new ParseMessage("Nothing should follow the connection table attributes", 0, right + 1));
					if (right == -1) addMessage(new ParseMessage("There is a missing '>'", 0, i));
					else {
						// record the index within the line
						int index = i + 1;
						String attributes = line.substring(index, right);
						// increment i to the position of > + 1
						i += attributes.length() + 1;
						
						StringTokenizer attributeTokens = new StringTokenizer(attributes, ";");
						while (attributeTokens.hasMoreTokens()) {
							String attributeToken = attributeTokens.nextToken();
							// save how far we have progressed through the connection table specification
							String originalToken = attributeToken;
							// trim the attributes
							attributeToken = attributeToken.trim();
							
							// retrieve the name of the attribute
							StringTokenizer attribute = new StringTokenizer(attributeToken, "=");
							String dataCode = attribute.nextToken();
							// "regid" is matched case-sensitively, while name and type ignore
							// case.
							if (dataCode.equals("regid") || dataCode.equalsIgnoreCase("name") || dataCode.equalsIgnoreCase("type")) {
								// there is no use in parsing out the registration id, name or type
							}
							// parse a 2d coordinate set
							else if (dataCode.equals("coord2d")) {
								// tokenize the contents of the parenthesis
								StringTokenizer locations = new StringTokenizer(attribute.nextToken(), "(),");
								// There are two numbers per atom: "(1,2)(3,4)" gives 4 tokens for
								// 2 atoms.
								if (locations.countTokens() != atoms.size() << 1) {
									addMessage(new ParseMessage("The number of 'coord2d' sets does not match the number of atoms to be assigned", 0, index));
								} else {
									Iterator iterator = atoms.iterator();
									
									// iterate through the atoms and assign the x and y coordinates
									while (iterator.hasNext()) {
										DrawableAtom atom = (DrawableAtom) iterator.next();
										atom.getCoordinates().set(Float.parseFloat(locations.nextToken()), Float.parseFloat(locations.nextToken()), atom.getCoordinates().z);
									}
								}
							}
							// parse a 3d coordinate set
							else if (dataCode.equals("coord3d")) {
									StringTokenizer locations = new StringTokenizer(attribute.nextToken(), "(),");
									// There are three numbers per atom.
									if (locations.countTokens() != atoms.size() * 3) {
											addMessage(new ParseMessage("The number of 'coord3d' sets does not match the number of atoms to be assigned", 0, index));
									} else {
											Iterator iterator = atoms.iterator();
											
											// iterate through the atoms and assign the x, y and z coordinates
											while (iterator.hasNext()) {
													DrawableAtom atom = (DrawableAtom) iterator.next();
													atom.getCoordinates().set(Float.parseFloat(locations.nextToken()), Float.parseFloat(locations.nextToken()), Float.parseFloat(locations.nextToken()));
											}
									}
							}
							else if (dataCode.equalsIgnoreCase("v")) {
								StringTokenizer orderTokens = new StringTokenizer(attribute.nextToken(), ",");
								valenceOrder = new ArrayList(orderTokens.countTokens());
								while (orderTokens.hasMoreTokens()) {
									int orderIndex;
									// Indices larger than the atom count are reported and left out
									// of the order.
									if ((orderIndex = Integer.parseInt(orderTokens.nextToken())) > atoms.size()) {
										addMessage(new ParseMessage("Valence index does not exist", 0, index));
									} else {
										valenceOrder.add(Integer.valueOf(orderIndex));
									}
								}
							}
							// unknown connection table attribute
							// this includes the structure data (those without keys)
							else {
								addMessage(new ParseMessage("Ignoring unknown connection table attribute: " + attributeToken, 1, index));
							}
							// increment the index the length of the attribute and the semicolon
							index += originalToken.length() + 1;
						}
					}
				} else if (token == '>') {
					addMessage(new ParseMessage("There is a missing '<'", 0, i));
				} else {
					addMessage(new ParseMessage("'" + line.charAt(i) + "' is an unrecognized character and is being ignored", 0, i));
				}
			}
			
			// the stack should be empty
			if (!atomStack.isEmpty()) {
				addMessage(new ParseMessage("There is a missing ')'", 0, line.length()));
			}
			
			if (macroAtoms != null) { 
				// check to see that all the macroatoms have been used
				Iterator iterator = macroAtoms.iterator();
				while (iterator.hasNext()) {
					MacroAtom buffer = (MacroAtom) iterator.next();
					if (buffer.valid == false) {
						addMessage(new ParseMessage("MacroAtom '" + buffer.name + "' is never used", 1, buffer.offset));
					}
				}
			}
			
			// the data for this line is empty
			if (atoms.isEmpty()) {
				addMessage(new ParseMessage("There is no data in this string", 0, line.length()));
			}
			
		}
		
		// auto-detect the dimensionality
		detectDimensions();
		
		} finally {
			// close the input source
			source.close();
		}
	}
	
	/**
	 * Complete the atoms assembled in the line read by
	 * reading the properties that were not complete at read.
	 */
	@Override
	protected final void finish() {
		StereoAssigner writer = new StereoAssigner();
		for (Atom3 atom : (ArrayList<Atom3>) atoms) {
			// if there is chirality
			if (atom.getProperties().containsKey("sln_chiral_stereo")) {
				// "S" maps to sinister; any other stored value maps to rectus.
				writer.assignStereo((Drawable) atom, (((String) atom.getProperties().get("sln_chiral_stereo")).equals("S")) ? ChiralityKind.CHIRAL_CIP_SINESTRA : ChiralityKind.CHIRAL_CIP_RECTUS);
			}
			// the number of explicit hydrogens were found in the string
			if (atom.getExplicitHydrogens() != -1) {
				// cache the hydrogen count before we disable the explicit hydrogens
				int explicitValence = atom.getExplicitHydrogens();
				atom.setExplicitHydrogens(-1);
				// an aromatic atom's count is judged by its bonds alone, as the ring was resolved with it
				Object resolved = atom.getProperties().remove("EXPLICIT_COORD_RESONANCE_VAL");
				
				// if the properties after the disabling and the enabling are not equivalent
				// the enabling was necessary and it was successful; otherwise, the hydrogens
				// are erroneous and we should disregard them
				if (explicitValence != atom.getImplicitHydrogens()) {
					atom.setExplicitHydrogens(explicitValence);
				}
				if (resolved != null) atom.getProperties().put("EXPLICIT_COORD_RESONANCE_VAL", resolved);
			}
		}
		for (Bond2 bond : (ArrayList<Bond2>) bonds) {
			// only double bonds can be stereogenic
			if (bond.getBondOrder() == BondType.DOUBLE && bond.getProperties().containsKey("sln_double_stereo")) {
				// uses CIP descriptors
				String data = (String) bond.getProperties().get("sln_double_stereo");
				// E and Z map to CIP descriptors. Any other stored value is C or T: C becomes cis
				// and anything else becomes trans.
				if (data.equals("E") || data.equals("Z")) writer.assignStereo((Drawable) bond, (((String) bond.getProperties().get("sln_double_stereo")).equals("Z")) ? ChiralityKind.DOUBLE_BOND_CIP_ZUSAMMEN : ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN);
				// assume using pseudo-chirality
				else writer.assignStereo((Drawable) bond, (((String) bond.getProperties().get("sln_double_stereo")).equals("C")) ? ChiralityKind.DOUBLE_BOND_CIS : ChiralityKind.DOUBLE_BOND_TRANS);
			}
		}
	}
	
	private void checkBondOrder(String line, int location, DrawableAtom lastAtom) {
		// the bond order specification is erroneous
		if ((location == 0 || lastAtom == null) && line.charAt(location) != dotChar && line.charAt(location) != '>') {
			addMessage(new ParseMessage("Bond order specification is erroneous", 0, location));
		} else {
			if (location == 0 && line.charAt(location) == dotChar) {
				// the disconnect character is erroneous
				addMessage(new ParseMessage("Disconnect character is erroneous", 0, location));
			} else {
				// prior character
				char previous = line.charAt(location - 1);
				// if the previous character is a bond type specification
				if (isBondSymbol(previous)) {
					addMessage(new ParseMessage("Bond order specification is erroneous", 0, location - 1));
				}
				if (previous == dotChar) {
					// the disconnect character is erroneous
					addMessage(new ParseMessage("Disconnect character is erroneous", 0, location));
				}
				// last character in the sequence
				if (location == line.length() - 1) {
					if (line.charAt(location) != dotChar) {
						addMessage(new ParseMessage("Bond order specification is erroneous", 0, location));
					} else if (line.charAt(location) == dotChar) {
						// the disconnect character is erroneous
						addMessage(new ParseMessage("Disconnect character is erroneous", 0, location));
					} else if (line.charAt(location) == '>') {
						// the reaction character is erroneous
						addMessage(new ParseMessage("Reaction character is erroneous", 0, location));
					}
				}
			}
		}
	}
	
	/**
	 * Finds the macro atom whose name starts at the given position.
	 * 
	 * @param line the line being parsed
	 * @param start the position within the line
	 * @return the matching macro atom, or null if there is none
	 */
	private MacroAtom findMacroAt(String line, int start) {
		// Macros are matched before elements, in definition order. The first name that matches
		// wins, so an earlier macro whose name is a prefix of a later one hides it.
		if (macroAtoms == null) return null;
		Iterator iterator = macroAtoms.iterator();
		while (iterator.hasNext()) {
			MacroAtom macroAtom = (MacroAtom) iterator.next();
			if (start + macroAtom.name.length() <= line.length() && line.substring(start, start + macroAtom.name.length()).equals(macroAtom.name)) {
				return macroAtom;
			}
		}
		return null;
	}
	
	@Override
	protected final String writeAtom(Atom3 atom) {
		StringBuilder atomStream = new StringBuilder();
		// the desired element is supported
		if (ElementTable.symbols.containsKey(atom.getSymbol())) {
			// hydrogens other than the first atom are preceded by a single bond character
			if (atom.getSymbol().equals(Element3.HYDROGEN.getSymbol()) && atom.getModel().getAtoms().indexOf(atom) != 0) {
				atomStream.append(singleBondChar);
			}
			atomStream.append(atom.getSymbol());
			
			boolean isMonotopic = false;
			boolean charge = (atom.getFormalCharge() != 0);
			
			// explicit valence specified
			if (atom.getExplicitValence() != -1) isMonotopic = true;
			
			// check the atom for chirality: only a centre whose drawing fixes it is specified
			ChiralityChecker chirality = new ChiralityChecker(atom);
			boolean chiral = chirality.isStereocenter();
			if (chiral) isMonotopic = true;
			
			// Brackets are written for a charge, an explicit valence, chirality or an atom index.
			if (charge || isMonotopic || atom.getIndex() != -1) {
				atomStream.append("[");
				if (atom.getIndex() != -1) {
					// a colon separates the id from any further attributes
					atomStream.append(atom.getIndex() + ((charge || isMonotopic) ? ":" : ""));
				}
				
				boolean multipleAttributes = false;
				if (charge) {
					atomStream.append("charge=" + RadicalMarker.format(atom.getFormalCharge(), true, false, false));
					multipleAttributes = true;
				}
				
				// valence specification
				if (atom.getExplicitValence() != -1) {
					if (multipleAttributes) atomStream.append(";");
					atomStream.append("I=" + atom.getExplicitValence());
					multipleAttributes = true;
				}
				
				// chirality specification
				if (chiral) {
					if (multipleAttributes) atomStream.append(";");
					atomStream.append("S=" + ((chirality.getStereoDescriptor() == ChiralityKind.CHIRAL_CIP_RECTUS) ? "R" : "S"));
				}
				
				atomStream.append("]");
			}
			
			int hydrogens = atom.getImplicitHydrogens();
			// hydrogens
			if (hydrogens > 0 || atom.getExplicitHydrogens() != -1) {
				atomStream.append(Element3.HYDROGEN.getSymbol() + ((hydrogens == 1) ? "" : hydrogens));
			}
			
		} else {
			// write the carbon as a replacement
			atomStream.append(Element3.CARBON.getSymbol());
		}
		return atomStream.toString();
	}
	
	@Override
	protected final String writeRingClosure(int id, boolean opening) {
		// the opening atom carries its id in its attributes
		if (!opening) {
			return "@" + id;
		} else {
			return "";
		}
	}
	
	@Override
	protected final String writeBond(Bond2 bond) {
		StringBuilder bondStream = new StringBuilder();
		// writing a single bond is unnecessary
		if (bond.getBondOrder().getOrder() == BondType.DOUBLE.getOrder()) {
			bondStream.append(Character.toString(doubleBondChar));
			// get the stereo descriptor for this double bond
			DoubleBondStereo ez = new DoubleBondStereo(bond);
			if (ez.isStereogenic()) {
				bondStream.append("[S=");
				bondStream.append((ez.getStereoDescriptor() == ChiralityKind.DOUBLE_BOND_CIP_ENTGEGEN) ? "E" : "Z");
				bondStream.append("]");
			}
		}
		// triple bond
		else if (bond.getBondOrder().getOrder() == BondType.TRIPLE.getOrder()) {
			bondStream.append(Character.toString(tripleBondChar));
		}
		// resonance bond
		else if (bond.getBondOrder() == BondType.RESONANCE) {
			bondStream.append(Character.toString(aromaticBondChar));
		}
		return bondStream.toString();
	}
	
	@Override
	protected final String writeSuffix() {
		return "";
	}
	
	// no layout is performed
	@Override
	protected final void layoutCoordinates(ArrayList atoms, ArrayList bonds) {}
}
