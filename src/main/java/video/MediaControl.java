/*
 * Plays the given MediaPlayer in a MediaView stretched to fill the pane, and sends three stop
 * triggers into terminar: the end of the media, any key in the scene, and a Botón 0 press read on
 * a daemon thread. The volatile flag terminado is shared by the JavaFX thread and the poller.
 * Setting it both ends the polling loop and makes later calls to terminar return at once. The
 * poller never calls terminar itself but queues it with Platform.runLater, so terminar always runs
 * on the JavaFX thread.
 */
package video;

import javafx.application.Platform;
import javafx.scene.layout.Pane;
import javafx.scene.media.MediaPlayer;
import javafx.scene.media.MediaView;

import javax.swing.SwingUtilities;

import joystick.PruebaControles;

import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

/**
 * Shows the intro video across the window. Its end, a key press or the joystick's "Botón 0" stops
 * it, closes the window and opens the controls test before the menu.
 */
public class MediaControl extends Pane {

	private MediaPlayer video;
	private Controller joystick;
	private volatile boolean terminado;

	public MediaControl(MediaPlayer video, Controller joystick) {
		this.video = video;
		this.joystick = joystick;
		MediaView vista = new MediaView(video);
		// Binding the fit size to the pane's size makes the video follow the window whenever it is
		// resized.
		vista.fitWidthProperty().bind(widthProperty());
		vista.fitHeightProperty().bind(heightProperty());
		getChildren().add(vista);

		video.setOnEndOfMedia(this::terminar);
		// No node holds the focus, so the scene itself hears the keys.
		sceneProperty().addListener((o, antes, escena) -> escena.setOnKeyPressed(e -> terminar()));
		if (joystick != null) {
			Thread hilo = new Thread(this::escucharJoystick);
			// As a daemon, the poller never keeps the JVM alive on its own.
			hilo.setDaemon(true);
			hilo.start();
		}
	}

	/**
	 * Polls the joystick every 25 ms, as HiloJoystickMenu does, until the video ends.
	 */
	private void escucharJoystick() {
		while (!terminado) {
			joystick.poll();
			EventQueue queue = joystick.getEventQueue();
			Event event = new Event();
			while (queue.getNextEvent(event)) {
				// Only a value of 1 counts as a press; the release event that follows, with value
				// 0, is ignored.
				if (event.getComponent().getName().equals("Botón 0") && event.getValue() == 1)
					Platform.runLater(this::terminar);
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every trigger reaches here on the JavaFX thread, and the flag turns the second and later
	 * triggers into no-ops, so only one controls test is ever opened.
	 */
	private void terminar() {
		if (terminado)
			return;
		terminado = true;
		video.stop();
		// The Swing window is queued before the JavaFX one closes, so the program stays up.
		SwingUtilities.invokeLater(() -> new PruebaControles(joystick, null, true));
		getScene().getWindow().hide();
	}
}
