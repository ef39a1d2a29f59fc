/*
 * Checks the start of the program: the video that VentanaPrincipal shows on a JavaFX Stage must
 * give way to the keyboard test window, either when it ends or as soon as a key is pressed. The
 * keyboard test must then show one picture for each key and open the menu after two Escapes.
 * JavaFX starts once for the whole class, and cerrarTodo closes the windows after each test.
 */
package video;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import static ventanas.Gui.*;

import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import joystick.PruebaControles;
import joystick.VentanaTeclado;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ventanas.VentanaMenu;

public class ArranqueTest {

	@BeforeClass
	public static void iniciarJavaFx() {
		// Platform.startup throws if JavaFX is already running, so it is called once for the class
		// rather than before each test.
		Platform.startup(() -> {
		});
		// Both videos of this class run in the same JavaFX.
		Platform.setImplicitExit(false);
	}

	@After
	public void cerrar() {
		cerrarTodo();
	}

	private static Stage video() {
		// Carries the Stage from the JavaFX thread to the test thread, which polls until it is
		// showing.
		AtomicReference<Stage> escenario = new AtomicReference<>();
		Platform.runLater(() -> {
			escenario.set(new Stage());
			new VentanaPrincipal().start(escenario.get());
		});
		esperar("el video", () -> escenario.get() != null && escenario.get().isShowing());
		return escenario.get();
	}

	@Test
	public void elVideoTerminaSoloYAbreLaPruebaDeTeclado() {
		Stage escenario = video();
		long inicio = System.currentTimeMillis();
		ventana(VentanaTeclado.class);
		// The placeholder video lasts three seconds.
		assertTrue(System.currentTimeMillis() - inicio > 2500);
		assertFalse(escenario.isShowing());
	}

	@Test
	public void unaTeclaCortaElVideo() {
		Stage escenario = video();
		long inicio = System.currentTimeMillis();
		// Fires the key press at the scene on the JavaFX thread, as a real key would arrive.
		Platform.runLater(() -> Event.fireEvent(escenario.getScene(),
				new KeyEvent(KeyEvent.KEY_PRESSED, "a", "a", KeyCode.A, false, false, false, false)));
		ventana(VentanaTeclado.class);
		// Under two seconds shows the video was cut short rather than played to its end.
		assertTrue(System.currentTimeMillis() - inicio < 2000);
		esperar("se cierra el video", () -> !escenario.isShowing());
	}

	@Test
	public void laPruebaDeTecladoMuestraCadaTeclaYDosEscapeAbrenElMenu() {
		// Builds the keyboard test directly, without the video.
		enEdt(() -> new PruebaControles(null, null, true));
		VentanaTeclado prueba = ventana(VentanaTeclado.class);
		JLabel dibujo = hijo(prueba.getContentPane(), JLabel.class);
		int[] teclas = { VK_UP, VK_DOWN, VK_LEFT, VK_RIGHT, VK_SPACE, VK_P, VK_ESCAPE };
		String[] dibujos = { "Arriba", "Abajo", "Izquierda", "Derecha", "Barra", "Pausa", "Esc" };
		// The two arrays are parallel: the key at index k must show "teclado" + dibujos[k] +
		// ".jpg", so VK_P gives tecladoPausa.jpg.
		for (int k = 0; k < teclas.length; k++) {
			tecla(prueba, teclas[k]);
			String esperado = "teclado" + dibujos[k] + ".jpg";
			esperar(esperado, () -> ((ImageIcon) dibujo.getIcon()).getDescription().endsWith(esperado));
		}
		// Another key between the two Escapes still counts as twice in a row.
		tecla(prueba, VK_A);
		tecla(prueba, VK_ESCAPE);
		// The menu opening and the test window hiding show that the last Escape counted.
		ventana(VentanaMenu.class);
		assertFalse(prueba.isShowing());
	}
}
