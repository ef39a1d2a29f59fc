package extras;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import ventanas.Laberinto;

/**
 * Finds the shortest route from the player to the nearest animal cell by searching the maze grid
 * outward level by level.
 */
public class GPS {

	private Laberinto laberinto;
	private List<String> movimientos;
	private Celda[][] casillas;
	private LinkedList<NodoArbol> cola;
	private boolean[][] visitadas;
	int i_jugador;
	int j_jugador;
	int i_jugadorAnterior;
	int j_jugadorAnterior;

	public GPS(Laberinto lab) {
		this.laberinto = lab;
		this.casillas = this.laberinto.getCasillas();
		this.visitadas = new boolean[this.casillas.length][this.casillas[0].length];
		this.movimientos = new ArrayList<String>();
		this.cola = new LinkedList<NodoArbol>();
		this.i_jugador = this.laberinto.getXJugador();
		this.j_jugador = this.laberinto.getYJugador();
		this.i_jugadorAnterior = this.laberinto.getXJugadorAnterior();
		this.j_jugadorAnterior = this.laberinto.getYJugadorAnterior();
		// Must run after the grid and the player position are read, because the search starts from
		// them.
		crearArbol();
	}

	/**
	 * EL GPS debe encontrar el movimiento mas corto dentro del camino para
	 * llegar hasta el animal
	 */

	private void crearArbol() {
		NodoArbol arbol = new NodoArbol(null, new Posicion(i_jugador, j_jugador), null);
		armarRecorrido(arbol);
	}

	/**
	 * Holds moves from the animal back to the player, so the first move to make is the last
	 * element. Stays empty if the queue runs out without reaching an animal.
	 */
	public List<String> getMovimientos() {
		return movimientos;
	}

	private void armarRecorrido(NodoArbol arbol) {
		// addFirst with removeLast makes the list a FIFO queue, so cells are expanded in order of
		// distance and the first animal found is at the fewest steps.
		this.cola.addFirst(arbol);
		while (!this.cola.isEmpty()) {
			NodoArbol actual = this.cola.removeLast();
			// A cell already expanded was reached in as few steps or fewer, so a loop in the maze
			// can't keep the search going.
			if (this.visitadas[actual.getPosicion().getX()][actual.getPosicion().getY()])
				continue;
			this.visitadas[actual.getPosicion().getX()][actual.getPosicion().getY()] = true;
			if (this.laberinto
					.hayAnimal(this.casillas[actual.getPosicion().getX()][actual.getPosicion().getY()].getTipo())) {
				armarMovimientos(actual);
				return; // sale
			} else {
				ArrayList<NodoArbol> hijos = obtenerHijos(actual);
				actual.agregarHijos(hijos);
				for (int i = 0; i < hijos.size(); i++) {
					this.cola.addFirst(hijos.get(i));
				}
			}
		}

	}

	/**
	 * Walks parent links up to the root, whose parent is null, adding one move per step.
	 */
	private void armarMovimientos(NodoArbol nodoArbol) {
		while (nodoArbol.getAnterior() != null) {
			this.movimientos.add(compararActualConAnterior(nodoArbol.getAnterior().getPosicion().getX(),
					nodoArbol.getAnterior().getPosicion().getY(), nodoArbol.getPosicion().getX(),
					nodoArbol.getPosicion().getY()));
			nodoArbol = nodoArbol.getAnterior();
		}
	}

	/**
	 * The first index is the row, so a smaller row means up. Example: from (5,3) to (4,3) gives
	 * "arriba".
	 */
	private String compararActualConAnterior(int i_vengo, int j_vengo, int i_voy, int j_voy) {
		if (i_vengo > i_voy)
			return "arriba";
		else if (i_vengo < i_voy)
			return "abajo";
		else if (j_vengo > j_voy)
			return "izquierda";
		else
			return "derecha";
	}

	/**
	 * Neighbours are read without bounds checks, so every expanded cell must have all four
	 * neighbours inside the grid, with walls ('p') on its edge.
	 */
	private ArrayList<NodoArbol> obtenerHijos(NodoArbol arbol) {

		Posicion pos = arbol.getPosicion();
		int x_jug = pos.getX();
		int y_jug = pos.getY();
		int x_ant;
		int y_ant;

		if (arbol.getAnterior() != null) {
			x_ant = arbol.getAnterior().getPosicion().getX();
			y_ant = arbol.getAnterior().getPosicion().getY();
		} else {
			// The root uses its own position as the previous cell, so none of its neighbours is
			// skipped.
			x_ant = x_jug;
			y_ant = y_jug;
		}

		ArrayList<NodoArbol> hijos = new ArrayList<NodoArbol>();

		// vecinos arriba, abajo, izquierda y derecha que no sean pared ni la casilla de la que se viene
		if (casillas[x_jug - 1][y_jug].getTipo() != 'p' && (x_ant != x_jug - 1 || y_ant != y_jug)) {
			hijos.add(new NodoArbol(arbol, new Posicion(x_jug - 1, y_jug), null));
		}
		if (casillas[x_jug + 1][y_jug].getTipo() != 'p' && (x_ant != x_jug + 1 || y_ant != y_jug)) {
			hijos.add(new NodoArbol(arbol, new Posicion(x_jug + 1, y_jug), null));
		}
		if (casillas[x_jug][y_jug - 1].getTipo() != 'p' && (x_ant != x_jug || y_ant != y_jug - 1)) {
			hijos.add(new NodoArbol(arbol, new Posicion(x_jug, y_jug - 1), null));
		}
		if (casillas[x_jug][y_jug + 1].getTipo() != 'p' && (x_ant != x_jug || y_ant != y_jug + 1)) {
			hijos.add(new NodoArbol(arbol, new Posicion(x_jug, y_jug + 1), null));
		}

		return hijos;
	}
	/**
	 * Nos creamos un árbol donde los hijos de cada elemento son los distintos
	 * movimientos posibles que el jugador puede hacer. El árbol lo hago con una
	 * lista de nodos del arreglo de casillas, como es un laberinto uno puede
	 * moverse para cualquier lado menos hacia cualquier lado que tenga una pared.
	 * Como nodo padre agrego la posición del jugador y como hijos a
	 * la derecha, la izquierda, arriba y abajo. Luego con los hijos de los hijos del
	 * padre, y con la misma lógica, me voy creando en caso de que exista ese
	 * sendero.
	 * 
	 * Los nodos pueden tener como hijos la izquierda, derecha, arriba y abajo salvo
	 * que quiera volver para atrás, y salvo que haya una pared.
	 * 
	 * Para obtener el mejor camino desde el jugador hacia algún animal recorro el
	 * árbol nivel por nivel, y en cuanto encuentro un animal hago el
	 * recorrido.
	 * 
	 * El atributo "movimientos" guarda el recorrido desde el animal hacia el
	 * jugador, entonces para usar esta ruta tengo que fijarme en el listener del
	 * mouse de la oreja/linterna el ultimo elemento, el primer clic
	 */

}
