/*
 * Grid node holding an int value and links to four neighbours.
 */
package app.puzzle;

public class ChainNode {
    public int value;
    public ChainNode up, down, left, right;

    public ChainNode() {
        value = 99;
        right = down = left = null;
    }
}
