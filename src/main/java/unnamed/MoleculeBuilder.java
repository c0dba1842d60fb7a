/*
 * Expands shorthand atom labels such as condensed formulas, known group abbreviations and
 * parenthesised groups into explicit atoms and bonds, and splices them into a copy of a structure.
 * expandMolecule walks the copied atoms from last to first and calls parseFragment for each label
 * that is not plain. It appends the fragment's atoms and bonds, then rebuilds the label atom's
 * outside bonds onto fragment atoms chosen by position or by findConnectedAtom. parseFragment
 * turns a label into a structure, either through buildFromTokens for simple formulas checked by
 * isSimpleSequence or through a token walk, and then folds hydrogens, optionally lays the result
 * out and applies charge and radical markers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import javax.vecmath.Point3f;

public final class MoleculeBuilder {
   private final ArrayList fragments=new ArrayList();
   
   /**
    * True only when the pieces alternate as element symbols, each symbol at most once, optionally
    * followed by a count of at most 100. For example C, H, 3 passes, while C, H, C (repeated
    * symbol) and 2, C (count before any element) fail. A one-piece list returns false, and an
    * empty list returns true because the loop never runs.
    */
   private static boolean isSimpleSequence(final LabelLayout tokens) {
      if(tokens.getPieces().size()==1) return false;
      boolean lastElement=false;
      ArrayList symbols=new ArrayList();
      for(Iterator i=tokens.getPieces().iterator();i.hasNext();) {
         AtomLabel token=(AtomLabel)i.next();
         // A repeated symbol is rejected because buildFromTokens keeps only one current symbol and
         // one hydrogen count.
         if(ElementTable.symbols.containsKey(token.getText())) {
            if(symbols.contains(token.getText())) return false;
            symbols.add(token.getText());
            lastElement=true;
         } else if(token.getText().matches("[0-9]+")) {
            // Checking the count against 100 first means parseInt only has to reach the caller's
            // limit, and counts after a count are caught by lastElement.
            if(Integer.parseInt(token.getText())>100) return false;
            if(!lastElement) return false;
            lastElement=false;
         } else {
            return false;
         }
      }
      return true;
   }
   
   /**
    * Builds a chain from a formula that isSimpleSequence accepted, then matches the chain's open
    * valences to the written hydrogen count. It returns null only for a null atom.
    */
   private static DrawableMolecule buildFromTokens(final DrawableAtom atom) {
      if(atom==null) return null;
      StructureEditor builder=new StructureEditor();
      String symbol=null;
      boolean isHydrogen=false;
      int hydrogens=0;
      for(Iterator i=atom.getTokenList().getPieces().iterator();i.hasNext();) {
         AtomLabel token=(AtomLabel)i.next();
         if(ElementTable.symbols.containsKey(token.getText())) {
            isHydrogen=token.getText().equals(Element3.HYDROGEN.getSymbol());
            // A hydrogen after the first atom is counted in hydrogens, not added as an atom, and a
            // following number replaces that count. A leading hydrogen is added as a normal atom.
            if(!builder.getMolecule().isEmpty() && isHydrogen) {
               hydrogens=1;
            } else {
               isHydrogen=false;
               // When the last atom has no implicit hydrogens left, selectFreeValence runs before
               // the next atom is added.
               if(builder.getLastAtom()!=null && builder.getLastAtom().getImplicitHydrogens()==0) {
                  builder.selectFreeValence();
               }
               builder.addAtom(new DrawableAtom(token.getText()),BondType.SINGLE);
               // The label atom's rounded bond order sum is passed once, when the chain's first
               // atom exists.
               if(builder.getMolecule().getAtoms().size()==1) {
                  builder.setSelectionOffset(Math.round(atom.getBondOrderSum()));
               }
            }
            symbol=token.getText();
         } else if(token.getText().matches("[0-9]+")) {
            int length=Integer.parseInt(token.getText());
            if(isHydrogen) {
               hydrogens=length;
               isHydrogen=false;
            } else {
               for(int j=1;j<length;j++) {
                  if(builder.getLastAtom().getImplicitHydrogens()==0) {
                     builder.selectFreeValence();
                  }
                  builder.addAtom(new DrawableAtom(symbol),BondType.SINGLE);
               }
            }
         }
      }
      // Sums the implicit hydrogens of every chain atom and compares the sum with the written
      // count.
      int openValences=0;
      for(Iterator i=builder.getMolecule().getAtoms().iterator();i.hasNext();) {
         DrawableAtom atom2=(DrawableAtom)i.next();
         openValences+=atom2.getImplicitHydrogens();
      }
      int diff=openValences-hydrogens;
      // With fewer open valences than written hydrogens, the first atom receives the surplus as
      // explicit hydrogens. Open valences 2 with H5 gives diff -3, so its explicit count becomes
      // its implicit count plus 3.
      if(diff<0) {
         Atom3 atom2=(Atom3)builder.getMolecule().getAtoms().get(0);
         atom2.setExplicitHydrogens(atom2.getImplicitHydrogens()-diff);
      } else {
         // Each pair of surplus valences raises one bond order. A diff of 2 gives one cycle, an
         // odd remainder is dropped (diff 3 also gives one cycle), and a cycle with no bond whose
         // ends both have implicit hydrogens changes nothing.
         int cycles=diff/2;
         while(0<cycles--) {
            for(Iterator i=builder.getMolecule().getBonds().iterator();i.hasNext();) {
               DrawableBond bond=(DrawableBond)i.next();
               if(bond.getBeginAtom().getImplicitHydrogens()>0 && bond.getEndAtom().getImplicitHydrogens()>0) {
                  bond.setBondOrder(BondType.nextOf(bond.getBondOrder(),false));
                  break;
               }
            }
         }
      }
      return builder.getMolecule();
   }
   
   /**
    * Returns null for null input and a new empty molecule for an empty one. Neither the source nor
    * its atoms are changed, because all edits go to a copy.
    */
   public final DrawableMolecule expandMolecule(final DrawableMolecule source, final boolean layout) {
      if(source==null) return null;
      if(source.isEmpty()) return new DrawableMolecule();
      // A structure in one piece, rings included, is expanded; several pieces are returned as a
      // copy.
      final boolean chain=!source.isFragmented();
      if(chain) {
         // A lone atom is parsed directly when its label has one piece, is not a single glyph, or
         // carries its own fragment.
         if(source.getAtoms().size()==1) {
            if(((DrawableAtom)source.getAtoms().get(0)).getTokenList().getPieces().size()==1
                   || !((DrawableAtom)source.getAtoms().get(0)).getTokenList().isSingleGlyph()
                   || ((DrawableAtom)source.getAtoms().get(0)).getFragment()!=null) {
               return parseFragment((DrawableAtom)source.getAtoms().get(0),layout);
            }
         }
      }
      final DrawableMolecule result=source.copy();
      if(!chain) return result;
      // Walking backwards means fragment atoms appended at the end are never revisited, and
      // removing the label atom at index i shifts only atoms already handled.
      for(int i=result.getAtoms().size()-1;i>=0;i--) {
         final DrawableAtom atom=(DrawableAtom)result.getAtoms().get(i);
         if(!atom.isPlainLabel()) {
            final DrawableMolecule fragment=parseFragment(atom,layout);
            // An empty expansion gets an X atom so the reconnection steps below always have a
            // first candidate.
            if(fragment.isEmpty()){
               fragment.getAtoms().add(new DrawableAtom("X"));
            }
            // Without layout, only the fragment's first atom is moved onto the label's position.
            if(!layout) {
               ((DrawableAtom)fragment.getAtoms().get(0)).getPosition().set(atom.getPosition());
            }
            // The fragment joins the result at its end, where the reconnected bonds find it.
            result.getAtoms().addAll(fragment.getAtoms());
            // The first branch handles a single outside bond, which is moved to the fragment atom
            // picked by findConnectedAtom, keeping its bond order.
            result.getBonds().addAll(fragment.getBonds());
            if(atom.getBonds().size()==1) {
               Bond2 bond=(Bond2)atom.getBonds().iterator().next();
               result.getBonds().remove(bond);
               bond.unregisterFromAtoms();
               result.getAtoms().remove(atom);
               DrawableAtom to=(DrawableAtom)bond.getOtherAtom(atom);
               DrawableAtom other=findConnectedAtom(fragment,to,fragment.getAtoms());
               result.getBonds().add(new DrawableBond(to,other,bond.getBondOrder()));
               // the ring atom's valence, kept from the fragment's resonance, now counts the new bond
               other.getProperties().remove("EXPLICIT_COORD_RESONANCE_VAL");
            } else if(atom.getBonds().size()==2
                      && (atom.getFragment()==null
                            && atom.getTokenList().getPieces().size()==1
                            && BondTypes.isKnown(((AtomLabel)atom.getTokenList().getPieces().get(0)).getText())
                          || fragment.getProperties().containsKey("condensed_add_second_connection_to_end"))
                ) {
               // The second branch handles a two-bond bridge: a single known abbreviation, or a
               // fragment flagged by parseFragment's repeat handling. The group is entered at its
               // first atom and left at its last.
               Iterator bonds=atom.getBonds().iterator();
               DrawableBond bond1=(DrawableBond)bonds.next();
               DrawableBond bond2=(DrawableBond)bonds.next();
               // The bonds are ordered so bond1 leads to the neighbour that sits earlier in the
               // atom list, making the direction of the bridge follow atom order.
               if(result.getAtoms().indexOf(bond1.getOtherAtom(atom))>result.getAtoms().indexOf(bond2.getOtherAtom(atom))){
                  DrawableBond temp=bond1;
                  bond1=bond2;
                  bond2=temp;
               }
               
               
               // Both bonds must leave the result's bond list and their atoms' bond lists before
               // new bonds are made.
               result.getBonds().remove(bond1);
               result.getBonds().remove(bond2);
               bond1.unregisterFromAtoms();
               bond2.unregisterFromAtoms();
               result.getAtoms().remove(atom);
               result.getBonds().add(new DrawableBond((DrawableAtom)bond1.getOtherAtom(atom),(DrawableAtom)fragment.getAtoms().get(0),bond1.getBondOrder()));
               // After the label atom is removed, the last entry of the result's atom list is
               // still the fragment's last appended atom.
               result.getBonds().add(new DrawableBond((DrawableAtom)bond2.getOtherAtom(atom), (DrawableAtom)result.getAtoms().get(result.getAtoms().size()-1), bond2.getBondOrder()));
            } else {
               // The remaining bonds are copied into a new list first, because unregistering
               // changes the label atom's own bond collection during the loop.
               ArrayList bonds=new ArrayList(atom.getBonds());
               for(Iterator j=bonds.iterator();j.hasNext();) {
                  Bond2 bond=(Bond2)j.next();
                  result.getBonds().remove(bond);
                  bond.unregisterFromAtoms();
               }
               result.getAtoms().remove(atom);
               // Every outside bond chooses from all fragment atoms. Without a matching marker,
               // each one lands on the first fragment atom.
               ArrayList candidates=new ArrayList(fragment.getAtoms());
               for(Iterator j=bonds.iterator();j.hasNext();) {
                  Bond2 bond=(Bond2)j.next();
                  DrawableAtom to=(DrawableAtom)bond.getOtherAtom(atom);
                  DrawableAtom other=findConnectedAtom(fragment,to,candidates);
                  result.getBonds().add(new DrawableBond(to,other,bond.getBondOrder()));
               }
            }
         }
      }
      return result;
   }
   
   /**
    * Picks the candidate whose value for the molecule's connect-marker property equals the
    * neighbour's value; otherwise it falls back to the first candidate. The candidates list must
    * not be empty.
    */
   private static DrawableAtom findConnectedAtom(DrawableMolecule molecule, DrawableAtom to, ArrayList candidates) {
      String marker="";
      if(molecule.getProperties().containsKey("_*_collapse_connect")){
         marker = (String)molecule.getProperties().get("_*_collapse_connect");
      }
      // The neighbour must carry the marker property for any matching to happen.
      if(to.getProperties().containsKey(marker)){
         final String data = (String)to.getProperties().get(marker);
         for(Iterator it = candidates.iterator();it.hasNext();){
            DrawableAtom current = (DrawableAtom)it.next();
            if(current.getProperties().containsKey(marker) && ((String)current.getProperties().get(marker)).equals(data)){
               return current;
            }
         }
      }
      return (DrawableAtom)candidates.get(0);
   }
   
   /**
    * Sources are tried in order: the atom's own fragment, the structure of a plain atom, a simple
    * formula with no bonds, a one-bond carbon count, and finally a token-by-token walk.
    */
   public final DrawableMolecule parseFragment(final Atom3 source, final boolean layout) {
      // Returns null for a null source. Every other path yields a non-null molecule that has been
      // laid out and had its hydrogens folded.
      if(source==null) return null;
      final DrawableAtom atom=(DrawableAtom)source;
      DrawableMolecule molecule=null;
      // The first source is a copy of the atom's own fragment, so changes below never touch the
      // stored one.
      if(atom.getFragment()!=null) {
         molecule=atom.getFragment().copy();
      } else if(atom.isPlainLabel() && atom.getMolecule()!=null) {
         // A plain atom stands for the structure it is part of (expandMolecule hands in a lone
         // atom so); a label is parsed below.
         molecule=atom.getMolecule().copy();
      } else if(atom.getBonds().size()==0 && isSimpleSequence(atom.getTokenList())
                && ((AtomLabel)atom.getTokenList().getPieces().get(0)).getIndex()==-1) {
         // A formula with no bonds is only built directly when its first piece has index -1.
         molecule=buildFromTokens(atom);
      } else if(atom.getBonds().size()==1 && isSimpleSequence(atom.getTokenList())
                         && ((AtomLabel)atom.getTokenList().getPieces().get(0)).getText().equals(Element3.CARBON.getSymbol())
                         && ((AtomLabel)atom.getTokenList().getPieces().get(1)).getText().matches("[0-9]+")
                         && ((AtomLabel)atom.getTokenList().getPieces().get(0)).getIndex()==-1) {
         // With one outside bond, the direct path is limited to formulas that start with C
         // followed by a count, such as C2H5.
         molecule=buildFromTokens(atom);
      }
      if(molecule==null) {
         // Only the first editor is ever pushed, and it is not popped until the end, so the stack
         // holds the root that later pieces attach to. builder holds the most recent piece, which
         // counts and charges act on.
         Stack builders=new Stack();
         boolean second_bond=false;
         StructureEditor builder = null;
         BondType bondType=BondType.SINGLE;
         // Worked trace for CH3: C becomes the root. H attaches to it without moving the root's
         // attachment point. The 3 then attaches two more copies of the H piece, so the carbon
         // ends with three hydrogens.
         tokens: for(int i=0;i<atom.getTokenList().getPieces().size();i++) {
             final AtomLabel token=(AtomLabel)atom.getTokenList().getPieces().get(i);
             // uc is true when every character of the piece is a letter, so an unknown letter run
             // is still treated as one atom.
             boolean uc=true;
             characters: for(int j=0;j<token.getText().length();j++) {
                if(!Character.isLetter(token.getText().charAt(j))) {
                   uc=false;
                   break characters;
                }
             }
             if(token.getIndex()>1 || BondTypes.isKnown(token.getText())) {
                 String text=token.getText();
                 // A piece with index above 1 absorbs the following index-1 pieces into one text,
                 // advancing i past them.
                 if(token.getIndex()>1) {
                    StringBuilder multiple=new StringBuilder(text);
                    for(int j=1;j<token.getIndex();j++) {
                       i++;
                       multiple.append(((AtomLabel)atom.getTokenList().getPieces().get(i)).getText());
                    }
                    text=multiple.toString();
                 }
                 builder=new StructureEditor();
                 boolean hydrogen=false;
                 // CO2 without bonds is built from SMILES, so both oxygens are double-bonded to
                 // the carbon.
                 if(atom.getSymbol().equals("CO2") && atom.getBonds().size()==0) {
                    builder.setMolecule(Document3.parse("O=C=O",FileFormat.SMILES));
                 } else if(BondTypes.isKnown(text)) {
                    // The abbreviation's stored structure is copied, and missing settings are
                    // merged into its atoms and bonds before use.
                    DrawableMolecule mol=BondTypes.lookup(text).getMolecule().copy();
                     for(Iterator j=mol.getAtoms().iterator();j.hasNext();){
                       DrawableAtom current = (DrawableAtom)j.next();
                       Settings.mergeMissingSettings(current,null);
                    }
                    for(Iterator j=mol.getBonds().iterator();j.hasNext();){
                       DrawableBond current = (DrawableBond)j.next();
                       Settings.mergeMissingSettings(current,null);
                    }
                    
                    builder.setMolecule(mol);
                    builder.selectFreeValenceOrLabel();
                    hydrogen=builder.getMolecule().getAtoms().size()==1
                             && ((DrawableAtom)builder.getMolecule().getAtoms().get(0)).getSymbol().equals(Element3.HYDROGEN.getSymbol());
                 } else {
                    // Here i already points at the last absorbed piece, so that piece's text is
                    // repeated index-1 times after the first atom.
                    builder.addAtom(new DrawableAtom(token.getText()),bondType);
                    for(int j=1;j<token.getIndex();j++) {
                       builder.addAtom(new DrawableAtom(((AtomLabel)atom.getTokenList().getPieces().get(i)).getText()),BondType.SINGLE);
                    }
                 }
                 if(builders.isEmpty()) {
                    builders.push(builder);
                 } else {
                    ((StructureEditor)builders.peek()).attachFragment(builder.getMolecule().copy(),0,bondType);
                    // selectLabel decides whether the root's attachment point is reset after this
                    // piece. A following count, a lone-hydrogen piece or a saturated last atom
                    // each keep or move it instead.
                    boolean selectLabel=i+1<atom.getTokenList().getPieces().size();
                    if(selectLabel
                       && ((AtomLabel)atom.getTokenList().getPieces().get(i+1)).getText().matches("[0-9]+")) {
                                  selectLabel=false;
                    }
                    if(selectLabel && hydrogen) {
                       selectLabel=false;
                    }
                    if(selectLabel
                       && ((DrawableAtom)builder.getMolecule().getAtoms().get(builder.getMolecule().getAtoms().size()-1)).getImplicitHydrogens()==0) {
                                  selectLabel=false;
                                  builder.selectFreeValenceOrLabel();
                                  // When the piece's last atom is saturated, the root's attachment
                                  // point is set to the atom at the same distance from the end as
                                  // the piece's selected atom. For a 5-atom piece with the
                                  // selection at index 2, diff is 3 and the root's atom at size-3
                                  // is chosen.
                                  int end=builder.getMolecule().getAtoms().indexOf(builder.getLastAtom());
                                  int diff=builder.getMolecule().getAtoms().size()-end;
                                  ((StructureEditor)builders.peek()).setLastAtom(
                                          (DrawableAtom)((StructureEditor)builders.peek()).getMolecule().getAtoms().get(
                                                  ((StructureEditor)builders.peek()).getMolecule().getAtoms().size()-diff
                                          )
                                  );
                    }
                    if(selectLabel) {
                        ((StructureEditor)builders.peek()).resetLastAtom();
                    }
                 }
                 // Resetting to single makes a preceding = affect only the one attachment just
                 // made.
                 bondType=BondType.SINGLE;
             } else if(uc || ElementTable.symbols.containsKey(token.getText())) {
                 builder=new StructureEditor();
                 builder.addAtom(new DrawableAtom(token.getText()),bondType);
                 if(builders.isEmpty()) {
                    builders.push(builder);
                 } else {
                    ((StructureEditor)builders.peek()).attachFragment(builder.getMolecule().copy(),0,bondType);
                    // Hydrogens and pieces followed by a count leave the root's attachment point
                    // unchanged, so they hang on, or repeat from, the same atom.
                    if(!token.getText().equals(Element3.HYDROGEN.getSymbol())) {
                        if(i+1<atom.getTokenList().getPieces().size() && ((AtomLabel)atom.getTokenList().getPieces().get(i+1)).getText().matches("[0-9]+")) {
                        } else {
                            ((StructureEditor)builders.peek()).resetLastAtom();
                        }
                    }
                 }
                 bondType=BondType.SINGLE;
             } else if(token.getText().matches("[0-9]+")) {
                 // Counts above 100 end parsing at once with a lone carbon, skipping layout and
                 // annotations.
                 int length=Integer.parseInt(token.getText());
                 if(length>100) {
                    return StructureEditor.createAtomFragment(Element3.CARBON);
                 } else if(!builders.isEmpty()) {
                    // builders is non-empty here only if an earlier piece exists, so i-1 is valid.
                    // The flag is set when that previous piece's parent is the label's first
                    // piece.
                    boolean alwaysRepeatFirst=atom.getTokenList().getPieces().indexOf(((AtomLabel)atom.getTokenList().getPieces().get(i-1)).getParent())==0;
                    // The count repeats the most recent piece, attaching length-1 further copies,
                    // so 3 after H gives three hydrogens in total.
                    final DrawableMolecule fragment=builder.getMolecule().copy();
                    length--;
                    copies: for(int j=0;j<length;j++) {
                        ((StructureEditor)builders.peek()).attachFragment(fragment.copy(),0,bondType);
                        // In this case each copy is reattached at the root's reset point, and the
                        // result is flagged so expandMolecule bridges its two bonds across first
                        // and last atom.
                        if(alwaysRepeatFirst) {
                            second_bond=true;
                            ((StructureEditor)builders.peek()).resetLastAtom();
                        }
                    }
                 }
             } else if(token.getParent()!=null) {
                 // The text between this piece and its parent is parsed recursively, without
                 // layout, as one sub-group, and i jumps to the parent.
                 int childEnd=atom.getTokenList().getPieces().indexOf(token.getParent());
                 DrawableMolecule contained=null;
                 StringBuilder sb=new StringBuilder();
                 for(int j=i+1;j<childEnd;j++) {
                     sb.append(((AtomLabel)atom.getTokenList().getPieces().get(j)).getText());
                 }
                 // An empty group adds nothing and leaves i unchanged, so the walk continues with
                 // the next piece.
                 if(sb.length()>0) {
                     contained=parseFragment(new DrawableAtom(sb.toString()),false);
                     builder=new StructureEditor();
                     builder.setMolecule(contained);
                     i=childEnd;
                     if(builders.isEmpty()) {
                        builders.push(builder);
                     } else {
                        ((StructureEditor)builders.peek()).attachFragment(builder.getMolecule().copy(),0,bondType);
                     }
                 }
             } else if(token.getText().charAt(0)=='-' || token.getText().charAt(0)=='–' || token.getText().charAt(0)=='—'){
                 // A dash as the last piece is a negative charge, while elsewhere it only requests
                 // a single bond.
                 if(atom.getTokenList().getPieces().indexOf(token)==atom.getTokenList().getPieces().size()-1) {
                    if(builder!=null) {
                        Atom3 last=builder.getLastAtom();
                        // A trailing hydrogen passes the charge to the root's current atom, so OH-
                        // charges the O rather than the H.
                        if(!builders.isEmpty() && last.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
                            last=((StructureEditor)builders.peek()).getLastAtom();
                        }
                        last.setFormalCharge(-1.0F);
                    }
                 } else {
                    bondType=BondType.SINGLE;
                 }
             } else if(token.getText().charAt(0)=='=') {
                 bondType=BondType.DOUBLE;
             } else if(token.getText().charAt(0)=='+' && builder!=null) {
                 // A plus sign in any position sets +1 on the most recent atom, with the same
                 // hydrogen rule as the negative charge.
                 Atom3 last=builder.getLastAtom();
                 if(!builders.isEmpty() && last.getSymbol().equals(Element3.HYDROGEN.getSymbol())) {
                   last=((StructureEditor)builders.peek()).getLastAtom();
                 }
                 last.setFormalCharge(1.0F);
             }
             // When the first piece already equals the whole symbol, the walk stops after it.
             if(i==0 && token.getText().equals(atom.getSymbol())) {
                break tokens;
             }
         }
         
         if(builders.isEmpty()) {
            molecule=new DrawableMolecule();
         } else {
            molecule=((StructureEditor)builders.pop()).getMolecule();
            // The flag is read by expandMolecule's two-bond case.
            if(second_bond) {
                    molecule.getProperties().put("condensed_add_second_connection_to_end","true");
            }
         }
      }
      molecule.relayout();
      new HydrogenPlacer(molecule).collapseHydrogens();
      // the folded hydrogens' bonds leave their heavy atoms too, which count them in their labels now
      for(Iterator i=molecule.getAtoms().iterator();i.hasNext();) ((Atom3)i.next()).getBonds().retainAll(molecule.getBonds());

      // One dummy atom per outside bond is bonded to the first atom, so the layout leaves room
      // where the real neighbours attach.
      if(layout && !molecule.isEmpty()) {
         ArrayList dummies=new ArrayList(atom.getBonds().size());
         ArrayList dbonds=new ArrayList(atom.getBonds().size());
         for(int i=0,size=atom.getBonds().size();i<size;i++) {
            DrawableAtom dummy=new DrawableAtom();
            DrawableBond dummyBond=new DrawableBond((DrawableAtom)molecule.getAtoms().get(0),dummy);
            dummies.add(dummy);
            dbonds.add(dummyBond);
         }

         // temporary dummy bonds stand in for the outside connections during layout
         molecule.getAtoms().addAll(dummies);
         molecule.getBonds().addAll(dbonds);
         new FlexibleLayoutGenerator().generateCoordinates(molecule);
         // The dummies are removed from both the molecule and their atoms' bond lists, so none of
         // them survives layout.
         molecule.getBonds().removeAll(dbonds);
         molecule.getAtoms().removeAll(dummies);
         for(Iterator i=dbonds.iterator();i.hasNext();) ((Bond2)i.next()).unregisterFromAtoms();

         // transform 2D-structure accordingly
         Point3f translate=new Point3f(atom.getPosition());
         // An unbonded label centres the whole fragment on its position, while a bonded one puts
         // the first atom there.
         if(atom.getBonds().size()==0) {
            translate.sub(new Point3f(molecule.getCenter(false).x,molecule.getCenter(false).y,0f));
         } else {
            translate.sub(((DrawableAtom)molecule.getAtoms().get(0)).getPosition());
         }
         molecule.translate(translate.x, translate.y);
         if(atom.getBonds().size()>0) {
             new AngleHelper();
             // The target direction is opposite the label's dominant bond angle, pointing away
             // from its neighbours.
             double bondAngle=AngleHelper.dominantAngles(AngleHelper.atomAngles(atom))[0]+Math.PI;
             new AngleHelper();
             double moleculeAngle=AngleHelper.dominantAngles(AngleHelper.nodeAngles((Atom3)molecule.getAtoms().get(0)))[0];
             // When both the first atom and the label have exactly one bond, another 60 degrees
             // (π/3) is added before rotating about the label's position.
             if(((DrawableAtom)molecule.getAtoms().get(0)).getBonds().size()==1 && atom.getBonds().size()==1)
                 moleculeAngle+=Math.PI/3;
             molecule.rotate(atom.getPosition2D(), bondAngle-moleculeAngle);
         }
      }
      if(!molecule.getAtoms().isEmpty()) {
         // Charge and radical markers on the label go onto the fragment's first atom, overriding
         // charges set during the token walk.
         DrawableAtom lastAtom=(DrawableAtom)molecule.getAtoms().get(0);
         for(Iterator i=atom.getAnnotations().iterator();i.hasNext();) {
            TextAttribute annotation=(TextAttribute)i.next();
            if(annotation instanceof ChargeMarker) {
               lastAtom.setFormalCharge(((ChargeMarker)annotation).getCharge());
            } else if(annotation instanceof RadicalMarker) {
               lastAtom.setRadicals(((RadicalMarker)annotation).getRadical());
            }
         }
      }
      return molecule;
   }
}
