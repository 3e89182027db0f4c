/*
 * Node with an int value, set to 99 on construction, and four neighbour links.
 */
package app.puzzle;

public class ListNodeB {
    public int value;
    public ListNodeB left, right, below, above;
    
    public ListNodeB() {
        this.value = 99;
        this.right = null;
        this.below = null;
        this.above = null;
    }
    
}
