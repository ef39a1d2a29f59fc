/*
 * Stand-in for a joystick, which these machines do not have. It is a JInput ControllerEnvironment
 * plug-in, loaded by JInput itself with -Djinput.plugins=mando.MandoSimulado, that offers one
 * gamepad with the components a Spanish Windows driver names: "Eje X", "Eje Y", "Eje Z" and
 * "Botón 0" to "Botón 3". Its events are the lines appended to the text file named by
 * -Dmando.eventos, one a line: the component's name, a space and its value, such as "Eje X -1",
 * "Eje X 0", "Botón 0 1", "Botón 0 0".
 */
package mando;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Component.Identifier;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

public class MandoSimulado extends ControllerEnvironment {

	private final Controller[] mandos = { new Mando(System.getProperty("mando.eventos")) };

	@Override
	public Controller[] getControllers() {
		return mandos;
	}

	@Override
	public boolean isSupported() {
		// Always true here, so the plug-in loads on any system, whereas JInput's own environment
		// plug-ins answer according to the platform.
		return true;
	}

	static class Mando extends AbstractController {

		private final String archivo;
		private long leidos;
		private final ArrayDeque<String> lineas = new ArrayDeque<>();

		Mando(String archivo) {
			super("Mando simulado", new Component[] {
					new Componente("Eje X", Identifier.Axis.X), new Componente("Eje Y", Identifier.Axis.Y),
					new Componente("Eje Z", Identifier.Axis.Z), new Componente("Botón 0", Identifier.Button._0),
					new Componente("Botón 1", Identifier.Button._1), new Componente("Botón 2", Identifier.Button._2),
					new Componente("Botón 3", Identifier.Button._3) }, new Controller[0], new Rumbler[0]);
			this.archivo = archivo;
		}

		@Override
		public Type getType() {
			return Type.GAMEPAD;
		}

		/**
		 * Reads the whole lines appended to the file since the last poll.
		 */
		@Override
		protected void pollDevice() throws IOException {
			if (archivo == null || !new File(archivo).exists())
				return;
			try (RandomAccessFile f = new RandomAccessFile(archivo, "r")) {
				byte[] nuevos = new byte[(int) (f.length() - leidos)];
				f.seek(leidos);
				f.readFully(nuevos);
				int fin = nuevos.length;
				while (fin > 0 && nuevos[fin - 1] != '\n')
					fin--;
				leidos += fin;
				for (String linea : new String(nuevos, 0, fin, StandardCharsets.UTF_8).split("\n"))
					if (!linea.isBlank())
						lineas.add(linea.trim());
			}
		}

		@Override
		protected boolean getNextDeviceEvent(Event event) {
			String linea;
			while ((linea = lineas.poll()) != null) {
				int espacio = linea.lastIndexOf(' ');
				for (Component c : getComponents()) {
					if (c.getName().equals(linea.substring(0, espacio))) {
						Componente componente = (Componente) c;
						componente.valor = Float.parseFloat(linea.substring(espacio + 1));
						event.set(componente, componente.valor, System.nanoTime());
						return true;
					}
				}
			}
			return false;
		}
	}

	static class Componente extends AbstractComponent {

		private float valor;

		Componente(String nombre, Identifier id) {
			super(nombre, id);
		}

		@Override
		protected float poll() {
			return valor;
		}

		@Override
		public boolean isRelative() {
			return false;
		}

		@Override
		public boolean isAnalog() {
			return getIdentifier() instanceof Identifier.Axis;
		}
	}
}
