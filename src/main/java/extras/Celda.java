/*
 * Draws one labyrinth grid cell as a Swing component holding a char type code and its image. When
 * pantallaNegra is set, it paints the shared Imagenes.fondo image in place of its own.
 */
package extras;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class Celda extends JComponent{
	private static final long serialVersionUID = 1L;
	
	private int posX;
	private int posY;
	
	private char tipo;
	private boolean pantallaNegra;
	private BufferedImage imagen;
	
	public Celda(int x, int y, char tipo, BufferedImage im, boolean pantNegra) {
		super();
		this.posX = x;
		this.posY = y;
		this.tipo = tipo;		
		this.pantallaNegra = pantNegra;
		this.imagen = im;
	}
	
	public void paintComponent(Graphics g) {
		if(pantallaNegra) {
			// drawImage takes x then y, so posY sets the horizontal offset and posX the vertical
			// one.
			g.drawImage(Imagenes.fondo, posY, posX, this);
		}
		else {
			g.drawImage(imagen, posY, posX, this);
		}
	}

	public char getTipo() {
		return tipo;
	}

	/**
	 * The code and picture change together but nothing repaints here; Enemigo.run repaints the
	 * labyrinth after each move.
	 */
	public void setTipo(char c, BufferedImage ima) {
		this.tipo = c;
		this.imagen = ima;
	}
	public void setPantalla(boolean pan) {
		this.pantallaNegra = pan;
	}
}
