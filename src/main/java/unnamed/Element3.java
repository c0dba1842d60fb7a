/*
 * Defines the 118 chemical elements as enum constants, each fixed by atomic number, name and
 * symbol. Each constant also carries mutable property slots that start empty or null and are
 * filled later through setters. Because enum constants are single shared instances, anything set
 * on a constant is seen by all code in the JVM that uses it. Lists and descriptor groups are
 * returned as the live objects, so callers fill them in place. Shell-derived values need
 * setElectronsPerShell first, and oxidation values need addOxidationState before
 * setOxidationStateValue.
 */
package unnamed;

import java.util.ArrayList;

public enum Element3 {
    HYDROGEN(1, "Hydrogen", "H"),

    HELIUM(2, "Helium", "He"),

    LITHIUM(3, "Lithium", "Li"),

    BERYLLIUM(4, "Beryllium", "Be"),

    BORON(5, "Boron", "B"),

    CARBON(6, "Carbon", "C"),

    NITROGEN(7, "Nitrogen", "N"),

    OXYGEN(8, "Oxygen", "O"),

    FLUORINE(9, "Fluorine", "F"),

    NEON(10, "Neon", "Ne"),

    SODIUM(11, "Sodium", "Na"),

    MAGNESIUM(12, "Magnesium", "Mg"),

    ALUMINUM(13, "Aluminum", "Al"),

    SILICON(14, "Silicon", "Si"),

    PHOSPHORUS(15, "Phosphorus", "P"),

    SULFUR(16, "Sulfur", "S"),

    CHLORINE(17, "Chlorine", "Cl"),

    ARGON(18, "Argon", "Ar"),

    POTASSIUM(19, "Potassium", "K"),

    CALCIUM(20, "Calcium", "Ca"),

    SCANDIUM(21, "Scandium", "Sc"),

    TITANIUM(22, "Titanium", "Ti"),

    VANADIUM(23, "Vanadium", "V"),

    CHROMIUM(24, "Chromium", "Cr"),

    MANGANESE(25, "Manganese", "Mn"),

    IRON(26, "Iron", "Fe"),

    COBALT(27, "Cobalt", "Co"),

    NICKEL(28, "Nickel", "Ni"),

    COPPER(29, "Copper", "Cu"),

    ZINC(30, "Zinc", "Zn"),

    GALLIUM(31, "Gallium", "Ga"),

    GERMANIUM(32, "Germanium", "Ge"),

    ARSENIC(33, "Arsenic", "As"),

    SELENIUM(34, "Selenium", "Se"),

    BROMINE(35, "Bromine", "Br"),

    KRYPTON(36, "Krypton", "Kr"),

    RUBIDIUM(37, "Rubidium", "Rb"),

    STRONTIUM(38, "Strontium", "Sr"),

    YTTRIUM(39, "Yttrium", "Y"),

    ZIRCONIUM(40, "Zirconium", "Zr"),

    NIOBIUM(41, "Niobium", "Nb"),

    MOLYBDENUM(42, "Molybdenum", "Mo"),

    TECHNETIUM(43, "Technetium", "Tc"),

    RUTHENIUM(44, "Ruthenium", "Ru"),

    RHODIUM(45, "Rhodium", "Rh"),

    PALLADIUM(46, "Palladium", "Pd"),

    SILVER(47, "Silver", "Ag"),

    CADMIUM(48, "Cadmium", "Cd"),

    INDIUM(49, "Indium", "In"),

    TIN(50, "Tin", "Sn"),

    ANTIMONY(51, "Antimony", "Sb"),

    TELLURIUM(52, "Tellurium", "Te"),

    IODINE(53, "Iodine", "I"),

    XENON(54, "Xenon", "Xe"),

    CESIUM(55, "Cesium", "Cs"),

    BARIUM(56, "Barium", "Ba"),

    LANTHANUM(57, "Lanthanum", "La"),

    CERIUM(58, "Cerium", "Ce"),

    PRASEODYMIUM(59, "Praseodymium", "Pr"),

    NEODYMIUM(60, "Neodymium", "Nd"),

    PROMETHIUM(61, "Promethium", "Pm"),

    SAMARIUM(62, "Samarium", "Sm"),

    EUROPIUM(63, "Europium", "Eu"),

    GADOLINIUM(64, "Gadolinium", "Gd"),

    TERBIUM(65, "Terbium", "Tb"),

    DYSPROSIUM(66, "Dysprosium", "Dy"),

