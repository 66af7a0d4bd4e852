package ZenraTor;

/**
 * A binary tree that maps bit paths to characters.
 */
class PathCodeMap {

    private TreeNode root = 
            new TreeNode(null, null, null);

    PathCodeMap() {
        populate();
    }

    /**
     * Populate the map from route-code list.
     */
    private void populate() {
        // Every path from CodeTable is inserted when the map is built.
        for (int i = 0; i < CodeTable.size(); i++) {
            insert(CodeTable.getPath(i), CodeTable.getChar(i));
        }
    }

    /**
     * Insert a code into the map on route.
     */
    private void insert(byte[] path, char info) {
        TreeNode current = root;
        int depth;


        // Any byte other than 1 takes the zero branch.
        for (depth = 0; depth < path.length; depth++) {
            if (path[depth] != 1) {
                if (current.zero == null)
                    current.zero =
                    new TreeNode(current, null, null);
                current = current.zero;
            }
            else {
                if (current.one == null)
                    current.one =
                    new TreeNode(current, null, null);
                current = current.one;
            }
        }
        // A path used twice keeps the last character inserted.
        current.value= info;
    }

    /**
     * Append the code for the given path to the string.
     * @param path the route to be searched.
     * @param s the string to append code.
     * @return true if the path ends at a leaf and its code was appended.
     */
    public boolean appendTo(byte[] path, StringBuffer s) {
        TreeNode current = root;
        int depth;

        for (depth = 0; depth < path.length; depth++) {

            // As in insert, any byte other than 1 goes to the zero branch.
            if (path[depth] == 1)
                current = current.one;
            else
                current = current.zero;

        }
        // A path with no node throws NullPointerException instead of returning false; a path
        // ending at an inner node returns false.
        if (current.zero == null && current.one == null)
            
            s.append(current.value);
        else
            return false;
        return true;
    }


}
