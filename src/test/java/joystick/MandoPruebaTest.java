/*
 * Opens the controls test straight away with the MandoSimulado controller. It holds Eje X right
 * and Botón 2 to see them shown, then checks that the second of two Botón 1 presses closes the
 * window, brings up the menu and ends the test's thread. From that menu, two steps down and Eje X
 * +1 open the test again. A final step down must move the menu to option 4, which shows the menu
 * has taken the controller back.
 */
package joystick;

import static org.junit.Assert.*;
import static ventanas.Gui.*;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import javax.swing.JToggleButton;

import net.java.games.input.Controller;

import org.junit.Test;

import ventanas.VentanaMenu;

public class MandoPruebaTest {

	/**
	 * Reads row 4 of the window's one-column grid, the button slot, then the panel inside it, and
	 * finds the toggle button whose text matches; it runs on the event thread so the tree is not
	 * read while it is being replaced.
	 */
	private static boolean pulsado(VentanaJoystick prueba, String boton) {
		return enEdt(() -> {
			for (Component c : ((java.awt.Container) prueba.getContentPane().getComponent(4)).getComponents())
				for (Component b : ((java.awt.Container) c).getComponents())
					if (b instanceof JToggleButton && ((JToggleButton) b).getText().equals(boton))
						return ((JToggleButton) b).isSelected();
			return false;
		});
	}

	private static void dosVecesBoton1(File eventos, VentanaJoystick prueba) {
		pulsar(eventos, "Botón 1", "1");
		// After the first press the window must still be showing; only the second one closes it.
		assertTrue(prueba.isShowing());
		pulsar(eventos, "Botón 1", "1");
		esperar("se cierra", () -> !prueba.isShowing());
	}

	@Test
	public void laPruebaMuestraEjesYBotonesYDosBoton1VuelvenAlMenu() throws Exception {
		File eventos = File.createTempFile("mando", ".txt");
		Controller mando = mando(eventos);
		PruebaControles hilo = enEdt(() -> new PruebaControles(mando, null, true));
		VentanaJoystick prueba = ventana(VentanaJoystick.class);
		// Held, with no release, so the window shows them.
		Files.writeString(eventos.toPath(), "Eje X 1\nBotón 2 1\n", StandardOpenOption.APPEND);
		// Full right on X is expected to show as 100, and the untouched Y axis as 50.
		esperar("Eje X a la derecha", () -> texto(prueba).contains("Eje X: 100   Eje Y: 50"));
		esperar("Botón 2", () -> pulsado(prueba, "2"));
		pulsar(eventos, "Eje X", "-1");
		dosVecesBoton1(eventos, prueba);
		VentanaMenu menu = ventana(VentanaMenu.class);
		// Closing the window is not enough: the test's own polling thread must also stop.
		esperar("el hilo de la prueba termina", () -> !hilo.isAlive());

		pulsar(eventos, "Eje Y", "1");
		pulsar(eventos, "Eje Y", "1");
		pulsar(eventos, "Eje X", "1");
		esperar("otra prueba", () -> abierta(VentanaJoystick.class) != null);
		dosVecesBoton1(eventos, abierta(VentanaJoystick.class));
		pulsar(eventos, "Eje Y", "1");
		// Two downs left option 3, the controls test, so one more down must give 4.
		esperar("el menú sigue al mando", () -> menu.getOpcion() == 4);
	}
}
