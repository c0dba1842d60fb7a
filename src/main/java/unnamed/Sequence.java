/*
 * Holds a linear chain of Monomer objects together with a sequence type, descriptive strings,
 * display flags and two lists of SequenceHighlight marks. The residue constructor turns each
 * recognised letter into a Monomer, and getResidues joins the monomer names back into one string.
 * getFeatures scans that string for open reading frames on both strands. rematchAnnotations
 * rebuilds each annotation's mask against the current residues, and duplicate copies the monomers
 * one by one through Monomer.duplicate.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import javax.vecmath.Point3f;

/** This class represents a linear sequence
 * of biological molecules such as amino acids.
 */
public final class Sequence extends ChemEntity
{
        /**
         * Keeps residue order; getResidues and getFeatures read it front to back.
         */
        private final LinkedList<Monomer> monomers = new LinkedList<>();
        /**
         * As rebuilt by rematchAnnotations, each entry has this sequence as first and its query as
         * second.
         */
        private final ArrayList<SequenceHighlight> annotations = new ArrayList<>();
        private final ArrayList<SequenceHighlight> highlights = new ArrayList<>();
        private String name, source, title, comment;
        private SequenceType type;
        /**
         * Both constructors set uid at random, and setUid can replace it.
         */
        private int offset = 0, uid;
        private boolean visible = true, editable = true, transformedShown = false, locked = false;
        private Point origin = new Point();
        
        /**
         * Instantiates a new sequence.
         *
         * @param type the type
         */
        public Sequence(SequenceType type)
        {
                this.type = type;
                // nextInt(10000) + 1 gives a value from 1 to 10000.
                this.uid = new Random().nextInt(10000) + 1;
        }
        
        /**
         * Instantiates a new sequence.
         *
         * @param type the sequence type
         * @param residues the residues
         */
        public Sequence(SequenceType type, String residues)
        {
                this.type = type;
                
                // Letters are case-sensitive and anything unlisted is skipped, so "ATgX" yields
                // only A and T. DNA and RNA both accept T and U.
                if (type == SequenceType.DNA || type == SequenceType.RNA)
                {
                        for (int i = 0; i < residues.length(); i++)
                        {
                                char hLetter = residues.charAt(i);
                                
                                if (hLetter == 'A')
                                {
                                        this.monomers.add(new Monomer("A", Nucleobase.ADENINE));
                                }
                                else if (hLetter == 'T')
                                {
                                        this.monomers.add(new Monomer("T", Nucleobase.THYMINE));
                                }
                                else if (hLetter == 'G')
                                {
                                        this.monomers.add(new Monomer("G", Nucleobase.GUANINE));
                                }
                                else if (hLetter == 'C')
                                {
                                        this.monomers.add(new Monomer("C", Nucleobase.CYTOSINE));
                                }
                                else if (hLetter == 'U')
                                {
                                        this.monomers.add(new Monomer("U", Nucleobase.URACIL));
                                }
                                else if (hLetter == 'N')
                                {
                                        // N and _ become monomers with a name but no nucleobase.
                                        this.monomers.add(new Monomer("N"));
                                }
                                else if (hLetter == '_')
                                {
                                        this.monomers.add(new Monomer("_"));
                                }
                        }
                }
                else if (type == SequenceType.PROTEIN)
                {
                        // Each letter is looked up as a one-character string in
                        // AminoAcid.BY_LETTER; X and _ are reached only when the map lacks them.
                        for (int i = 0; i < residues.length(); i++)
                        {
                                String oLetter = String.valueOf(residues.charAt(i));
                                
                                if (AminoAcid.BY_LETTER.containsKey(oLetter))
                                {
                                        this.monomers.add(new Monomer(String.valueOf(oLetter),
                                                AminoAcid.BY_LETTER.get(oLetter)));
                                }
                                else if (oLetter.equals("X"))
                                {
                                        this.monomers.add(new Monomer("X"));
                                }
                                else if (oLetter.equals("_"))
                                {
                                        this.monomers.add(new Monomer("_"));
                                }
                        }
                }
                
                // Reached for every type, so UNKNOWN gets an empty monomer list but still a uid.
                this.uid = new Random().nextInt(10000) + 1;
        }
        
