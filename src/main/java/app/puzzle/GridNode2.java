/*
 * Node with parent, next, left and right links to other GridNode2 objects, all starting null.
 */
package app.puzzle;

public class GridNode2 {

    public GridNode2 parent;
    public GridNode2 next;
    public GridNode2 left;
    public GridNode2 right;

    public GridNode2() {
        right = null;
        next = null;
        left = null;
    }

}
