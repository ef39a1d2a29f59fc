/*
 * Search-tree node. Following anterior from any node walks back to the root, which GPS uses to
 * rebuild the route. hijos may stay null.
 */
package extras;

import java.util.ArrayList;

class NodoArbol {

	private NodoArbol anterior;
	private Posicion pos;
	private ArrayList<NodoArbol> hijos;

	public NodoArbol(NodoArbol ant, Posicion p, ArrayList<NodoArbol> hijos) {
		this.anterior = ant;
		this.pos = p;
		this.hijos = hijos;
	}

	public void agregarHijos(ArrayList<NodoArbol> hijos2) {
		this.hijos = hijos2;
	}

	public Posicion getPosicion() {
		return this.pos;
	}

	public NodoArbol getAnterior() {
		return this.anterior;
	}
}
