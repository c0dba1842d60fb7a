/*
 * Draws the workspace's model with OpenGL in separate passes. renderAll draws labels, atoms, het
 * atoms, bonds, extra bonds, residue rings and clean surfaces, and returns two flags.
 * renderTransparent reads those flags to draw the focused or selected overlay with outlines, and
 * the dirty surfaces with blending. renderOpaque repeats the opaque drawing without computing
 * flags, and renderScene draws text labels and the compass over the geometry. The hasTranslucent
 * flag and the scratch atom and bond lists are fields shared by these calls, and renderAll must
 * run before renderTransparent in a frame so the array it returns is current.
 */
package unnamed;

import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.vecmath.Point3f;

public final class MoleculeRenderer
{
	/**
	 * Fetched once when the renderer is built; every pass reads the model through it.
	 */
	private final Project workspace = Project.getInstance();
	
	/**
	 * Scratch list of highlighted atoms held back for a second draw; cleared at the start of every
	 * renderAtoms call.
	 */
	private ArrayList deferredAtoms = new ArrayList();
	/**
	 * Bond buckets, refilled from empty on every renderBonds call, so one call's contents never
	 * carry into the next.
	 */
	private ArrayList doubleBonds = new ArrayList();
	private ArrayList zeroBonds = new ArrayList();
	private ArrayList singleBonds = new ArrayList();
	private ArrayList flaggedBonds = new ArrayList();
	private ArrayList flaggedZeroBonds = new ArrayList();

	/**
	 * Set true by renderAtoms, renderBonds and renderAll when any item drawn is focused or in the
	 * selection; only renderAll resets it to false, so after renderOpaque alone it keeps whatever
	 * value it had.
	 */
	private boolean hasTranslucent;
	
