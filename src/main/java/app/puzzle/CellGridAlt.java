/*
 * Holds a sizeX by sizeY table of ints as ListNodeC nodes linked in four directions, built row by
 * row from one origin node that exists even when a size is 0. Each row after the first starts from
 * a head placed below the previous head, and its nodes are tied to the row above as they are made.
 * getValue and setValue reuse one cursor field and restart from origin on each call.
 */
package app.puzzle;

public class CellGridAlt {
    private ListNodeC origin;
    private ListNodeC rowHead;
    private ListNodeC cursor;

    public CellGridAlt(int sizeX, int sizeY) {
        origin = new ListNodeC();
        rowHead = origin;
        cursor = origin;
        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                if (y == 0) {
                    if (x < sizeX - 1) {
                        // Join this node to the previous node.
                        cursor.right = new ListNodeC();
                        cursor.right.left = cursor;
                        cursor = cursor.right;
                    }
                } else {
                    if (x < sizeX - 1) {
                        // At x == 0 the cursor is the row head, whose above link was set when the
                        // head was created, so this keeps that same link.
                        if (x == 0) {
                            // Join to the row above
                            cursor.above = rowHead.above;
                        }
                        cursor.right = new ListNodeC();
                        cursor.above.below = cursor;
                        cursor.right.left = cursor;
                        cursor.right.above = cursor.above.right;
                        cursor = cursor.right;
                    }
                }
            }
            if (y < sizeY - 1) {
                rowHead.below = new ListNodeC();
                rowHead.below.above = rowHead;
                cursor = rowHead.below;
                rowHead = rowHead.below;
            }
        }
    }

    /**
     * Takes Py steps down, then Px steps right; for example, (3, 0) makes three right steps along
     * row 0.
     */
    public int getValue(int Px, int Py) {
        cursor = origin;
        for (int yIndex = 0; yIndex < Py; yIndex++) {
            cursor = cursor.below;
        }

        for (int xIndex = 0; xIndex < Px; xIndex++) {
            cursor = cursor.right;
        }

        return cursor.value;
    }

    public void setValue(int Px, int Py, int value) {
        cursor = origin;
        for (int yIndex = 0; yIndex < Py; yIndex++) {
            cursor = cursor.below;
        }

        for (int xIndex = 0; xIndex < Px; xIndex++) {
            cursor = cursor.right;
        }

        cursor.value = value;
    }

}
