/*
 * Builds the maze window in a fixed order: images first, then the four side labels, then the pen,
 * and only then the Laberinto that receives this window. Every piece is placed with setBounds at
 * fixed pixel positions. The getters hand the labels and the pen to the Laberinto, which updates
 * them during play.
 */
package ventanas;

import extras.Imagenes;

import java.awt.Font;

import javax.swing.JLabel;

import net.java.games.input.Controller;

/**
 * The maze window: the Laberinto panel on the left; beside it the labels it writes to and the pen
 * of collected animals. Without a joystick the panel takes the keyboard focus; with one, the panel
 * polls it on its own thread.
 */
public class VentanaLaberinto extends Ventana {

	private static final long serialVersionUID = 1L;
	private JLabel etiqueta;
	private JLabel etiquetaEstado;
	private JLabel etiquetaAyudaC;
	private JLabel etiquetaAyudaO;
	private Corral corral;

	public VentanaLaberinto(boolean pantallaNegra, int nivelDificultad, int nivel, Controller joystick, VentanaMenu menu) {
		super();
		// Every tile is null until the sprite sheets are cut.
		Imagenes.init();
		// The labels and the pen exist before the Laberinto, whose constructor writes to them.
		etiqueta = agregarEtiqueta("Te faltan 13 animales", 20);
		// The labels sit 40 pixels apart at y 20, 60, 100 and 140, each 30 pixels high.
		etiquetaEstado = agregarEtiqueta("", 60);
		etiquetaAyudaC = agregarEtiqueta("", 100);
		etiquetaAyudaO = agregarEtiqueta("", 140);
		corral = new Corral();
		// The pen starts at y 180, just below the last label, which ends at 140 + 30 = 170.
		corral.setBounds(990, 180, 350, 500);
		getContentPane().add(corral);

		Laberinto laberinto = new Laberinto(this, pantallaNegra, nivelDificultad, nivel, joystick, menu);
		// 975 by 702 pixels is 25 columns by 18 rows of 39-pixel cells, the sizes the tests use to
		// sample a cell's colour.
		laberinto.setBounds(0, 0, 975, 702);
		getContentPane().add(laberinto);
		// The panel must already be in the content pane before it can take the focus; with a
		// joystick, the Laberinto itself is run as the Runnable of a new thread.
		if (joystick == null)
			laberinto.requestFocusInWindow();
		else
			new Thread(laberinto).start();
		repaint();
	}

	/**
	 * Every side label gets the same bold 20-point font and a 360 by 30 box at x 990; only its y
	 * and its starting text differ.
	 */
	private JLabel agregarEtiqueta(String texto, int y) {
		JLabel etiq = new JLabel(texto);
		etiq.setFont(new Font("Segoe UI", Font.BOLD, 20));
		etiq.setBounds(990, y, 360, 30);
		getContentPane().add(etiq);
		return etiq;
	}

	public JLabel getEtiqueta() {
		return etiqueta;
	}

	public JLabel getEtiquetaEstado() {
		return etiquetaEstado;
	}

	public JLabel getEtiquetaAyudaC() {
		return etiquetaAyudaC;
	}

	public JLabel getEtiquetaAyudaO() {
		return etiquetaAyudaO;
	}

	public Corral getCorral() {
		return corral;
	}
}
