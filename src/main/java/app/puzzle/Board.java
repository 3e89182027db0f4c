package app.puzzle;

/**
 * Linked grid of BoardNode with head at the top left. right links run along a row, and down links
 * join each row's first node to the next row's.
 */
public class Board
{
    private BoardNode head = new BoardNode();  // This is the starting node of our grid
    private BoardNode currentRowFirstNode = head; // Holds head at first and then the row after it
    private BoardNode current = head;

    /**
     * head always exists, so a width or height of 0 still leaves one node. Otherwise each row
     * holds width nodes.
     */
    public Board(int width, int height)
    { // Build grid by starting at top left and move down node by node

        for (int y = 0; y < height; y++)
        {
            // Run across if it is not the last time
            for (int x = 0; x < width; x++)
            {
                if (y == 0)
                { // if at the top of the grid then just populate new node to the right
                    if (x < width - 1)
                    {
                        current.right = new BoardNode();
                        current.right.parent = current;
                        current = current.right;
                    }
                } else
                {
                    if (x < width - 1)
                    {
                        if (x == 0)
                        {
                            // sets current left to the first node in the row above
                            current.left = head;
                            for (int i = 1; i < y; i++)
                                current.left = current.left.down;
                        }
                        current.right = new BoardNode();
                        current.left.down = current;
                        current.right.parent = current;
                        current.right.left = current.left.right;
                        current = current.right;
                    }
                }

            }

            // If not last row populate new row to the down
            if (y < height - 1)
            {
                currentRowFirstNode.down = new BoardNode();
                currentRowFirstNode = currentRowFirstNode.down;
                current = currentRowFirstNode;
            }
        }


    }

    /**
     * Starts from head on every call, then walks y down links along the first column and x right
     * links along that row, so a lookup costs x + y steps. An x of width or more walks past the
     * row end onto a null node and throws NullPointerException.
     */
    public int getCellValue(int x, int y)
    {
        int resultado = -1;

        // Sumar seguidamente al original
        current = head;
        for(int i = 0; i < y; i++)
            current = current.down;
        for(int i = 0; i < x; i++)
            current = current.right;
        resultado = current.value;

        return resultado;
    }
    /**
     * Uses the same walk as getCellValue, so the same limits on x and y apply.
     */
    public void setCellValue(int x, int y, int val)
    {
        // Sumar seguidamente al original
        current = head;
        for(int i = 0; i < y; i++)
            current = current.down;
        for(int i = 0; i < x; i++)
            current = current.right;
        current.value = val;
    }

}
