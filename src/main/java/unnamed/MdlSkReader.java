/*
 * Converts a tag-length-value binary sketch stream into the document's atoms, bonds and graphics,
 * and writes structures back out in the same binary form. The constructor builds two tables from
 * tag code to class, one for objects and one for attributes. readDocument walks the stream,
 * creates an instance for each known tag by reflection, attaches attributes to the object opened
 * last, and merges finished objects into the current molecule or the document. Molecules may nest:
 * an open molecule and its pending objects are pushed on a stack when another starts, and restored
 * when it ends. readPage only finds bonds to register once readDocument has filled the list, and
 * writeBinary writes a record queue built by ObjectFactory.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * Reads a document in binary MDL Sketch ("SKC") format
 *
 * @see Document3
 */

public final class MdlSkReader extends Document3 {
	/**
	 * Shared citation record, filled once by the static initialiser below when the class loads.
	 */
	public static final Citation documentInfo;

	static {
		documentInfo = new Citation(ReferenceType.BOOK);
		documentInfo.setTitle("ISIS Sketch File Formats");
		documentInfo.setPublisher("MDL Information Systems, Inc.");
		documentInfo.setYear(1997);
	}

	/** Object (graphic object or molecule) type constant and associated class */
	private HashMap objectTypes;
	/** Attribute type constant and associated class */
	private HashMap attributeTypes;

	/**
	 * Create a default MdlSkReader. Assigning an InputSource constructs a complete
	 * document
	 */

