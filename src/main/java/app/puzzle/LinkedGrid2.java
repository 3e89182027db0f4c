package app.puzzle;

/**
 * Builds a mesh of GridNode2 from the top left. next links run along a row, and right links join
 * each row's first node to the next row's.
 */
public class LinkedGrid2
{
    private GridNode2 head = new GridNode2();  // This is the starting node of our grid
    private GridNode2 currentRowFirstNode = head; // Holds head at first and then the row after it
    private GridNode2 current = head;

    /**
     * head always exists, so a width or height of 0 still leaves one node.
     */
    public LinkedGrid2(int width, int height)
    { // Build grid by starting at top left and move down node by node
        GridNode2 previousRowFirstNode = head;

        for (int y = 0; y < height; y++)
        {
            // Run across if it is not the last time
            for (int x = 0; x < width; x++)
            {
                if (y == 0)
                { // if at the top of the grid then just populate new node to the right
                    // Stopping at width - 1 adds width - 1 nodes, because each row's first node
                    // already exists.
                    if (x < width - 1)
                    {
                        current.next = new GridNode2();
                        current.next.parent = current;
                        current = current.next;
                    }
                } else
                {
                    if (x < width - 1)
                    {
                        if (x == 0)
                        {
                            // sets current left to the first node in the previous row
                            current.left = previousRowFirstNode;
                        }
                        current.next = new GridNode2();
                        current.left.right = current;
                        current.next.parent = current;
                        current.next.left = current.left.next;
                        current = current.next;
                    }
                }

            }

            // If not last row populate new row to the down
            if (y < height - 1)
            {
                // Here right means the next row, not a neighbour in the same row.
                currentRowFirstNode.right = new GridNode2();
                previousRowFirstNode = currentRowFirstNode;
                currentRowFirstNode = currentRowFirstNode.right;
                current = currentRowFirstNode;
            }
        }
    }
}
