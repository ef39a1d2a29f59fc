/*
 * Shows the instructions picture as a non-modal dialog over the menu and plays the instruction
 * sounds. With no controller it listens for keys: Space replays the instructions, and Escape plays
 * a sound and closes. With a controller, run polls it in a loop until Botón 1 is pressed, which
 * closes the dialog and calls menu.volviAMenu; Botón 0 replays the instructions. run calls poll on
 * the controller directly, so it needs a non-null one.
 */
package ventanas;

import extras.Audio;

import java.awt.Color;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

//Clase de la ventana de las instrucciones

public class VentanaInstrucciones extends JDialog implements Runnable{

	private JLabel texto;
	private Audio sonido;
	private VentanaMenu menu;
	private Controller joystickActivo;
	/**
	 * Cleared only inside run on a Botón 1 press. The rest of the current queue is still drained
	 * before the outer loop checks it.
	 */
	private boolean seguirAndando;
	private ImageIcon icono;
	
	public VentanaInstrucciones(Controller joystick, VentanaMenu menu){
		super(menu,false);
		sonido= new Audio();
		this.menu=menu;
		seguirAndando=true;
		joystickActivo=joystick;
		
		// With a controller no key listener is added, so keys are ignored and only run handles
		// input.
		if(joystickActivo==null){//Chequeando si es teclado
			
			this.addKeyListener(new KeyAdapter(){
				@Override
				public void keyPressed(KeyEvent e) {
				 chequearTecla(e);
				 }
			});
			
		}
			
		
		this.setTitle("Instrucciones");
		this.setFocusable(true);
		initGUI();
	}
	
	private void initGUI() {
		
		// initGUI runs after the title is set to Instrucciones, so this title is the one shown.
		this.setTitle("Laberinto");
		this.setSize(1366, 725);
		this.getContentPane().setLayout(null);
		this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		this.setResizable(false);
		this.setVisible(true);
		Image ic = new ImageIcon("src/imagen/icono.png").getImage();
	    this.setIconImage(ic);
	    this.getContentPane().setBackground(new Color(135, 252, 161));
	    icono = new ImageIcon("src/imagen/intrucciones.jpg");
	    texto = new JLabel(icono);
	    repaint();
	    texto.setBounds(0,0,1366, 725);
	    this.getContentPane().add(texto);
	    
	    sonido.sonar("salirEscuchar","instrucciones", true);
       	// Waits 2400 ms between the two sounds on a thread of its own, so the thread that opens the
       	// window, often Swing's, goes on. A window closed meanwhile keeps the second sound back.
       	new Thread(() -> {
       		try {
				Thread.sleep(2400);
				if (isDisplayable())
					sonido.sonar("instrucciones","instrucciones", true);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
       	}).start();
	    
	}
	
	private void chequearTecla(KeyEvent e) { //chequea cada tecla que se presiona
		if(e.getKeyCode()==KeyEvent.VK_SPACE)
			sonido.sonar("instrucciones","instrucciones", true);
		
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
			sonido.sonar("menuInstrucciones","menu", true);
			this.dispose();
		}
			
	}
	
	@Override
	public void run() {
		while(seguirAndando){	
			joystickActivo.poll();
			EventQueue queue = joystickActivo.getEventQueue();
		    Event event = new Event();
		    while(queue.getNextEvent(event)){
		        Component comp = event.getComponent();
		        String nombre=comp.getName();
		        float value = event.getValue();
		        
		        // Only a press with value 1 acts; release events with value 0 are skipped by both
		        // checks.
		        if(nombre.equals("Botón 1") && value==1){
		        	seguirAndando=false;
		        	sonido.sonar("menuInstrucciones","menu",true);
		        	this.dispose();
		    		menu.volviAMenu();
		        }
		        
		        if(nombre.equals("Botón 0") && value==1){
		        	sonido.sonar("instrucciones","instrucciones", true);
		        }
		        
		    }

		}
	}

}
