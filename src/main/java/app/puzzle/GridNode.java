/*
 * Grid cell holding an int value that starts at 99, with up, down, left and right links to
 * neighbouring cells.
 */
package app.puzzle;

public class GridNode {

    public GridNode up;
    public GridNode down;
    public GridNode left;
    public GridNode right;
    public int value = 99;

    public GridNode(){
        right = null;
        down = null;
        up = null;
 }
}
