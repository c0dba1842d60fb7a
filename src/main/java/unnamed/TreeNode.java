package unnamed;

import java.awt.Point;

/**
 *         Node is a TreeNode object which is either consisting of two leaf nodes
 *         or a cluster on the left or right side of the branch
 */
public final class TreeNode
{

    /**
     * Each child is either a Sequence leaf or another TreeNode.
     */
    private Object left;
    private Object right;
    private final double leftBranch;
    private final double rightBranch;
    private boolean visited = false;
    private Point position = new Point();

    /**
     * left_dist is the branch to leftObj and right_distance the branch to rightObj. Both are fixed
     * once set.
     */
    public TreeNode(Object leftObj, Object rightObj, double left_dist, double right_distance)
    {
        left = leftObj;
        right = rightObj;
        leftBranch = left_dist;
        rightBranch = right_distance;
    }

    public final Object getLeft()
    {
        return left;
    }

    public final Object getRight()
    {
        return right;
    }

    public final double getLeftBranch()
    {
        return leftBranch;
    }


    public final double getRightBranch()
    {
        return rightBranch;
    }

    /**
     * Returns the stored Point itself, so changing it moves this node.
     */
    public final Point getPosition()
    {
        return position;
    }

    public final void setPosition(Point pt)
    {
        position = pt;
    }
}
