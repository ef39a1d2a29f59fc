/*
 * Moves one wolf through the shared Celda grid on its own thread, one step every 1500 ms: at
 * random on level 0, otherwise by trying the neighbours nearest the player first. Each step saves
 * the old position, then actualizarFuente restores the cell left behind and actualizarDestino
 * marks the cell entered. An animal or help item that the wolf covers is remembered and the cell
 * gets the marker 'y' or 'z'. elegirImagenLobo picks a walking frame from the direction and a step
 * counter. parar and reanudar suspend and resume the thread; eliminar ends its loop.
 */
package extras;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Random;

import ventanas.Laberinto;

public class Enemigo implements Runnable{

	private Thread hiloLobo;
	private Celda[][] casillas;
	private Laberinto laberinto;
	private int nivelDificultad;
	/**
	 * The A pair is the previous cell; it starts equal to the current one, so no neighbour is
	 * excluded on the first move.
	 */
	private int i_lobo,j_lobo,i_loboA,j_loboA;
	/**
	 * Only one animal and one help item are remembered, so restoring a cell uses the latest value
	 * saved.
	 */
	private char guardarAnimal, guardarAyuda, direccion, direccionAnterior;
	private int numPaso;
	/**
	 * Volatile so eliminar, called from another thread, is seen by the run loop; true means keep
	 * running.
	 */
	private volatile boolean frenarHilo;
	
	public Enemigo(Laberinto lab,Celda casillas[][], int nivel, int x, int y) {
		this.casillas = casillas;
		this.laberinto = lab;
		nivelDificultad = nivel;
		direccion = direccionAnterior = '0';
		frenarHilo = true;
		i_lobo = i_loboA = x;
		j_lobo = j_loboA = y;
		// Previous equals current here, so the direction falls through to 'd'; that differs from
		// '0', so the first right-facing frame 0 is used.
		casillas[i_lobo][j_lobo].setTipo('l', elegirImagenLobo());
		hiloLobo = new Thread(this);
		hiloLobo.start();
	}
	
	//Lobo tonto
	public void movimientoLobo() {
		int num;
		ArrayList<Posicion> posiciones = obtenerPosiblesPosiciones();
		// A single candidate is taken directly; otherwise one is chosen uniformly at random.
		if(posiciones.size()!=1) {
			Random rnd = new Random();
			num = rnd.nextInt(posiciones.size());
		}
		else {
			num=0;
		}
		i_loboA = i_lobo;
		j_loboA = j_lobo;
		
		i_lobo = posiciones.get(num).getX();
		j_lobo = posiciones.get(num).getY();
		
		this.actualizarFuente();
		this.actualizarDestino();
	}

	//Devuelve coord. de las posiciones posibles del lobo, puede q solo pueda haber una
	//en ese caso devuelve la misma posicion ya q no se mueve.
	public ArrayList<Posicion> obtenerPosiblesPosiciones() {
		ArrayList<Posicion> posiciones = new ArrayList<Posicion>();
		if(casillas[i_lobo-1][j_lobo].getTipo()!='p'&&(i_lobo-1!=i_loboA||j_lobo!=j_loboA)) {
			posiciones.add(new Posicion(i_lobo-1,j_lobo));
		}
		if(casillas[i_lobo+1][j_lobo].getTipo()!='p'&&(i_lobo+1!=i_loboA||j_lobo!=j_loboA)) {
			posiciones.add(new Posicion(i_lobo+1,j_lobo));
		}
		if(casillas[i_lobo][j_lobo-1].getTipo()!='p'&&(i_lobo!=i_loboA||j_lobo-1!=j_loboA)) {
			posiciones.add(new Posicion(i_lobo,j_lobo-1));
		}
		if(casillas[i_lobo][j_lobo+1].getTipo()!='p'&&(i_lobo!=i_loboA||j_lobo+1!=j_loboA)) {
			posiciones.add(new Posicion(i_lobo,j_lobo+1));
		}
		if(posiciones.isEmpty()) { 
			posiciones.add(new Posicion(i_loboA,j_loboA));
		}
		return posiciones;
	}
	
