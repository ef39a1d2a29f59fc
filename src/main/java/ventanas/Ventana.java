package ventanas;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

//Clase abstracta de la que heredan las ventanas, en esta se ponen las caracteristicas que estas tendran en comun

public abstract class Ventana extends JFrame{
	int ancho  = 1366;
	int alto = 725;
	public Ventana() {
		setTitle("Laberinto");
		setSize(ancho, alto);
		// With a null layout, subclasses must place every component with setBounds.
		getContentPane().setLayout(null);
		// The close button is ignored; cerrarVentana is the way to close.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setVisible(true);
		Image icono = new ImageIcon("src/imagen/icono.png").getImage();
	    setIconImage(icono);
	}
	
	public void cerrarVentana(){
		this.dispose();
	}

}
