/*
 * TimerTask that adds one per run while not paused. On reaching 120 it calls perdisteAyuda with
 * the stored ayuda and cancels itself, so no further runs happen.
 */
package extras;

import java.util.TimerTask;

import ventanas.Laberinto;

public class Segundos extends TimerTask {
	private int segundos = 0;
	private Laberinto lab;
	private boolean correr;
	private int ayuda;

	public Segundos(Laberinto l, int a) {
		this.lab = l;
		this.correr = true;
		this.ayuda = a;
	}

	public void run() {
		if (this.correr)
			segundos++;
		if (segundos == 120) {
			lab.perdisteAyuda(this.ayuda);
			cancel();
		}
	}

	public void frenar() {
		this.correr = false;
	}

	public void seguir() {
		this.correr = true;
	}

	public int getSegundos() {
		return segundos;
	}
}
