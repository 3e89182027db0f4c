/*
 * Stores integers in a grid of linked ChainNode cells that the constructor links once; valueAt and
 * setValueAt each reach a cell by walking down the first column and then right, reusing the
 * pointer field as their cursor.
 */
package app.puzzle;

public class BoardGrid {

    private ChainNode head, headRow, pointer;

    // Builds sizeY rows of sizeX linked cells.
    public BoardGrid(int sizeX, int sizeY) {


        head = new ChainNode();
        headRow = head;
        ChainNode previousHeadRow = head;
        pointer = head;


        // Rows run up to sizeY and columns up to sizeX, and each row ends with sizeX nodes, so a 3
        // by 2 grid gives two rows of three.
        for (int cellX = 0; cellX < sizeY; cellX++) {

            for (int cellY = 0; cellY < sizeX; cellY++) {

                if (cellX == 0) {
                    if (cellY < (sizeX-1)) {


                        pointer.right = new ChainNode();
                        pointer.right.up = pointer;
                        pointer = pointer.right;


                    }
                } else {
                    if (cellY < (sizeX-1)) {
                        if(cellY == 0){
                            // From the second row on, left holds the cell directly above, whose
                            // down is then pointed back at this cell, while up holds the previous
                            // cell in the same row.
                            pointer.left = previousHeadRow;
                        }

                        pointer.right = new ChainNode();
                        pointer.right.up = pointer;

                        pointer.left.down = pointer;

                        pointer.right.left = pointer.left.right;

                        pointer = pointer.right;
                    }
                }
            }

            if( cellX<sizeY-1){
                headRow.down = new ChainNode();
                previousHeadRow = headRow;
                headRow = headRow.down;
                pointer = headRow;
            }
        }
    }


    /**
     * Takes indX plus indY link steps; a negative index counts as zero, and both indices must stay
     * inside the size given to the constructor.
     */
    public int valueAt(int indX, int indY){


        pointer=head;

        int row=0;
        int col=0;

        for (row=0;row<indY ; row++){
            pointer = pointer.down;
        }


        for (col=0;col<indX;col++){
            pointer = pointer.right;
        }

        return pointer.value;
    }


    public void setValueAt(int indX, int indY, int cellToken){


        pointer=head;

        int row=0;
        int col=0;

        for (row=0;row<indY ; row++){
            pointer = pointer.down;
        }

        for (col=0;col<indX;col++){
            pointer = pointer.right;
        }

        pointer.value= cellToken;


    }


}
