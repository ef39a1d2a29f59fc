package extras;

import ventanas.Laberinto;

public class HiloSonarLobo extends Thread {
	private Audio sonido;
	private Laberinto laberinto;
	private Celda[][] casillas;
	private volatile boolean correr;

	public HiloSonarLobo(Laberinto lab, Celda[][] matrizCeldas) {
		laberinto = lab;
		casillas = matrizCeldas;
		sonido = new Audio();
		correr = true;
	}

	public void sonidoLobo(int i_jugador, int j_jugador) {
		try {
			// Rings are checked nearest first, so the closest wolf sets the volume: 3 at one step,
			// 1 at three steps.
			if (controlarCuadranteLobo(i_jugador, j_jugador, 1)) {
				sonido.sonarAnimal(3, 'l');
			} else if (controlarCuadranteLobo(i_jugador, j_jugador, 2)) {
				sonido.sonarAnimal(2, 'l');
			} else if (controlarCuadranteLobo(i_jugador, j_jugador, 3)) {
				sonido.sonarAnimal(1, 'l');
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean controlarCuadranteLobo(int x, int y, int cuad) {
		boolean encontre = false;
		// Example: cuad = 2 keeps the 8 offsets (±2,0), (0,±2) and (±1,±1).
		for (int i = -cuad; i <= cuad; i++) {// desplazamientos de -cuad a cuad
			for (int j = -cuad; j <= cuad; j++) {
				if ((Math.abs(i) + Math.abs(j) == cuad)) {// filtro solo los nodos que estan a cuad
															// cant de nodos, si cuad =2 me posiciono en la linea de 2
					if ((x + i > 0) && (y + j > 0) && (x + i < 17) && (y + j < 24)) { // filtro que los nodos que
																						// evaluemos esten dentro
																						// del laberinto (17[i] y 24[j])
						if ((casillas[x + i][y + j].getTipo() == 'l') && (!laberinto.hayParedIntermedia(x, y, x + i, y + j))) {
							encontre = true;
						}
					}
				}
			}

		}
		return encontre;
	}

	public void run() {
		// The loop ends only through frenar, at the next check after the 750 ms pause; an
		// interrupt is caught and the loop goes on.
		while (correr) {
			try {
				sonidoLobo(laberinto.getXJugador(), laberinto.getYJugador());
				Thread.sleep(750);
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}

	public void frenar() {
		correr = false;
	}
}
