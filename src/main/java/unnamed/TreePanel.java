/*
 * Draws a binary tree found among the model's alignment gaps, with sequences as leaves, beside a
 * column of display options. Each paint picks the root, lets getLevel count levels and reset the
 * cursor, lets layoutLevels give every node and leaf a point, lets drawTree draw branches and
 * titles, then resizes the window around the result. The cursor, the stored Graphics2D and
 * longestLabel are fields shared by these steps, so their order in paintComponent matters. Option
 * controls only request a repaint; the options are read while drawing.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public final class TreePanel extends JPanel {
	private int height=0;
	/**
	 * Longest leaf title seen; as a field it carries over between paints and sets part of the
	 * window width.
	 */
	private String longestLabel="a";
	/**
	 * Left x where layout starts; getLevel moves the cursor back here.
	 */
	private final int rootX = 40;
	/**
	 * Extra pixels added to the window width beyond the longest title.
	 */
	private final int labelSpace=150;
	private final MainController document;

	private Graphics2D g;
	/**
	 * Layout position shared by the helpers: y counts down from the panel height as slots are
	 * placed, and x steps right after each level.
	 */
	private Point cursor = new Point(0,0);
	/**
	 * Used by the option listeners to repaint this panel.
	 */
	final TreePanel self = this;
	private ArrayList nodes;
	private int count = 0;

	public TreePanel(final MainController document) {

		this.document = document;

		setLayout( new BorderLayout() );

		// Options column docked east, with rows for a blank panel, Weighted, branch shape and
		// Distance, each anchored at line start.
		JPanel options = new JPanel();
		options.setLayout( new GridBagLayout() );
		SegmentedButtonGroup shape;
		shape = new SegmentedButtonGroup(TreeOptions.branchShape, new String[]{"angled","squared"}, new String[]{"angled","squared"});
		shape.addButtonListener(new ShapeChangeListener(this));

		CheckBoxPanel weighted;
		weighted = new CheckBoxPanel(TreeOptions.weighted, "Weighted");
		weighted.insertListener(new WeightedToggleListener(this));

		CheckBoxPanel distance;
		distance = new CheckBoxPanel(TreeOptions.showDistance, "Distance");
		distance.insertListener(new DistanceToggleListener(this));

		GridConstraints options1 = new GridConstraints();

		JPanel center = new JPanel();

		GridConstraints row = options1.nextRow();
		row.anchor = GridBagConstraints.LINE_START;
		options.add(center, row);
		row = options1.nextRow();
		row.anchor = GridBagConstraints.LINE_START;
		options.add(weighted, row);
		row = options1.nextRow();
		row.anchor = GridBagConstraints.LINE_START;
		options.add(shape, row);
		row = options1.nextRow();
		row.anchor = GridBagConstraints.LINE_START;
		options.add(distance, row);
		add(options,"East");

		revalidate();
		setVisible(true);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Stored before any helper runs, since layoutLevels, drawBranchLabel and drawTree all draw
		// with this field.
		this.g = (Graphics2D) g;
		GraphicsUtil.setQualityHints(this.g);

		// the last tree node found in the model is used as the root
		TreeNode root=null;
		ArrayList nestedNodes = document.getModel().getAlignmentGaps();
		Iterator iterator = nestedNodes.iterator(); 
		Object node;
		while (iterator.hasNext()) {
			if ((node = iterator.next()) != null) {
				if(node instanceof TreeNode){
					root =(TreeNode)node;
				}
			}

		}

		height = 0;	

		//getLevel also records the longest label and resets the cursor.
		int treeHeight=getLevel(root);	    	    
		for(int i=0; i<=treeHeight; i++){
			int xCoord= (int)Math.pow(2, Math.max(treeHeight-i-1, 0));
		}
		// Height is 2^(levels-1) rows of 10 pixels, doubled, plus 40; 4 levels give 8*10=80, then
		// 160, then 200. With no root the level count is 0, the power 0.5 truncates to 0, and the
		// height is 40.
		height+=(int)Math.pow(2, treeHeight-1)*10;
		height<<=1;
		height+=40;

		// The first level holds only the root; layoutLevels builds each following level from it.
		nodes = new ArrayList();
		nodes.add(root);
		layoutLevels(nodes,1,treeHeight);
		drawTree(root);
		this.setIgnoreRepaint(true);
		//resizes the window to fit the tree and the longest label
		Dimension longestLabelSize = TextMeasure.TextMetrics.measure(this.g, this.longestLabel, null);
		Window w = SwingUtilities.getWindowAncestor(this);
		// Width is the final cursor x, where unweighted leaf titles start, plus the longest
		// title's width and labelSpace; cursor x 120 and a title 80 wide give 350.
		w.setSize(new Dimension(cursor.x + longestLabelSize.width + labelSpace, height));
		this.setIgnoreRepaint(false);
		return;
	}

	//Lays the tree out level by level, storing node positions and drawing leaf labels when weighted.
	private void layoutLevels(List nodes, int currentLevel, int totalLevels){

		List nextNodes;

		// Each pass places one level of slots and builds the next, stopping at the first level
		// whose slots are all null.
		while(nodes.isEmpty() == false){
			nextNodes = nodes;
			boolean remaining = false;
			for(Iterator iter = nodes.iterator(); iter.hasNext(); ){
				Object left7 = iter.next();
				if (left7 != null) {
					remaining = true;
					break;
				}
			}
			if(remaining == true){
				// Spacing halves with depth. With 4 levels, level 1 moves up 7 rows (70 px) before
				// the root, and level 2 moves up 3 rows and then 8 per slot, so the children sit
				// at height-30 and height-110, centred on the root at height-70.
				int maxlevel2 = totalLevels-currentLevel;
				int xCoord2= (int)Math.pow(2, Math.max(maxlevel2-1, 0));

				int spaceBetween = (int)(Math.pow(2, (maxlevel2))-1);
				int spaceTaken = (int)Math.pow(2, maxlevel2+1);

				advanceCursor(spaceBetween);

				// nextNodes still holds this level's slots for the loop below, while nodes
				// collects the next level.
				nodes = new ArrayList();

				for(Iterator subiterator = nextNodes.iterator(); subiterator.hasNext(); ) {
					Object node = subiterator.next();
					if (node != null) {
						if(node instanceof TreeNode){

							TreeNode tempNode = (TreeNode)node;

							// A tree node takes the cursor as its position and queues both
							// children, whatever their type.
							tempNode.setPosition(new Point(cursor.x, cursor.y));
							if(tempNode.getLeft() instanceof Sequence){
								nodes.add(tempNode.getLeft());

							}else{
								nodes.add(tempNode.getLeft());
							}
							if(tempNode.getRight() instanceof Sequence){
								nodes.add(tempNode.getRight());							
							}else{
								nodes.add(tempNode.getRight());
							}	  
						}else if(node != null && node instanceof Sequence){
							// A leaf records its origin for drawTree; in weighted mode its title
							// is also drawn here, vertically centred on that point.
							Sequence s = (Sequence)node;
							Dimension textSize2 = TextMeasure.TextMetrics.measure(g, s.getTitle(), null);
							if(TreeOptions.weighted.value){
								g.drawString(s.getTitle(), cursor.x, (cursor.y)+textSize2.height/2);
								s.setOrigin(new Point(cursor.x, cursor.y));
							}else{
								s.setOrigin(new Point(cursor.x, cursor.y));
							}
							//leaves keep two empty slots on the next level
							nodes.add(null);
							nodes.add(null);
						}
					}else{
						//so do empty slots, so each level has twice the slots of the one before
						nodes.add(null);
						nodes.add(null);
					}
					advanceCursor(spaceTaken);	 
				}
				// After each level y goes back to the panel height and x moves right by 10, plus
				// 10 for each of xCoord2 steps; with 4 levels that is 50, 30, 20 and 20 pixels.
				cursor =  new Point(cursor.x +10, getHeight());

				for(int i=1; i<= xCoord2; i++){
					cursor =  new Point(cursor.x +10, getHeight());
				}	    		    			
				currentLevel++;

			}else{
				break;
			}	
		}
	}

	//Moves the cursor up by the given number of rows.
	private void advanceCursor(int spaceTaken){
		// Each row is 10 pixels and y grows downward, so 7 rows move the cursor 70 pixels higher.
		cursor.y-=(spaceTaken*10);
	}

	//Draws a branch and, if enabled, its distance label.
	private void drawBranchLabel(double branchDistance, Point branchStart, Point branchEnd){

		// Squared branches go vertically from the start, then horizontally at the end's height;
		// any other shape value draws one straight line.
		if(TreeOptions.branchShape.value.equals("squared")){
			//vertical line
			g.drawLine(branchStart.x, branchStart.y, branchStart.x, branchEnd.y);
			//horizontal
			g.drawLine(branchStart.x,branchEnd.y,branchEnd.x, branchEnd.y);

			if(TreeOptions.showDistance.value){
				// Distance is rounded to two decimals: 0.12345 gives round(12.345)=12, then 0.12.
				String finalValue = Double.toString(Math.round(branchDistance*100.0)/100.0);
				Dimension branchLabelSize = TextMeasure.TextMetrics.measure(this.g, finalValue, null);
				g.drawString(finalValue,((branchStart.x+branchEnd.x)/2)-branchLabelSize.width/2, branchEnd.y);
			}
		}else{
			g.drawLine(branchStart.x,branchStart.y,branchEnd.x,branchEnd.y);

			if(TreeOptions.showDistance.value){
				String finalValue = Double.toString(Math.round(branchDistance*100.0)/100.0);
				Dimension branchLabelSize = TextMeasure.TextMetrics.measure(g, finalValue, null);
				// Angled labels sit at the branch midpoint and move down by their height when the
				// branch does not go downward; a start of (40,200) and an end of (90,150) put the
				// label at x 65, y 175 plus the text height.
				if(branchStart.y<branchEnd.y){
					g.drawString(finalValue, (branchStart.x+branchEnd.x)/2, (branchStart.y + branchEnd.y)/2);
				}else{
					g.drawString(finalValue, (branchStart.x+branchEnd.x)/2, (branchStart.y + branchEnd.y)/2+branchLabelSize.height);
				}
			}

		}

	}

	//Counts the levels of tree nodes breadth-first (plus two) and records the longest leaf label.
	private int getLevel(TreeNode root) {
		// This local height shadows the field of the same name.
		int height=0;
		Queue<TreeNode> nodes = new LinkedList<TreeNode>();

		if (root == null) {
			height=0;
		} else {
			nodes.add(root);
			// inLevel counts the current level's nodes still queued; when it reaches zero, the
			// queue holds exactly the next level.
			int inLevel = 1;
			while (!nodes.isEmpty()) {

				TreeNode temp = nodes.poll();
				// Sequence children only update the longest title; only tree node children are
				// queued, so leaves do not add levels.
				if(temp.getLeft() instanceof Sequence){
					if(((Sequence)temp.getLeft()).getTitle().length()>longestLabel.length()){
						longestLabel=((Sequence)temp.getLeft()).getTitle();
					}
				}
				if(temp.getRight() instanceof Sequence){
					if(((Sequence)temp.getRight()).getTitle().length()>longestLabel.length()){
						longestLabel=((Sequence)temp.getRight()).getTitle();
					}
				}
				if(temp.getLeft() instanceof Sequence){
				}else if(temp.getLeft() instanceof Sequence){
				}else if(temp.getLeft() instanceof TreeNode){
					nodes.add((TreeNode)temp.getLeft());
				}
				if(temp.getRight() instanceof TreeNode){
					nodes.add((TreeNode)temp.getRight());
				}
				// The last node of a level leaves the next level queued. Example: a root with two
				// tree node children gives 4 after the final +2.
				if(--inLevel == 0){
					height++;
					inLevel = nodes.size();
				}
			} 
			height+=2;
			// Layout starts at the left margin and the panel's bottom edge; a null root leaves the
			// cursor as it was.
			this.cursor =  new Point(rootX, this.getHeight());
		}
		return height;
	}

	private void drawTree(TreeNode root) {
		// Visits tree nodes breadth first, drawing both branches from each stored position; every
		// child that is not a tree node is cast to Sequence.
		Queue<TreeNode> nodes = new LinkedList<TreeNode>();

		if (root == null) {
			return;
		} else {
			nodes.add(root);
			while (!nodes.isEmpty()) {
				Object node;
				if((node = nodes.poll())instanceof TreeNode){
					TreeNode tempNode = (TreeNode)node;

					Point branchStart = tempNode.getPosition();
					// Weighted mode draws each branch to the child's own point, so leaf branches
					// end at their layout depth.
					if(TreeOptions.weighted.value){
						if(tempNode.getLeft() instanceof TreeNode){
							Point branchEnd = ((TreeNode)tempNode.getLeft()).getPosition();
							this.drawBranchLabel(tempNode.getLeftBranch(), branchStart, branchEnd);							
						}else{
							Point branchEnd = ((Sequence)tempNode.getLeft()).getOrigin();
							this.drawBranchLabel(tempNode.getLeftBranch(), branchStart, branchEnd);							
						}
						if(tempNode.getRight() instanceof TreeNode){
							Point branchEnd = ((TreeNode)tempNode.getRight()).getPosition();
							this.drawBranchLabel(tempNode.getRightBranch(), branchStart, branchEnd);							
						}else{
							Point branchEnd = ((Sequence)tempNode.getRight()).getOrigin();
							this.drawBranchLabel(tempNode.getRightBranch(), branchStart, branchEnd);							
						}
					}else{
						if(tempNode.getLeft() instanceof TreeNode){
							Point branchEnd = ((TreeNode)tempNode.getLeft()).getPosition();
							this.drawBranchLabel(tempNode.getLeftBranch(), branchStart, branchEnd);							
						}else{
							// Unweighted leaf branches end at cursor.x, past the last level, so
							// every title starts in one column.
							Point branchEnd = ((Sequence)tempNode.getLeft()).getOrigin();
							if(TreeOptions.branchShape.value.equals("squared")){
								//vertical line
								g.drawLine(branchStart.x, branchStart.y, branchStart.x, branchEnd.y);
								//horizontal
								g.drawLine(branchStart.x,branchEnd.y,cursor.x, branchEnd.y);

								if(TreeOptions.showDistance.value){
									String finalValue = Double.toString(Math.round(tempNode.getLeftBranch()*100.0)/100.0);
									Dimension branchLabelSize = TextMeasure.TextMetrics.measure(g, finalValue, null);
									g.drawString(finalValue,((branchStart.x+branchEnd.x)/2)-branchLabelSize.width/2, branchEnd.y);
								}
							}else{
								g.drawLine(branchStart.x,branchStart.y,cursor.x, branchEnd.y);

								if(TreeOptions.showDistance.value){
									String finalValue = Double.toString(Math.round(tempNode.getLeftBranch()*100.0)/100.0);
									Dimension branchLabelSize = TextMeasure.TextMetrics.measure(g, finalValue, null);
									if(branchStart.y<branchEnd.y){
										g.drawString(finalValue, (branchStart.x+cursor.x)/2, (branchStart.y + branchEnd.y)/2);
									}else{
										g.drawString(finalValue, (branchStart.x+cursor.x)/2, (branchStart.y + branchEnd.y)/2+branchLabelSize.height);
									}
								}
							}
							Dimension textSize = TextMeasure.TextMetrics.measure(g, ((Sequence)((TreeNode)node).getLeft()).getTitle(), null);
							// The colour stays black for the rest of the drawing; the title is
							// centred vertically on the leaf's y.
							g.setColor(Color.BLACK);
							g.drawString(((Sequence)((TreeNode)node).getLeft()).getTitle(), cursor.x, (branchEnd.y)+textSize.height/2);
						}
						if(tempNode.getRight() instanceof TreeNode){
							Point branchEnd = ((TreeNode)tempNode.getRight()).getPosition();
							this.drawBranchLabel(tempNode.getRightBranch(), branchStart, branchEnd);							
						}else{
							Point branchEnd = ((Sequence)tempNode.getRight()).getOrigin();
							if(TreeOptions.branchShape.value.equals("squared")){
								//vertical line
								g.drawLine(branchStart.x, branchStart.y, branchStart.x, branchEnd.y);
								//horizontal
								g.drawLine(branchStart.x,branchEnd.y, cursor.x,branchEnd.y);

								if(TreeOptions.showDistance.value){
									String finalValue = Double.toString(Math.round(tempNode.getRightBranch()*100.0)/100.0);
									Dimension branchLabelSize = TextMeasure.TextMetrics.measure(g, finalValue, null);
									g.drawString(finalValue,((branchStart.x+branchEnd.x)/2)-branchLabelSize.width/2, branchEnd.y);
								}
							}else{
								g.drawLine(branchStart.x,branchStart.y,cursor.x, branchEnd.y);

								if(TreeOptions.showDistance.value){
									String finalValue = Double.toString(Math.round(tempNode.getRightBranch()*100.0)/100.0);
									Dimension branchLabelSize = TextMeasure.TextMetrics.measure(g, finalValue, null);
									if(branchStart.y<branchEnd.y){
										g.drawString(finalValue, (branchStart.x+cursor.x)/2, (branchStart.y + branchEnd.y)/2);
									}else{
										g.drawString(finalValue, (branchStart.x+cursor.x)/2, (branchStart.y + branchEnd.y)/2+branchLabelSize.height);
									}
								}

							}
							Dimension textSize = TextMeasure.TextMetrics.measure(g, ((Sequence)((TreeNode)node).getRight()).getTitle(), null);
							g.setColor(Color.BLACK);
							g.drawString(((Sequence)((TreeNode)node).getRight()).getTitle(), cursor.x, (branchEnd.y)+textSize.height/2);
						}		
					}
				}
				if(((TreeNode)node).getLeft() instanceof TreeNode){
					nodes.add((TreeNode)((TreeNode)node).getLeft());
				}
				if(((TreeNode)node).getRight() instanceof TreeNode){
					nodes.add((TreeNode)((TreeNode)node).getRight());
				}
			}
		}
	}
}
