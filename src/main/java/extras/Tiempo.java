/*
 * Drives Segundos once per second, starting immediately. Contar must be called first, because
 * pausar, continuar and getSeg all dereference seg.
 */
package extras;

import java.util.Timer;

import ventanas.Laberinto;

public class Tiempo {

	private Timer timer = new Timer();
	private Segundos seg;

	public void Contar(Laberinto lab, int ayuda) {
		seg = new Segundos(lab, ayuda);
		timer = new Timer();
		timer.schedule(seg, 0, 1000);// un tick por segundo
	}

	public void Detener() {
		timer.cancel();
	}

	public void pausar() {
		this.seg.frenar();
	}

	public void continuar() {
		this.seg.seguir();
	}

	public int getSeg() {
		return seg.getSegundos();
	}
}