    HOLMIUM(67, "Holmium", "Ho"),

    ERBIUM(68, "Erbium", "Er"),

    THULIUM(69, "Thulium", "Tm"),

    YTTERBIUM(70, "Ytterbium", "Yb"),

    LUTETIUM(71, "Lutetium", "Lu"),

    HAFNIUM(72, "Hafnium", "Hf"),

    TANTALUM(73, "Tantalum", "Ta"),

    TUNGSTEN(74, "Tungsten", "W"),

    RHENIUM(75, "Rhenium", "Re"),

    OSMIUM(76, "Osmium", "Os"),

    IRIDIUM(77, "Iridium", "Ir"),

    PLATINUM(78, "Platinum", "Pt"),

    GOLD(79, "Gold", "Au"),

    MERCURY(80, "Mercury", "Hg"),

    THALLIUM(81, "Thallium", "Tl"),

    LEAD(82, "Lead", "Pb"),

    BISMUTH(83, "Bismuth", "Bi"),

    POLONIUM(84, "Polonium", "Po"),

    ASTATINE(85, "Astatine", "At"),

    RADON(86, "Radon", "Rn"),

    FRANCIUM(87, "Francium", "Fr"),

    RADIUM(88, "Radium", "Ra"),

    ACTINIUM(89, "Actinium", "Ac"),

    THORIUM(90, "Thorium", "Th"),

    PROTACTINIUM(91, "Protactinium", "Pa"),

    URANIUM(92, "Uranium", "U"),

    NEPTUNIUM(93, "Neptunium", "Np"),

    PLUTONIUM(94, "Plutonium", "Pu"),

    AMERICIUM(95, "Americium", "Am"),

    CURIUM(96, "Curium", "Cm"),

    BERKELIUM(97, "Berkelium", "Bk"),

    CALIFORNIUM(98, "Californium", "Cf"),

    EINSTEINIUM(99, "Einsteinium", "Es"),

    FERMIUM(100, "Fermium", "Fm"),

    MENDELEVIUM(101, "Mendelevium", "Md"),

    NOBELIUM(102, "Nobelium", "No"),

    LAWRENCIUM(103, "Lawrencium", "Lr"),

    RUTHERFORDIUM(104, "Rutherfordium", "Rf"),

    DUBNIUM(105, "Dubnium", "Db"),

    SEABORGIUM(106, "Seaborgium", "Sg"),

    BOHRIUM(107, "Bohrium", "Bh"),

    HASSIUM(108, "Hassium", "Hs"),

    MEITNERIUM(109, "Meitnerium", "Mt"),

    DARMSTADTIUM(110, "Darmstadtium", "Ds"),

    ROENTGENIUM(111, "Roentgenium", "Rg"),

    COPERNICIUM(112, "Copernicium", "Cn"),

    NIHONIUM(113, "Nihonium", "Nh"),

    FLEROVIUM(114, "Flerovium", "Fl"),

    MOSCOVIUM(115, "Moscovium", "Mc"),

    LIVERMORIUM(116, "Livermorium", "Lv"),

    TENNESSINE(117, "Tennessine", "Ts"),

    OGANESSON(118, "Oganesson", "Og");

    /**
     * values() already yields a new array on each call, and the clone makes a second copy. Callers
     * can sort or overwrite the result without affecting anyone else's array.
     */
    public static Element3[] valuesCopy() {
        return Element3.values().clone();
    }

    /**
     * Raw list of CoordinationEntry objects. setCoordinationValue casts it to that type, so any
     * other kind of object added here makes that loop throw ClassCastException.
     */
    private final ArrayList coordinationEntries = new ArrayList();
    /**
     * Raw list of OxidationEntry objects, filled by addOxidationState and searched by
     * setOxidationStateValue.
     */
    private final ArrayList oxidationStates = new ArrayList();
    /**
     * Thirty slots, all null until setOrbitalEnergy fills them by 1-based index.
     */
    private final Descriptor[] orbitalEnergies = new Descriptor[30];
    /**
     * The grouped descriptor holders are created once per constant and never replaced. Callers
     * change their contents through the getters below.
     */
    private final DescriptorQuadPoints points = new DescriptorQuadPoints();
    private final DescriptorQuadSet quadSet = new DescriptorQuadSet();
    private final DescriptorTriple triple = new DescriptorTriple();
    private final DescriptorTriad triad = new DescriptorTriad();
    private final DescriptorDuo duo = new DescriptorDuo();
    private final DescriptorTriplet triplet = new DescriptorTriplet();
    private final DescriptorPair pairData = new DescriptorPair();
    private final ColourEntryQuad colourEntryQuad = new ColourEntryQuad();
    private final int atomicNumber;
    /**
     * Unlike the descriptor fields, this stays null until setCategory is called.
     */
    private ElementCategory category;
    /**
     * Period and group stay 0 until setPeriodAndGroup is called.
     */
    private int period;
    private int group;
    private Charge charge;
    private final String symbol;
    private final String name;
    private Quantity electronegativity;
    private Quantity ionRadius;
    private Descriptor atomicWeight;
    private Descriptor meltingPoint;
    private Descriptor boilingPoint;
    private Descriptor heatOfFusion;
    /**
     * Null until setElectronsPerShell is called. getShellCounts and getValenceElectrons read it
     * and expect either an empty array or one with 18 or 19 entries.
     */
    private int[] electronsPerShell;