	public final void renderScene(GL2 gl, TexcoordShader background, GlyphAtlas glyphAtlas, ColorPicker colorPicker, MatrixStack matrixStack, Matrix projection, CameraSettings camera, Matrix lightProjection, DrawEffect effect, DrawEffect depthEffect)
	{		
		// The glyph texture is uploaded only when it doesn't exist yet or its image has changed;
		// otherwise the existing one is just bound.
		if(!glyphAtlas.isTextureCreated() || glyphAtlas.isImageDirty())
			glyphAtlas.uploadTexture(gl);

		glyphAtlas.bindTexture(gl);
		background.use(gl);
		background.setTextureDimension(gl, workspace.getViewHost().getWidth(), workspace.getViewHost().getHeight());

		gl.glEnable(GL.GL_BLEND);
		gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
		// Labels blend over the scene without writing depth; blending and the depth mask are
		// restored at the end of the method.
		gl.glDepthMask(false);

		background.setProjectionMatrix(gl, projection);
		background.setModelViewMatrix(gl, matrixStack.peek());

		for(Atom atom : workspace.getObjects().getAtoms())
		{
			if(atom.isVisible() && atom.hasAnnotation())
			{
				// Each label pushes the stack, moves to the atom, sends the matrix to the shader
				// and pops, so the next label starts again from the scene transform.
				matrixStack.push();
				matrixStack.translate(atom.getPosition().x, atom.getPosition().y, atom.getPosition().z);
				background.setModelViewMatrix(gl, matrixStack.peek());
	
				// Symbols missing from the element table fall back to carbon for scaling; the
				// label sits at the atom's scale plus 0.01.
				Element3 element = ElementTable.elements.containsKey(atom.getSymbol()) ? ElementTable.elements.get(atom.getSymbol()) : Element3.CARBON;
				colorPicker.getSettings().drawLabel(gl, background, glyphAtlas, atom.getLabelText(), new Point3f(), atom.getScale(element) + 0.01f);
			
				matrixStack.pop();
			}
		}
		// Only while the labeler tool is active is the selected atom given a label, and it shows
		// the element symbol rather than the label text.
		if(workspace.getObjects().getSelection().getSelectedAtom() != null)
			if(workspace.getToolRegistry().getTool() == workspace.getToolRegistry().getLabeler())
			{
				matrixStack.push();
				Atom atom = workspace.getObjects().getSelection().getSelectedAtom();
				matrixStack.translate(atom.getPosition().x, atom.getPosition().y, atom.getPosition().z);
				background.setModelViewMatrix(gl, matrixStack.peek());

				Element3 element = ElementTable.elements.containsKey(atom.getSymbol()) ? ElementTable.elements.get(atom.getSymbol()) : Element3.CARBON;
				colorPicker.getSettings().drawLabel(gl, background, glyphAtlas, atom.getSymbol(), new Point3f(), atom.getScale(element) + 0.01f);

				matrixStack.pop();
			}

		for(AbstractEntity entity : (ArrayList<AbstractEntity>)workspace.getObjects().getSurfaces())
		{
			if(entity instanceof Measurement)
			{
				Measurement measure = (Measurement)entity;
				Point3f pos = measure.getLabelPosition();
				String label = measure.getLabelText();
				
				// Measurements without a label position are skipped; their labels use a fixed
				// scale of 1.0.
				if(pos != null)
				{
					matrixStack.push();
					matrixStack.translate(pos.x, pos.y, pos.z);
					background.setModelViewMatrix(gl, matrixStack.peek());

					colorPicker.getSettings().drawLabel(gl, background, glyphAtlas, label, new Point3f(), 1.0f);
					
					matrixStack.pop();
				}
			}
		}

		// -1 disables the compass
		if(SettingsRegistry.compassType.value != -1)
		{
			// The compass is drawn with lightProjection, not the scene projection; any compass
			// value other than -1, 0 or 1 switches the projection but draws nothing.
			background.setProjectionMatrix(gl, lightProjection);

			switch(SettingsRegistry.compassType.value)
			{
				case 1:
					// Style 1 gets a fresh MatrixStack, so it ignores the scene's current
					// transforms.
					effect.draw(gl, new MatrixStack(), colorPicker, background, glyphAtlas, camera);
					break;
					
				case 0:
					// Style 0 uses the scene's stack but turns off depth testing so the compass is
					// never hidden by geometry, then turns it back on.
					gl.glDisable(GL.GL_DEPTH_TEST);
					depthEffect.draw(gl, matrixStack, colorPicker, background, glyphAtlas, camera);
					gl.glEnable(GL.GL_DEPTH_TEST);
					break;
			}
		}

		TexcoordShader.unbind(gl);
		GlyphAtlas.unbindTexture(gl);

		gl.glDisable(GL.GL_BLEND);
		gl.glDepthMask(true);
	}
	
