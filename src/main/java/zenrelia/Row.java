/*
 * One grid row of cell rectangles; GameCanvas.createGrid fills each cell after construction.
 */
package zenrelia;

final class Row {
    public Rectangle[] cells;

    public Row(GameCanvas aGameCanvas, int numCells) {
        cells = new Rectangle[numCells];
    }
}
