/*
 * Grid cell holding an int value that starts at 99, with up, down, left and right links to
 * neighbouring cells.
 */
package app.puzzle;

public class GridNodeA {

    public GridNodeA up;
    public GridNodeA down;
    public GridNodeA left;
    public GridNodeA right;
    public int value = 99;

    public GridNodeA(){
        right = null;
        down = null;
        up = null;
 }
}
