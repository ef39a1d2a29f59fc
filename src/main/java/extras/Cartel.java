/*
 * Shows a modal choice dialog over the labyrinth or menu window and runs the chosen action on
 * Laberinto, VentanaLaberinto or VentanaMenu. Each constructor sets a mode in constructorActual: 1
 * for the pause or notice dialog, 2 for quitting from the menu, 3 for the won or lost dialog.
 * Input comes from arrow and space keys when no controller is passed. Otherwise run() polls the
 * controller on its own thread until an action clears seguirAndando. inicializar builds the SI/NO
 * layout and inicializar2 the single Reiniciar layout.
 */
package extras;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

import ventanas.Laberinto;
import ventanas.VentanaLaberinto;
import ventanas.VentanaMenu;

public class Cartel extends JDialog implements Runnable {
	
	private static final long serialVersionUID = 1L;
	private JLabel icono;
	private JLabel opcionNo;
	private JLabel opcionSi;
	private JLabel cartel;
	private Audio sonido;
	private ImageIcon imagenIcono;
	private Controller joystickActivo;
	private boolean seguirAndando;
	/**
	 * Stays 1 for the first constructor; the other two overwrite it before input can arrive.
	 */
	private int constructorActual = 1;
	private Laberinto laberinto;
	private VentanaMenu venMenu;
	private boolean ganado;
	private VentanaLaberinto ventana;
	private JLabel reiniciar;
	/**
	 * In mode 1, true gives the SI/NO layout where left and right act; false gives the Reiniciar
	 * layout where only space or button 0 acts.
	 */
	private boolean salir;