	/**
	 * transparencies is the array returned by renderAll: index 0 is whether anything is focused
	 * or selected, and index 1 is whether any surface was left dirty.
	 */
	public final void renderTransparent(boolean[] transparencies, GL2 gl, LightingShader lit, ColorPicker picker, SequenceAligner aside, MatrixStack matrices, Matrix normalMatrix)
	{
		// The overlay pass runs when renderAll found a focused or selected item, or when an atom
		// is selected. It redraws items with additive blending (source alpha, one) at alpha 0.7
		// with black ambient and specular, so they brighten what is already on screen.
		if(transparencies[0] || workspace.getObjects().getSelection().getSelectedAtom() != null)
		{
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE);
			gl.glDepthMask(false);

			lit.setMaterialAlpha(gl, 0.7f);
			lit.setMaterialAmbientColor(gl, Color.BLACK);
			lit.setMaterialSpecularColor(gl, Color.BLACK);
			lit.setMaterialShininess(gl, 0.0f);
			
			ArrayList<Atom> focusedAtoms = new ArrayList<Atom>();
			ArrayList<Atom> selectedAtoms = new ArrayList<Atom>();
			ArrayList<Bond> focusedBonds = new ArrayList<Bond>();
			ArrayList<Bond> selectedBonds = new ArrayList<Bond>();
			ArrayList<AbstractEntity> focusedEntities = new ArrayList<AbstractEntity>();
			ArrayList<AbstractEntity> selectedEntities = new ArrayList<AbstractEntity>();

			picker.getEdgeRenderer().bindAttributes(gl, lit);
			for(Atom atom : workspace.getObjects().getAtoms())
			{
				// Every atom is drawn here, not only focused or selected ones; the lists just
				// gather the ones to outline later.
				atom.draw(gl, lit, picker, matrices);

				// Focused takes precedence, so an item that is both goes only into the
				// focused list.
				if(atom.isFocused()) 		focusedAtoms.add(atom);
				else if(atom.isInSelection()) 		selectedAtoms.add(atom);
			}
			for(Atom atom : workspace.getObjects().getHetAtoms())
			{
				atom.draw(gl, lit, picker, matrices);

				if(atom.isFocused()) 		focusedAtoms.add(atom);
				else if(atom.isInSelection()) 		selectedAtoms.add(atom);
			}
			// The selected atom is drawn once more, whether or not it is in either atom list.
			if(workspace.getObjects().getSelection().getSelectedAtom() != null)
				workspace.getObjects().getSelection().getSelectedAtom().draw(gl, lit, picker, matrices);
			
			picker.getEdgeRenderer().unbindAttributes(gl, lit);
			// Bonds in this pass are all drawn with the point renderer bound, unlike renderBonds,
			// which picks a renderer per bond order.
			picker.getPointRenderer().bindAttributes(gl, lit);
			
			for(Bond bond : workspace.getObjects().getBonds())
			{
				bond.draw(gl, lit, picker, matrices);
				
				if(bond.isFocused())			focusedBonds.add(bond);
				else if(bond.isInSelection())		selectedBonds.add(bond);
			}
			// Extra bonds are drawn but never gathered for outlines.
			for(Bond bond : workspace.getObjects().getExtraBonds())
				bond.draw(gl, lit, picker, matrices);
			
			if(workspace.getObjects().getSelection().getSelectedBond() != null)
				workspace.getObjects().getSelection().getSelectedBond().draw(gl, lit, picker, matrices);
			
			picker.getPointRenderer().unbindAttributes(gl, lit);
				
			for(AbstractEntity entity : (ArrayList<AbstractEntity>)workspace.getObjects().getSurfaces())
			{
				entity.draw(gl, lit, picker, matrices);
				
				if(entity.isFocused())		focusedEntities.add(entity);
				else if(entity.isInSelection())		selectedEntities.add(entity);
			}

			// Alpha, depth writes and blending are reset before outlining, so the outlines are
			// drawn opaque.
			lit.setMaterialAlpha(gl, 1.0f);

			gl.glDepthMask(true);
			gl.glDisable(GL.GL_BLEND);

			if(SettingsRegistry.applicationShowSelectionOutlines.value)
			{
				// Each group is outlined only when it holds fewer than 80 items: 50 atoms and 29
				// bonds (79) are outlined, 50 and 30 (80) are not. Focused items use the highlight
				// colour, selected ones the selected colour.
				if(focusedAtoms.size() + focusedBonds.size() + focusedEntities.size() < 80)
					aside.renderOutlined(gl, lit, picker, matrices, focusedAtoms, focusedBonds, focusedEntities, Preferences.colorHighlight.value);
	
				if(selectedAtoms.size() + selectedBonds.size() + selectedEntities.size() < 80)
					aside.renderOutlined(gl, lit, picker, matrices, selectedAtoms, selectedBonds, selectedEntities, Preferences.colorSelected.value);
			}
		}
		