    /**
     * Public, static and non-final: shared by every constant, assigned once in the static block
     * below, yet reassignable by any code.
     */
    public static Reference discoveryReference1;

    public static Reference discoveryReference2;

    public static Reference discoveryReference3;

    static {
        // Enum constants are built before this block runs, so these references are still null
        // inside the constructor. Each reference is created before its addAuthor and setter calls,
        // which use it.
        Element3.discoveryReference1 = new Reference(ReferenceType.JOURNAL_ARTICLE);
        Element3.discoveryReference1.addAuthor(new Author("Robert", "C.", "Barber"));
        Element3.discoveryReference1.addAuthor(new Author("Paul", "J.", "Karol"));
        Element3.discoveryReference1.addAuthor(new Author("Hiromichi", "Nakahara"));
        Element3.discoveryReference1.addAuthor(new Author("Emanuele", "Vardaci"));
        Element3.discoveryReference1.addAuthor(new Author("Erich", "W.", "Vogt"));
        Element3.discoveryReference1.setTitle("Discovery of the elements with the atomic numbers greater than or equal to 113");
        Element3.discoveryReference1.setJournal("Pure Appl. Chem.");
        Element3.discoveryReference1.setYear(2011);
        Element3.discoveryReference1.setVolume(83);
        Element3.discoveryReference1.setFirstPage(1485);
        Element3.discoveryReference1.setLastPage(1487);
        Element3.discoveryReference2 = new Reference(ReferenceType.JOURNAL_ARTICLE);
        Element3.discoveryReference2.addAuthor(new Author("Paul", "J.", "Karol"));
        Element3.discoveryReference2.addAuthor(new Author("Robert", "C.", "Barber"));
        Element3.discoveryReference2.addAuthor(new Author("Bradley", "M.", "Sherrill"));
        Element3.discoveryReference2.addAuthor(new Author("Emanuele", "Vardaci"));
        Element3.discoveryReference2.addAuthor(new Author("Toshimitsu", "Yamazaki"));
        Element3.discoveryReference2.setTitle("Discovery of the elements with atomic numbers Z = 113, 115 and 117 (IUPAC Technical Report)");
        Element3.discoveryReference2.setJournal("Pure Appl. Chem.");
        Element3.discoveryReference2.setYear(2016);
        Element3.discoveryReference2.setVolume(88);
        Element3.discoveryReference2.setFirstPage(139);
        Element3.discoveryReference2.setLastPage(153);
        Element3.discoveryReference3 = new Reference(ReferenceType.JOURNAL_ARTICLE);
        Element3.discoveryReference3.addAuthor(new Author("Paul", "J.", "Karol"));
        Element3.discoveryReference3.addAuthor(new Author("Robert", "C.", "Barber"));
        Element3.discoveryReference3.addAuthor(new Author("Bradley", "M.", "Sherrill"));
        Element3.discoveryReference3.addAuthor(new Author("Emanuele", "Vardaci"));
        Element3.discoveryReference3.addAuthor(new Author("Toshimitsu", "Yamazaki"));
        Element3.discoveryReference3.setTitle("Discovery of the element with atomic number Z = 118 completing the 7th row of the periodic table (IUPAC Technical Report)");
        Element3.discoveryReference3.setJournal("Pure Appl. Chem.");
        Element3.discoveryReference3.setYear(2016);
        Element3.discoveryReference3.setVolume(88);
        Element3.discoveryReference3.setFirstPage(155);
        Element3.discoveryReference3.setLastPage(160);
    }

