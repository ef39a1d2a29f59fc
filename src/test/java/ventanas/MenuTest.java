/*
 * Drives a real VentanaMenu with simulated key presses and checks what it shows and which windows
 * it opens. The Gui helpers do the work: enEdt runs code on Swing's event thread, tecla sends a
 * key to a window, esperar polls a condition, ventana waits for a window of a class, and
 * cerrarTodo closes everything. Each test starts with a new menu that already has the focus, so
 * option numbers always count from 1. The exit test runs main in a JVM of its own and expects
 * enProceso to give 0.
 */
package ventanas;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import static ventanas.Gui.*;

import extras.Cartel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import joystick.VentanaTeclado;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {

	private VentanaMenu menu;

	@Before
	public void abrir() {
		// The menu is built on the event thread, with null as its only argument.
		menu = enEdt(() -> new VentanaMenu(null));
		esperar("el menú con el foco", menu::isFocused);
	}

	@After
	public void cerrar() {
		cerrarTodo();
	}

	private JLabel etiqueta(String comienzo) {
		// Looks only among the children of the content pane's first component; when no label
		// matches it gives null, and the caller's getForeground or getText then throws a
		// NullPointerException.
		for (Component c : ((java.awt.Container) menu.getContentPane().getComponent(0)).getComponents())
			if (c instanceof JLabel && ((JLabel) c).getText() != null && ((JLabel) c).getText().startsWith(comienzo))
				return (JLabel) c;
		return null;
	}

	private void elegir(int opcion) {
		// Options count from 1, so elegir(3) presses Down twice and then Enter; this relies on the
		// menu starting on option 1.
		for (int i = 1; i < opcion; i++)
			tecla(menu, VK_DOWN);
		tecla(menu, VK_ENTER);
	}

	/** After a window opened from the menu closes, the menu has the keyboard again. */
	private void elMenuVuelveAResponder() {
		esperar("el menú vuelve a tener el foco", menu::isFocused);
		int antes = enEdt(menu::getOpcion);
		// Moves away from the current option, using Up only on option 6, the last one, so the
		// option has to change if the menu gets the keys.
		tecla(menu, antes < 6 ? VK_DOWN : VK_UP);
		esperar("se mueve", () -> menu.getOpcion() != antes);
	}

	@Test
	public void arribaYAbajoMuevenLaOpcionRojaHastaLosBordes() {
		// Up on option 1 and then seven Downs, one more than the six options, show that the red
		// mark stops at the edges and does not wrap around.
		tecla(menu, VK_UP);
		for (int i = 0; i < 7; i++)
			tecla(menu, VK_DOWN);
		enEdt(() -> null); // the keys queued so far are handled
		assertEquals(6, menu.getOpcion());
		assertEquals(Color.RED, etiqueta("SALIR").getForeground());
		assertEquals(Color.BLACK, etiqueta("JUGAR").getForeground());
		assertEquals(Color.BLACK, etiqueta("NIVEL").getForeground());
		for (int i = 0; i < 7; i++)
			tecla(menu, VK_UP);
		enEdt(() -> null);
		assertEquals(1, menu.getOpcion());
		assertEquals(Color.RED, etiqueta("JUGAR").getForeground());
		assertEquals(Color.BLACK, etiqueta("SALIR").getForeground());
	}

	@Test
	public void instruccionesConDerechaYEscapeVuelveAlMenu() {
		tecla(menu, VK_DOWN);
		tecla(menu, VK_RIGHT);
		VentanaInstrucciones ins = ventana(VentanaInstrucciones.class);
		long abierta = System.currentTimeMillis();
		enEdt(() -> null); // opening the window leaves Swing's thread free
		// Under a second shows that opening the window does not keep Swing's thread busy.
		assertTrue(System.currentTimeMillis() - abierta < 1000);
		// The picture may be added after the window shows, so this waits for it instead of reading
		// it at once.
		esperar("el dibujo", () -> hijo(ins.getContentPane(), JLabel.class) != null);
		JLabel dibujo = hijo(ins.getContentPane(), JLabel.class);
		assertTrue(((ImageIcon) dibujo.getIcon()).getDescription().endsWith("intrucciones.jpg"));
		// Space comes first, and the window must still close on the Escape that follows.
		tecla(ins, VK_SPACE);
		tecla(ins, VK_ESCAPE);
		esperar("se cierra", () -> !ins.isShowing());
		elMenuVuelveAResponder();
	}

	@Test
	public void pruebaDeControlesDesdeElMenu() {
		elegir(3);
		VentanaTeclado prueba = ventana(VentanaTeclado.class);
		tecla(prueba, VK_ESCAPE);
		tecla(prueba, VK_ESCAPE);
		esperar("se cierra", () -> !prueba.isShowing());
		// The menu still open must be the same instance, not a new one.
		assertSame(menu, abierta(VentanaMenu.class));
		elMenuVuelveAResponder();
	}

	/** Waits for the menu's label that begins like the text given to show it whole. */
	private void esperarEtiqueta(String texto) {
		// Matches on the first four characters, so the text needs at least four; "MODO PANTALLA
		// NEGRA = ACTIVADO" finds the label starting with "MODO", then waits until it reads
		// exactly that.
		esperar(texto, () -> etiqueta(texto.substring(0, 4)).getText().equals(texto));
	}

	@Test
	public void modoPantallaNegraCambiaConCadaEleccion() {
		elegir(4);
		// The Enter from elegir already switches the mode on, and the next Enter switches it off.
		esperarEtiqueta("MODO PANTALLA NEGRA = ACTIVADO");
		tecla(menu, VK_ENTER);
		esperarEtiqueta("MODO PANTALLA NEGRA = DESACTIVADO");
	}

	@Test
	public void nivelDeDificultadDaLaVuelta() {
		elegir(5);
		// The Enter from elegir gives NORMAL; each Enter in the loop moves on to DIFICIL, then
		// FACIL, and the last one is not checked.
		for (String nivel : new String[] { "NORMAL", "DIFICIL", "FACIL" }) {
			esperarEtiqueta("NIVEL DE DIFICULTAD = " + nivel);
			tecla(menu, VK_ENTER);
		}
	}

	@Test
	public void salirConDerechaSigueEnElMenu() {
		elegir(6);
		Cartel cartel = ventana(Cartel.class);
		assertTrue(texto(cartel).contains("Estás seguro que querés salir del juego?"));
		// Right leaves the game running: the Cartel closes and the menu stays.
		tecla(cartel, VK_RIGHT);
		esperar("se cierra", () -> !cartel.isShowing());
		assertTrue(menu.isShowing());
		elMenuVuelveAResponder();
	}

	@Test
	public void salirConIzquierdaTerminaElPrograma() throws Exception {
		// The exit would end this JVM as well, so main runs in a separate process.
		assertEquals(0, enProceso(MenuTest.class));
	}

	/** The program in a JVM of its own: SALIR, then Left. */
	public static void main(String[] args) {
		VentanaMenu menu = enEdt(() -> new VentanaMenu(null));
		// Up keeps the menu on option 1, and five Downs then reach option 6, SALIR; Enter opens
		// the Cartel and Left confirms.
		tecla(menu, VK_UP);
		for (int i = 0; i < 5; i++)
			tecla(menu, VK_DOWN);
		tecla(menu, VK_ENTER);
		tecla(ventana(Cartel.class), VK_LEFT);
	}
}
