/*
 * A non-modal dialog owned by the menu that stacks four labels and two panels in a single column.
 * The order in which the constructor adds them fixes each row's index. The public setters only
 * change label text, while setControllerButtons and addAxisPanel swap the content of their panel
 * through reemplazar. PruebaControles feeds it, and the controller name it is given can be read
 * back through getSelectedControllerName.
 */
package joystick;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import ventanas.VentanaMenu;

//Ventana de la prueba del joystick: muestra su nombre, sus botones y sus ejes mientras PruebaControles los lee

public class VentanaJoystick extends JDialog {

	private static final long serialVersionUID = 1L;
	private JLabel nombreControl;
	private JLabel estado;
	private JLabel ejesXY;
	private JLabel hatSwitch;
	private JPanel panelBotones;
	private JPanel panelEjes;

	public VentanaJoystick(VentanaMenu menu) {
		// Passing false makes the dialog non-modal, so showing it does not block the caller.
		super(menu, false);
		setTitle("Prueba de Joystick");
		setSize(new Dimension(1366, 725));
		// The title-bar close button has no effect, so the window can only be hidden or disposed
		// by code.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setLocationRelativeTo(null);
		// Zero rows and one column give one equal-height row per added component, in the order
		// added; row 4 is panelBotones, which MandoPruebaTest reads by that index.
		getContentPane().setLayout(new GridLayout(0, 1));
		nombreControl = agregar(new JLabel());
		estado = agregar(new JLabel());
		ejesXY = agregar(new JLabel());
		hatSwitch = agregar(new JLabel());
		panelBotones = agregar(new JPanel(new BorderLayout()));
		panelEjes = agregar(new JPanel(new BorderLayout()));
	}

	/**
	 * Returns its argument, so a field can be assigned and added to the content pane in one
	 * statement.
	 */
	private <T extends java.awt.Component> T agregar(T componente) {
		getContentPane().add(componente);
		return componente;
	}

	public void addControllerName(String nombre) {
		nombreControl.setText(nombre);
	}

	/**
	 * Gives back exactly the text passed to addControllerName, or an empty string before any call.
	 */
	public String getSelectedControllerName() {
		return nombreControl.getText();
	}

	public void showControllerDisconnected() {
		estado.setText("Control desconectado");
	}

	public void setControllerButtons(ArrayList<JToggleButton> botones) {
		// A fresh panel is built on every call, so buttons from an earlier call are dropped rather
		// than added to.
		JPanel p = new JPanel();
		for (JToggleButton boton : botones)
			p.add(boton);
		reemplazar(panelBotones, p);
	}

	public void setXYAxis(int x, int y) {
		ejesXY.setText("Eje X: " + x + "   Eje Y: " + y);
	}

	public void setHatSwitch(float posicion) {
		hatSwitch.setText("Hat: " + posicion);
	}

	public void addAxisPanel(JPanel ejes) {
		reemplazar(panelEjes, ejes);
	}

	/**
	 * removeAll empties the slot first, so it holds only the new panel, and revalidate lays it out
	 * again.
	 */
	private void reemplazar(JPanel lugar, JPanel nuevo) {
		lugar.removeAll();
		lugar.add(nuevo, BorderLayout.CENTER);
		lugar.revalidate();
	}
}