	public MdlSkReader() {
		// Each prototype is created only to read its tag and is then discarded. The class is kept
		// so that readDocument can build a fresh instance for every object record. If two classes
		// report the same tag, the later put wins.
		HashMap map = new HashMap();

		map.put(Integer.valueOf(new LB().getObjectTag()), LB.class);
		map.put(Integer.valueOf(new LE().getObjectTag()), LE.class);
		map.put(Integer.valueOf(new Lw().getObjectTag()), Lw.class);
		map.put(Integer.valueOf(new LA().getObjectTag()), LA.class);
		map.put(Integer.valueOf(new Lu().getObjectTag()), Lu.class);
		map.put(Integer.valueOf(new Ln().getObjectTag()), Ln.class);
		map.put(Integer.valueOf(new LJ().getObjectTag()), LJ.class);
		map.put(Integer.valueOf(new LL().getObjectTag()), LL.class);
		map.put(Integer.valueOf(new LK().getObjectTag()), LK.class);
		map.put(Integer.valueOf(new Lx().getObjectTag()), Lx.class);
		map.put(Integer.valueOf(new Ly().getObjectTag()), Ly.class);
		map.put(Integer.valueOf(new LG().getObjectTag()), LG.class);
		map.put(Integer.valueOf(new LF().getObjectTag()), LF.class);
		map.put(Integer.valueOf(new LC().getObjectTag()), LC.class);
		map.put(Integer.valueOf(new Lr().getObjectTag()), Lr.class);
		map.put(Integer.valueOf(new LD().getObjectTag()), LD.class);
		map.put(Integer.valueOf(new Lq().getObjectTag()), Lq.class);
		map.put(Integer.valueOf(new Ls().getObjectTag()), Ls.class);
		map.put(Integer.valueOf(new LI().getObjectTag()), LI.class);
		map.put(Integer.valueOf(new Lz().getObjectTag()), Lz.class);
		map.put(Integer.valueOf(new SketchAnnotation().getObjectTag()), SketchAnnotation.class);
		map.put(Integer.valueOf(new SketchAtom().getObjectTag()), SketchAtom.class);
		map.put(Integer.valueOf(new LH().getObjectTag()), LH.class);
		map.put(Integer.valueOf(new Lt().getObjectTag()), Lt.class);
		map.put(Integer.valueOf(new Mb().getObjectTag()), Mb.class);
		map.put(Integer.valueOf(new Md().getObjectTag()), Md.class);
		map.put(Integer.valueOf(new Mc().getObjectTag()), Mc.class);
		map.put(Integer.valueOf(new LX().getObjectTag()), LX.class);
		map.put(Integer.valueOf(new Ma().getObjectTag()), Ma.class);
		map.put(Integer.valueOf(new LZ().getObjectTag()), LZ.class);
		map.put(Integer.valueOf(new LR().getObjectTag()), LR.class);
		map.put(Integer.valueOf(new LY().getObjectTag()), LY.class);
		map.put(Integer.valueOf(new LV().getObjectTag()), LV.class);
		map.put(Integer.valueOf(new LT().getObjectTag()), LT.class);
		map.put(Integer.valueOf(new LU().getObjectTag()), LU.class);
		map.put(Integer.valueOf(new LO().getObjectTag()), LO.class);
		map.put(Integer.valueOf(new LM().getObjectTag()), LM.class);
		map.put(Integer.valueOf(new LN().getObjectTag()), LN.class);
		map.put(Integer.valueOf(new LS().getObjectTag()), LS.class);
		map.put(Integer.valueOf(new LW().getObjectTag()), LW.class);
		map.put(Integer.valueOf(new LP().getObjectTag()), LP.class);
		map.put(Integer.valueOf(new LQ().getObjectTag()), LQ.class);

		// Keys are boxed Integers, so the lookup in readDocument must also pass an Integer, which
		// it does.
		this.objectTypes = map;

		/* Populate Attribute Types */

		map = new HashMap();

		// Built the same way from getTag. readDocument looks tags up here after any 255 escape has
		// been applied, so keys above 255 can be reached.
		map.put(Integer.valueOf(new VersionAttribute().getTag()), VersionAttribute.class);
		map.put(Integer.valueOf(new Lj().getTag()), Lj.class);
		map.put(Integer.valueOf(new ObjectStartAttribute().getTag()), ObjectStartAttribute.class);
		map.put(Integer.valueOf(new Kg().getTag()), Kg.class);
		map.put(Integer.valueOf(new Kw().getTag()), Kw.class);
		map.put(Integer.valueOf(new Ku().getTag()), Ku.class);
		map.put(Integer.valueOf(new Kt().getTag()), Kt.class);
		map.put(Integer.valueOf(new Lk().getTag()), Lk.class);
		map.put(Integer.valueOf(new Kc().getTag()), Kc.class);
		map.put(Integer.valueOf(new Kb().getTag()), Kb.class);
		map.put(Integer.valueOf(new FontAttribute().getTag()), FontAttribute.class);
		map.put(Integer.valueOf(new Kr().getTag()), Kr.class);
		map.put(Integer.valueOf(new Kq().getTag()), Kq.class);
		map.put(Integer.valueOf(new JU().getTag()), JU.class);
		map.put(Integer.valueOf(new KC().getTag()), KC.class);
		map.put(Integer.valueOf(new IN().getTag()), IN.class);
		map.put(Integer.valueOf(new PlatformAttribute().getTag()), PlatformAttribute.class);
		map.put(Integer.valueOf(new Kz().getTag()), Kz.class);
		map.put(Integer.valueOf(new MoleculeStartAttribute().getTag()), MoleculeStartAttribute.class);
		map.put(Integer.valueOf(new MoleculeEndAttribute().getTag()), MoleculeEndAttribute.class);
		map.put(Integer.valueOf(new Kh().getTag()), Kh.class);
		map.put(Integer.valueOf(new Jc().getTag()), Jc.class);
		map.put(Integer.valueOf(new Jx().getTag()), Jx.class);
		map.put(Integer.valueOf(new Jj().getTag()), Jj.class);
		map.put(Integer.valueOf(new IZ().getTag()), IZ.class);
		map.put(Integer.valueOf(new Jn().getTag()), Jn.class);
		map.put(Integer.valueOf(new Jb().getTag()), Jb.class);
		map.put(Integer.valueOf(new Jo().getTag()), Jo.class);
		map.put(Integer.valueOf(new Jl().getTag()), Jl.class);
		map.put(Integer.valueOf(new Jz().getTag()), Jz.class);
		map.put(Integer.valueOf(new Jp().getTag()), Jp.class);
		map.put(Integer.valueOf(new Ju().getTag()), Ju.class);
		map.put(Integer.valueOf(new Jt().getTag()), Jt.class);
		map.put(Integer.valueOf(new Jg().getTag()), Jg.class);
		map.put(Integer.valueOf(new Jy().getTag()), Jy.class);
		map.put(Integer.valueOf(new JA().getTag()), JA.class);
		map.put(Integer.valueOf(new Jd().getTag()), Jd.class);
		map.put(Integer.valueOf(new Jh().getTag()), Jh.class);
		map.put(Integer.valueOf(new JG().getTag()), JG.class);
		map.put(Integer.valueOf(new JR().getTag()), JR.class);
		map.put(Integer.valueOf(new JP().getTag()), JP.class);
		map.put(Integer.valueOf(new JQ().getTag()), JQ.class);
		map.put(Integer.valueOf(new JM().getTag()), JM.class);
		map.put(Integer.valueOf(new JN().getTag()), JN.class);
		map.put(Integer.valueOf(new JO().getTag()), JO.class);
		map.put(Integer.valueOf(new JJ().getTag()), JJ.class);
		map.put(Integer.valueOf(new JK().getTag()), JK.class);
		map.put(Integer.valueOf(new KD().getTag()), KD.class);
		map.put(Integer.valueOf(new KA().getTag()), KA.class);
		map.put(Integer.valueOf(new KB().getTag()), KB.class);
		map.put(Integer.valueOf(new KE().getTag()), KE.class);
		map.put(Integer.valueOf(new KO().getTag()), KO.class);
		map.put(Integer.valueOf(new Jr().getTag()), Jr.class);
		map.put(Integer.valueOf(new KT().getTag()), KT.class);
		map.put(Integer.valueOf(new KN().getTag()), KN.class);
		map.put(Integer.valueOf(new IO().getTag()), IO.class);
		map.put(Integer.valueOf(new IR().getTag()), IR.class);
		map.put(Integer.valueOf(new Ki().getTag()), Ki.class);
		map.put(Integer.valueOf(new Kk().getTag()), Kk.class);
		map.put(Integer.valueOf(new IM().getTag()), IM.class);
		map.put(Integer.valueOf(new KF().getTag()), KF.class);
		map.put(Integer.valueOf(new Jm().getTag()), Jm.class);
		map.put(Integer.valueOf(new IY().getTag()), IY.class);
		map.put(Integer.valueOf(new Kl().getTag()), Kl.class);
		map.put(Integer.valueOf(new JT().getTag()), JT.class);
		map.put(Integer.valueOf(new Jf().getTag()), Jf.class);
		map.put(Integer.valueOf(new Le().getTag()), Le.class);
		map.put(Integer.valueOf(new KV().getTag()), KV.class);
		map.put(Integer.valueOf(new Ld().getTag()), Ld.class);
		map.put(Integer.valueOf(new Lc().getTag()), Lc.class);
		map.put(Integer.valueOf(new Lb().getTag()), Lb.class);
		map.put(Integer.valueOf(new Li().getTag()), Li.class);
		map.put(Integer.valueOf(new Lh().getTag()), Lh.class);
		map.put(Integer.valueOf(new KW().getTag()), KW.class);
		map.put(Integer.valueOf(new KZ().getTag()), KZ.class);
		map.put(Integer.valueOf(new Lg().getTag()), Lg.class);
		map.put(Integer.valueOf(new KU().getTag()), KU.class);
		map.put(Integer.valueOf(new JB().getTag()), JB.class);
		map.put(Integer.valueOf(new Je().getTag()), Je.class);
		map.put(Integer.valueOf(new Js().getTag()), Js.class);
		map.put(Integer.valueOf(new JI().getTag()), JI.class);
		map.put(Integer.valueOf(new JF().getTag()), JF.class);
		map.put(Integer.valueOf(new KY().getTag()), KY.class);
		map.put(Integer.valueOf(new Kv().getTag()), Kv.class);
		map.put(Integer.valueOf(new JE().getTag()), JE.class);
		map.put(Integer.valueOf(new ColorAttribute().getTag()), ColorAttribute.class);
		map.put(Integer.valueOf(new FillColorAttribute().getTag()), FillColorAttribute.class);
		map.put(Integer.valueOf(new Jw().getTag()), Jw.class);
		map.put(Integer.valueOf(new Kf().getTag()), Kf.class);
		map.put(Integer.valueOf(new IX().getTag()), IX.class);
		map.put(Integer.valueOf(new Ji().getTag()), Ji.class);
		map.put(Integer.valueOf(new KQ().getTag()), KQ.class);
		map.put(Integer.valueOf(new KL().getTag()), KL.class);
		map.put(Integer.valueOf(new Km().getTag()), Km.class);
		map.put(Integer.valueOf(new Kn().getTag()), Kn.class);
		map.put(Integer.valueOf(new JS().getTag()), JS.class);
		map.put(Integer.valueOf(new JL().getTag()), JL.class);
		map.put(Integer.valueOf(new JH().getTag()), JH.class);
		map.put(Integer.valueOf(new Jk().getTag()), Jk.class);
		map.put(Integer.valueOf(new IS().getTag()), IS.class);
		map.put(Integer.valueOf(new IW().getTag()), IW.class);
		map.put(Integer.valueOf(new IT().getTag()), IT.class);
		map.put(Integer.valueOf(new IU().getTag()), IU.class);
		map.put(Integer.valueOf(new KG().getTag()), KG.class);
		map.put(Integer.valueOf(new La().getTag()), La.class);
		map.put(Integer.valueOf(new Kj().getTag()), Kj.class);
		map.put(Integer.valueOf(new IQ().getTag()), IQ.class);
		map.put(Integer.valueOf(new IP().getTag()), IP.class);
		map.put(Integer.valueOf(new Kx().getTag()), Kx.class);
		map.put(Integer.valueOf(new Jv().getTag()), Jv.class);
		map.put(Integer.valueOf(new IV().getTag()), IV.class);
		map.put(Integer.valueOf(new KX().getTag()), KX.class);
		map.put(Integer.valueOf(new Ja().getTag()), Ja.class);
		map.put(Integer.valueOf(new Lf().getTag()), Lf.class);
		map.put(Integer.valueOf(new KK().getTag()), KK.class);
		map.put(Integer.valueOf(new KI().getTag()), KI.class);
		map.put(Integer.valueOf(new KR().getTag()), KR.class);
		map.put(Integer.valueOf(new KJ().getTag()), KJ.class);
		map.put(Integer.valueOf(new KM().getTag()), KM.class);
		map.put(Integer.valueOf(new KS().getTag()), KS.class);
		map.put(Integer.valueOf(new KH().getTag()), KH.class);
		map.put(Integer.valueOf(new Ko().getTag()), Ko.class);
		map.put(Integer.valueOf(new JC().getTag()), JC.class);
		map.put(Integer.valueOf(new JV().getTag()), JV.class);
		map.put(Integer.valueOf(new JW().getTag()), JW.class);
		map.put(Integer.valueOf(new JY().getTag()), JY.class);
		map.put(Integer.valueOf(new JX().getTag()), JX.class);
		map.put(Integer.valueOf(new KP().getTag()), KP.class);
		map.put(Integer.valueOf(new Jq().getTag()), Jq.class);

		this.attributeTypes = map;
	}

