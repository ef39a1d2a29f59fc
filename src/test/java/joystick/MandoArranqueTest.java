/*
 * An end-to-end start-up check. It runs VentanaPrincipal.main with the MandoSimulado plugin
 * reading controller events from a temp file, and waits until a JavaFX window is showing. It then
 * writes a Botón 0 press and expects three things: the joystick test window within two seconds,
 * the plugin's controller name in it, and no JavaFX window left showing.
 */
package joystick;

import static org.junit.Assert.*;
import static ventanas.Gui.*;

import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.stage.Window;

import org.junit.Test;

import video.VentanaPrincipal;

public class MandoArranqueTest {

	/**
	 * Asks the JavaFX thread whether any of its windows is showing and waits at most one second
	 * for the answer.
	 */
	private static boolean videoVisible() {
		CompletableFuture<Boolean> visible = new CompletableFuture<>();
		try {
			Platform.runLater(() -> visible.complete(Window.getWindows().stream().anyMatch(Window::isShowing)));
			return visible.get(1, TimeUnit.SECONDS);
		} catch (IllegalStateException | TimeoutException e) {
			return false; // JavaFX has not started yet, or has ended
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void elBoton0CortaElVideoYAbreLaPruebaDelMando() throws Exception {
		File eventos = File.createTempFile("mando", ".txt");
		// Both properties are set before main runs, because main finds the controller through
		// them, just as Gui.mando does.
		System.setProperty("jinput.plugins", "mando.MandoSimulado");
		System.setProperty("mando.eventos", eventos.getPath());
		// main runs on its own thread so that the test thread stays free to poll the windows.
		new Thread(() -> VentanaPrincipal.main(new String[0])).start();
		esperar("el video", MandoArranqueTest::videoVisible);
		long inicio = System.currentTimeMillis();
		pulsar(eventos, "Botón 0", "1");
		VentanaJoystick prueba = ventana(VentanaJoystick.class);
		// The two seconds include pulsar's own 150 ms pause and the time spent waiting for the
		// window.
		assertTrue(System.currentTimeMillis() - inicio < 2000);
		// The window shows before its constructor writes the name.
		esperar("el nombre del mando", () -> prueba.getSelectedControllerName().equals("Mando simulado - Gamepad type"));
		esperar("se cierra el video", () -> !videoVisible());
	}
}
