package app.puzzle;

/**
 * Grid of linked nodes, x columns by y rows, reached from head. get and set walk down the first
 * column and then right along the row, so each access costs up to y + x steps.
 */
public class LinkedGrid4 {
    private CellNode2 head, rowHead, cursor;

    public LinkedGrid4(int x, int y) {

        head = new CellNode2();
        rowHead = this.head;
        cursor = this.head;

        for (int i = 0; i < y; i++) {
            for (int j = 0; j < x; j++) {

                if(i==0){//Primera fila

                    if (j < x - 1) { //Siempre se crean n-1 nodos a la derecha
                        cursor.right = new CellNode2();
                        cursor.right.left = cursor;
                        cursor = cursor.right;
                    }
                }
                else{//Filas restantes

                    if (j < x - 1) {
                        if(j==0){//Primera columna
                            cursor.up=rowHead.up;
                        }
                        cursor.right = new CellNode2();//Derecha
                        cursor.up.down = cursor;//Abajo del node de arriba
                        cursor.right.left = cursor;//Izquierda del node derecho
                        cursor.right.up = cursor.up.right;//Arriba del node derecho
                        cursor = cursor.right;

                    }
                }
            }
            if(i<y-1){
                rowHead.down=new CellNode2();
                rowHead.down.up = rowHead;
                rowHead=rowHead.down;
                cursor = rowHead;


            }
        }
    }
    /**
     * Moves the shared cursor. Negative indices skip both loops and act as 0, and indices past the
     * built grid are not checked.
     */
    public int get( int x, int y) {
        cursor = head;

        // Move cursor to row y
        for (int i = 0; i < y; i++) {
            cursor = cursor.down;
            // move cursor down
        }
        // Move cursor to column x
        for (int j = 0; j < x; j++) {
            cursor = cursor.right;
            // move cursor right
        }

        return cursor.value;
    }
    public void set(int x, int y, int value) {
        cursor = head;

        // Move cursor to row y
        for (int i = 0; i < y; i++) {
            cursor = cursor.down;
            // move cursor down
        }
        // Move cursor to column x
        for (int j = 0; j < x; j++) {
            cursor = cursor.right;
            // move cursor right
        }
        cursor.value = value;
    }



}
