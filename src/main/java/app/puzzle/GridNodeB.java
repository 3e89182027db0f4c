/*
 * Grid cell holding an int value that starts at 99, with up, down, left and right links to
 * neighbouring cells.
 */
package app.puzzle;

public class GridNodeB {

    public GridNodeB up;
    public GridNodeB down;
    public GridNodeB left;
    public GridNodeB right;
    public int value = 99;

    public GridNodeB(){
        right = null;
        down = null;
        up = null;
 }
}