	//Actualiza la celda de la cual viene el lobo. VER SI HAY PROBLEMA AL INTENTAR IDENTIFICARLO
	private void actualizarFuente() {
		//reemplazar dependiendo de lo q halla detras
		switch(casillas[i_loboA][j_loboA].getTipo()) {
			// 'l' goes back to grass, 'y' and 'z' get back the saved animal or help item; any
			// other code is left as it is.
			case 'l':
				casillas[i_loboA][j_loboA].setTipo('s', Imagenes.pasto);
				break;
			case 'y':
				casillas[i_loboA][j_loboA].setTipo(this.guardarAnimal, laberinto.reconocerImagen(guardarAnimal));
				break;
			case 'z':
				casillas[i_loboA][j_loboA].setTipo(this.guardarAyuda, laberinto.reconocerImagen(guardarAyuda));
				break;
		}
	}

	//Modifica lo q se pisa
	private void actualizarDestino() {
		// On 'n' the labyrinth is told through controlarLobo and the cell is not marked. Codes not
		// listed here, such as 'p', leave the cell unchanged.
		switch(casillas[i_lobo][j_lobo].getTipo()) {
			//Modifica las ayudas
			case 'A':
				guardarAyuda = 'A';
				casillas[i_lobo][j_lobo].setTipo('z', elegirImagenLobo());
				break;
			case 'a':
				guardarAyuda = 'a';
				casillas[i_lobo][j_lobo].setTipo('z', elegirImagenLobo());
				break;
			//Modifica los animales
			case 'b':
				guardarAnimal = 'b';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'c':
				guardarAnimal = 'c';
				casillas[i_lobo][j_lobo].setTipo('y',elegirImagenLobo());
				break;
			case 'd':
				guardarAnimal = 'd';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'e':
				guardarAnimal = 'e';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'g':
				guardarAnimal = 'g';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'h':
				guardarAnimal = 'h';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'i':
				guardarAnimal = 'i';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 'n':
				laberinto.controlarLobo(i_lobo, j_lobo);
				break;
			case 'o':
				guardarAnimal = 'o';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
			case 's':
				casillas[i_lobo][j_lobo].setTipo('l', elegirImagenLobo());
				break;
			case 'v':
				guardarAnimal = 'v';
				casillas[i_lobo][j_lobo].setTipo('y', elegirImagenLobo());
				break;
		}
	}

	public int getI_lobo() {
		return i_lobo;
	}

	public int getJ_lobo() {
		return j_lobo;
	}
	
	/**
	 * Rows are compared first: up gives 'a', down 'A', left 'i', and right or no move gives 'd'.
	 */
	private char compararActualConAnterior(int i_vengo, int j_vengo, int i_voy, int j_voy) {
		if(i_vengo>i_voy) {
			return 'a';
		}
		else if(i_vengo<i_voy) {
			return 'A';
		}
		else if(j_vengo>j_voy) {
			return 'i';
		}
		else {
			return 'd';
		}
	}
	
	/**
	 * Walking up three times after a first up step gives frames 1, 2, 3, then 0 from the modulo 4;
	 * any turn resets to frame 0.
	 */
	public BufferedImage elegirImagenLobo() {
		direccion = compararActualConAnterior(i_loboA,j_loboA,i_lobo,j_lobo);
		if(direccion==direccionAnterior) {
			numPaso++;
			numPaso = numPaso%4;
		}
		else {
			numPaso = 0;
		}
		direccionAnterior = direccion;
		BufferedImage elegida;
		switch(direccion) {
		case 'a':
			elegida = Imagenes.loboArriba[numPaso];
			break;
		case 'A':
			elegida = Imagenes.loboAbajo[numPaso];
			break;
		case 'i':
			elegida = Imagenes.loboIzquierda[numPaso];
			break;
		case 'd':
			elegida = Imagenes.loboDerecha[numPaso];
			break;
		default:
			elegida = Imagenes.loboArriba[numPaso];
			break;
		}
		return elegida;
	}
	
	/**
	 * Moves the wolf and marks the new cell, but neither the cell left nor i_loboA/j_loboA is
	 * updated.
	 */
	public void reposicionarLobo(int i, int j) {
		i_lobo = i;
		j_lobo = j;
		casillas[i_lobo][j_lobo].setTipo('l', elegirImagenLobo());
	}
	
