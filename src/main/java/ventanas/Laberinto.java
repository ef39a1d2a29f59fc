/*
 * Runs one maze level as a Swing panel. The constructor reads the level file into an 18 by 25 grid
 * of Celda, places the player at row 1, column 1, and drops 13 animals and two power-ups on random
 * grass cells. It then starts the enemies and a sonar thread on that same grid. Key events, or the
 * run() loop when a joystick is given, set a direction and call mover, which updates the grid,
 * collects animals and power-ups, plays sounds for nearby animals and steps the GPS route.
 * Pausing, quitting, winning or losing stops the helpers and opens a Cartel dialog, and the public
 * methods at the end resume, restart, advance or leave the level.
 */
package ventanas;

import extras.Audio;
import extras.Cartel;
import extras.Celda;
import extras.Enemigo;
import extras.GPS;
import extras.HiloSonarLobo;
import extras.Imagenes;
import extras.Posicion;
import extras.Tiempo;

import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

public class Laberinto extends JPanel implements Runnable
{
	private static final long serialVersionUID = 1L;
	private boolean tengoAyudaO, tengoAyudaC; //O: SUPER OIDO, C: CAPA PROTECTORA
	private boolean pantallaNegra=false;
	/**
	 * Matches the length of animales, and sizes both animal buffers.
	 */
	private int totalAnimales=13;
	/**
	 * The grid is fila rows by columna columns. Random placement and the hearing scan only use
	 * rows 1 to 16 and columns 1 to 23.
	 */
	private int columna=25, fila=18;
	private int numAnimalesEncontrados;
	/**
	 * Animals collected so far, in pickup order. Only the first numAnimalesEncontrados entries are
	 * valid.
	 */
	private char[] animalesEncontrados;
	private int numAnimalesEnArea;
	/**
	 * Scratch buffer that controlarCuadrante appends to. sonidosAnimales resets its count to zero
	 * after each round of sounds.
	 */
	private char[] animalesEnArea;
	/**
	 * Light state pushed to every cell by pantallaOnOff. It starts equal to pantNegra and is
	 * flipped by the M key or joystick button 3.
	 */
	private boolean presiono;
	private int nivelActual,nivelDificultad;
	/**
	 * Codes of the 13 animals to place. Repeated letters mean several animals of the same kind.
	 */
	private char[] animales = {'g','g','i','d','d','o','o','c','c','h','v','e','b'};
	private Celda[][] casillas;
	private int i_jugador, j_jugador, i_anterior, j_anterior;
	private Audio sonido;
	private VentanaLaberinto ventanaContenedora;
	private Enemigo enemigo, enemigo2;
	/**
	 * Direction codes are 'a' up, 'A' down, 'i' left and 'd' right. The previous value lets
	 * elegirImagenPersonaje tell a repeated step from a turn.
	 */
	private char direccion, direccionAnterior;
	/**
	 * Index of the current walking frame within the sprite array for the current direction.
	 */
	private int numPaso;
	private VentanaMenu menu;
	/**
	 * Volatile so that a write from another thread is seen by the joystick polling loop in run().
	 */
	private volatile boolean seguirAndando;
	private Controller joystickActivo;
	/**
	 * Name of the last move, compared with the next step of the GPS route.
	 */
	private String movimientoJugador;
	/**
	 * GPS route, consumed from its end. The last element is always the next expected move.
	 */
	private List<String> listaMov;
	private boolean gpsActivo;
	private Tiempo tiempoCapa, tiempoOido;
	private HiloSonarLobo hiloSonarLobo;
	