	//Constructor para: REGRESAR lab, SALIR, PERDIDO, SI-NO
	public Cartel(VentanaLaberinto ven, Laberinto lab, String mensaje, Controller joystick, boolean s) {
		super(ven,true);
		laberinto = lab;
		salir = s;
		sonido = new Audio();
		if(salir) {
			inicializar(mensaje);
		}
		else {
			inicializar2(mensaje);
		}
		if(joystick == null) {
			addKeyListener(new KeyAdapter() {	
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode()==KeyEvent.VK_LEFT) {
						if(salir) {
							// The keyboard path leaves this dialog open and plays no sound, unlike
							// the joystick left in run().
							laberinto.eliminarEnemigos();
						}
					}
					else if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
						if(salir) {
							laberinto.reanudarEnemigos();
							cerrarCartel();
						}
					}
					else if (e.getKeyCode()==KeyEvent.VK_SPACE) {
						if(!salir) {
							laberinto.reanudarEnemigos();
							cerrarCartel();
						}
					}
				};
			});
		}
		else {
			// Must be set before the thread starts or run() exits at once.
			seguirAndando = true;
			joystickActivo = joystick;
			new Thread(this).start();
		}

	}
	
	//Constructor para: SALIR (menu)
	public Cartel(VentanaMenu menu, String mensaje, Controller joystick) {
		super(menu,true);
		constructorActual = 2;
		venMenu = menu;
		inicializar(mensaje);
		sonido = new Audio();
		if(joystick == null) {
			addKeyListener(new KeyAdapter() {	
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode()==KeyEvent.VK_LEFT) {
						venMenu.cerrarVentana();
						// Ends the whole JVM after closing the menu window.
						System.exit(0);
					}
					if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
						cerrarCartel();
						sonido.sonar("salir", "menu", true);
					}
				};
			});
		}
		else {
			joystickActivo = joystick;
			seguirAndando = true;
			new Thread(this).start();
		}
	}
	
	//Constructor para: GANE - PERDI
	public Cartel(VentanaLaberinto ven, Laberinto lab, String mensaje, boolean gan, Controller joystick) {
		super(ven,true);
		constructorActual = 3;
		// Decides what right does: a loss opens a new menu, a win calls iniciarNuevo.
		ganado = gan;
		ventana = ven;
		inicializar(mensaje);
		laberinto = lab;
		sonido = new Audio();
		if(joystick == null) {
			addKeyListener(new KeyAdapter() {	
				public void keyPressed(KeyEvent e) {
					//IZQUIERDA --> REINICIAR LABERINTO
					if (e.getKeyCode()==KeyEvent.VK_LEFT) {
						laberinto.reiniciarLab();
					}
					//DERECHA --> VOLVER (si perdí --> menu)
					if (e.getKeyCode()==KeyEvent.VK_RIGHT) {
						ventana.cerrarVentana();
						if(!ganado) {
							sonido.sonar("menu", "menu", true);
							// joystickActivo is only set on the controller path, so here the new
							// menu gets null.
							new VentanaMenu(joystickActivo);
						}
						else {
							laberinto.iniciarNuevo();
						}
					}
				}
			});
		}
		else {
			joystickActivo = joystick;
			seguirAndando = true;
			new Thread(this).start();
		}
	}
	
	//////Inicializaciones////////
	
	public void inicializar(String mensaje) {
		setResizable(false);
		setTitle("Seleccione una opción");
		setBounds(100, 100, 450, 229);
		getContentPane().setLayout(new BorderLayout());
		// Centering on the screen replaces the 100,100 origin, so only the 450x229 size from
		// setBounds remains.
		setLocationRelativeTo(null);	
		
		JPanel Panel = new JPanel();
		getContentPane().add(Panel, BorderLayout.SOUTH);
		// Null layout, so every label below is placed only by its absolute setBounds.
		Panel.setLayout(null);
		Panel.setPreferredSize(new Dimension(444,200));
		{
			imagenIcono = new ImageIcon("src/imagen/signo de pregunta.png");
			icono = new JLabel(imagenIcono);
			Panel.add(icono);
			icono.setBounds(13, 47, 71, 70);
		}
		{
			cartel = new JLabel();
			Panel.add(cartel);
			cartel.setBounds(101, 46, 314, 50);
			cartel.setText(mensaje);
			cartel.setFont(new Font("Segoe UI",Font.BOLD,16));
		}
		{
			opcionSi = new JLabel();
			Panel.add(opcionSi);
			opcionSi.setText("SI");
			opcionSi.setBounds(36, 142, 139, 34);
			opcionSi.setHorizontalTextPosition(SwingConstants.LEADING);
			opcionSi.setHorizontalAlignment(SwingConstants.CENTER);
			opcionSi.setBorder(BorderFactory.createTitledBorder(""));
			opcionSi.setFont(new Font("Segoe UI",Font.BOLD,16));
		}
		{
			opcionNo = new JLabel();
			Panel.add(opcionNo);
			opcionNo.setText("NO");
			opcionNo.setHorizontalAlignment(SwingConstants.CENTER);
			opcionNo.setHorizontalTextPosition(SwingConstants.LEADING);
			opcionNo.setBorder(BorderFactory.createTitledBorder(""));
			opcionNo.setBounds(260, 142, 139, 34);
			opcionNo.setFont(new Font("Segoe UI",Font.BOLD,16));
		}
		
	}
	
	public void inicializar2(String mensaje) {
		setResizable(false);
		setTitle("Seleccione una opción");
		// Wider than inicializar (600 versus 450) so the longer message label, 500 px wide, fits.
		setBounds(100, 100, 600, 229);
		getContentPane().setLayout(new BorderLayout());
		setFocusable(true);
		setLocationRelativeTo(null);	
		
		JPanel Panel = new JPanel();
		getContentPane().add(Panel, BorderLayout.SOUTH);
		Panel.setLayout(null);
		Panel.setPreferredSize(new Dimension(444,200));
		{
			imagenIcono = new ImageIcon("src/imagen/signo de admiracion.png");
			icono = new JLabel(imagenIcono);
			Panel.add(icono);
			icono.setBounds(13, 47, 71, 70);
		}
		{
			cartel = new JLabel();
			Panel.add(cartel);
			cartel.setBounds(121, 46, 500, 50);
			cartel.setText(mensaje);
			cartel.setFont(new Font("Segoe UI",Font.BOLD,16));
		}
		{
			reiniciar = new JLabel();
			Panel.add(reiniciar);
			reiniciar.setText("Reiniciar");
			reiniciar.setBounds(185, 143, 156, 34);
			reiniciar.setHorizontalTextPosition(SwingConstants.LEADING);
			reiniciar.setHorizontalAlignment(SwingConstants.CENTER);
			reiniciar.setBorder(BorderFactory.createTitledBorder(""));
			// This later setBounds call is the one that takes effect for the label.
			reiniciar.setBounds(230, 142, 139, 34);
			reiniciar.setFont(new Font("Segoe UI",Font.BOLD,16));
		}
	}
	
	//////////////////////////	

	public void cerrarCartel() {
		dispose();
	}
	
	/**
	 * One Event object is reused for each queued event. Inputs are matched by component name and
	 * an exact value, so an axis counts only at full deflection, -1 for left and 1 for right. Each
	 * handled match continues to the next event, so later checks are skipped.
	 */
	public void run() {
		while(seguirAndando) {
			joystickActivo.poll();
			EventQueue queue = joystickActivo.getEventQueue();
			Event event = new Event();
			while(queue.getNextEvent(event)) {
				Component comp = event.getComponent();
				String nombre = comp.getName();
				float value = event.getValue();
				
				if(nombre.equals("Botón 0") && value==1) {
					// Button 0 acts only in the Reiniciar layout; in every other mode it is
					// ignored and polling goes on.
					if(constructorActual == 1 && !salir) {
						seguirAndando = false;
						cerrarCartel();
						laberinto.reanudarEnemigos();
					}				
					continue;
				}
				
				if(nombre.equals("Eje X") && value==-1) {
					switch(constructorActual) {
					case 1:
						// Polling stops but this dialog is not closed here.
						if(salir) {
							seguirAndando = false;
							sonido.sonar("menu", "menu", true);
							laberinto.eliminarEnemigos();
						}
						break;
					case 2:
						seguirAndando = false;
						venMenu.cerrarVentana();
						System.exit(0);
						break;
					case 3:
						seguirAndando = false;
						// Stops polling and restarts the labyrinth without closing this dialog.
						laberinto.reiniciarLab();
						break;
					}
					continue;
				}
				
				if(nombre.equals("Eje X") && value==1) {
					switch(constructorActual) {
					case 1:
						if(salir) {
							seguirAndando = false;
							cerrarCartel();
							laberinto.reanudarEnemigos();
						}
						break;
					case 2:
						seguirAndando = false;
						sonido.sonar("salir", "menu", true);
						cerrarCartel();
						venMenu.volviAMenu();
						break;
					case 3:
						seguirAndando = false;
						cerrarCartel();
						ventana.cerrarVentana();
						// Stops the labyrinth's loop before either the new menu or the next
						// labyrinth is started.
						laberinto.setSeguirAndando(false);
						if(!ganado) {
							sonido.sonar("menu", "menu", true);
							new VentanaMenu(joystickActivo);
						}
						else {
							laberinto.iniciarNuevo();
						}
						break;
					}
					continue;
				}
			}
		}
	}

}
