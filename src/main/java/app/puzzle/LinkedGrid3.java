package app.puzzle;

// Matriz enlazada de casillas con un valor por casilla, recorrida desde el origen
public class LinkedGrid3 {
    /**
     * origin is cell (0,0), and every lookup starts from it.
     */
    private GridCell origin = new GridCell();
    private GridCell rowBeggins = origin;
    private GridCell iterator = origin;

    //Constructor: crea la lista enlazada de w x h casillas
    public LinkedGrid3(int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (y == 0) { // el cambiar de columna se gestiona de izquierda a derecha
                    if (x < w - 1) {
                        iterator.right=new GridCell();
                        iterator.right.left = iterator;
                        iterator=iterator.right;
                    }
                } else { //el cambiar de fila se gestiona de arriba a abajo con right y el right del valor up
                    if (x < w - 1){
                        if(x==0) {
                            iterator.up=rowBeggins.up;
                        }
                        iterator.right = new GridCell();
                        iterator.up.down = iterator;
                        iterator.right.left = iterator;
                        iterator.right.up = iterator.up.right;
                        iterator = iterator.right;
                    }
                }
            }
            // Each new row starts below the previous row's first cell, so column 0 forms a chain
            // of down links.
            if (y < h - 1){
                rowBeggins.down = new GridCell();
                rowBeggins.down.up = rowBeggins;
                rowBeggins = rowBeggins.down;
                iterator = rowBeggins;
            }
        }
    }

    /**
     * Walks down column 0 y times, then right x times. An x past w-1 or a y past h-1 reaches a
     * null link and throws NullPointerException, while negative values return origin. iterator is
     * reset each call, so no position carries over.
     */
    public int getValue(int x, int y) {
        iterator = origin;
        for (int i = 0; i < y; i++) {
            iterator = iterator.down;
        }
        for (int j = 0; j < x; j++) {
            iterator = iterator.right;
        }
        return iterator.value;
    }


    /**
     * Same walk as getValue, with the same limits.
     */
    public void setValue(int x, int y, int value) {
        iterator = origin;
        for (int i = 0; i < y; i++) {
            iterator = iterator.down;
        }
        for (int j = 0; j < x; j++) {
            iterator = iterator.right;
        }
        iterator.value = value;
    }

}
