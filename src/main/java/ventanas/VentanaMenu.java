/*
 * Runs a Swing main menu of six stacked options, with one highlighted in red at a time. Input
 * comes from key events when no joystick is passed in, or otherwise from a HiloJoystickMenu thread
 * started in the constructor. keyPressed keeps the selection index opcion within 1..6, and
 * actualizarVista recolours the old and new labels and plays a matching audio cue. elegirOpcion
 * acts on an index: options 4 and 5 change the black-screen flag and the difficulty in place,
 * while options 1, 2, 3 and 6 first tell the joystick thread to stop, then open another window or
 * the exit dialog.
 */
package ventanas;

import extras.Audio;
import extras.Cartel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import joystick.HiloJoystickMenu;
import joystick.PruebaControles;

import net.java.games.input.Controller;

public class VentanaMenu extends Ventana implements KeyListener {
	
	private static final long serialVersionUID = 1L;
	private JPanel jPanel1;
	private JLabel lModoPantallaNegra;
	private JLabel lSalir;
	private JLabel lNivelDificultad;
	private JLabel lProbarControles;
	private JLabel lInstrucciones;
	private JLabel lJugar;
	/**
	 * Selected option, 1 to 6, matching grid rows 0 to 5; keyPressed keeps it in range, but
	 * setOpcion does not check.
	 */
	private int opcion = 1;
	private boolean pantallaNegra = false;
	private int nivelDificultad = 0; //0 = fácil / 1 = normal / 2 = difícil
	private JLabel fondo;
	private ImageIcon icono;
	private Audio sonido;
	private boolean actualizar;
	/**
	 * Static, so every menu instance shares one controller and each constructor call overwrites
	 * it; null means keyboard input.
	 */
	private static Controller joystickConectado;
	private HiloJoystickMenu hilo;
	
	public VentanaMenu (Controller joystick) {
		super();
		setTitle("MENU");
		initGUI();
		joystickConectado = joystick;
		// This runs after initGUI, so it replaces the DISPOSE_ON_CLOSE set there and closing the
		// frame does nothing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setFocusable(true);
		
		// Only one input path is set up: keys when no joystick is present, otherwise the joystick
		// thread.
		if (joystickConectado == null) {
			addKeyListener(this);
		} else {                          
			hilo = new HiloJoystickMenu(joystickConectado, this);
			hilo.start();
		}
		//-----------AUDIO MENU---------------------------------------
		sonido = new Audio();
		sonido.sonar("menu", "menu", true);
	}
	
