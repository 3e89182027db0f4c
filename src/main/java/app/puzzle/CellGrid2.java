/*
 * Builds a grid of ListNodeB nodes, Sizex per row and Sizey rows, joined by left, right, above and
 * below links, and reads or writes one cell's value by walking those links from the top-left
 * origin. getValue and setValue reset the shared cursor to origin, step down column 0, then step
 * right, so they rely only on column-0 below links and on right links.
 */
package app.puzzle;

public class CellGrid2 {
    private  ListNodeB origin;

    private ListNodeB rowHead;
    private ListNodeB cursor;

    /**
     * Only the origin node exists when Sizey is 0, and with Sizey 1 only row 0 is built.
     */
    public CellGrid2(int Sizex, int Sizey)
    {
        origin = new ListNodeB();

        rowHead = origin;
        cursor = origin;

        for (int ny = 0; ny < Sizey; ny++)
        {
            for (int nx = 0; nx < Sizex; nx++)
            {
                if (ny == 0)
                {
                    if (nx < Sizex-1)
                    {
                        // Join this node to the previous node.
                        cursor.right = new ListNodeB();
                        cursor.right.left = cursor;
                        cursor = cursor.right;
                    }
                }
                else
                {
                    if (nx < Sizex-1)
                    {
                        if (nx == 0)
                        {
                            // Join to the row above
                            cursor.above = rowHead.above;
                        }

                        cursor.right = new ListNodeB();

                        cursor.above.below = cursor;
                        cursor.right.left = cursor;

                        // The new node's upper neighbour is the right neighbour of the current
                        // node's upper neighbour: with the cursor at (0, 1), the new (1, 1) node
                        // gets (1, 0) above it.
                        cursor.right.above = cursor.above.right;

                        cursor = cursor.right;
                    }
                }
            }

            if (ny < Sizey-1)
            {
                // Add the head node for the next row.
                rowHead.below = new ListNodeB();
                rowHead.below.above = rowHead;
                cursor = rowHead.below;
                rowHead = rowHead.below;
            }
        }
    }

    /**
     * No range check is made here; a negative x or y skips its loop, so the walk stays in column 0
     * or row 0. Example: (2, 1) goes one row down, then two nodes right.
     */
    public int getValue(int x, int y)
    {
        // Go to origin
        cursor = origin;

        // Go down
        for (int ny=0; ny < y; ny++)
        {
            cursor = cursor.below;
        }

        // Go to the right.
        for (int nx=0; nx < x; nx++)
        {
            cursor = cursor.right;
        }

        return cursor.value;
    }

    public void setValue(int x, int y, int value)
    {
        // Go to origin
        cursor = origin;

        // Go down
        for (int ny=0; ny < y; ny++)
        {
            cursor = cursor.below;
        }

        // Go to the right.
        for (int nx=0; nx < x; nx++)
        {
            cursor = cursor.right;
        }

        cursor.value = value;
    }

}