        /**
         *
         * @return the default position
         */
        @Override
        public final Point3f getPosition()
        {
                return new Point3f();
        }
        
        /**
         * Creates a copy of this sequence.
         * @return a duplicate of this sequence
         */
        public final Sequence duplicate()
	{
		// The type passes through the constructor, which also draws a new random uid. Besides
		// that, only properties, title, comment, visible and the monomers are copied, so name,
		// source, offset, origin, the other flags and both highlight lists keep their defaults.
		Sequence dup = new Sequence(this.type);
		dup.getProperties().putAll(this.properties);
		dup.title = this.title;
                dup.comment = this.comment;
                dup.visible = this.visible;
                
                for (Object monomer : this.monomers)
                {
                        // Each monomer gets its own lists, so edits to the copy's monomers leave
                        // this sequence's monomers unchanged, though the residue objects inside
                        // are shared.
                        dup.monomers.add(((Monomer) monomer).duplicate());
                }
                
		return dup;
	}
        
        /**
         * Spits out information about this Sequence object.
         * @return a <code>String</code> containing information about this
         * Sequence.
         */
        @Override
        public final String getDescription()
        {
                // For a DNA sequence of four monomers this reads "Sequence(dna) size=4".
                return "Sequence(" + this.type.getName().toLowerCase() + ") size="
                        + this.monomers.size();
        }
        
        /**
         * Accessor for the <code>LinkedList</code> that stores nucleotides when
         * this Sequence is of a nucleic acid, or amino acids when this Sequence is of
         * a protein.
         * @return a <code>LinkedList</code> of nucleotides or amino acids as
         * <code>ChemEntity</code> objects
         */
        public final LinkedList<Monomer> getMonomers()
        {
                // Returns the live list, so changes to it alter the residues and features reported
                // later.
                return this.monomers;
        }
        
        /**
         * 
         * @return the title
         */
        public final String getTitle()
        {
                // Reads the field written by setTitle, which does not change what getDescription
                // returns.
                return title;
        }
        
        /**
         *
         * @return whether this sequence is visible
         */
        public final boolean isVisible()
        {
                return this.visible;
        }
        
        public final String getComment()
        {
                return this.comment;
        }
        
        public final ArrayList<SequenceHighlight> getAnnotations()
        {
                return this.annotations;
        }
        
        /** Matches each annotation's query again against the residues as they are now. */
        public final void rematchAnnotations()
        {
                // GeometryHelper is built on this sequence, so each query is matched against the
                // current monomers.
                GeometryHelper matcher = new GeometryHelper(this);
                for (int i = 0; i < this.annotations.size(); i++)
                {
                        SequenceHighlight mark = this.annotations.get(i);
                        // Replacing by index keeps the list's length and order. The query and
                        // colour carry over, and only the mask is new.
                        this.annotations.set(i, new SequenceHighlight(this, mark.getSecond(), matcher.findMatchingResidues(mark.getSecond()), mark.getColor()));
                }
        }
        
