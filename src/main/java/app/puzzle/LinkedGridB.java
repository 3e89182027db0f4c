package app.puzzle;

/**
 * Width × height grid of linked ListNodeA nodes, addressed from origin with x rightward and y
 * downward through below.
 */
public class LinkedGridB {
    private ListNodeA cursor;
    private ListNodeA origin;
    private ListNodeA rowAnchor;

    // Método constructor

    public LinkedGridB(int width, int height) {
        origin = new ListNodeA();   // Casilla superior izquierda.
        rowAnchor = origin;
        cursor = origin;

        // Vamos uniendo cursor con la casilla vecina desde rowAnchor.

        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {

                if (h == 0){

                    // Definimos la primera, y unimos los horizontales del resto.

                    if (w < width - 1) {
                        // Row 0 already holds origin, so only width - 1 nodes are linked in; width
                        // 3 gives three cells.
                        cursor.right = new ListNodeA();
                        cursor.right.left = cursor;
                        cursor = cursor.right;
                    }

                } else {

                    // Unimos los verticales hasta la penúltima.

                    if (w < width - 1) {

                        if (w == 0) cursor.above = rowAnchor.above;

                        cursor.right = new ListNodeA();
                        cursor.right.left = cursor;
                        cursor.above.below = cursor;
                        cursor.right.above = cursor.above.right;
                        cursor = cursor.right;
                    }
                }

            }

            // Creamos el primer nodo de la siguiente fila y saltamos a ella.

            if (h < height - 1) {
                // Each row's first node hangs below the previous row's first node; lookups walk
                // down this column.
                rowAnchor.below = new ListNodeA();
                rowAnchor.below.above = rowAnchor;
                rowAnchor = rowAnchor.below;
                cursor = rowAnchor;
            }

        }
    }

    // Método para devolver el valor de una casilla

    public int getValue(int x, int y) {
        int i;

        // Restarts at origin, walks y steps down, then x steps right. Negative coordinates walk
        // zero steps; x ≥ width or y ≥ height reaches null and throws NullPointerException.
        cursor = origin;

        for (i=0; i<y; i++)
        {
            cursor = cursor.below;
        }
        for (i=0; i<x; i++)
        {
            cursor = cursor.right;
        }

        return cursor.value;
    }

    // Método para definir el valor de una casilla

    public void setValue(int x, int y, int val) {
        int i;

        // Same walk and bounds as getValue.
        cursor = origin;

        for (i=0; i<y; i++)
        {
            cursor = cursor.below;
        }
        for (i=0; i<x; i++)
        {
            cursor = cursor.right;
        }

        cursor.value = val;
    }

}
