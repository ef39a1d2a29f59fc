/*
 * Static helpers shared by the GUI tests: timed polling waits, finding showing windows, running
 * code on the Swing event thread and returning its value, walking component trees, drawing board
 * cells and sampling their pixels, reading private fields, feeding controller events through an
 * append-only file, and running a main in a separate JVM. esperar, pulsar and enEdt are meant for
 * the test thread. esperar and pulsar sleep, so on the event thread they would freeze the windows
 * they wait for.
 */
package ventanas;

import static org.junit.Assert.fail;

import extras.Celda;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * What the tests share: waiting for a window, pressing a key on it, drawing a corner of the board.
 */
public final class Gui {

	private Gui() {
	}

	/**
	 * The condition is checked before any sleep, so one that already holds returns at once;
	 * otherwise it is polled every 50 ms, and after 15 seconds fail throws an AssertionError that
	 * ends the test.
	 */
	public static void esperar(String que, BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 15000;
		while (!condicion.getAsBoolean()) {
			if (System.currentTimeMillis() > fin)
				fail("No llegó: " + que);
			pausa(50);
		}
	}

	public static void pausa(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// The interruption is rethrown unchecked so that callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Windows that exist but are hidden are skipped; when several match, the last one in
	 * Window.getWindows order is returned, and null when none is showing.
	 */
	public static <T extends Window> T abierta(Class<T> tipo) {
		T hallada = null;
		for (Window w : Window.getWindows())
			if (tipo.isInstance(w) && w.isShowing())
				hallada = tipo.cast(w);
		return hallada;
	}

	public static <T extends Window> T ventana(Class<T> tipo) {
		esperar(tipo.getSimpleName(), () -> abierta(tipo) != null);
		return abierta(tipo);
	}

	/** Presses a key on the component, as the keyboard does, without waiting for its listener. */
	public static void tecla(Component c, int codigo) {
		// The event is delivered straight to the component, so it need not own the focus; it is
		// only a KEY_PRESSED with no modifiers, and no typed or released event follows.
		EventQueue.invokeLater(() -> c.dispatchEvent(
				new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, codigo, KeyEvent.CHAR_UNDEFINED)));
	}

