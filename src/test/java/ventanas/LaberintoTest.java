/*
 * Plays the keyboard-driven maze through its public methods and dispatched key presses. It covers
 * moving and walls, the pen, the two helps and their 120-second count, and wolves chasing or
 * taking animals back. It also covers the GPS route, sound blocked by walls or heard by rings,
 * pause, quitting, the black screen, winning, and the level cycle. Most tests open level 2 and
 * redraw a top-left corner with dibujar, so the result does not depend on the map file. After each
 * test every window is closed, so no maze is still showing in the next one.
 */
package ventanas;

import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;
import static ventanas.Gui.*;

import extras.Cartel;
import extras.Celda;
import extras.Enemigo;
import extras.GPS;
import extras.Imagenes;
import extras.Segundos;

import java.lang.reflect.Method;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LaberintoTest {

	@After
	public void cerrar() {
		cerrarTodo();
	}

	/**
	 * Counts the board cells whose type letter appears anywhere in tipos.
	 */
	private static int contar(Laberinto lab, String tipos) {
		int n = 0;
		for (Celda[] fila : lab.getCasillas())
			for (Celda c : fila)
				if (tipos.indexOf(c.getTipo()) >= 0)
					n++;
		return n;
	}

	private static VentanaLaberinto ventanaDe(Laberinto lab) {
		return (VentanaLaberinto) javax.swing.SwingUtilities.getWindowAncestor(lab);
	}

	/**
	 * The key is only queued, so the method waits until the player's row and column reach the
	 * expected cell.
	 */
	private static void mover(Laberinto lab, int codigo, int i, int j) {
		tecla(lab, codigo);
		esperar("jugador en " + i + "," + j, () -> lab.getXJugador() == i && lab.getYJugador() == j);
	}

	/** Moves a chasing wolf one step at a time and checks each cell it reaches. */
	private static void caminoDelLobo(Enemigo lobo, int[][] camino) {
		for (int[] paso : camino) {
			lobo.movimientoLoboInteligente();
			assertEquals(paso[0], lobo.getI_lobo());
			assertEquals(paso[1], lobo.getJ_lobo());
		}
	}

	@Test
	public void jugarDesdeElMenuAbreElNivelUno() throws Exception {
		// With no joystick the menu works by keyboard, and Enter on its first option starts level
		// 1.
		VentanaMenu menu = enEdt(() -> new VentanaMenu(null));
		tecla(menu, VK_ENTER);
		Laberinto lab = otroLaberinto(null);
		VentanaLaberinto v = ventanaDe(lab);
		esperar("el menú se cierra", () -> !menu.isShowing());
		esperar("el laberinto tiene el foco", lab::isFocusOwner);
		assertTrue(esNivel(lab, 1));
		assertEquals("Jugando", v.getEtiquetaEstado().getText());
		assertEquals("Te faltan 13 animales", v.getEtiqueta().getText());
		// A wolf standing on an animal or a help shows as 'y' or 'z'.
		assertEquals(13, contar(lab, "gidochveby"));
		assertEquals(2, contar(lab, "aAz"));
		// The player starts at (1,1) showing the first facing-down frame.
		assertEquals(Imagenes.perAbajo[0].getRGB(19, 19), color(lab, 1, 1));
	}

	@Test
	public void lasFlechasMuevenYLaParedDetiene() {
		Laberinto lab = jugar(false, 0, 2);
		// The player is at (1,1) with grass at (1,2) and (1,3); the cell above is wall, so Up
		// leaves it where it is.
		dibujar(lab, "ppppp", "pnssp", "ppppp");
		mover(lab, VK_UP, 1, 1);
		mover(lab, VK_RIGHT, 1, 2);
		// The player's letter moves to the new cell and leaves grass behind.
		assertEquals('n', lab.getCasillas()[1][2].getTipo());
		assertEquals('s', lab.getCasillas()[1][1].getTipo());
	}

	@Test
	public void pisarUnAnimalLoLlevaAlCorral() {
		Laberinto lab = jugar(false, 0, 2);
		VentanaLaberinto v = ventanaDe(lab);
		dibujar(lab, "pppp", "pngp", "pppp");
		mover(lab, VK_RIGHT, 1, 2);
		esperar("la cuenta", () -> v.getEtiqueta().getText().equals("Te faltan 12 animales"));
		assertEquals(1, v.getCorral().getComponentCount());
	}

	@Test
	public void lasAyudasSeMuestranYSePierdenALos120SegundosContados() {
		Laberinto lab = jugar(false, 0, 2);
		VentanaLaberinto v = ventanaDe(lab);
		// The two helps sit right of the player, 'a' at (1,2) and 'A' at (1,3), so two steps right
		// take both.
		dibujar(lab, "ppppp", "pnaAp", "ppppp");
		mover(lab, VK_RIGHT, 1, 2);
		mover(lab, VK_RIGHT, 1, 3);
		esperar("las dos ayudas", () -> v.getEtiquetaAyudaO().getText().equals("Encontraste el super oido"));
		assertEquals("Encontraste la capa protectora", v.getEtiquetaAyudaC().getText());

		// A separate Segundos is run by hand, one call for each counted second: after 119 calls
		// the help remains, the two calls made while stopped are not counted, and the 120th
		// counted call ends it.
		Segundos capa = new Segundos(lab, 0);
		for (int s = 0; s < 119; s++)
			capa.run();
		capa.frenar();
		capa.run();
		capa.run();
		capa.seguir();
		assertEquals("Encontraste la capa protectora", v.getEtiquetaAyudaC().getText());
		capa.run();
		assertEquals("Perdiste la capa", v.getEtiquetaAyudaC().getText());
	}

	@Test
	public void enDificilHayDosLobosQueSeMueven() {
		// On difficulty 2 both wolves start on fixed cells, (16,16) and (1,16).
		Laberinto lab = jugar(false, 2, 2);
		assertEquals('l', lab.getCasillas()[16][16].getTipo());
		assertEquals('l', lab.getCasillas()[1][16].getTipo());
		esperar("los lobos se mueven", () -> lab.getCasillas()[16][16].getTipo() != 'l'
				&& lab.getCasillas()[1][16].getTipo() != 'l');
		// 'y' and 'z' mark a wolf standing on an animal or a help, so "lyz" counts both wolves
		// wherever they are.
		assertEquals(2, contar(lab, "lyz"));
	}

	@Test
	public void elLoboDeNormalPersigueAlJugador() {
		Laberinto lab = jugar(false, 0, 2);
		// Open rows 1 to 3 with the player at (1,1); each expected cell is one step closer to the
		// player, at distances 5, 4 and 3.
		dibujar(lab, "ppppppp", "pnssssp", "pssssss", "pssssss", "ppppppp");
		Enemigo lobo = new Enemigo(lab, lab.getCasillas(), 1, 3, 5);
		lobo.eliminar();
		// Three steps: its own thread still takes one more, which must not reach the player.
		caminoDelLobo(lobo, new int[][] { { 2, 5 }, { 1, 5 }, { 1, 4 } });
	}

	@Test
	public void elLoboDeNormalSigueTrasAlcanzarAlJugadorConLaCapa() {
		Laberinto lab = jugar(false, 0, 2);
		// The player steps from (1,1) onto the help at (1,2) and picks up the cape.
		dibujar(lab, "pppppp", "pnassp", "pppppp");
		mover(lab, VK_RIGHT, 1, 2);
		esperar("la capa", () -> ventanaDe(lab).getEtiquetaAyudaC().getText().equals("Encontraste la capa protectora"));
		Enemigo lobo = new Enemigo(lab, lab.getCasillas(), 1, 1, 4);
		lobo.eliminar();
		// It reaches the player on the second step, then must step off and come back.
		caminoDelLobo(lobo, new int[][] { { 1, 3 }, { 1, 2 }, { 1, 1 }, { 1, 2 } });
	}

	@Test
	public void elLoboSinAnimalesTerminaElJuegoYIzquierdaReinicia() throws Exception {
		Laberinto lab = jugar(false, 0, 3);
		// The call runs on its own thread, so the test thread stays free to wait for the notice
		// whatever the call does until that notice closes.
		new Thread(() -> lab.controlarLobo(1, 1)).start();
		Cartel cartel = ventana(Cartel.class);
		assertEquals("Perdiste", ventanaDe(lab).getEtiquetaEstado().getText());
		tecla(cartel, VK_LEFT);
		// Left on the loss notice restarts the same level, 3, in a new window.
		assertTrue(esNivel(otroLaberinto(lab), 3));
		assertFalse(cartel.isShowing());
	}

	@Test
	public void alPerderDerechaVuelveAlMenu() {
		Laberinto lab = jugar(false, 0, 2);
		new Thread(() -> lab.controlarLobo(1, 1)).start();
		tecla(ventana(Cartel.class), VK_RIGHT);
		ventana(VentanaMenu.class);
		assertNull(abierta(VentanaLaberinto.class));
	}

	@Test
	public void elLoboNoHaceNadaConLaCapaYDevuelveLosAnimalesSinElla() {
		Laberinto lab = jugar(false, 2, 2);
		VentanaLaberinto v = ventanaDe(lab);
		// The player takes the help at (1,2), then steps down onto the animal at (2,2), which
		// leaves 12 to find.
		dibujar(lab, "pppp", "pnap", "psgp", "pppp");
		mover(lab, VK_RIGHT, 1, 2);
		mover(lab, VK_DOWN, 2, 2);
		esperar("la cuenta", () -> v.getEtiqueta().getText().equals("Te faltan 12 animales"));
		int gallinas = contar(lab, "g");

		// While the help is held, the wolf changes nothing.
		lab.controlarLobo(2, 2);
		assertEquals("Te faltan 12 animales", v.getEtiqueta().getText());
		assertEquals(1, v.getCorral().getComponentCount());

		// Once the help is lost, the wolf takes the one collected animal back: the count returns
		// to 13, the pen empties, one more 'g' is on the board, and the game goes on.
		lab.perdisteAyuda(0);
		lab.controlarLobo(2, 2);
		assertEquals("Te faltan 13 animales", v.getEtiqueta().getText());
		assertEquals(0, v.getCorral().getComponentCount());
		assertEquals(gallinas + 1, contar(lab, "g"));
		assertEquals("Jugando", v.getEtiquetaEstado().getText());
	}

	@Test
	public void elGpsDiceElCaminoYSeApagaAlEquivocarse() {
		Laberinto lab = jugar(false, 0, 2);
		// The only animal is at (1,4), straight to the right, so a step right follows the route
		// and keeps the GPS on, while a step left leaves it and turns it off.
		dibujar(lab, "pppppp", "pnssgp", "pspppp", "pppppp");
		tecla(lab, VK_SPACE);
		esperar("el GPS", () -> campo(lab, "gpsActivo"));
		mover(lab, VK_RIGHT, 1, 2);
		assertTrue(campo(lab, "gpsActivo"));
		mover(lab, VK_LEFT, 1, 1);
		assertFalse(campo(lab, "gpsActivo"));
	}

	@Test
	public void elGpsVaAlAnimalMasCercanoYElPrimerPasoEsElUltimo() {
		Laberinto lab = jugar(false, 0, 2);
		// The animal 'o' at (3,2) is three steps away (down, down, right), against four steps to
		// the 'g' at (1,5); the list is stored last step first, so it reads right, down, down.
		dibujar(lab, "ppppppp", "pnsssgp", "psppppp", "psopppp", "ppppppp");
		assertEquals(List.of("derecha", "abajo", "abajo"), new GPS(lab).getMovimientos());
	}

	@Test(timeout = 10000)
	public void elGpsSinAnimalAlAlcanceEnUnCircuitoTerminaSinCamino() {
		Laberinto lab = jugar(false, 0, 2);
		// An open two-by-two loop with no animal; the timeout fails the test if the search keeps
		// going round it.
		dibujar(lab, "pppp", "pnsp", "pssp", "pppp");
		assertTrue(new GPS(lab).getMovimientos().isEmpty());
	}

	@Test
	public void lasParedesIntermediasTapanElSonido() {
		Laberinto lab = jugar(false, 0, 2);
		dibujar(lab, "pppppp", "pnsssp", "pssssp", "pppppp");
		assertFalse(lab.hayParedIntermedia(1, 1, 2, 2));
		assertFalse(lab.hayParedIntermedia(1, 1, 1, 4));
		dibujar(lab, "pppppp", "pnpssp", "pssssp", "pppppp");
		// Diagonal: one wall of the two between lets it through; straight: any wall between blocks.
		assertFalse(lab.hayParedIntermedia(1, 1, 2, 2));
		assertTrue(lab.hayParedIntermedia(1, 1, 1, 3));
		assertTrue(lab.hayParedIntermedia(1, 1, 1, 4));
		// Both cells between (1,1) and (2,2), namely (1,2) and (2,1), are now walls, so the
		// diagonal is blocked.
		dibujar(lab, "pppppp", "pnpssp", "ppssss", "pppppp");
		assertTrue(lab.hayParedIntermedia(1, 1, 2, 2));
	}

	@Test
	public void losAnimalesSeOyenPorAnillos() throws Exception {
		Laberinto lab = jugar(false, 0, 2);
		// controlarCuadrante is private and takes the ring number, so it is called by reflection.
		Method anillo = Laberinto.class.getDeclaredMethod("controlarCuadrante", int.class);
		anillo.setAccessible(true);
		// The animal at (2,3) is one down and two right of the player, three steps away: rings 1
		// and 2 miss it and ring 3 hears it.
		dibujar(lab, "pppppp", "pnsspp", "pssgsp", "pppppp");
		assertFalse((Boolean) anillo.invoke(lab, 1));
		assertFalse((Boolean) anillo.invoke(lab, 2));
		assertTrue((Boolean) anillo.invoke(lab, 3));
		// An animal at (1,3), two steps away, is heard by ring 2 until a wall at (1,2) stands
		// between them.
		dibujar(lab, "pppppp", "pnsgpp", "pspssp", "pppppp");
		assertTrue((Boolean) anillo.invoke(lab, 2));
		dibujar(lab, "pppppp", "pnpgpp", "pspssp", "pppppp");
		assertFalse((Boolean) anillo.invoke(lab, 2));
	}

	@Test
	public void pausaDetieneLosLobosYLaBarraLosReanuda() {
		Laberinto lab = jugar(false, 0, 2);
		// The maze's private wolf field is read so that its position can be followed.
		Enemigo lobo = campo(lab, "enemigo");
		tecla(lab, VK_P);
		Cartel cartel = ventana(Cartel.class);
		assertTrue(texto(cartel).contains("Reiniciar"));
		int i = lobo.getI_lobo(), j = lobo.getJ_lobo();
		// The wolf must hold the same cell for two full seconds of pause.
		pausa(2000);
		assertEquals(i, lobo.getI_lobo());
		assertEquals(j, lobo.getJ_lobo());
		tecla(cartel, VK_SPACE);
		esperar("se cierra", () -> !cartel.isShowing());
		esperar("el lobo sigue", () -> i != lobo.getI_lobo() || j != lobo.getJ_lobo());
	}

	@Test
	public void escapePreguntaYDerechaSigueJugando() {
		Laberinto lab = jugar(false, 0, 2);
		dibujar(lab, "pppp", "pnsp", "pppp");
		tecla(lab, VK_ESCAPE);
		Cartel cartel = ventana(Cartel.class);
		assertTrue(texto(cartel).contains("SI|NO"));
		tecla(cartel, VK_RIGHT);
		esperar("se cierra", () -> !cartel.isShowing());
		mover(lab, VK_RIGHT, 1, 2);
	}

	@Test
	public void escapeEIzquierdaVuelvenAlMenu() {
		Laberinto lab = jugar(false, 0, 2);
		tecla(lab, VK_ESCAPE);
		tecla(ventana(Cartel.class), VK_LEFT);
		ventana(VentanaMenu.class);
		assertNull(abierta(VentanaLaberinto.class));
	}

	@Test
	public void laPantallaNegraDelMenuYLaTeclaM() {
		VentanaMenu menu = enEdt(() -> new VentanaMenu(null));
		// Three downs and Enter pick option 4, which turns on the black screen; three ups and
		// Enter go back to option 1 and start the game.
		for (int codigo : new int[] { VK_DOWN, VK_DOWN, VK_DOWN, VK_ENTER, VK_UP, VK_UP, VK_UP, VK_ENTER })
			tecla(menu, codigo);
		Laberinto lab = otroLaberinto(null);
		int negro = Imagenes.fondo.getRGB(19, 19);
		assertEquals(negro, color(lab, 1, 1));
		tecla(lab, VK_M);
		esperar("se ve el jugador", () -> color(lab, 1, 1) == Imagenes.perAbajo[0].getRGB(19, 19));
		tecla(lab, VK_M);
		esperar("pantalla negra", () -> color(lab, 1, 1) == negro);
	}

	@Test
	public void conLos13AnimalesSeGanaYDerechaAbreElNivelSiguiente() throws Exception {
		Laberinto lab = jugar(false, 0, 2);
		VentanaLaberinto v = ventanaDe(lab);
		// Thirteen animals fill columns 2 to 14 of row 1, so twelve steps right collect all but
		// the last.
		dibujar(lab, "pppppppppppppppp", "pnggiddoocchvebp", "pppppppppppppppp");
		for (int j = 2; j <= 13; j++)
			mover(lab, VK_RIGHT, 1, j);
		esperar("falta uno", () -> v.getEtiqueta().getText().equals("Te falta 1 animal"));
		// The thirteenth step is not made with mover, since it ends the game and opens the notice.
		tecla(lab, VK_RIGHT);
		Cartel cartel = ventana(Cartel.class);
		assertEquals("Ganaste!!, encontraste todos los animales", v.getEtiquetaEstado().getText());
		assertEquals(13, v.getCorral().getComponentCount());
		tecla(cartel, VK_RIGHT);
		assertTrue(esNivel(otroLaberinto(lab), 3));
	}

	@Test
	public void despuesDelNivel10VieneElUno() throws Exception {
		// Level 10 is the last; iniciarNuevo runs on the event thread and must open level 1.
		Laberinto lab = jugar(false, 0, 10);
		assertTrue(esNivel(lab, 10));
		enEdt(() -> {
			lab.iniciarNuevo();
			return null;
		});
		assertTrue(esNivel(otroLaberinto(lab), 1));
	}
}
