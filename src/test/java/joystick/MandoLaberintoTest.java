/*
 * Plays a level-2 maze with nothing but controller events. The axes move the player and Botón 0
 * turns on the GPS. Botón 2 opens the pause notice and Botón 0 resumes; Botón 1 asks about
 * quitting and Eje X +1 keeps playing; Botón 3 switches to the black screen. It then redraws the
 * board to force a loss and a win. The maze polls the controller on its own thread, so every step
 * writes to the events file and then waits for the visible result.
 */
package joystick;

import static org.junit.Assert.*;
import static ventanas.Gui.*;

import extras.Cartel;
import extras.Imagenes;

import java.io.File;
import java.lang.reflect.Field;

import net.java.games.input.Controller;

import org.junit.Test;

import ventanas.Laberinto;
import ventanas.VentanaLaberinto;

public class MandoLaberintoTest {

	private File eventos;

	/**
	 * The press is only appended to the file, so the method waits until the player's row and
	 * column reach the expected cell.
	 */
	private void mover(Laberinto lab, String eje, String valor, int i, int j) {
		pulsar(eventos, eje, valor);
		esperar("jugador en " + i + "," + j, () -> lab.getXJugador() == i && lab.getYJugador() == j);
	}

	/**
	 * texto joins label texts with '|', so a pattern such as "SI|NO" matches two neighbouring
	 * labels of the notice.
	 */
	private Cartel cartel(String texto) {
		esperar(texto, () -> abierta(Cartel.class) != null && texto(abierta(Cartel.class)).contains(texto));
		return abierta(Cartel.class);
	}

	@Test
	public void elMandoJuegaElLaberinto() throws Exception {
		eventos = File.createTempFile("mando", ".txt");
		Controller mando = mando(eventos);
		Laberinto lab = laberinto(enEdt(() -> new VentanaLaberinto(false, 0, 2, mando, null)));
		// The player is at (1,1) with grass to its right and below and an animal at (1,4), which
		// gives the four moves room and the GPS a target.
		dibujar(lab, "pppppp", "pnssgp", "pspppp", "pppppp");
		mover(lab, "Eje X", "1", 1, 2);
		mover(lab, "Eje X", "-1", 1, 1);
		mover(lab, "Eje Y", "1", 2, 1);
		mover(lab, "Eje Y", "-1", 1, 1);

		pulsar(eventos, "Botón 0", "1");
		esperar("el GPS", () -> campo(lab, "gpsActivo"));

		pulsar(eventos, "Botón 2", "1");
		Cartel pausa = cartel("Reiniciar");
		pulsar(eventos, "Botón 0", "1");
		esperar("sigue el juego", () -> !pausa.isShowing());

		pulsar(eventos, "Botón 1", "1");
		Cartel salir = cartel("SI|NO");
		pulsar(eventos, "Eje X", "1");
		esperar("sigue el juego", () -> !salir.isShowing());

		pulsar(eventos, "Botón 3", "1");
		// The black-screen tile is recognised by the colour at pixel (19,19), the centre of its
		// 39-pixel cell.
		esperar("pantalla negra", () -> color(lab, 1, 1) == Imagenes.fondo.getRGB(19, 19));

		// A wolf beside the player, and no animals yet: the player steps on it and loses.
		dibujar(lab, "pppp", "pnlp", "pppp");
		pulsar(eventos, "Eje X", "1");
		cartel("reiniciar");
		pulsar(eventos, "Eje X", "-1");
		// Eje X -1 on the loss notice restarts the same level in a new maze window, so its walls
		// must match level 2's map.
		Laberinto otra = otroLaberinto(lab);
		assertTrue(esNivel(otra, 2));

		// Twelve found: the thirteenth wins, and Eje X +1 opens the next level.
		dibujar(otra, "pppp", "pngp", "pppp");
		// Setting the private count to 12 by reflection makes the animal at (1,2) the thirteenth.
		Field encontrados = Laberinto.class.getDeclaredField("numAnimalesEncontrados");
		encontrados.setAccessible(true);
		encontrados.setInt(otra, 12);
		pulsar(eventos, "Eje X", "1");
		cartel("mismo laberinto");
		pulsar(eventos, "Eje X", "1");
		assertTrue(esNivel(otroLaberinto(otra), 3));
	}
}