	public Laberinto(VentanaLaberinto ventana, boolean pantNegra, int nivDif, int nivel, Controller joystick, VentanaMenu m)
	{
		menu=m;
		seguirAndando=true;
		joystickActivo = joystick;
		pantallaNegra=pantNegra;
		presiono=pantNegra;
		casillas=new Celda[fila][columna];
		sonido=new Audio();
		nivelActual=nivel;
		// The grid must be loaded before the enemies get it and before any random placement reads
		// cell types.
		cargarLaberinto();
		nivelDificultad=nivDif;
		enemigo=new Enemigo(this,casillas,nivelDificultad,16,16);
		if(nivelDificultad==2)
			enemigo2=new Enemigo(this,casillas,0,1,16);
		
		i_jugador=1; j_jugador=1; 
		i_anterior=1;j_anterior=1;
		direccion='A';
		direccionAnterior='A';
		tiempoCapa= new Tiempo();
		tiempoOido= new Tiempo();
		numPaso=0;
		
		// Marking the start cell 'n' before placing items keeps obtenerPos, which only accepts 's'
		// cells, from putting anything on the player.
		casillas[i_jugador][j_jugador].setTipo('n',Imagenes.perAbajo[0]);
		cargarAnimales(totalAnimales,0);
		ubicarAyudas();
		
		numAnimalesEncontrados=0;
		numAnimalesEnArea=0;
		animalesEncontrados=new char[totalAnimales];
		animalesEnArea=new char[totalAnimales];
		
		ventanaContenedora=ventana;
		ventanaContenedora.getEtiquetaEstado().setText("Jugando");
		hiloSonarLobo=new HiloSonarLobo(this,casillas);
		hiloSonarLobo.start();
		// With a joystick present, input comes only from run(). Otherwise key presses drive the
		// game.
		if(joystickActivo==null)
			addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					chequearTecla(e);
					repaint();
				} });

		sonido.sonar("mapa"+nivel,"laberinto",true);
		if(nivel==1)
		{
			try {
				// Blocks the constructing thread for 1.2 s between the level sound and the opening
				// prompt.
				Thread.sleep(1200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sonido.sonar("aJugar","laberinto",true);
		}
		// Plays sounds for any animals already within hearing of the start cell. The buffers it
		// uses are allocated just above.
		sonidosAnimales();

	}//fin del Laberinto

	/**
	 * Draws random cells until one is grass and returns it, with the row in X and the column in Y.
	 * It keeps drawing for as long as no grass cell turns up.
	 */
	private Posicion obtenerPos()
	{
		Posicion pos=new Posicion(0,0);
		Random rnd=new Random();
		int posI=0;
		int posJ=0;
		boolean valido=false;
		while(!valido)
		{
			//fila de 1 a 16, columna de 1 a 23
			posI=rnd.nextInt(17-1) +1;
			posJ=rnd.nextInt(24-1) +1;
			if(casillas[posI][posJ].getTipo()=='s')
				valido=true;
		}
		pos.setX(posI);
		pos.setY(posJ);
		return pos;
	}

	private void ubicarAyudas()
	{
		Posicion pos;
		pos=obtenerPos();
		casillas[pos.getX()][pos.getY()].setTipo('a',Imagenes.ayudaC);
		pos=obtenerPos();
		casillas[pos.getX()][pos.getY()].setTipo('A',Imagenes.ayudaO);
	}

	/**
	 * Each line of the level file is one grid row, and each comma-separated token is one cell,
	 * with only the token's first character used. An 's' gets the grass image. Any other character
	 * gets the wall image but keeps its own character as the cell type.
	 */
	private void cargarLaberinto()
	{
		try (BufferedReader input = new BufferedReader(
					new FileReader("src/niveles/"+Integer.toString(nivelActual)+".txt")))
		{
			String line = input.readLine();
			int i=0,j=0;
			
			while (line != null)
			{
				StringTokenizer tokenizer = new StringTokenizer(line, ",");
				while (tokenizer.hasMoreTokens())
				{
					char token = tokenizer.nextToken().charAt(0);
					if(token=='s')
						casillas[i][j]= new Celda(i*39,j*39, token,Imagenes.pasto,pantallaNegra);
					else
						casillas[i][j]= new Celda(i*39,j*39, token,Imagenes.pared,pantallaNegra);
					j++;
				}
				line = input.readLine();
				i++;j=0;
			}
		} catch (FileNotFoundException e)
		{
				// On a missing file the error is only printed, and the grid cells stay null.
				System.out.print("src/niveles/"+Integer.toString(nivelActual)+".txt");
				System.out.print("No encuentra el archivo");
		} catch (IOException e)
		{
			System.out.print("No hay mas lineas");
		}
	}

	/**
	 * With i equal to 0, places the first cantAnimales entries of animales. With any other i,
	 * places the first cantAnimales collected animals again, which is how controlarLobo returns a
	 * caught player's animals to the maze.
	 */
	private void cargarAnimales(int cantAnimales, int i)
	{
		Posicion pos=new Posicion(0,0);
		if(i==0)
		{
			for(int k=0;k<cantAnimales;k++)
			{
				pos=obtenerPos();
				casillas[pos.getX()][pos.getY()].setTipo(animales[k],reconocerImagen(animales[k]));
			}
		}
		else
		{
			for(int k=0;k<cantAnimales;k++)
			{
				pos=obtenerPos();
				casillas[pos.getX()][pos.getY()].setTipo(animalesEncontrados[k],reconocerImagen(animalesEncontrados[k]));
			}
		}
	}

	/**
	 * Paints every cell in row-major order. The cells decide how they look from their own type,
	 * image and light state.
	 */
	public void paintComponent(Graphics g)
	{
		for (int i=0;i<fila;i++)
		{
			for(int j=0;j<columna;j++)
			{
				casillas[i][j].paintComponent(g);
			}
		}
	}

	/**
	 * Each arrow key records the move name for the GPS check and the sprite direction, then tries
	 * the neighbouring cell. The row index decreases going up. Since the tests are independent
	 * ifs, only one of them matches a given key code.
	 */
	public void chequearTecla(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_UP)
		{
			movimientoJugador="arriba";
			direccion='a';
			mover(i_jugador-1, j_jugador);
		}
		if (e.getKeyCode() == KeyEvent.VK_DOWN)
		{
			movimientoJugador="abajo";
			direccion='A';
			mover(i_jugador+1, j_jugador);
		}
		if (e.getKeyCode() == KeyEvent.VK_LEFT)
		{
			movimientoJugador="izquierda";
			direccion='i';
			mover(i_jugador, j_jugador-1);
		}
		if (e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			movimientoJugador="derecha";
			direccion='d';
			mover(i_jugador, j_jugador+1);
		}
		if (e.getKeyCode() == KeyEvent.VK_SPACE)
		{
			activarGPS();
		}
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			salirAmenu();
		}
		if (e.getKeyCode() == KeyEvent.VK_P)
		{
			pausar();
		}
		if (e.getKeyCode() == KeyEvent.VK_M)
		{
			presiono=!presiono;
		}
		// Runs after every key, so the cells always get the current presiono even when M was not
		// pressed.
		pantallaOnOff();
	}

	/**
	 * Asks GPS for a route, waits 1.5 s, then speaks the route's last element as the first
	 * instruction. An empty route leaves gpsActivo unchanged.
	 */
	private void activarGPS()
	{
		   GPS gps=new GPS(this);
		   sonido.sonar("gpsActivado","laberinto",true);
				try
				{
					Thread.sleep(1500);
					listaMov=gps.getMovimientos();
					if(!listaMov.isEmpty())
					{
						String movi= listaMov.get(listaMov.size()-1);
						sonido.sonar(movi,"prueba",false);
						gpsActivo=true;
					}
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
	}

	//Prender la luz o apagarla
	public void pantallaOnOff()
	{
		// Pushes presiono to every cell, then repaints.
		for (int i=0;i<fila;i++)
		{
			for(int j=0;j<columna;j++)
			{
				if(!presiono)
					casillas[i][j].setPantalla(false);
				else 
					casillas[i][j].setPantalla(true);
			}
		}
		repaint();
	}

	/**
	 * Advances the walking frame while the direction stays the same and resets it to 0 on a turn.
	 * Up cycles through 4 frames, and the other directions through 8. For example, seven steps
	 * down give frames 1 to 7 and an eighth gives 0.
	 */
	private BufferedImage elegirImagenPersonaje()
	{
		BufferedImage elegida;
		if(direccion==direccionAnterior)
		{
			if(direccion=='a')
			{
				numPaso++;
				numPaso=numPaso%4;
			}
			else
			{
				numPaso++;
				numPaso=numPaso%8;
			}
		}
		else
			numPaso=0;
		direccionAnterior=direccion;
		switch(direccion)
		{
			case 'A': elegida=Imagenes.perAbajo[numPaso];
				break;
			case 'a': elegida=Imagenes.perArriba[numPaso];
				break;
			case 'd': elegida=Imagenes.perDerecha[numPaso];
				break;
			case 'i': elegida=Imagenes.perIzquierda[numPaso];
				break;
			// Any direction code outside the four known ones falls back to the up sprite.
			default: elegida=Imagenes.perArriba[numPaso];
				break;
		}
		return elegida;
	}

	/**
	 * Freezes the aid timers, the sonar and the enemies before showing the confirm dialog, so
	 * nothing moves while it is open.
	 */
	private void salirAmenu()
	{
		pausarAyudas();
		hiloSonarLobo.frenar();
		enemigo.parar();
		if(nivelDificultad==2)
			enemigo2.parar();
		Cartel dialogo = new Cartel(ventanaContenedora,this,"Estás seguro que querés salir del juego?",joystickActivo,true);
		sonido.sonar("salir","laberinto",true);
		dialogo.setVisible(true);
	}
	
	private void pausar()
	{
		pausarAyudas();
		hiloSonarLobo.frenar();
		enemigo.parar();
		if(nivelDificultad==2)
			enemigo2.parar();
		sonido.sonar("juegoPausado","laberinto",true);
		Cartel dialogo = new Cartel(ventanaContenedora,this,"El juego está pausado, hacé click en la barra para volver",joystickActivo,false);
		dialogo.setVisible(true);
	}
	
	/**
	 * A wall cell only plays the wall sound. Any other cell moves the player there. Indices are
	 * not range checked, so the target must lie inside the grid.
	 */
	public void mover(int i, int j)
	{
		if(casillas[i][j].getTipo()!='p')
		{
			// Stepping onto a wolf cell is resolved before the player moves.
			if(casillas[i][j].getTipo()=='l')
				controlarLobo(i,j);
			if(gpsActivo)
			{
				// Pops the expected step. On a match, it speaks the next one or ends guidance when
				// the route runs out. On a mismatch, guidance turns off.
				String mov= listaMov.remove(listaMov.size()-1);
				if(mov.equals(movimientoJugador))
				{
					if(!listaMov.isEmpty())
						sonido.sonar(listaMov.get(listaMov.size()-1),"prueba",false);
					else
						gpsActivo=false;
				}
				else
				{
					gpsActivo=false;
					sonido.sonar("gpsDesactivado","laberinto",true);
				}
			}
			// The cell being left always becomes grass, whatever was drawn there.
			casillas[i_jugador][j_jugador].setTipo('s',Imagenes.pasto);
			i_anterior=i_jugador;
			j_anterior=j_jugador;
			j_jugador=j;
			i_jugador=i;
			// The target's type is read before it is overwritten with 'n', because the animal and
			// aid checks need what was there.
			char tipo =casillas[i_jugador][j_jugador].getTipo();
			casillas[i_jugador][j_jugador].setTipo('n',elegirImagenPersonaje());
			controlarAnimales(tipo);
			controlarAyudas(tipo);
			sonidosAnimales();
			try
			{
				sonido.sonar("pasos","laberinto",false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else 
			try
			{
				sonido.sonar("pared","laberinto",false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}

	/**
	 * Scans the cells at exactly Manhattan distance cuad from the player, inside rows 1 to 16 and
	 * columns 1 to 23. It appends each animal not blocked by walls to animalesEnArea. cuad 1
	 * checks the 4 orthogonal neighbours, cuad 2 checks 8 cells and cuad 3 checks 12.
	 */
	private boolean controlarCuadrante(int cuad)
	{
		boolean encontre=false;
		for(int i=-cuad;i<=cuad;i++)
		{
				for(int j=-cuad;j<=cuad;j++)
				{
					if(Math.abs(i)+Math.abs(j)==cuad)
						if((i_jugador+i)>0&&(j_jugador+j)>0&&(i_jugador+i)<17&&(j_jugador+j)<24)
							if(hayAnimal(casillas[i_jugador+i][j_jugador+j].getTipo()))
							{
								if(!hayParedIntermedia(i_jugador,j_jugador,(i_jugador+i),(j_jugador+j)))
								{
									encontre=true;
									animalesEnArea[numAnimalesEnArea]=casillas[i_jugador+i][j_jugador+j].getTipo();
									numAnimalesEnArea++;
								}
							}
				}
		}
		return encontre;
	}

	//z y w son las coordenadas x e y del jugador
		public boolean hayParedIntermedia(int z, int w, int x, int y)
		{
			boolean hay=false;
			boolean entre=false;
			// Diagonal targets are blocked only when both orthogonal cells between them and the
			// player are walls.
			if(w==y+1)
			{
				if(z==x-1)
				{
					hay=variasParedes(new Posicion(z+1,w),new Posicion(z,w-1),
						new Posicion(0,0));
					entre=true;
				}
				else if(z==x+1)
				{
					hay=variasParedes(new Posicion(z-1,w),new Posicion(z,w-1),
						new Posicion(0,0));
					entre=true;
				}
			}
			if(w==y-1)
			{
				if(z==x-1)
				{
					hay=variasParedes(new Posicion(z,w+1),new Posicion(z+1,w),
						new Posicion(0,0));
					entre=true;
				}
				else if(z==x+1)
				{
					hay=variasParedes(new Posicion(z-1,w),new Posicion(z,w+1),
						new Posicion(0,0));
					entre=true;
				}
			}
			// Skips the straight and knight-like cases once a diagonal case has matched.
			if(entre==false)
			{
			// Target two columns to the left. With casillas[0][0] a wall, the last alternative
			// alone makes a wall at (z,w-1) enough to block.
			if(w==y+2)
			{
				hay=variasParedes(new Posicion(z-1,w-1),new Posicion(z,w-1),
						new Posicion(z+1,w-1)) ||
						variasParedes(new Posicion(z-1,w-1),new Posicion(z,w-1),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z,w-1),
							new Posicion(z+1,w-1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w-1),
							new Posicion(0,0));
			}
			else if(w==y-2)
			{
				hay=variasParedes(new Posicion(z-1,w+1),new Posicion(z,w+1),
						new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(z-1,w+1),new Posicion(z,w+1),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z,w+1),
							new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w+1),
							new Posicion(0,0));
			}
			else if(w==y+3)
			{
				// Target three columns to the left. A wall filling either of the two columns
				// between, or the wall cases of the first one, blocks it.
				hay=variasParedes(new Posicion(z-1,w-1),new Posicion(z,w-1),
						new Posicion(z+1,w-1)) ||
						variasParedes(new Posicion(z-1,w-2),new Posicion(z,w-2),
							new Posicion(z+1,w-2)) ||
						variasParedes(new Posicion(z-1,w-1),new Posicion(z,w-1),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z,w-1),
							new Posicion(z+1,w-1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w-2),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w-1),
							new Posicion(0,0));
			}
			else if(w==y-3)
			{
				hay=variasParedes(new Posicion(z-1,w+1),new Posicion(z,w+1),
						new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(z-1,w+2),new Posicion(z,w+2),
							new Posicion(z+1,w+2)) ||
						variasParedes(new Posicion(z-1,w+1),new Posicion(z,w+1),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z,w+1),
							new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w+2),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z,w+1),
							new Posicion(0,0));
			}
			else if(z==x-2)
			{
				// Target two rows below the player. The row between is tested the same way as the
				// column cases.
				hay=variasParedes(new Posicion(z+1,w-1),new Posicion(z+1,w),
						new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(z+1,w-1),new Posicion(z+1,w),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z+1,w),
							new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z+1,w),
							new Posicion(0,0));
			}
			else if(z==x+2)
			{
				hay=variasParedes(new Posicion(z-1,w-1),new Posicion(z-1,w),
						new Posicion(z-1,w+1)) ||
						variasParedes(new Posicion(z-1,w-1),new Posicion(z-1,w),
							new Posicion(0,0)) ||	
						variasParedes(new Posicion(0,0),new Posicion(z-1,w),
							new Posicion(z-1,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z-1,w),
							new Posicion(0,0));
			}
			else if(z==x-3)
			{
				hay=variasParedes(new Posicion(z+1,w-1),new Posicion(z+1,w),
						new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(z+2,w-1),new Posicion(z+2,w),
							new Posicion(z+2,w+1)) ||
						variasParedes(new Posicion(z+1,w-1),new Posicion(z+1,w),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z+1,w),
							new Posicion(z+1,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z+2,w),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z+1,w),
							new Posicion(0,0));
			}
			else if(z==x+3)
			{
				hay=variasParedes(new Posicion(z-1,w-1),new Posicion(z-1,w),
						new Posicion(z-1,w+1)) ||
						variasParedes(new Posicion(z-2,w-1),new Posicion(z-2,w),
							new Posicion(z-2,w+1)) ||
						variasParedes(new Posicion(0,0),new Posicion(z-1,w),
							new Posicion(z-1,w+1)) ||
						variasParedes(new Posicion(z-1,w-1),new Posicion(z-1,w),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z-2,w),
							new Posicion(0,0)) ||
						variasParedes(new Posicion(0,0),new Posicion(z-1,w),
							new Posicion(0,0));
			}
			}
			return hay;
		}

		/**
		 * True only when all three given cells are walls.
		 */
		public boolean variasParedes(Posicion p1, Posicion p2, Posicion p3)
		{
			if(casillas[p1.getX()][p1.getY()].getTipo() == 'p'&&
					casillas[p2.getX()][p2.getY()].getTipo() == 'p'&&
					casillas[p3.getX()][p3.getY()].getTipo() == 'p')
				return true;
			else return false;
		}
	
	/**
	 * Distance sets the level passed to sonarAnimal: 3 at distance 1, 2 at distance 2, and 1 at
	 * distance 3, which is only heard with the super ear. aux marks where each ring's new entries
	 * start, so each animal sounds once, at its own distance.
	 */
	private void sonidosAnimales()
	{
		int aux=0;
		try
		{
			if(controlarCuadrante(1))
			{
				for(int k = 0; k < numAnimalesEnArea; k++)
				{
					sonido.sonarAnimal(3,animalesEnArea[k]);
				}
			}
			aux = numAnimalesEnArea;
			if(controlarCuadrante(2))
			{
				for(int k = aux; k < numAnimalesEnArea; k++)
				{
					sonido.sonarAnimal(2,animalesEnArea[k]);
				}
			}
			aux = numAnimalesEnArea;
			if(tengoAyudaO)
			{
				if(controlarCuadrante(3))
				{
					for(int k = aux; k < numAnimalesEnArea; k++)
					{
						sonido.sonarAnimal(1,animalesEnArea[k]);
					}
				}
			}
			numAnimalesEnArea = 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 'a' grants the cape and 'A' the super ear. Each starts its timer with the code 0 or 1, the
	 * same codes that perdisteAyuda takes.
	 */
	private void controlarAyudas(char tipo)
	{
		if(tipo=='a'||tipo=='A')
		{
			try
			{
				sonido.sonar("encontreAyuda","laberinto",false);
				if(tipo=='a')
				{ 
					sonido.sonar("capaActivada","laberinto",false);
					tengoAyudaC=true;
					ventanaContenedora.getEtiquetaAyudaC().setText("Encontraste la capa protectora");
					tiempoCapa.Contar(this,0);
				}
				else
				{ 
					sonido.sonar("oidoActivado","laberinto",false);
					tengoAyudaO=true;
					ventanaContenedora.getEtiquetaAyudaO().setText("Encontraste el super oido");
					tiempoOido.Contar(this,1);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * With the cape, touching a wolf has no effect. Without it, a player holding animals loses
	 * them back to random grass cells and the wolf standing at (i,j) returns to its start cell. A
	 * player holding none loses the game.
	 */
	public void controlarLobo(int i, int j)
	{
		if(!tengoAyudaC)
		{
			if(numAnimalesEncontrados>0)
			{
				try
				{
					// Runs before the counter is cleared, because cargarAnimales reads the first
					// numAnimalesEncontrados entries.
					cargarAnimales(numAnimalesEncontrados, 1);
					numAnimalesEncontrados=0;
					ventanaContenedora.getCorral().eliminarAnimales();
					sonido.sonar("teAtrapo","laberinto",true);
					ventanaContenedora.getEtiqueta().setText("Te faltan 13 animales");
					if(enemigo.getI_lobo()==i &&enemigo.getJ_lobo()==j )
						enemigo.reposicionarLobo(16, 16);
					else if(enemigo2.getI_lobo()==i &&enemigo2.getJ_lobo()==j )
						enemigo2.reposicionarLobo(1, 16);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					// On a loss, the timers, the sonar and the enemies are stopped before the
					// restart dialog opens.
					eliminarAyudas();
					hiloSonarLobo.frenar();
					ventanaContenedora.getEtiquetaEstado().setText("Perdiste");
					sonido.sonar("gameOver","laberinto",true);
					enemigo.eliminar();
					if(nivelDificultad==2)
						enemigo2.eliminar();
					Cartel dialogo = new Cartel(ventanaContenedora,this,"¿querés reiniciar el juego?",false,joystickActivo);
					dialogo.setVisible(true);
				} catch (Throwable e) {e.printStackTrace();}
			}
		}
	}

	/**
	 * Linear search through animales that stops at the first match.
	 */
	public boolean hayAnimal(char tipo)
	{
		boolean hay=false;
		int i=0;
		while(!hay&&i!=animales.length)
		{
			hay= tipo==animales[i];
			i++;
		}
		return hay;
	}

	/**
	 * Records a collected animal, shows it in the corral and updates the remaining count. For
	 * example, picking up the 7th animal leaves faltan at 6, which triggers the GPS reminder after
	 * 1.4 s.
	 */
	private void controlarAnimales(char animal)
	{
		if(hayAnimal(animal))
		{
			animalesEncontrados[numAnimalesEncontrados] = animal;
			numAnimalesEncontrados++;
			int faltan=(totalAnimales-numAnimalesEncontrados);
			ventanaContenedora.getCorral().animalEnCorral(reconocerImagen(animal));
			sonido.sonarNombreAnimal(animal,Integer.toString(faltan));
			if(faltan>1) 
				ventanaContenedora.getEtiqueta().setText("Te faltan "+faltan+" animales");
			else 
				ventanaContenedora.getEtiqueta().setText("Te falta "+faltan+" animal");
			if(faltan==6)
			{
				try {
					Thread.sleep(1400);
					sonido.sonar("recordaGPS","laberinto",false);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		// Checked on every move, not only on pickups. Reaching totalAnimales, which is 13, ends
		// the level as a win.
		if(numAnimalesEncontrados==totalAnimales)
		{
			eliminarAyudas();
			hiloSonarLobo.frenar();
			try
			{
				sonido.sonar("ganaste","laberinto",true);
				ventanaContenedora.getEtiquetaEstado().setText("Ganaste!!, encontraste todos los animales");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			enemigo.eliminar();
			if(nivelDificultad==2)
				enemigo2.eliminar();
			Cartel dialogo = new Cartel(ventanaContenedora,this,"¿Querés seguir en el mismo laberinto?",true,joystickActivo);
			dialogo.setVisible(true);
		}
	}

	/**
	 * Maps a cell code to its image. Unknown codes, including 'n' and 'l', fall back to grass.
	 */
	public BufferedImage reconocerImagen(char tipo)
	{
	   BufferedImage img;
	   switch (tipo)
	   {
			case 's':
				img=Imagenes.pasto;
				break;
			case 'p':
				img=Imagenes.pared;
				break;
			case 'g':
				img=Imagenes.gallina;
				break; 
			case 'i':
				img=Imagenes.gallo;
				break;
			case 'd':
				img=Imagenes.pato;
				break;
			case 'e':
				img=Imagenes.perro;
				break;
			case 'v':
				img=Imagenes.vaca;
				break;
			case 'b':
				img=Imagenes.gato;
				break;
			case 'o':
				img=Imagenes.oveja;
				break;
			case 'h':
				img=Imagenes.caballo;
				break;
			case 'c':
				img=Imagenes.cerdo;
				break;
			case 'a':
				img=Imagenes.ayudaC;
				break;
			case 'A':
				img=Imagenes.ayudaO;
				break;
				
			default: 
				img=Imagenes.pasto;
				break;
	   }
	   return img;
	}

	/**
	 * X is the row index and Y the column index, matching Posicion as used by obtenerPos.
	 */
	public int getXJugador()
	{
		return i_jugador;
	}

	public int getYJugador()
	{
		return j_jugador;
	}

	public int getXJugadorAnterior()
	{
		return i_anterior;
	}

	public int getYJugadorAnterior()
	{
		return j_anterior;
	}

	public Celda[][] getCasillas()
	{
		return casillas;
	}

	public void setSeguirAndando(boolean b)
	{
		seguirAndando=b;
	}
	
	/**
	 * Joystick loop, used only when a joystick was given, since it calls the joystick directly. It
	 * drains the event queue and ignores "Eje Z". An axis moves only at exactly -1.0 or 1.0, and a
	 * button acts only on value 1.0. The loop then repaints and sleeps 25 ms, which allows up to
	 * about 40 polls a second.
	 */
	public void run()
	{
		//Recorro los eventos
		while(seguirAndando)
		{
			joystickActivo.poll();
			EventQueue queue = joystickActivo.getEventQueue();
			// One Event object is reused and refilled by each getNextEvent call.
			Event event = new Event();
			while(queue.getNextEvent(event))
			{
				Component comp = event.getComponent();
				String nombre = comp.getName();
				if(nombre.equals("Eje Z"))
					continue;
				float value = event.getValue();
				
				if( nombre.equals("Eje X") && value == -1.0f)
				{
					movimientoJugador = "izquierda";
					direccion = 'i';
					mover(i_jugador,j_jugador-1);
				}
				else if ( nombre.equals("Eje X") && value == 1.0f)
				{
					movimientoJugador = "derecha";
					direccion = 'd';
					mover(i_jugador,j_jugador+1);
				}
				else if ( nombre.equals("Eje Y") && value == -1.0f)
				{
					movimientoJugador = "arriba";
					direccion = 'a';
					mover(i_jugador-1,j_jugador);
				}
				else if( nombre.equals("Eje Y") && value == 1.0f)
				{
					movimientoJugador = "abajo";
					direccion = 'A';
					mover(i_jugador+1,j_jugador);
				}
				else if (nombre.equals("Botón 0") && value == 1.0f)
				{
					activarGPS();
				}
				else if (nombre.equals("Botón 1") && value == 1.0f)
				{
					// The loop is stopped before the exit dialog opens, so polling does not
					// continue behind it.
					seguirAndando = false;
					salirAmenu();
				}
				else if (nombre.equals("Botón 2") && value == 1.0f)
				{
					pausar();
				}
				else if (nombre.equals("Botón 3") && value == 1.0f)
				{
					presiono = !presiono;
					pantallaOnOff();
				}
			}
			//Se repinta y se espera antes del siguiente sondeo
			try
			{
				repaint();
				Thread.sleep(25);
			}
			catch (InterruptedException e)
			{
				System.out.println("Excepción del sleep en laberinto");
				e.printStackTrace();
			}
		}
	 
	}

	
	/**
	 * Resumes enemies and held aid timers and starts a new sonar object in place of the stopped
	 * one. With a joystick, it calls run() directly, so polling continues on the calling thread
	 * and this method returns only once seguirAndando becomes false.
	 */
	public void reanudarEnemigos()
	{
		enemigo.reanudar();
		reanudarAyudas();
		hiloSonarLobo=new HiloSonarLobo(this,casillas);
		hiloSonarLobo.start();
		sonido.sonar("juegoReiniciado","laberinto",true);
		if(nivelDificultad==2)
			enemigo2.reanudar();
		if(joystickActivo!=null)
		{
			seguirAndando=true;
			run();
		}
	}
	
	private void reanudarAyudas()
	{
		if(tengoAyudaC)
			tiempoCapa.continuar();
		if(tengoAyudaO)
			tiempoOido.continuar();
	}

	/**
	 * Only timers for aids currently held are touched, here and in reanudarAyudas and
	 * eliminarAyudas.
	 */
	private void pausarAyudas()
	{
		if(tengoAyudaC)
			tiempoCapa.pausar();
		if(tengoAyudaO)
			tiempoOido.pausar();
	}
	
	/**
	 * Stops the enemies and timers, closes the level window and opens a new menu with the same
	 * joystick.
	 */
	public void eliminarEnemigos()
	{
		enemigo.eliminar();
		eliminarAyudas();
		if(nivelDificultad==2)
			enemigo2.eliminar();
		ventanaContenedora.cerrarVentana();
		new VentanaMenu(joystickActivo).repaint();
	}

	/**
	 * Rebuilds the same level with the same settings in a new window after closing this one.
	 */
	public void reiniciarLab()
	{//reinicia el laberinto
		eliminarAyudas();
		if(joystickActivo!=null)
			seguirAndando=false;
		ventanaContenedora.cerrarVentana();
		new VentanaLaberinto(pantallaNegra,nivelDificultad,nivelActual,joystickActivo,menu);
	}
	
	/**
	 * Opens the next level, wrapping from 10 back to 1. For example, level 3 leads to 4 and level
	 * 10 leads to 1.
	 */
	public void iniciarNuevo()
	{
		int niv=0;
		eliminarAyudas();
		if(joystickActivo!=null)
			seguirAndando=false;
		if(nivelActual<10)
			niv=nivelActual+1;
		else niv=1;
		new VentanaLaberinto(pantallaNegra,nivelDificultad,niv,joystickActivo,menu);
	}

	private void eliminarAyudas()
	{
		if(tengoAyudaC)
			tiempoCapa.Detener();
		if(tengoAyudaO)
			tiempoOido.Detener();
	}
	
	/**
	 * Code 0 removes the cape, and any other value removes the super ear.
	 */
	public void perdisteAyuda(int ayuda)
	{
		if(ayuda==0)
		{ 
			ventanaContenedora.getEtiquetaAyudaC().setText("Perdiste la capa");
			sonido.sonar("capaDesactivada","laberinto",false);
			tengoAyudaC=false;
		}
		else
		{
			ventanaContenedora.getEtiquetaAyudaO().setText("Perdiste el super oido");
			sonido.sonar("oidoDesactivado","laberinto",false);
			tengoAyudaO=false;
		}
	}
}