    /**
     * Every descriptor and quantity starts at its empty value, so getters return non-null objects.
     * The charge starts as a Charge built with both arguments null.
     */
    Element3(final int atomicNumber, final String name, final String symbol) {
        this.charge = new Charge((Integer) null, (String) null);
        this.electronegativity = Quantity.empty();
        this.ionRadius = Quantity.empty();
        this.atomicWeight = Descriptor.empty();
        this.meltingPoint = Descriptor.empty();
        this.boilingPoint = Descriptor.empty();
        this.heatOfFusion = Descriptor.empty();
        this.atomicNumber = atomicNumber;
        this.name = name;
        this.symbol = symbol;
    }

    /**
     * Appends without checking for an existing entry with the same charge, so duplicates are kept.
     * The new entry's value starts empty.
     */
    public final void addOxidationState(final Charge charge) {
        this.oxidationStates.add(new OxidationEntry(charge));
    }

    public final void setMeltingPoint(final Descriptor meltingPoint) {
        this.meltingPoint = meltingPoint;
    }

    /**
     * n is 1-based: n = 1 writes index 0 and n = 30 writes index 29. An n of 0 or above 30 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void setOrbitalEnergy(final int n, final Descriptor descriptor) {
        this.orbitalEnergies[n - 1] = descriptor;
    }

    public final void setIonRadius(final Quantity ionRadius) {
        this.ionRadius = ionRadius;
    }

    /**
     * Updates every stored entry whose coordination number equals n, without stopping at the first
     * match. If none matched, it appends a new entry whose minimum and maximum are
     * Descriptor.empty(). Example: with entries for 4 and 6, n = 6 updates the second entry, while
     * n = 8 adds a third.
     */
    public final void setCoordinationValue(final int n, final Descriptor value) {
        boolean b = false;
        for (final CoordinationEntry coordinationEntry : (ArrayList<CoordinationEntry>) this.coordinationEntries) {
            if (coordinationEntry.getCoordinationNumber() != n) {
                continue;
            }
            coordinationEntry.setValue(value);
            b = true;
        }
        if (!b) {
            final CoordinationEntry coordinationEntry2 = new CoordinationEntry(n, Descriptor.empty(), Descriptor.empty());
            coordinationEntry2.setValue(value);
            this.coordinationEntries.add(coordinationEntry2);
        }
    }

    /**
     * Finds entries by comparing the integer value of each entry's Charge with n, and replaces the
     * value of every match. Unlike setCoordinationValue it never adds an entry, so the state must
     * already exist through addOxidationState.
     */
    public final void setOxidationStateValue(final int n, final Descriptor value) {
        boolean b = false;
        for (final OxidationEntry oxidationEntry : (ArrayList<OxidationEntry>) this.oxidationStates) {
            if (oxidationEntry.state.getValue().intValue() != n) {
                continue;
            }
            oxidationEntry.setStateValue(value);
            b = true;
        }
        if (!b) {
            // A missing state is only reported on standard error; the call returns normally and
            // nothing is stored.
            System.err.println("Oxidation state does not exist: Element=" + this.symbol + " Formal Charge=" + n);
        }
    }

    public final void setPeriodAndGroup(final int period, final int group) {
        this.period = period;
        this.group = group;
    }

    public final int getPeriod() {
        return this.period;
    }

    public final int getGroup() {
        return this.group;
    }

    public final Charge getCharge() {
        return this.charge;
    }

    public final void setCharge(final Charge charge) {
        this.charge = charge;
    }

    public final Descriptor getAtomicWeight() {
        return this.atomicWeight;
    }

    public final void setAtomicWeight(final Descriptor atomicWeight) {
        this.atomicWeight = atomicWeight;
    }

    /**
     * Returns the live list, not a copy; adding to it has the same effect as addCoordinationEntry.
     */
    public final ArrayList getCoordinationEntries() {
        return this.coordinationEntries;
    }

    public final ArrayList getOxidationStates() {
        return this.oxidationStates;
    }

