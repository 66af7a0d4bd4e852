package ZenraTor;

/**
 * A node of PathCodeMap's tree: the branches for bit 0 and bit 1, and the character at a leaf.
 */
class TreeNode
{
    TreeNode parent;
    TreeNode zero;
    TreeNode one;
    char value;

    /**
     * value is not set here; it is assigned after construction.
     */
    TreeNode(TreeNode parent, TreeNode zero, TreeNode one)
    {
        this.parent = parent;
        this.zero = zero;
        this.one = one;
    }
}