	/**
	 * Configure the page
	 *
	 * @param editorApp
	 *            The EditorApp or null
	 */

	@Override
	public final void readPage(EditorApp editorApp) {
		// Each bond links itself into its atoms. The list is filled by readDocument, so calling
		// this earlier finds nothing to register.
		for (Bond2 bond : (ArrayList<Bond2>) this.bonds)
			bond.registerWithAtoms();
	}

	/**
	 * Nothing to configure for the sheet in this format
	 *
	 * @param project
	 *            The Project or null
	 */

	@Override
	public final void readSheet(Project project) {
	}

	/**
	 * Read the MDL Sketch document and populate the lists of the Document
	 *
	 * @param filesource
	 *            the source to read; the document is not read if null
	 */

	@Override
	public final void readDocument(InputSource filesource)
			throws IOException, NoSuchMethodException, InvocationTargetException, FormatException {
		// A null source is rejected with FormatException rather than yielding an empty document.
		if (filesource == null)
			throw new FormatException();

		this.reset();

		// The finally block closes the source on every exit, including a FormatException or an I/O
		// failure while parsing.
		try {
		ByteReader documentInputStream = new ByteReader(filesource.getInputStream());

		/* Data */

		int tag;
		// A value of -1 means the header has not been seen yet, and it guards against any later
		// version tag being taken as a header.
		int objectCount = -1;
		// Platform flag passed to every read. It starts true and is replaced by the header, so
		// records before the header are read with this default.
		boolean mac = true;

		/* Tagged data externally stored */

		int objectStorageTagStart = new MoleculeStartAttribute().getTag();
		int objectStorageTagEnd = new MoleculeEndAttribute().getTag();
		int objectStartTag = new ObjectStartAttribute().getTag();
		int objectVersionStartTag = new VersionAttribute().getTag();

		/* Molecule Conversion */

		SketchObject currentObject = null;
		// Molecule under construction. It is null between molecules, and the end and object
		// branches test exactly that.
		DrawableMolecule currentMolecule = null;
		// Objects of the open molecule that wait for its end record. Atoms and annotations collect
		// here so that annotations can be placed after the atoms exist.
		ArrayList moleculeObjects = null;
		// Holds (molecule, pending list) pairs of the enclosing molecules while a nested one is
		// read.
		Stack moleculeStack = new Stack();
		// Counts object-start records. After the increment it is one past the index of the object
		// just opened.
		int objectIndex = 0;

		/* Reading Data */

		Class classForAttribute;

		// Payload size of the current record: the two-byte length minus the two bytes of the
		// length field itself.
		int objectLength;

		/* Objects deferred to the end of the document */

		ArrayList deferredMoleculeAttributes = null;

		/* Read Document Contents */

		while ((tag = ByteFormatter.toInt(documentInputStream.readBytes(1, mac), false)) > 0) {
			// Header: three bytes are read without the platform flag. A zero second byte sets mac,
			// and the third byte gives objectCount. No length field follows, hence the continue.
			if (objectCount == -1 && tag == objectVersionStartTag) {
				byte[] data = documentInputStream.readBytes(3, false);
				mac = (data[1] == 0);
				objectCount = ByteFormatter.toInt(new byte[] { data[2] }, true);
				continue;
			}

			// Molecule end: the pending object is flushed into the list, then every non-annotation
			// object is merged before any annotation, so annotations find their atoms and bonds
			// already built. There is no continue, so this record's length field is still read
			// below.
			if (tag == objectStorageTagEnd && currentMolecule != null) {
				// This guard keeps an object from being listed twice, as happens when it was
				// restored from the stack as currentObject.
				if (currentObject != null && !moleculeObjects.contains(currentObject)) {
					moleculeObjects.add(currentObject);
					currentObject = null;
				}

				// first, add all the graphical objects of this molecule not annotations
				for (Object lvObject : moleculeObjects) {
					SketchObject lv = (SketchObject) lvObject;

					if (!(lv instanceof SketchAnnotation)) {
						lv.addTo(currentMolecule.getAtoms(), currentMolecule.getBonds(), graphics, moleculeObjects);
					}
				}

				// now we may add the annotations, if any
				for (Object lvObject : moleculeObjects) {
					SketchObject lv = (SketchObject) lvObject;

					if (lv instanceof SketchAnnotation) {
						lv.addTo(currentMolecule.getAtoms(), currentMolecule.getBonds(), graphics, moleculeObjects);
					}
				}

				// Emptied so that these objects are not merged a second time if the same list is
				// met again.
				moleculeObjects.clear();

				// For the outermost molecule, its atoms and bonds move into the document.
				// Otherwise the enclosing molecule and its pending list come back from the stack,
				// and its last pending object becomes current again so that later attributes
				// attach to it.
				if (moleculeStack.isEmpty()) {
					if (currentMolecule != null) {
						this.atoms.addAll(currentMolecule.getAtoms());
						bonds.addAll(currentMolecule.getBonds());
						currentMolecule = null;
					}
				} else {
					Pair previousMoleculeData = (Pair) moleculeStack.pop();
					currentMolecule = (DrawableMolecule) previousMoleculeData.getFirst();
					moleculeObjects = (ArrayList) previousMoleculeData.getSecond();
					if (!moleculeObjects.isEmpty())
						currentObject = (SketchObject) moleculeObjects.get(moleculeObjects.size() - 1);
				}
			}

			// extended tag: a second byte is added
			if (tag == 255)
				tag += ByteFormatter.toInt(documentInputStream.readBytes(1, mac), false) - 1;

			// Molecule start: any open molecule is pushed with its pending list, after the current
			// object is flushed into it. A fresh molecule and list then replace them.
			if (tag == objectStorageTagStart) {
				if (currentMolecule != null) {
					if (currentObject != null && !moleculeObjects.contains(currentObject)) {
						moleculeObjects.add(currentObject);
						currentObject = null;
					}
					moleculeStack.push(new Pair(currentMolecule, moleculeObjects));
				}

				currentMolecule = new DrawableMolecule();
				moleculeObjects = new ArrayList();
			}

			// The two-byte length includes itself, so a value of 2 means no payload and the record
			// is skipped before dispatch. For example, a length of 6 leaves 4 payload bytes.
			if ((objectLength = ByteFormatter.toInt(documentInputStream.readBytes(2, mac), true) - 2) == 0)
				continue;

			try {
				// An object-start record closes the previous object and opens a new one whose type
				// code is this record's payload.
				if (tag == objectStartTag) {
					if (currentObject != null) {
						// moleculeObjects stays non-null once any molecule has started, so the open
						// molecule is tested instead, and objects between molecules take the branch
						// below.
						if (currentMolecule != null) {
							// atoms and annotations are kept until the molecule ends, other objects
							// are merged the moment they are read
							if (currentObject instanceof SketchAtom || currentObject instanceof SketchAnnotation) {
								// Same guard as at the molecule end: an object restored after a
								// nested molecule is already in its list.
								if (!moleculeObjects.contains(currentObject)) {
									moleculeObjects.add(currentObject);
								}
							} else {
								// Inside a molecule, other objects join at once, given the
								// molecule's atoms, bonds and pending list.
								currentObject.addTo(currentMolecule == null ? null : currentMolecule.getAtoms(),
										currentMolecule == null ? null : currentMolecule.getBonds(), graphics,
										moleculeObjects);
							}
						} else {
							// We leave annotation because we might not have finished reading the molecule
							if (deferredMoleculeAttributes == null)
								deferredMoleculeAttributes = new ArrayList();

							if (currentObject instanceof SketchAnnotation) {
								deferredMoleculeAttributes.add(currentObject);
							} else {
								// Outside any molecule, non-annotation objects go straight into
								// the document lists. Null is passed because there are no pending
								// molecule objects.
								currentObject.addTo(atoms, bonds, graphics, null);

								// The atom just appended gets objectIndex - 1, which is the index
								// of its own object record, because the counter was incremented
								// when that object opened.
								if (currentObject instanceof SketchAtom) {
									((Atom3) atoms.get(atoms.size() - 1)).setObjectIndex(objectIndex - 1);
								}
							}
						}
					}

					objectIndex++;
					currentObject = null;

					// Construct Object Using Any Class Found in objectTypes //

					if ((classForAttribute = (Class) objectTypes
							.get(ByteFormatter.toInt(documentInputStream.readBytes(objectLength, mac), true))) != null) {
						// An unknown type code leaves currentObject null, so the attributes that
						// follow are handled as document-level ones below. The payload is consumed
						// before the lookup, so the stream stays aligned either way.
						currentObject = (SketchObject) classForAttribute.getDeclaredConstructor().newInstance();
					}

					continue;
				}

				// Construct Attribute with Content of Length //

				if ((classForAttribute = (Class) attributeTypes.get(tag)) != null) {
					// Each record gets a new instance, so every object keeps its own attribute
					// values.
					SketchAttribute attribute = (SketchAttribute) classForAttribute.getDeclaredConstructor().newInstance();

					// construct attribute with data
					attribute.read(documentInputStream.readBytes(objectLength, false), mac);

					// Only PlatformAttribute instances are converted, and only when the header
					// marked the data as PC.
					if (!mac && attribute instanceof PlatformAttribute) {
						// data written on a PC needs converting
						((PlatformAttribute) attribute).convertFromPc();
					}

					// With no open object, font, line-colour and fill-colour attributes overwrite
					// global preferences. Any other document-level attribute is read and dropped.
					if (currentObject == null) {
						if (attribute instanceof FontAttribute) { // Document Fonts
							// Only the first value is used, and the same font drives both display
							// and caption text.
							Font font = (Font) attribute.getValues().get(0);
							Preferences.displayFont.value = font;
							Preferences.captionFont.value = font;
						} else if (attribute instanceof ColorAttribute) { // Document Colors
							// One colour is applied alike to atom text, text, other drawings,
							// bonds and attribute text.
							Color color = (Color) attribute.getValues().get(0);
							Preferences.colorAtomText.value = color;
							Preferences.colorText.value = color;
							Preferences.colorOther.value = color;
							Preferences.colorBond.value = color;
							Preferences.colorAttributeText.value = color;
						} else if (attribute instanceof FillColorAttribute) { // Fill color
							Color color = (Color) attribute.getValues().get(0);
							Preferences.colorFill.value = color;
						}
					} else {
						currentObject.addAttribute(attribute);
					}
				} else {
					// Disregard Attribute //

					documentInputStream.readBytes(objectLength, false);
				}
			} catch (InstantiationException instanceExc) {
				// Instantiation failures are printed, and the loop goes on with the next record.
				instanceExc.printStackTrace();
			} catch (IllegalAccessException illegalAccessExc) {
				illegalAccessExc.printStackTrace();
			}
		}

		/* Generate last object */

		if (currentObject != null) {
			// The last object is merged into the document lists when annotations were deferred, or
			// when it is neither an atom nor an annotation. An atom or annotation that comes last
			// with nothing deferred is not merged here.
			if (deferredMoleculeAttributes != null
					|| (!(currentObject instanceof SketchAtom) && !(currentObject instanceof SketchAnnotation)))
				currentObject.addTo(atoms, bonds, graphics, moleculeObjects);
		}

		if (deferredMoleculeAttributes != null) {
			// Deferred annotations go in last, after every atom and bond outside molecules exists.
			for (Object lvObject : deferredMoleculeAttributes) {
				SketchObject lv = (SketchObject) lvObject;

				lv.addTo(atoms, bonds, graphics, null);
			}
		}

		/* Close and generate document */

		} finally {
			filesource.close();
		}

		// Called only after the source is closed and every object has been merged.
		getFragments();

		// compensate special text //

		for (Atom3 atom : (ArrayList<Atom3>) this.atoms) {
			// A value of -1 means no offset. Any other offset is pulled back by the rounded text
			// shift: offset 10 with shift 2.6 becomes 10 - 3 = 7.
			if (atom.getTextOffset() != -1)
				atom.setTextOffset(atom.getTextOffset() - Math.round(atom.getTextShift()));
		}
	}

