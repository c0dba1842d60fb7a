/*
 * Represents one unit of a sequence: a name, locked and hidden flags, and four lists for amino
 * acids, amino-acid modifications, nucleobases and nucleobase modifications. The constructors that
 * take a code and a residue place that single residue in the matching list. duplicate, also
 * reached through copy, builds new lists holding the same elements. equals compares the flags and
 * the list contents and ignores the name.
 */
package unnamed;

import java.util.ArrayList;

import javax.vecmath.Point3f;

public final class Monomer extends ChemEntity
{
        /**
         * The lists are final and their getters return them live, so callers fill and edit them in
         * place.
         */
        private final ArrayList<AminoAcid> aminoAcids = new ArrayList<>(), aminoAcidMods = new ArrayList<>();
        private final ArrayList<Nucleobase> nucleotides = new ArrayList<>(), nucleotideMods = new ArrayList<>();
        private String name;
        private boolean locked, hidden;
        
        /* Constructors */
        
        public Monomer()
        {
        }
        
        public Monomer(String name)
        {
                this.name = name;
        }
	
        public Monomer(String iupacCode, AminoAcid aa)
        {
                this.name = iupacCode;
		this.aminoAcids.add(aa);
        }
	
        public Monomer(String iupacCode, Nucleobase nt)
        {
                this.name = iupacCode;
		this.nucleotides.add(nt);
        }
	
        /* Public methods */
        
        @Override
        public final Point3f getPosition()
        {
                return new Point3f();
        }
	
        public final Monomer duplicate()
        {
                // The copy has its own lists, but their AminoAcid and Nucleobase elements are the
                // same objects as in this monomer.
                Monomer dup = new Monomer(this.name);
                dup.setIndex(this.index);
                dup.getProperties().putAll(this.properties);
                // The flags are copied directly because the one-argument constructor sets only the
                // name.
                dup.locked = this.locked;
                dup.hidden = this.hidden;
                dup.nucleotides.addAll(this.nucleotides);
                dup.nucleotideMods.addAll(this.nucleotideMods);
                dup.aminoAcids.addAll(this.aminoAcids);
                dup.aminoAcidMods.addAll(this.aminoAcidMods);
                return dup;
        }
	
        @Override
        public final boolean equals(Object obj)
        {
                // Name, index and properties play no part; only the two flags and the four lists
                // are compared.
                if (!(obj instanceof Monomer))
                {
                        return false;
                }
		
                Monomer dummy = (Monomer) obj;
		
                if (dummy.locked != this.locked)
                {
                        return false;
                }
		
                if (dummy.hidden != this.hidden)
                {
                        return false;
                }
		
                // Equal size plus containsAll ignores order, so the lists [A, B] and [B, A] match.
                if (this.aminoAcids.size() != dummy.aminoAcids.size() || !this.aminoAcids
                        .containsAll(dummy.aminoAcids))
                {
                        return false;
                }
		
                if (this.aminoAcidMods.size() != dummy.aminoAcidMods.size() ||
                        !this.aminoAcidMods.containsAll(dummy.aminoAcidMods))
                {
                        return false;
                }
		
                if (this.nucleotides.size() != dummy.nucleotides.size() ||
                        !this.nucleotides.containsAll(dummy.nucleotides))
                {
                        return false;
                }
		
                if (this.nucleotideMods.size() != dummy.nucleotideMods.size() || !this
                        .nucleotideMods.containsAll(dummy.nucleotideMods))
                {
                        return false;
                }
		
                return true;
        }
	
        /**
         * Uses only the flags and the list sizes, so monomers that equals matches share a hash.
         */
        @Override
        public final int hashCode()
        {
                int result = Boolean.hashCode(this.locked);
                result = 31 * result + Boolean.hashCode(this.hidden);
                result = 31 * result + this.aminoAcids.size();
                result = 31 * result + this.aminoAcidMods.size();
                result = 31 * result + this.nucleotides.size();
                result = 31 * result + this.nucleotideMods.size();
                return result;
        }
	
        @Override
        public final String getDescription()
        {
                // A monomer built without a name reads "Monomer (null)".
                return "Monomer (" + this.name + ")";
        }
	
        public final String getName()
        {
                return this.name;
        }
	
        public final ArrayList<Nucleobase> getNucleotides()
        {
                return this.nucleotides;
        }
	
        public final ArrayList<Nucleobase> getNucleotideMods()
        {
                return this.nucleotideMods;
        }
	
        public final ArrayList<AminoAcid> getAminoAcids()
        {
                return this.aminoAcids;
        }
	
        public final ArrayList<AminoAcid> getAminoAcidMods()
        {
                return this.aminoAcidMods;
        }
	
        public final boolean isLocked()
        {
                return this.locked;
        }
	
        public final boolean isHidden()
        {
                return this.hidden;
        }
	
        @Override
        public final ChemEntity copy()
        {
                // Delegates, so copy and duplicate always give the same result.
                return this.duplicate();
        }
        
        /* Mutators */
        
        public final void setName(String name)
        {
                // The name is what Sequence.getResidues joins into the residue string.
                this.name = name;
        }
	
        public final void setLocked(boolean locked)
        {
                this.locked = locked;
        }
        
}
