/*
 * Loads three sprite sheets from disk and cuts them into 39×39 tiles stored in public static
 * fields: single images for the board and the animals, and frame arrays for the player and the
 * wolf in each direction. init must run before any field is read, since every field is null until
 * then.
 */
package extras;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class Imagenes {

    /**
     * Tile size in pixels. Every crop offset below is a multiple of it, so column c and row r
     * start at x = 39·c, y = 39·r.
     */
    private static final int ancho = 39;
    private static final int alto = 39;

    public static BufferedImage fondo, pasto, pared, ayudaO, ayudaC,
    caballo, cerdo, gallina, gallo, gato, oveja, pato, perro, vaca;

    public static BufferedImage[] perIzquierda, perDerecha, perArriba, perAbajo,
    loboIzquierda, loboDerecha, loboArriba, loboAbajo;


    /**
     * The path is resolved against the process working directory. On a read error the stack trace
     * is printed and the whole program exits with status 1, so callers never receive an
     * IOException.
     */
    public static BufferedImage cargarImagen(String path) {
        try {
            return ImageIO.read(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        return null;// nunca se va a ejecutar
    }

    /**
     * getSubimage returns a view that shares pixels with p rather than a copy, and throws
     * RasterFormatException when x+ancho or y+alto passes the sheet's edge. The parameters hide
     * the constants of the same name.
     */
    public static BufferedImage crop(int x, int y, int ancho, int alto, BufferedImage p) {
        return p.getSubimage(x, y, ancho, alto);
    }


    public static void init() {//creacion de los arreglos de imagenes
        BufferedImage plantilla = cargarImagen("src/imagen/spriteTodo.png");
        BufferedImage plantillaPersonaje = cargarImagen("src/imagen/spritePersonaje.png");
        BufferedImage plantillaLobo = cargarImagen("src/imagen/spriteLobo.png");
        // perArriba holds 4 frames while the other player directions hold 8, so code that reads
        // these arrays must use their lengths rather than a fixed frame count.
        perArriba = new BufferedImage[4];
        perAbajo = new BufferedImage[8];
        perDerecha = new BufferedImage[8];
        perIzquierda = new BufferedImage[8];
        loboIzquierda= new BufferedImage[4];
        loboDerecha= new BufferedImage[4];
        loboArriba= new BufferedImage[4];
        loboAbajo= new BufferedImage[4];

        /*diferentes posiciones de animacion para cada lado del personaje*/

        perAbajo[0] = crop(0, 0, ancho, alto, plantillaPersonaje);
        perAbajo[1] = crop(ancho, 0, ancho, alto, plantillaPersonaje);
        perAbajo[2] = crop(ancho * 2, 0, ancho, alto, plantillaPersonaje);
        perAbajo[3] = crop(ancho * 3, 0, ancho, alto, plantillaPersonaje);
        perAbajo[4] = crop(ancho * 4, 0, ancho, alto, plantillaPersonaje);
        // The second row of each player direction starts at the second column: perAbajo[5] is cut
        // at x=39, y=39. With perArriba on row 6, the player sheet needs at least 195 px of width
        // and 273 px of height.
        perAbajo[5] = crop(ancho , alto, ancho, alto, plantillaPersonaje);
        perAbajo[6] = crop(ancho * 2, alto, ancho, alto, plantillaPersonaje);
        perAbajo[7] = crop(ancho * 3, alto, ancho, alto, plantillaPersonaje);

        // Player sheet rows are abajo 0–1, derecha 2–3 (y = 78 and 117), izquierda 4–5 and arriba
        // 6.
        perDerecha[0] = crop(0, alto * 2, ancho, alto, plantillaPersonaje);
        perDerecha[1] = crop(ancho, alto * 2, ancho, alto, plantillaPersonaje);
        perDerecha[2] = crop(ancho * 2, alto * 2, ancho, alto, plantillaPersonaje);
        perDerecha[3] = crop(ancho * 3, alto * 2, ancho, alto, plantillaPersonaje);
        perDerecha[4] = crop(ancho * 4, alto * 2, ancho, alto, plantillaPersonaje);
        perDerecha[5] = crop(ancho, alto * 3, ancho, alto, plantillaPersonaje);
        perDerecha[6] = crop(ancho * 2, alto * 3, ancho, alto, plantillaPersonaje);
        perDerecha[7] = crop(ancho * 3, alto * 3, ancho, alto, plantillaPersonaje);

        perIzquierda[0] = crop(0, alto * 4, ancho, alto, plantillaPersonaje);
        perIzquierda[1] = crop(ancho, alto * 4, ancho, alto, plantillaPersonaje);
        perIzquierda[2] = crop(ancho * 2, alto * 4, ancho, alto, plantillaPersonaje);
        perIzquierda[3] = crop(ancho * 3, alto * 4, ancho, alto, plantillaPersonaje);
        perIzquierda[4] = crop(ancho * 4, alto * 4, ancho, alto, plantillaPersonaje);
        perIzquierda[5] = crop(ancho , alto * 5, ancho, alto, plantillaPersonaje);
        perIzquierda[6] = crop(ancho * 2, alto * 5, ancho, alto, plantillaPersonaje);
        perIzquierda[7] = crop(ancho * 3, alto * 5, ancho, alto, plantillaPersonaje);

        perArriba[0] = crop(0, alto * 6, ancho, alto, plantillaPersonaje);
        perArriba[1] = crop(ancho, alto * 6, ancho, alto, plantillaPersonaje);
        perArriba[2] = crop(ancho * 2, alto * 6, ancho, alto, plantillaPersonaje);
        perArriba[3] = crop(ancho * 3, alto * 6, ancho, alto, plantillaPersonaje);
        
        
        // The wolf sheet is a 4×4 grid, 156 px square. Its rows come in a different order from the
        // player's: arriba, abajo, derecha, izquierda.
        loboArriba[0] = crop(0, 0, ancho, alto, plantillaLobo);
        loboArriba[1] = crop(ancho, 0, ancho, alto, plantillaLobo);
        loboArriba[2] = crop(ancho * 2, 0, ancho, alto, plantillaLobo);
        loboArriba[3] = crop(ancho * 3, 0, ancho, alto, plantillaLobo);
        
        loboAbajo[0] = crop(0, alto , ancho, alto, plantillaLobo);
        loboAbajo[1] = crop(ancho , alto, ancho, alto, plantillaLobo);
        loboAbajo[2] = crop(ancho * 2, alto, ancho, alto, plantillaLobo);
        loboAbajo[3] = crop(ancho * 3, alto, ancho, alto, plantillaLobo);
        
        loboDerecha[0] = crop(0, alto * 2, ancho, alto, plantillaLobo);
        loboDerecha[1] = crop(ancho, alto * 2, ancho, alto, plantillaLobo);
        loboDerecha[2] = crop(ancho * 2, alto * 2, ancho, alto, plantillaLobo);
        loboDerecha[3] = crop(ancho * 3, alto * 2, ancho, alto, plantillaLobo);
        
        loboIzquierda[0] = crop(0, alto * 3, ancho, alto, plantillaLobo);
        loboIzquierda[1] = crop(ancho, alto * 3, ancho, alto, plantillaLobo);
        loboIzquierda[2] = crop(ancho * 2, alto * 3, ancho, alto, plantillaLobo);
        loboIzquierda[3] = crop(ancho * 3, alto * 3, ancho, alto, plantillaLobo);

        // Row 0 holds five animals and row 1 holds four, with column 4 of row 1 used for grass.
        caballo = crop(0, 0, ancho, alto, plantilla);//cargar imagenes para el fondo de los animales
        cerdo = crop(ancho, 0, ancho, alto, plantilla);
        gato = crop(ancho * 2, 0, ancho, alto, plantilla);
        gallo = crop(ancho * 3, 0, ancho, alto, plantilla);
        oveja = crop(ancho * 4, 0, ancho, alto, plantilla);

        pato = crop(0, alto, ancho, alto, plantilla);
        perro = crop(ancho, alto, ancho, alto, plantilla);
        vaca = crop(ancho * 2, alto, ancho, alto, plantilla);
        gallina = crop(ancho * 3, alto, ancho, alto, plantilla);

        // The wall is at row 3, column 0. Row 2, columns 1–3 hold ayudaC, ayudaO and fondo.
        pared = crop(0, alto * 3, ancho, alto, plantilla);//cargar fondo y vinetas
        pasto = crop(ancho * 4, alto, ancho, alto, plantilla);
        ayudaC = crop(ancho, alto * 2, ancho, alto, plantilla);
        ayudaO = crop(ancho * 2, alto * 2, ancho, alto, plantilla);
        fondo = crop(ancho * 3, alto * 2, ancho, alto, plantilla);
    }
}