	private void initGUI() {
		try {
			this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				jPanel1 = new JPanel();
				GridBagLayout jPanel1Layout = new GridBagLayout();
				getContentPane().add(jPanel1, BorderLayout.CENTER);
				// Six equal rows and three equal columns; every label goes in column 1, so the
				// options sit centred in one column.
				jPanel1Layout.rowWeights = new double[] {0.1, 0.1, 0.1, 0.1, 0.1, 0.1};
				jPanel1Layout.rowHeights = new int[] {7, 7, 7, 7, 7, 7};
				jPanel1Layout.columnWeights = new double[] {0.1, 0.1, 0.1};
				jPanel1Layout.columnWidths = new int[] {7, 7, 7};
				jPanel1.setLayout(jPanel1Layout);
				jPanel1.setBounds(0, 0, ancho, alto);
				jPanel1.setOpaque(false);
				{
					lJugar = new JLabel();
					jPanel1.add(lJugar, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lJugar.setText("JUGAR");
					lJugar.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lJugar.setForeground(new Color(255, 0, 0));
					// JUGAR starts red because opcion starts at 1.
					lJugar.setVisible(true);
				}
				{
					lInstrucciones = new JLabel();
					jPanel1.add(lInstrucciones, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lInstrucciones.setText("INSTRUCCIONES");
					lInstrucciones.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lInstrucciones.setForeground(new Color(0, 0, 0));
				}
				{
					lProbarControles = new JLabel();
					jPanel1.add(lProbarControles, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lProbarControles.setText("PRUEBA DE CONTROLES");
					lProbarControles.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lProbarControles.setForeground(new Color(0, 0, 0));
				}
				{
					lModoPantallaNegra = new JLabel();
					jPanel1.add(lModoPantallaNegra, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lModoPantallaNegra.setText("MODO PANTALLA NEGRA = DESACTIVADO");
					lModoPantallaNegra.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lModoPantallaNegra.setForeground(new Color(0, 0, 0));
				}
				{
					lNivelDificultad = new JLabel();
					jPanel1.add(lNivelDificultad, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lNivelDificultad.setText("NIVEL DE DIFICULTAD = FACIL");
					lNivelDificultad.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lNivelDificultad.setForeground(new Color(0, 0, 0));
				}
				{
					lSalir = new JLabel();
					jPanel1.add(lSalir, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
					lSalir.setText("SALIR");
					lSalir.setFont(new Font("Segoe UI",Font.BOLD, 24));
					lSalir.setForeground(new Color(0, 0, 0));
				}
				jPanel1.setSize(ancho, alto);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void paint(Graphics g) {
		icono = new ImageIcon("src/imagen/foto menu.jpg");
		fondo = new JLabel(icono);
		jPanel1.add(fondo, new GridBagConstraints(0,0,0,0,0.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
		super.paint(g);
	}


	@Override
	public void keyPressed(KeyEvent e) {
		// The previous index is saved so actualizarVista can turn that label black again.
		int anterior = opcion;
		actualizar = false;
		switch(e.getKeyCode()) {
			// actualizar is set even at the edge, so pressing up on option 1 calls
			// actualizarVista(1, 1), which leaves JUGAR red and replays its cue.
			case KeyEvent.VK_UP: if (opcion > 1) opcion--; actualizar = true; break;
			
			case KeyEvent.VK_DOWN: if (opcion < 6) opcion++; actualizar = true; break;

			case KeyEvent.VK_ENTER: elegirOpcion(opcion); break;

			// The right arrow confirms the current option just like Enter.
			case KeyEvent.VK_RIGHT: elegirOpcion(opcion); break;

			default: break;
		}
		if (actualizar)
			actualizarVista(opcion, anterior);
	}
	
	/**
	 * Any index outside 1..6 matches no case, so no label changes and no sound plays for it.
	 */
	public void actualizarVista(int op, int anterior) {
		
		// Colorea de negro la letra seleccionada anteriormente
		switch(anterior) {
			case 1: lJugar.setForeground(new Color(0, 0, 0)); break;
			case 2: lInstrucciones.setForeground(new Color(0, 0, 0)); break;
			case 3: lProbarControles.setForeground(new Color(0, 0, 0)); break;
			case 4: lModoPantallaNegra.setForeground(new Color(0, 0, 0)); break;
			case 5: lNivelDificultad.setForeground(new Color(0, 0, 0)); break;
			case 6: lSalir.setForeground(new Color(0, 0, 0)); break;
		}
		
		// Colorea de rojo la letra seleccionada
		switch(op) { 
			case 1 : lJugar.setForeground(new Color(255,0,0));
				sonido.sonar("jugar", "menu", true);
				break;
			case 2: lInstrucciones.setForeground(new Color(255,0,0));
				sonido.sonar("menuInstrucciones", "menu", true);
				break;
			case 3: lProbarControles.setForeground(new Color(255,0,0));
				sonido.sonar("prueba", "menu", true);
				break;
			case 4: lModoPantallaNegra.setForeground(new Color(255,0,0));
					// The cue gives the current state without changing it: with pantallaNegra
					// false it plays "pantallaOff".
					if (!pantallaNegra) sonido.sonar("pantallaOff", "menu", true);
					else sonido.sonar("pantallaOn", "menu", true);
				break;
			case 5: lNivelDificultad.setForeground(new Color(255,0,0));
					switch (nivelDificultad) {
						case 0: sonido.sonar("dificultadF", "menu", true); break; //("Facil")
						case 1: sonido.sonar("dificultadN", "menu", true); break; //("Normal")
						case 2: sonido.sonar("dificultadD", "menu", true); break; //("Dificil")
					}
				break;
			case 6: lSalir.setForeground(new Color(255,0,0));
				sonido.sonar("salir", "menu", true);
				break;
		}
	}
	
	public void elegirOpcion(int op) {
		
		// Options 4 and 5 leave the menu open, so the joystick thread keeps running for them;
		// every other choice asks it to stop.
		if (hilo != null && op != 4 && op != 5) hilo.setSeguirAndando(false);
		
		switch(op) {
			// The black-screen flag, the difficulty, the starting value 1, the controller and this
			// menu go to the maze window before the menu closes.
			case 1: new VentanaLaberinto(pantallaNegra, nivelDificultad, 1, joystickConectado, this);
					cerrarVentana(); break;
			case 2: VentanaInstrucciones vIns = new VentanaInstrucciones(joystickConectado, this);
					// The instructions window runs on its own thread only when a joystick is
					// connected.
					if (joystickConectado != null)
						new Thread(vIns).start();
					break;
			case 3: new PruebaControles(joystickConectado, this, false);
					break;
			// Toggles the flag, updates the label text and plays the cue for the new state.
			case 4: if (!pantallaNegra) {
						lModoPantallaNegra.setText("MODO PANTALLA NEGRA = ACTIVADO");
						pantallaNegra = true; 
						sonido.sonar("pantallaOn", "menu", true);
					}
					else {
						lModoPantallaNegra.setText("MODO PANTALLA NEGRA = DESACTIVADO");
						pantallaNegra = false;
						sonido.sonar("pantallaOff", "menu", true);
					}
				break;
			// Cycles 0, 1, 2, then back to 0: from 2, adding 1 gives 3, and 3 % 3 = 0, so the
			// label shows FACIL.
			case 5: nivelDificultad++; nivelDificultad %= 3;
					switch (nivelDificultad) {
						case 0: lNivelDificultad.setText("NIVEL DE DIFICULTAD = FACIL");
									sonido.sonar("dificultadF", "menu", true);
							break;
						case 1: lNivelDificultad.setText("NIVEL DE DIFICULTAD = NORMAL");
									sonido.sonar("dificultadN", "menu", true);
							break;
						case 2: lNivelDificultad.setText("NIVEL DE DIFICULTAD = DIFICIL");
									sonido.sonar("dificultadD", "menu", true);
							break;
					} break;
			// Exit is not immediate; it opens a confirmation dialog.
			case 6: cerrarJuego(); break;
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {}

	@Override
	public void keyTyped(KeyEvent e) {}
	
	private void cerrarJuego() {
		sonido.sonar("salirCartel", "menu", true);
		// The dialog gets this frame and the controller, so it can be driven by the same input
		// device.
		Cartel dialogo = new Cartel(this, "Estás seguro que querés salir del juego?",joystickConectado);
		dialogo.setVisible(true);	
	}
	
	public int getOpcion() {
		return opcion;
	}
	
	public void setOpcion(int nuevaOpcion) {
		opcion = nuevaOpcion;
	}
	
	public void volviAMenu() {
		// The thread's flag is turned back on and then its run method is called directly.
		hilo.setSeguirAndando(true);
		hilo.run();
	}	

}