	//Lobo inteligente --------------------------------------------------------------
	
	public void movimientoLoboInteligente() {
		// Takes the first entry in preference order that is not a wall and not the previous cell.
		// Index 4 is the previous cell and passes only through i==4, so the wolf turns back only
		// when the four preferred cells fail; if all five fail, it stays put.
		Posicion[] pos = posiblesMovimientos();
		boolean entreWhile = false;
		for(int i=0; i<5 && !entreWhile; i++) {
			if(casillas[pos[i].getX()][pos[i].getY()].getTipo()!='p'&&(pos[i].getX()!=i_loboA||pos[i].getY()!=j_loboA||i==4)){
				i_loboA = i_lobo;
				j_loboA = j_lobo;
				
				i_lobo = pos[i].getX();
				j_lobo = pos[i].getY();
				
				this.actualizarFuente();
				this.actualizarDestino();
				entreWhile = true;
			}
		}
	}
	//El quinto lugar del array corresponde a la pocision anterior q no se considera a menos q sea la unica libre (fondillo)
	private Posicion[] posiblesMovimientos() {
		// The four cases cover every position relative to the player, so pos[0..3] are always
		// filled. For example, wolf (5,8) and player (7,3) match the first case: left (5,7), down
		// (6,8), up (4,8), right (5,9).
		Posicion[] pos = new Posicion[5];
					
		int i_jugador = laberinto.getXJugador();
		int j_jugador = laberinto.getYJugador();
		
		if(i_lobo<=i_jugador&&j_lobo>j_jugador) {		//Caso de lobo arriba a la derecha de jugador
			
			pos[0] = new Posicion(i_lobo,j_lobo-1);
			pos[1] = new Posicion(i_lobo+1, j_lobo);
			pos[2] = new Posicion(i_lobo-1, j_lobo);
			pos[3] = new Posicion(i_lobo, j_lobo+1);
			
		}
		else if(i_lobo>i_jugador&&j_lobo>=j_jugador) {		//Caso de lobo abajo a la derecha de jugador
				
			pos[0] = new Posicion(i_lobo-1, j_lobo);
			pos[1] = new Posicion(i_lobo, j_lobo-1);
			pos[2] = new Posicion(i_lobo, j_lobo+1);
			pos[3] = new Posicion(i_lobo+1, j_lobo);
			
		}
		else if(i_lobo<i_jugador&&j_lobo<=j_jugador) {		//Caso de lobo arriba a la izquierda de jugador
				
			pos[0] = new Posicion(i_lobo+1, j_lobo);
			pos[1] = new Posicion(i_lobo, j_lobo+1);
			pos[2] = new Posicion(i_lobo, j_lobo-1);
			pos[3] = new Posicion(i_lobo-1, j_lobo);
			
		}
		else if(i_lobo>=i_jugador&&j_lobo<=j_jugador) {		//Caso de lobo abajo a la izquierda de jugador
			
			pos[0] = new Posicion(i_lobo, j_lobo+1);
			pos[1] = new Posicion(i_lobo-1, j_lobo);
			pos[2] = new Posicion(i_lobo+1, j_lobo);
			pos[3] = new Posicion(i_lobo, j_lobo-1);
			
		}
		pos[4] = new Posicion(i_loboA,j_loboA);
		return pos;
	}
	
	//Metodos pertenecientes al hilo del lobo
	public void run() {
		
		Thread ct = Thread.currentThread();
		// The identity check ends the loop if run is called from any thread other than hiloLobo.
		while(ct == hiloLobo && frenarHilo) {
		
			try {
				Thread.sleep(1500);
				if(nivelDificultad == 0) {
					this.movimientoLobo();
				}
				else {
					this.movimientoLoboInteligente();
				}
				// Needed because setTipo does not repaint the cells it changes.
				laberinto.repaint();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
	public void parar() {
		// Freezes the thread wherever it is, even during its sleep, until reanudar calls resume.
		hiloLobo.suspend();
	}
	
	public void eliminar() {
		// The loop ends only after the current sleep and move have finished.
		frenarHilo = false;
	}
	
	public void reanudar() {
		hiloLobo.resume();
	}
}
