/*
 * Grid node with an int value and four neighbour links.
 */
package app.puzzle;

public class ListNode {
    public int value;
    public ListNode up, down, left, right;

    public ListNode() {
        value = 99;
        right = down = left = null;
    }
}
