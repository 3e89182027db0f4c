/*
 * Grid node with an int value and four neighbour links.
 */
package app.puzzle;

public class LinkNode {
    public int value;
    public LinkNode up, down, left, right;

    public LinkNode() {
        value = 99;
        right = down = left = null;
    }
}
