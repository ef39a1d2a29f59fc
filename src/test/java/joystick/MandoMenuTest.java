/*
 * Checks menu navigation by controller. One step up and one step down leave option 2, whose Eje X
 * +1 opens the instructions, and Botón 1 closes them. Five steps down reach SALIR at option 6,
 * where Eje X +1 asks a question that a second Eje X +1 dismisses while the menu keeps following
 * the controller. The second test runs this class's main in a separate JVM, where Eje X -1 on that
 * question must end the program with exit code 0.
 */
package joystick;

import static org.junit.Assert.*;
import static ventanas.Gui.*;

import extras.Cartel;

import java.io.File;

import net.java.games.input.Controller;

import org.junit.Test;

import ventanas.VentanaInstrucciones;
import ventanas.VentanaMenu;

public class MandoMenuTest {

	@Test
	public void elMandoMueveEligeYVuelveAlMenu() throws Exception {
		File eventos = File.createTempFile("mando", ".txt");
		Controller mando = mando(eventos);
		VentanaMenu menu = enEdt(() -> new VentanaMenu(mando));
		pulsar(eventos, "Eje Y", "-1");
		pulsar(eventos, "Eje Y", "1");
		esperar("INSTRUCCIONES", () -> menu.getOpcion() == 2);
		pulsar(eventos, "Eje X", "1");
		VentanaInstrucciones ins = ventana(VentanaInstrucciones.class);
		// Until the menu's poller ends it shares the queue: a button pressed before may go to it.
		Thread hiloMenu = campo(menu, "hilo");
		esperar("el menú suelta el mando", () -> !hiloMenu.isAlive());
		pulsar(eventos, "Botón 0", "1");
		pulsar(eventos, "Botón 1", "1");
		esperar("se cierran las instrucciones", () -> !ins.isShowing());

		// The test expects option 6 after five downs starting from 2, so the menu has to stop at
		// its last option instead of running past it.
		for (int i = 0; i < 5; i++)
			pulsar(eventos, "Eje Y", "1");
		esperar("SALIR", () -> menu.getOpcion() == 6);
		pulsar(eventos, "Eje X", "1");
		Cartel cartel = ventana(Cartel.class);
		pulsar(eventos, "Eje X", "1");
		esperar("se cierra el cartel", () -> !cartel.isShowing());
		pulsar(eventos, "Eje Y", "-1");
		esperar("el menú sigue al mando", () -> menu.getOpcion() == 5);
	}

	@Test
	public void salirConEjeXIzquierdaTerminaElPrograma() throws Exception {
		// enProceso returns the child JVM's exit code, or -1 if it has not ended within 40
		// seconds.
		assertEquals(0, enProceso(MandoMenuTest.class));
	}

	/** The program in a JVM of its own: SALIR, then Eje X -1. */
	public static void main(String[] args) throws Exception {
		File eventos = File.createTempFile("mando", ".txt");
		Controller mando = mando(eventos);
		enEdt(() -> new VentanaMenu(mando));
		// In a fresh menu, five steps down from option 1 reach SALIR, option 6.
		for (int i = 0; i < 5; i++)
			pulsar(eventos, "Eje Y", "1");
		pulsar(eventos, "Eje X", "1");
		// Waiting for the notice first makes sure the final Eje X -1 reaches it and not the menu.
		ventana(Cartel.class);
		pulsar(eventos, "Eje X", "-1");
	}
}
