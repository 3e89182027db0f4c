/*
 * Grid cell holding an int value and four neighbour links, each of which starts null.
 */
package app.puzzle;

public class CellNode2 {


    public CellNode2 left;

    public int value;

    public CellNode2 right, down;
    public CellNode2 up;




    public CellNode2(){
        // 99 marks an empty cell
        value=99;

        right = down = up = null;
    }
}