        /**
         * The open reading frames of a nucleic acid, in the three frames of each strand: from a
         * start codon to the next stop codon, both included. A bottom-strand frame is given in
         * top-strand indices, so its end comes before its start. Other types have none.
         */
        public final ArrayList<AnnotationFeature> getFeatures()
        {
                final ArrayList<AnnotationFeature> features = new ArrayList<>();
                // An empty sequence or a non-nucleic type yields an empty list, which also keeps
                // getResidues from returning null below.
                if (this.monomers.isEmpty() || (this.type != SequenceType.DNA && this.type != SequenceType.RNA))
                        return features;
                // Upper-casing and turning U into T lets RNA and lower-case names share the DNA
                // codon tests.
                final String top = getResidues().toUpperCase().replace('U', 'T');
                final StringBuilder bottom = new StringBuilder();
                for (int i = top.length() - 1; i >= 0; i--)
                        bottom.append("TGCA".charAt(Math.max(0, "ACGT".indexOf(top.charAt(i)))));
                // Bottom-strand index j sits opposite top-strand index last - j.
                final int last = top.length() - 1;
                // The identity test strand == top below tells the strands apart, since
                // bottom.toString() is a separate String object.
                for (final String strand : new String[] {top, bottom.toString()})
                        for (int frame = 0; frame < 3; frame++)
                                for (int i = frame, start = -1; i + 3 <= strand.length(); i += 3)
                                {
                                        final String codon = strand.substring(i, i + 3);
                                        // Only the first ATG opens a frame, and further ATGs
                                        // before the stop are read as ordinary codons. A frame
                                        // with no stop before the end is dropped.
                                        if (start < 0 && codon.equals("ATG"))
                                                start = i;
                                        else if (start >= 0 && (codon.equals("TAA") || codon.equals("TAG") || codon.equals("TGA")))
                                        {
                                                final AnnotationFeature orf = new AnnotationFeature();
                                                orf.setType(FeatureType.ORF);
                                                // Top "ATGAAATAG" in frame 0 gives start 0 and end
                                                // 8, the last base of TAG, which length() counts as
                                                // 3 codons. For top "CTATTTCAT", whose bottom strand
                                                // reads that same frame, start becomes 8 and end 0.
                                                orf.setStart(strand == top ? start : last - start);
                                                orf.setEnd(strand == top ? i + 2 : last - i - 2);
                                                features.add(orf);
                                                // Closing the frame lets a later ATG in the same
                                                // frame open a new one.
                                                start = -1;
                                        }
                                }
                return features;
        }
        
        public final ArrayList<SequenceHighlight> getHighlights()
        {
                return this.highlights;
        }
        
        public final boolean isEditable()
        {
                return this.editable;
        }
        
        public final boolean isTransformedShown()
        {
                return this.transformedShown;
        }
        
        public final boolean isLocked()
        {
                return this.locked;
        }
        
        /**
         * @return the offset of the sequence
         */
        public final int getOffset()
        {
                return this.offset;
        }
        
        public final int getUid()
        {
                return this.uid;
        }
        
        /**
         * Gets the residues.
         *
         * @return the residues, or null if there are none
         */
        public final String getResidues()
        {
                // Concatenates monomer names in order, so monomers A, T and G give "ATG". An empty
                // list returns null rather than an empty string.
                String residues = "";
                
                if (this.monomers.size() == 0)
                {
                        return null;
                }
                
                Iterator iterator = this.monomers.iterator();
                Monomer residue;
                
                while (iterator.hasNext())
                {
                        residue = (Monomer) iterator.next();
                        residues += residue.getName();
                }
                
                return residues;
        }
        
        public final String getName()
        {
                return this.name;
        }
        
        public final String getSource()
        {
                return this.source;
        }
        
        public final SequenceType getType()
        {
                return this.type;
        }
        
        public final Point getOrigin()
        {
                // Returns the stored Point itself, so moving it moves this sequence's origin.
                return this.origin;
        }
        
        @Override
        public final ChemEntity copy()
        {
                // Returns a duplicate, with its new uid and the reduced field set that duplicate
                // copies.
                return this.duplicate();
        }
        
        /* Mutators */
        
        public final void setTitle(String title)
        {
                this.title = title;
        }
        
        public final void setVisible(boolean visible)
        {
                this.visible = visible;
        }
        
        public final void setComment(String comment)
        {
                this.comment = comment;
        }
        
        public final void setEditable(boolean editable)
        {
                this.editable = editable;
        }
        
        public final void setTransformedShown(boolean shown)
        {
                this.transformedShown = shown;
        }
        
        public final void setLocked(boolean locked)
        {
                this.locked = locked;
        }
        
        public final void setOffset(int offset)
        {
                this.offset = offset;
        }
        
        public final void setUid(int uid)
        {
                // Replaces the random value drawn by the constructor.
                this.uid = uid;
        }
        
        public final void setName(String name)
        {
                this.name = name;
        }
        
        public final void setSource(String source)
        {
                this.source = source;
        }
        
        public final void setType(SequenceType type)
        {
                this.type = type;
        }
        
        public final void setOrigin(Point origin)
        {
                // Stores the given Point by reference.
                this.origin = origin;
        }
        
}
