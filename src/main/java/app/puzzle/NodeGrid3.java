/*
 * Holds one int per cell of a w by h grid made of nodes linked left, right, up and down. Cells are
 * found by column x and row y from the head node at the top-left, and get and set reuse last as
 * their walking cursor.
 */
package app.puzzle;

public class NodeGrid3 {
    private GridNodeB grid;
    private GridNodeB first;
    private GridNodeB last;

    /**
     * Row 0 chains w−1 nodes rightward from the head; each later row starts with a node hung below
     * the previous row's first node, then grows rightward, linking each new node up to its
     * neighbour above.
     */
    public NodeGrid3(int w, int h)
    {
        GridNodeB p = new GridNodeB();
        grid = p;
        first = grid;
        last = grid;
        for(int i=0; i<h; i++)
        {
            for(int j=0; j<w; j++)
            {
                if(i==0)
                {
                    if(j<w-1) {
                        last.right = new GridNodeB();
                        last.right.left = last;
                        last = last.right;
                    }
                }
                else
                {
                    if(j<w-1)
                    {
                        if(j==0) {
                            last.up = first.up;
                        }
                        last.right = new GridNodeB();
                        last.right.left = last;
                        last.up.down = last;
                        last.right.up = last.up.right;
                        last=last.right;
                    }
                }
            }
            if(i<h-1)
            {
                first.down = new GridNodeB();
                first.down.up = first;
                first=first.down;
                last = first;
            }
        }
    }
    /**
     * Walks y down-links along column 0, then x right-links, so x must be in 0..w−1 and y in
     * 0..h−1; for example, get(2,1) takes one step down and two steps right.
     */
    public int get(int x, int y)
    {
        last=grid;
        for(int j=0; j<y; j++)
            last=last.down;
        for(int i=0; i<x; i++)
            last=last.right;
        return last.value;
    }
    public void set(int x, int y, int n)
    {
        last=grid;
        for(int j=0; j<y; j++)
            last=last.down;
        for(int i=0; i<x; i++)
            last=last.right;
        last.value=n;
    }
}