		// Runs when renderAll left dirty surfaces undrawn; they are drawn here with normal alpha
		// blending and no depth writes.
		if(transparencies[1])
		{
			gl.glEnable(GL.GL_BLEND);
			gl.glBlendFunc(GL.GL_SRC_ALPHA, GL.GL_ONE_MINUS_SRC_ALPHA);
			gl.glDepthMask(false);

			if(SettingsRegistry.renderTransparencyBackFaces.value)
			{
				// With the back-face option, dirty surfaces are first drawn with clockwise winding
				// and negated normals, so their far sides are shown and lit, then again with the
				// normal state so front faces blend over them.
				gl.glFrontFace(GL.GL_CW);
				lit.setNegateNormals(gl, true);
				for(AbstractEntity entity : (ArrayList<AbstractEntity>)workspace.getObjects().getSurfaces())
					if(entity.isDirty())
						entity.render(gl, lit, picker, matrices, normalMatrix);

				lit.setNegateNormals(gl, false);
				gl.glFrontFace(GL.GL_CCW);
			}
			for(AbstractEntity entity : (ArrayList<AbstractEntity>)workspace.getObjects().getSurfaces())
				if(entity.isDirty())
					entity.render(gl, lit, picker, matrices, normalMatrix);

			lit.setMaterialAlpha(gl, 1.0f);

			gl.glDepthMask(true);
			gl.glDisable(GL.GL_BLEND);
		}
	}
	/**
	 * Draws the same labels, atoms, bonds and rings as renderAll, but of the surfaces only clean
	 * SurfaceRepresentation ones, and it neither resets hasTranslucent nor reports any flags.
	 */
	public final void renderOpaque(GL2 gl, LightingShader lit, ColorPicker picker, MatrixStack matrices, CameraSettings cs, Matrix n)
	{
		// The model material is set only when labels exist; renderAtoms and renderBonds set their
		// own materials afterwards.
		if(!workspace.getObjects().getLabels().isEmpty())
		{
			lit.setMaterialAmbientColor(gl, SettingsRegistry.renderModelsColorAmbient.value);
			lit.setMaterialSpecularColor(gl, SettingsRegistry.renderModelsColorSpecular.value);
			lit.setMaterialShininess(gl, (float)SettingsRegistry.renderModelsShininess.value);
			
			Iterator labels = workspace.getObjects().getLabels().iterator();
			while(labels.hasNext())
			{
				Annotation a = (Annotation)labels.next();
				a.render(gl, lit, picker, matrices, cs);
			}
		}
		
		renderAtoms(workspace.getObjects().getAtoms(), gl, lit, picker, matrices, n);
		renderAtoms(workspace.getObjects().getHetAtoms(), gl, lit, picker, matrices, n);
		renderBonds(workspace.getObjects().getBonds(), gl, lit, picker, matrices, n);
		renderBonds(workspace.getObjects().getExtraBonds(), gl, lit, picker, matrices, n);

		Iterator rs = workspace.getObjects().getResidues().iterator();
		while(rs.hasNext())
		{
			// Each residue must be a RenderableMolecule and each of its rings a RenderableRing, or
			// the cast throws.
			RenderableMolecule r = (RenderableMolecule)rs.next();
			Iterator rns = r.getRings().iterator();
			while(rns.hasNext())
			{
				RenderableRing ring = (RenderableRing)rns.next();
				ring.render(gl, lit, picker, matrices, n);
			}
		}

		AbstractEntity entity;
		for(Iterator i = workspace.getObjects().getSurfaces().iterator(); i.hasNext();)	
			if((entity = (AbstractEntity)i.next()) instanceof SurfaceRepresentation)
				if(!entity.isDirty())
					entity.render(gl, lit, picker, matrices, n);
	}
	
	public final boolean[] renderAll(GL2 gl, LightingShader lit, ColorPicker picker, MatrixStack matrices, CameraSettings cs, Matrix n)
	{		
		if(!workspace.getObjects().getLabels().isEmpty())
		{
			lit.setMaterialAmbientColor(gl, SettingsRegistry.renderModelsColorAmbient.value);
			lit.setMaterialSpecularColor(gl, SettingsRegistry.renderModelsColorSpecular.value);
			lit.setMaterialShininess(gl, (float)SettingsRegistry.renderModelsShininess.value);

			Iterator labels = workspace.getObjects().getLabels().iterator();
			while(labels.hasNext())
			{
				Annotation a = (Annotation)labels.next();
				a.render(gl, lit, picker, matrices, cs);
			}
		}
		
		// Cleared here because renderAtoms and renderBonds only ever set it to true.
		hasTranslucent = false;

		renderAtoms(workspace.getObjects().getAtoms(), gl, lit, picker, matrices, n);
		renderAtoms(workspace.getObjects().getHetAtoms(), gl, lit, picker, matrices, n);
		renderBonds(workspace.getObjects().getBonds(), gl, lit, picker, matrices, n);
		renderBonds(workspace.getObjects().getExtraBonds(), gl, lit, picker, matrices, n);
		
		boolean hasSurfaces = false;

		Iterator rs = workspace.getObjects().getResidues().iterator();
		while(rs.hasNext())
		{
			RenderableMolecule r = (RenderableMolecule)rs.next();
			Iterator rns = r.getRings().iterator();
			while(rns.hasNext())
			{
				RenderableRing ring = (RenderableRing)rns.next();
				ring.render(gl, lit, picker, matrices, n);
			}
		}
		// dirty surfaces are left for the transparent pass
		for(Iterator i = workspace.getObjects().getSurfaces().iterator(); i.hasNext();)
		{
			AbstractEntity e = (AbstractEntity)i.next();
			// A focused or selected surface also marks translucent content. Dirty surfaces are
			// skipped and only raise hasSurfaces: one clean selected surface plus one dirty
			// surface returns {true, true}.
			if(!hasTranslucent && (e.isFocused() || e.isInSelection())) hasTranslucent = true;

			if(e.isDirty())
				hasSurfaces = true;
			else e.render(gl, lit, picker, matrices, n);
		}

		return new boolean[] { hasTranslucent, hasSurfaces };
	}
	/**
	 * Highlighted atoms are held back from the main loop and drawn afterwards only when the water
	 * setting is on; with it off they are not drawn at all in this call. Atom material is set
	 * before any drawing.
	 */
	private void renderAtoms(ArrayList subject, GL2 gl, LightingShader lit, ColorPicker picker, MatrixStack matrices, Matrix n)
	{
		deferredAtoms.clear();

		picker.getEdgeRenderer().bindAttributes(gl, lit);
		
		lit.setMaterialAmbientColor(gl, SettingsRegistry.renderAtomsColorAmbient.value);
		lit.setMaterialSpecularColor(gl, SettingsRegistry.renderAtomsColorSpecular.value);
		lit.setMaterialShininess(gl, (float)SettingsRegistry.renderAtomsShininess.value);

		Iterator atoms = subject.iterator();
		while(atoms.hasNext())
		{
			Atom a = (Atom)atoms.next();
			if(!hasTranslucent)
				if(a.isFocused() || a.isInSelection())
					hasTranslucent = true;

			if(a.isHighlighted())
			{
				if(SettingsRegistry.renderAtomsWater.value)
					deferredAtoms.add(a);
			}
			else
				a.render(gl, lit, picker, matrices, n);
		}
		
		if(!deferredAtoms.isEmpty())
		{
			// With water stars on, the edge renderer is swapped for the box renderer for the
			// held-back atoms; otherwise they are drawn with the edge renderer still bound. Each
			// branch unbinds exactly the renderer left bound.
			if(SettingsRegistry.renderAtomsWaterStars.value)
			{
				picker.getEdgeRenderer().unbindAttributes(gl, lit);
				picker.getBoxRenderer().bindAttributes(gl, lit);
			}
				
	
			atoms = deferredAtoms.iterator();
			while(atoms.hasNext()) ((Atom)atoms.next()).render(gl, lit, picker, matrices, n);
			
			if(SettingsRegistry.renderAtomsWaterStars.value)
				picker.getBoxRenderer().unbindAttributes(gl, lit);
			else
				picker.getEdgeRenderer().unbindAttributes(gl, lit);
		}
		else
			picker.getEdgeRenderer().unbindAttributes(gl, lit);
	}
	/**
	 * Sorts bonds into buckets, then draws each non-empty bucket with one renderer bound around
	 * it.
	 */
	private void renderBonds(ArrayList bonds, GL2 gl, LightingShader lit, ColorPicker picker, MatrixStack matrices, Matrix n)
	{
		doubleBonds.clear();
		zeroBonds.clear();
		singleBonds.clear();

		flaggedBonds.clear();
		flaggedZeroBonds.clear();
		
		// group the bonds by order so each renderer is bound once
		Iterator passOne = bonds.iterator();
		while(passOne.hasNext())
		{
			Bond b = (Bond)passOne.next();
			// Wireframe bonds go to flaggedZeroBonds if zero-order, else to flaggedBonds. Other
			// bonds: HALF_SINGLE to singleBonds, ZERO to zeroBonds, any other order to
			// doubleBonds. The default case is last, so its missing break falls through to
			// nothing.
			switch(b.getBondOrder())
			{
				case HALF_SINGLE:	if(b.isWireframe()) flaggedBonds.add(b); else singleBonds.add(b);		break;
				case ZERO:			if(b.isWireframe()) flaggedZeroBonds.add(b); else zeroBonds.add(b);		break;
				default:			if(b.isWireframe()) flaggedBonds.add(b); else doubleBonds.add(b);					
			}
		}
		
		// Wireframe buckets are drawn before the bond material is set, so they use whatever
		// material was current, such as the atom material from renderAtoms.
		if(!flaggedBonds.isEmpty())
		{
			// Disk renderer for wireframe bonds of non-zero order; the cube renderer below handles
			// zero-order ones.
			picker.getDiskRenderer().bindAttributes(gl, lit);

			Iterator i = flaggedBonds.iterator();
			while(i.hasNext())
			{
				Bond b = (Bond)i.next();
				if(!hasTranslucent && (b.isFocused() || b.isInSelection()))
					hasTranslucent = true;

				b.render(gl, lit, picker, matrices, n);
			}
			
			picker.getDiskRenderer().unbindAttributes(gl, lit);
		}
		
		if(!flaggedZeroBonds.isEmpty())
		{
			picker.getCubeRenderer().bindAttributes(gl, lit);

			Iterator i = flaggedZeroBonds.iterator();
			while(i.hasNext())
			{
				Bond b = (Bond)i.next();
				if(!hasTranslucent && (b.isFocused() || b.isInSelection()))
					hasTranslucent = true;

				b.render(gl, lit, picker, matrices, n);
			}
			
			picker.getCubeRenderer().unbindAttributes(gl, lit);
		}
		
		// The bond material is set only when at least one non-wireframe bucket has bonds.
		// Renderers: point for doubleBonds, edge for zeroBonds, face for singleBonds.
		if(!doubleBonds.isEmpty() || !zeroBonds.isEmpty() || !singleBonds.isEmpty())
		{
			lit.setMaterialAmbientColor(gl, SettingsRegistry.renderBondsColorAmbient.value);
			lit.setMaterialSpecularColor(gl, SettingsRegistry.renderBondsColorSpecular.value);
			lit.setMaterialShininess(gl, (float)SettingsRegistry.renderBondsShininess.value);
	
			if(!doubleBonds.isEmpty())
			{
				picker.getPointRenderer().bindAttributes(gl, lit);
				
				Iterator i = doubleBonds.iterator();
				while(i.hasNext())
				{
					Bond b = (Bond)i.next();
					if(!hasTranslucent && (b.isFocused() || b.isInSelection()))
						hasTranslucent = true;

					b.render(gl, lit, picker, matrices, n);
				}
				
				picker.getPointRenderer().unbindAttributes(gl, lit);
			}
			
			if(!zeroBonds.isEmpty())
			{
				picker.getEdgeRenderer().bindAttributes(gl, lit);
	
				Iterator i = zeroBonds.iterator();
				while(i.hasNext())
				{
					Bond b = (Bond)i.next();
					if(!hasTranslucent && (b.isFocused() || b.isInSelection()))
						hasTranslucent = true;

					b.render(gl, lit, picker, matrices, n);
				}
				
				picker.getEdgeRenderer().unbindAttributes(gl, lit);
			}
			
			if(!singleBonds.isEmpty())
			{
				picker.getFaceRenderer().bindAttributes(gl, lit);
	
				Iterator i = singleBonds.iterator();
				while(i.hasNext())
				{
					Bond b = (Bond)i.next();
					if(!hasTranslucent && (b.isFocused() || b.isInSelection()))
						hasTranslucent = true;

					b.render(gl, lit, picker, matrices, n);
				}
				
				picker.getFaceRenderer().unbindAttributes(gl, lit);
			}
		}
	}
}
