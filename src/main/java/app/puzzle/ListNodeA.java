/*
 * Node with an int value, set to 99 on construction, and four neighbour links.
 */
package app.puzzle;

public class ListNodeA {
    public int value;
    public ListNodeA left, right, below, above;
    
    public ListNodeA() {
        this.value = 99;
        this.right = null;
        this.below = null;
        this.above = null;
    }
    
}
