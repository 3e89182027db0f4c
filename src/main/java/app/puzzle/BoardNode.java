/*
 * Linked grid-cell node whose value starts at 99, with right, down, left and parent links.
 */
package app.puzzle;

public class BoardNode {
    public int value;
    public BoardNode right;
    public BoardNode down;
    public BoardNode left;
    public BoardNode parent;
    public BoardNode() {
        this.value = 99;
        this.right = null;
        this.down = null;
        this.left = null;
    }
}
