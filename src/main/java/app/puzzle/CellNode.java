/*
 * Grid node holding an int value and links to four neighbours.
 */
package app.puzzle;

public class CellNode {
    public int value;
    public CellNode up, down, left, right;

    public CellNode() {
        value = 99;
        right = down = left = null;
    }
}