    public final int getAtomicNumber() {
        return this.atomicNumber;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSymbol() {
        return this.symbol;
    }

    /**
     * Appends as given, even when an entry with the same coordination number exists. A later
     * setCoordinationValue for that number then updates both.
     */
    public final void addCoordinationEntry(final CoordinationEntry e) {
        this.coordinationEntries.add(e);
    }

    public final Quantity getElectronegativity() {
        return this.electronegativity;
    }

    public final void setElectronegativity(final Quantity electronegativity) {
        this.electronegativity = electronegativity;
    }

    public final Quantity getIonRadius() {
        return this.ionRadius;
    }

    public final Descriptor getMeltingPoint() {
        return this.meltingPoint;
    }

    /**
     * Returns the constant's own instance, so changes made through its setters persist on the
     * shared constant.
     */
    public final DescriptorQuadPoints getPoints() {
        return this.points;
    }

    public final DescriptorQuadSet getQuadSet() {
        return this.quadSet;
    }

    public final DescriptorTriad getTriad() {
        return this.triad;
    }

    public final DescriptorPair getPairData() {
        return this.pairData;
    }

    public final ColourEntryQuad getColourEntryQuad() {
        return this.colourEntryQuad;
    }

    /**
     * Returns the backing array itself, with null in every slot not yet set.
     */
    public final Descriptor[] getOrbitalEnergies() {
        return this.orbitalEnergies;
    }

    public final DescriptorTriple getTriple() {
        return this.triple;
    }

    public final DescriptorDuo getDuo() {
        return this.duo;
    }

    public final DescriptorTriplet getTriplet() {
        return this.triplet;
    }

    public final Descriptor getBoilingPoint() {
        return this.boilingPoint;
    }

    public final void setBoilingPoint(final Descriptor boilingPoint) {
        this.boilingPoint = boilingPoint;
    }

    public final Descriptor getHeatOfFusion() {
        return this.heatOfFusion;
    }

    public final void setHeatOfFusion(final Descriptor heatOfFusion) {
        this.heatOfFusion = heatOfFusion;
    }

    public final ElementCategory getCategory() {
        return this.category;
    }

    public final void setCategory(final ElementCategory category) {
        this.category = category;
    }

    public final int[] getElectronsPerShell() {
        return this.electronsPerShell;
    }

    /**
     * Folds the stored entries into seven shell totals by fixed index ranges: 0; 1-2; 3-5; 6-9;
     * 10-13; 14-16; and 17, plus 18 when present. Example: entries starting 2, 2, 4 with zeros
     * after give 2, 6, 0, 0, 0, 0, 0. An empty array yields all zeros. A non-empty array shorter
     * than 18 throws ArrayIndexOutOfBoundsException.
     */
    public final int[] getShellCounts() {
        final int[] array = new int[7];
        if (this.electronsPerShell.length > 0) {
            array[0] = this.electronsPerShell[0];
            array[1] = this.electronsPerShell[1] + this.electronsPerShell[2];
            array[2] = this.electronsPerShell[3] + this.electronsPerShell[4] + this.electronsPerShell[5];
            array[3] = this.electronsPerShell[6] + this.electronsPerShell[7] + this.electronsPerShell[8] + this.electronsPerShell[9];
            array[4] = this.electronsPerShell[10] + this.electronsPerShell[11] + this.electronsPerShell[12] + this.electronsPerShell[13];
            array[5] = this.electronsPerShell[14] + this.electronsPerShell[15] + this.electronsPerShell[16];
            // Index 18 is read only when the array has exactly 19 entries, so 18-entry arrays are
            // accepted too.
            array[6] = this.electronsPerShell[17] + ((this.electronsPerShell.length == 19) ? this.electronsPerShell[18] : 0);
        }
        return array;
    }

    public final void setElectronsPerShell(final int[] electronsPerShell) {
        this.electronsPerShell = electronsPerShell;
    }

    /**
     * Scans from the innermost shell and returns the total of the last non-zero shell before the
     * first zero one. With shell totals 2, 6, 0, ... the scan stops at i = 1 and returns 6. When
     * all seven shells are non-zero it returns the seventh, and all zeros give 0.
     */
    public final int getValenceElectrons() {
        final int[] shellCounts = this.getShellCounts();
        for (int i = 0; i < 6; ++i) {
            if (shellCounts[i + 1] == 0) {
                return shellCounts[i];
            }
        }
        return shellCounts[6];
    }

    /** The standard atomic weight rounded to a whole number; 0 when unknown. */
    public final int getMass() {
        // Math.round yields a long that is cast to int; for example, a measure of 15.999 gives 16.
        return this.atomicWeight.getMeasure() == null ? 0 : (int) Math.round(this.atomicWeight.getMeasure().getValue().doubleValue());
    }

    /**
     * Same result as valuesCopy: a fresh array on each call.
     */
    public static Element3[] copyOfValues() {
        return valuesCopy();
    }
}
