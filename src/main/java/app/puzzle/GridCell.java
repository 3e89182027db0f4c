/*
 * Plain grid node whose value starts at 99, with four neighbour links.
 */
package app.puzzle;

public class GridCell {
    public int value = 99;
    public GridCell right = null;
    public GridCell left;
    public GridCell down = null;
    public GridCell up = null;

    public GridCell()
    {

    }

}
