/*
 * Holds the state that PDB parsing builds up and turns it into models and display objects. A
 * subclass fills the current chain and model, calls normalize at chain ends and closeModel at
 * model ends, and then calls findBonds and optionally computeMinDistances over the stored models.
 * createRepresentations later builds ribbon, tube, cylinder, cartoon and ladder objects from the
 * first model and can add its atoms and bonds to the project. Chains carry placeholder residues
 * numbered -1 at both ends.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

import javax.measure.Measure;

public abstract class PdbStructureBuilder extends Document3 {

  /**
   * Not cleared when a model closes, so serials resolve across models.
   */
  protected final HashMap atomsBySerial = new HashMap<>();
  protected final ArrayList secondaryStructures = new ArrayList<>();
  protected final ArrayList models = new ArrayList<>();
  protected Backbone currentModel;
  protected ArrayList currentChain;
  protected Residue currentResidue;
  /**
   * Holds the last carbonyl C or base atom recorded by the parser. normalize uses it as the trace
   * atom of end padding, and it is not cleared in this class.
   */
  protected Atom previousO3;
  /**
   * True by default, so findBonds infers no bonds among standard atoms unless this is turned off.
   */
  private boolean skipBondSearch = true;
  protected boolean computeMinDistance = false;

  public final void createRepresentations(Project project, boolean skipRegularRendering) {
    int residueCount = 0;
    Backbone backbone;

    // getFirstModel throws if no model was stored. The counts include placeholder residues, so a
    // chain of 494 real residues plus 3 leading and 4 trailing placeholders gives 501 and crosses
    // the limit.
    for (ArrayList chain : (ArrayList<ArrayList>) (backbone = getFirstModel()).getChains()) {
      residueCount += chain.size();
    }

    // Large structures lower the display quality
    if (residueCount > 500) {
      ResetState.WORSE.apply();
      project.getViewHost().getMainMenuBar().getStructureMenuItems().getModelGuides().getAction().setSelected2(true);
      project.getViewHost().getScene().markInitialized(true);
    }

    project.getViewHost().setProgress(0.3f, "Generating Ribbons...");
    Particle renderBond;

    // Each renderer is kept only when it produced segments.
    if (!(renderBond = new Particle(backbone)).getSegments().isEmpty()) {
      project.getObjects().getLabels().add(renderBond);
    }

    project.getViewHost().setProgress(0.4f, "Generating Tubes...");
    TubeRenderer tubeRenderer;

    if (!(tubeRenderer = new TubeRenderer(backbone)).getSegments().isEmpty()) {
      project.getObjects().getLabels().add(tubeRenderer);
    }

    project.getViewHost().setProgress(0.5f, "Generating Cylinder and Plank Model...");
    RibbonRenderer ribbonRenderer;

    if (!(ribbonRenderer = new RibbonRenderer(backbone)).getSegments().isEmpty()) {
      project.getObjects().getLabels().add(ribbonRenderer);
    }

    project.getViewHost().setProgress(0.6f, "Generating Cartoon Model...");
    CartoonRenderer cartoonRenderer;

    if (!(cartoonRenderer = new CartoonRenderer(backbone)).getSegments().isEmpty()) {
      project.getObjects().getLabels().add(cartoonRenderer);
    }

    project.getViewHost().setProgress(0.7f, "Generating Ladders...");
    LadderRenderer ladderRenderer;

    if (!(ladderRenderer = new LadderRenderer(backbone)).getSegments().isEmpty()) {
      project.getObjects().getLabels().add(ladderRenderer);
    }

    project.getViewHost().setProgress(0.8f, "Finishing Models...");

    // Builds every object in the labels list, including ones that were there before this call.
    for (Annotation drawable : (ArrayList<Annotation>) project.getObjects().getLabels()) {
      drawable.build();
    }

    if (!skipRegularRendering) {
      project.getViewHost().setProgress(0.9f, "Loading Atoms and Bonds...");
      backbone.addAtomsTo(project.getObjects().getAtoms(), project.getObjects().getBonds(), project.getObjects().getResidues());
      backbone.addHeteroAtomsTo(project.getObjects().getHetAtoms(), project.getObjects().getExtraBonds());
    }
  }

  protected final void normalize() {
    if (currentChain != null && !currentChain.isEmpty()) {
      // A missing trace atom on the last residue falls back to the model's second-to-last atom,
      // and a missing orientation atom falls back to its last atom.
      if (((Residue) currentChain.get(currentChain.size() - 1)).getTraceAtom() == null) {
        ((Residue) currentChain.get(currentChain.size() - 1)).setTraceAtom((Atom) currentModel.getAtoms().get(currentModel.getAtoms().size() - 2));
      }

      if (((Residue) currentChain.get(currentChain.size() - 1)).getOrientationAtom() == null) {
        ((Residue) currentChain.get(currentChain.size() - 1)).setOrientationAtom((Atom) currentModel.getAtoms().get(currentModel.getAtoms().size() - 1));
      }

      // Pad the end of the chain with placeholder residues
      for (int i = 0; i < 4; ++i) {
        Residue padding = new Residue(-1);
        Residue last = (Residue) currentChain.get(currentChain.size() - 1);
        // Each placeholder copies the last residue's orientation atom, and also its trace atom
        // unless previousO3 is set.
        padding.setTraceAtom(previousO3 == null ? last.getTraceAtom() : previousO3);
        padding.setOrientationAtom(last.getOrientationAtom());
        currentChain.add(padding);
      }

      // The chain is stored and currentChain is reset, so the next ATOM line starts a new chain; a
      // null or empty chain is left alone.
      currentModel.getChains().add(currentChain);
      currentChain = null;
    }
  }

  protected final void closeModel(boolean fillNullChains) {
    if (currentModel != null) {
      if (fillNullChains) {
        int l;

        // Walks backwards so that removing an empty chain does not shift chains not yet visited;
        // each non-empty chain gets three leading placeholders pointing at its first atom.
        for (l = currentModel.getChains().size() - 1; l >= 0; --l) {
          ArrayList chain = (ArrayList) currentModel.getChains().get(l);

          if (chain.isEmpty()) {
            currentModel.getChains().remove(l);
          } else {
            Atom firstAtom = ((Residue) chain.get(0)).getAtoms().get(0);

            for (int k = 0; k < 3; ++k) {
              Residue padding = new Residue(-1);
              padding.setTraceAtom(firstAtom);
              padding.setOrientationAtom(firstAtom);
              chain.add(0, padding);
            }
          }
        }
      }

      models.add(currentModel);
      currentModel = null;
    }
  }

  /**
   * Unknown elements or missing radii give 0, so two such atoms never bond, since a distance is
   * never below 0.
   */
  private static float getAtomRadius(String symbol) {
    Element3 e = ElementTable.elements.get(symbol);

    if (e != null) {
      Measure ar = e.getPoints().getCovalentRadius().getDescriptor();
      if (ar != null) {
        return ((Double) ar.getValue()).floatValue();
      }
    }

    return 0.0F;
  }

  protected final void findBonds() {
    for (Backbone model : (ArrayList<Backbone>) models) {
      if (!skipBondSearch) {
        ArrayList sulfurAtoms = new ArrayList<>();

        for (int i = 0; i < model.getAtoms().size(); ++i) {
          Atom a1 = (Atom) model.getAtoms().get(i);

          if (a1.getSymbol().equals(Element3.SULFUR.getSymbol())) {
            sulfurAtoms.add(a1);
          }

          // Only nearby atoms in the file order are compared
          for (int j = i + 1; j < Math.min(model.getAtoms().size(), i + 30); ++j) {
            Atom a2 = (Atom) model.getAtoms().get(j);
            float ab = a1.distanceTo(a2);

            // A pair bonds when closer than the sum of covalent radii times the leeway; for
            // example, radii of 0.75 and 0.73 with a leeway of 1.1 give a cutoff of 1.628.
            if (ab < (getAtomRadius(a1.getSymbol()) + getAtomRadius(a2.getSymbol())) *
                Preferences.bondDeducerLeeway.value) {
              model.getBonds().add(new AtomBond(a1, a2));
            }
          }
        }

        // Sulfur pairs are tested across the whole model, outside the window, with twice the
        // sulfur radius as the base distance.
        float s2SulfurRad = getAtomRadius(Element3.SULFUR.getSymbol()) * 2.0F *
            Preferences.bondDeducerLeeway.value;

        for (int i = 0; i < sulfurAtoms.size(); ++i) {
          Atom a1 = (Atom) sulfurAtoms.get(i);

          for (int k = i + 1; k < sulfurAtoms.size(); ++k) {
            Atom a2 = (Atom) sulfurAtoms.get(k);
            float distance = a1.distanceTo(a2);

            if (distance < s2SulfurRad) {
              model.getBonds().add(new AtomBond(a1, a2));
            }
          }
        }
      }

      // Hetero bonds are inferred by testing all pairs, but only for models where CONECT supplied
      // none.
      if (model.getHeteroBonds().isEmpty()) {
        for (int i = 0; i < model.getHeteroAtoms().size(); ++i) {
          Atom a1 = (Atom) model.getHeteroAtoms().get(i);

          for (int k = i + 1; k < model.getHeteroAtoms().size(); ++k) {
            Atom a2 = (Atom) model.getHeteroAtoms().get(k);
            float distance = a1.distanceTo(a2);

            if (distance < (getAtomRadius(a1.getSymbol()) + getAtomRadius(a2.getSymbol())) *
                Preferences.bondDeducerLeeway.value) {
              model.getHeteroBonds().add(new AtomBond(a1, a2));
            }
          }
        }
      }
    }
  }

  protected final void computeMinDistances() {
    for (Backbone model : (ArrayList<Backbone>) models) {
      ArrayList standardAtoms = new ArrayList<>();
      ArrayList heteroAtoms = new ArrayList<>();

      for (Atom atom : (ArrayList<Atom>) model.getAtoms()) {
        if (((String) atom.getProperties().get("pdb_hetatm")).equals("true")) {
          if (!atom.getProperties().containsKey("pdb_isWater")) {
            heteroAtoms.add(atom);
          }
        } else {
          standardAtoms.add(atom);
        }
      }

      // Each standard atom gets the distance to its nearest non-water hetero atom, or 0 when the
      // model has no such atom.
      for (Atom standardAtom : (ArrayList<Atom>) standardAtoms) {
        float minDist = Float.POSITIVE_INFINITY;

        if (heteroAtoms.isEmpty()) {
          minDist = 0.0F;
        } else {
          for (Atom heteroAtom : (ArrayList<Atom>) heteroAtoms) {
            float ab = standardAtom.distanceTo(heteroAtom);
            if (ab < minDist) {
              minDist = ab;
            }
          }
        }

        standardAtom.getProperties().put("pdb_minDistance", Float.toString(minDist));
      }
    }
  }

  public final Backbone getFirstModel() {
    return (Backbone) models.get(0);
  }

  public final void setSkipBondSearch(boolean skip) {
    skipBondSearch = skip;
  }

  public final void setComputeMinDistance(boolean compute) {
    this.computeMinDistance = compute;
  }
}