	/**
	 * Runs the task on the Swing event thread and blocks until it finishes; a checked exception
	 * from the task comes out wrapped in IllegalStateException, and invokeAndWait refuses to be
	 * called from the event thread itself.
	 */
	public static <T> T enEdt(Callable<T> tarea) {
		AtomicReference<T> resultado = new AtomicReference<>();
		try {
			EventQueue.invokeAndWait(() -> {
				try {
					resultado.set(tarea.call());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The AtomicReference carries the result from the event thread back to the caller.
		return resultado.get();
	}

	/**
	 * A depth-first search that returns the first match in component order, or null; when a
	 * subtree holds a match it is searched a second time to return it.
	 */
	public static <T extends Component> T hijo(Container c, Class<T> tipo) {
		for (Component h : c.getComponents()) {
			if (tipo.isInstance(h))
				return tipo.cast(h);
			if (h instanceof Container && hijo((Container) h, tipo) != null)
				return hijo((Container) h, tipo);
		}
		return null;
	}

	/**
	 * Every JLabel's text in depth-first order, each followed by '|': labels "SI" and "NO" give
	 * "SI|NO|".
	 */
	public static String texto(Window w) {
		StringBuilder todo = new StringBuilder();
		juntar(w, todo);
		return todo.toString();
	}

	private static void juntar(Container c, StringBuilder todo) {
		for (Component h : c.getComponents()) {
			if (h instanceof JLabel)
				todo.append(((JLabel) h).getText()).append('|');
			if (h instanceof Container)
				juntar((Container) h, todo);
		}
	}

	public static Laberinto laberinto(VentanaLaberinto v) {
		return hijo(v.getContentPane(), Laberinto.class);
	}

	/** Waits for a maze window other than the one given, with its board in place. */
	public static Laberinto otroLaberinto(Laberinto anterior) {
		// The new maze must be a different object from anterior; passing null accepts any maze
		// window that has its board.
		esperar("otro laberinto", () -> {
			VentanaLaberinto v = abierta(VentanaLaberinto.class);
			return v != null && laberinto(v) != null && laberinto(v) != anterior;
		});
		return laberinto(abierta(VentanaLaberinto.class));
	}

	/** The maze window as the menu builds it, keyboard-driven. */
	public static Laberinto jugar(boolean pantallaNegra, int dificultad, int nivel) {
		// A null joystick makes the window give the maze the keyboard focus, and the menu argument
		// is null too.
		return laberinto(enEdt(() -> new VentanaLaberinto(pantallaNegra, dificultad, nivel, null, null)));
	}

	/** Writes the top-left corner of the board, one string a row: 'p' wall, 's' grass, 'n' player... */
	public static void dibujar(Laberinto lab, String... filas) {
		// Only the cells given are overwritten, and the rest keep the level's content; each cell
		// gets both its type and the matching image, so painting agrees with the type.
		Celda[][] casillas = lab.getCasillas();
		for (int i = 0; i < filas.length; i++)
			for (int j = 0; j < filas[i].length(); j++)
				casillas[i][j].setTipo(filas[i].charAt(j), lab.reconocerImagen(filas[i].charAt(j)));
	}

	/**
	 * Paints the whole 975 by 702 panel into an RGB image and reads the centre of cell (i,j); for
	 * example, cell (1,1) is pixel (58,58), because x follows the column.
	 */
	public static int color(Laberinto lab, int i, int j) {
		BufferedImage img = new BufferedImage(975, 702, BufferedImage.TYPE_INT_RGB);
		enEdt(() -> {
			lab.paint(img.getGraphics());
			return null;
		});
		return img.getRGB(j * 39 + 19, i * 39 + 19);
	}

	/** The map file's walls match the board. */
	public static boolean esNivel(Laberinto lab, int nivel) throws IOException {
		// The map is read from a path relative to the working directory, with commas dropped and
		// rows split on newline. Only columns 0 to 24 of rows 0 to 17 are compared, and only
		// whether each cell is a wall, so the player, animals and wolves never affect the result.
		String[] filas = Files.readString(new File("src/niveles/" + nivel + ".txt").toPath()).replace(",", "").split("\n");
		for (int i = 0; i < 18; i++)
			for (int j = 0; j < 25; j++)
				if ((filas[i].charAt(j) == 'p') != (lab.getCasillas()[i][j].getTipo() == 'p'))
					return false;
		return true;
	}

	/**
	 * getDeclaredField looks only at the runtime class, so inherited fields are not found; the
	 * cast is unchecked and fails only where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T campo(Object o, String nombre) {
		try {
			Field f = o.getClass().getDeclaredField(nombre);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends the games still running and closes every window. */
	public static void cerrarTodo() {
		// Enemies are removed from every showing maze before any window is disposed.
		enEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof VentanaLaberinto && w.isShowing())
					laberinto((VentanaLaberinto) w).eliminarEnemigos();
			}
			for (Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** The stand-in controller fed from this file, found the way VentanaPrincipal.main finds it. */
	public static Controller mando(File eventos) {
		// The properties are set before the default environment is asked for its controllers; the
		// first gamepad is returned, or null when there is none.
		System.setProperty("jinput.plugins", "mando.MandoSimulado");
		System.setProperty("mando.eventos", eventos.getPath());
		for (Controller c : ControllerEnvironment.getDefaultEnvironment().getControllers())
			if (c.getType() == Controller.Type.GAMEPAD)
				return c;
		return null;
	}

	/** A press and its release, such as ("Botón 1", "1") or ("Eje X", "-1"). */
	public static void pulsar(File eventos, String componente, String valor) {
		try {
			// Each press is two lines, the value and then 0, so the polling code sees a press
			// followed by a release.
			Files.writeString(eventos.toPath(), componente + " " + valor + "\n" + componente + " 0\n",
					StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The 150 ms pause gives the polling threads time to read one press before the next is
		// appended.
		pausa(150);
	}

	/** Runs this class's main in a JVM of its own and returns its exit code (-1 if it does not end). */
	public static int enProceso(Class<?> principal, String... opciones) throws Exception {
		// The child uses the same java binary and class path as the tests; opciones go before the
		// class name, so they act as JVM options.
		List<String> orden = new ArrayList<>(List.of(
				System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		orden.addAll(List.of(opciones));
		orden.add(principal.getName());
		// inheritIO sends the child's output to the test's own console.
		Process p = new ProcessBuilder(orden).inheritIO().start();
		if (!p.waitFor(40, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			return -1;
		}
		return p.exitValue();
	}
}