	@Override
	public final void write(BufferedWriter fileTarget, String type, ArrayList structures, ArrayList page,
			DocumentProperties doc) throws IOException, ExportException {
		// Text export is not supported: the writer is closed and an ExportException naming this
		// class is always thrown.
		if (fileTarget != null)
			fileTarget.close();
		throw new ExportException(this.getClass());
	}

	/**
	 * Write the given structures to the output stream as an MDL Sketch document
	 *
	 * @throws FormatException
	 *             if any argument is null
	 */

	public final void writeBinary(BufferedOutputStream stream, String transformations, ArrayList exportedStructures,
			ArrayList page, DocumentProperties doc) throws IOException, FormatException {
		// Any null argument aborts before anything is written, and all five arguments are handed
		// to the exception.
		if (stream == null || transformations == null || exportedStructures == null || page == null
				|| doc == null)
			throw new FormatException(stream, transformations, exportedStructures, page, doc);

		this.reset();

		// Platform flag taken from the preferences and passed unchanged to the write of every
		// record.
		boolean mac = normalize();

		new ObjectFactory();

		// The factory turns the transformations, structures and page into an ordered queue of
		// records, which are written in removal order.
		LinkedQueue documentQueue = ObjectFactory.createQueue(transformations, exportedStructures, page);

		SketchAttribute object;

		while (!documentQueue.isEmpty())
			(object = (SketchAttribute) documentQueue.remove()).write(stream, mac);

		// The stream is closed here after the last record, so callers must not write to it
		// afterwards.
		stream.close();
	}

	/**
	 * Detect whether the save is expressed in Mac or PC form (specified by the
	 * preferences, or by the system)
	 */

	public static boolean normalize() {
		// A setting of 2 gives false and 1 gives true. A setting of 0 follows the system, giving
		// false on a Mac and true elsewhere. Any other setting also gives true.
		return (!(Preferences.skcBinaryFormat.value == 2
				|| (Preferences.skcBinaryFormat.value == 0 && Environment.isMac)));
	}
}
