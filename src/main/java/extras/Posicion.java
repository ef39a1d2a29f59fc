/*
 * Holds a mutable pair of grid coordinates that are read and overwritten in place through getters
 * and setters; nothing checks their range.
 */
package extras;

/**
 * A cell of the grid: x is the row, y the column.
 */
public class Posicion {

	private int x;
	private int y;

	public Posicion(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
}
