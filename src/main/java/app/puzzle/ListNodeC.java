/*
 * Node with an int value, set to 99 on construction, and four neighbour links.
 */
package app.puzzle;

public class ListNodeC {
    public int value;
    public ListNodeC left, right, below, above;
    
    public ListNodeC() {
        this.value = 99;
        this.right = null;
        this.below = null;
        this.above = null;
    }
    
}
