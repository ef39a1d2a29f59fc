/*
 * Shows a keyboard test dialog over the menu for when no joystick is found: a picture of the
 * keyboard whose image and sound change for each of seven recognised keys. Key presses reach
 * seleccionar through a listener added in the constructor. Escape must be pressed twice in a row
 * to close; any other recognised key in between resets that. On closing, a new VentanaMenu with a
 * null controller is opened only when antesMenu is true.
 */
package joystick;

import extras.Audio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ventanas.VentanaMenu;

//Clase para que se despliegue la imagancilla del teclado en caso de que no se detecte ningun joystick

public class VentanaTeclado extends JDialog{
	private JPanel panelTeclado;
    /**
     * True right after a first Escape; a second Escape while it is true closes the dialog.
     */
    private boolean anterior;
	private JLabel fondo;
	private Audio sonido;
	private boolean antesMenu;
	
	public VentanaTeclado(boolean aMe, VentanaMenu menu) {
		super(menu,false);
		setTitle("Prueba de Teclado");
		setSize(new Dimension(1366, 725));
		// The title-bar close does nothing, so a second Escape through salir is the shown way to
		// dispose the dialog.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		antesMenu=aMe;
		
		initComponents();
        setVisible(true);
        setFocusable(true);
        setLocationRelativeTo(null);
        
        Image icono = new ImageIcon("src/imagen/icono.png").getImage();
        setIconImage(icono);
        
        anterior=false;//variable para conocer el estado
        
        sonido = new Audio();
        if(antesMenu){
        	sonido.sonar("prueba","menu",true);
        	try {
				// Runs on the thread that builds the dialog after it is made visible, so that
				// thread waits 1200 ms between the two sounds.
				Thread.sleep(1200);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
        }
        sonido.sonar("salirPrueba", "prueba",true);
        
        this.addKeyListener(new KeyAdapter(){       	
        	@Override
        	public void keyPressed(KeyEvent e){  		
        		seleccionar(e.getKeyCode());
        		
        	}
        });
		
		
	}
	
	private void initComponents(){
        panelTeclado= new JPanel();
        this.getContentPane().add(panelTeclado,BorderLayout.CENTER);
        
        panelTeclado.setBackground(Color.BLACK);
        
	    ImageIcon icono = new ImageIcon("src/imagen/teclado.jpg");
	    fondo = new JLabel(icono);
	    
	    panelTeclado.add(fondo, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    panelTeclado.repaint();
		
	}
	
	public void seleccionar(int tecla){

		// Keys outside these seven cases match nothing, so anterior is left as it was: Escape,
		// then an unlisted key, then Escape still closes.
		switch (tecla) {
			case KeyEvent.VK_UP:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoArriba.jpg"));
				sonido.sonar("arriba", "prueba",true);
				anterior=false;
				break;
				
			case KeyEvent.VK_DOWN:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoAbajo.jpg"));
				sonido.sonar("abajo", "prueba",true);
				anterior=false;
				break;
				
			case KeyEvent.VK_ESCAPE:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoEsc.jpg"));
				sonido.sonar("esc", "prueba",true);
				if(anterior==true){
					salir();
					if(antesMenu){
						sonido.sonar("menu", "menu", true);			
					}else{
						sonido.sonar("prueba", "menu", true);
					}
				}else
					anterior=true;
				break;
				
			case KeyEvent.VK_SPACE:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoBarra.jpg"));
				sonido.sonar("barra", "prueba",true);
				anterior=false;
				break;
				
			case KeyEvent.VK_LEFT:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoIzquierda.jpg"));
				sonido.sonar("izquierda", "prueba",true);
				anterior=false;
				break;
				
			case KeyEvent.VK_RIGHT:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoDerecha.jpg"));
				sonido.sonar("derecha", "prueba",true);
				anterior=false;
				break;
				
			case KeyEvent.VK_P:
				fondo.setIcon(new ImageIcon("src/imagen/tecladoPausa.jpg"));
				sonido.sonar("p", "prueba",true);
				anterior=false;
				break;
	}
	}
	
	private void salir(){
		this.dispose();
		if(antesMenu){
			new VentanaMenu(null);
		}
	}

}
