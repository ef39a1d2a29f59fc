/*
 * A left-aligned flow panel that gains one image label on each call to animalEnCorral and loses
 * them all in eliminarAnimales. Its component count is therefore the number of animals shown,
 * which the tests check.
 */
package ventanas;

import java.awt.FlowLayout;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

//Corral donde se muestran los animales encontrados, al lado del laberinto

public class Corral extends JPanel {

	private static final long serialVersionUID = 1L;

	public Corral() {
		super(new FlowLayout(FlowLayout.LEFT));
	}

	public void animalEnCorral(BufferedImage animal) {
		add(new JLabel(new ImageIcon(animal)));
		revalidate();
		repaint();
	}

	/**
	 * Empties the pen when a wolf takes the animals back.
	 */
	public void eliminarAnimales() {
		removeAll();
		revalidate();
		repaint();
	}
}
