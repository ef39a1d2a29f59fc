/*
 * Plays WAV clips read from src/sonido/<folder>/<name>.wav through the sun.audio player. The
 * static audio field keeps the last stream started by any instance, so a later call can stop it.
 * The two animal methods map a cell char to an animal name and build the clip name from it.
 */
package extras;

import java.io.FileInputStream;
import java.io.InputStream;

import sun.audio.AudioPlayer;
import sun.audio.AudioStream;

public class Audio {
	
	/**
	 * Shared by every Audio instance, so stopping with one instance also stops a clip started by
	 * another.
	 */
	static AudioStream audio; 
	
	/**
	 * With frenar false the new clip overlaps the previous one. If opening the file fails, the
	 * exception is only printed and audio keeps the older stream.
	 */
	public void sonar(String tecla, String direccion, boolean frenar) {	
		if(audio!=null && frenar) {
			AudioPlayer.player.stop(audio);
		}
		InputStream in;
		try {
			in = new FileInputStream("src/sonido/"+direccion+"/"+ tecla +".wav");
			audio = new AudioStream(in);
			AudioPlayer.player.start(audio);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sonarNombreAnimal(char animal, String cant) {
		String aux = "";
		switch (animal) {
		case 'b':
			aux = "gato";
			break;
		case 'c':
			aux = "cerdo";
			break;
		case 'd':
			aux = "pato";
			break;
		case 'e':
			aux = "perro";
			break;
		case 'g':
			aux = "gallina";
			break;
		case 'h':
			aux = "caballo";
			break;
		case 'i':
			aux = "gallo";
			break;
		case 'l':
			aux = "lobo";
			break;
		case 'o':
			aux = "oveja";
			break;
		case 'v':
			aux = "vaca";
			break;
		default:
			break;
		}
		sonar(aux, "laberinto", true);
		try {
			// Blocks the calling thread for 1500 ms so the name clip can play before the number
			// clip stops it.
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(!cant.equals("0")) {
			sonar(cant, "numeros", true);
		}
	}
	
	public void sonarAnimal(int i, char animal) {
		String aux = "";
		switch (animal) {
		case 'b':
			aux = "gato";
			break;
		case 'c':
			aux = "cerdo";
			break;
		case 'd':
			aux = "pato";
			break;
		case 'e':
			aux = "perro";
			break;
		case 'g':
			aux = "gallina";
			break;
		case 'h':
			aux = "caballo";
			break;
		case 'i':
			aux = "gallo";
			break;
		case 'l':
			aux = "lobo";
			break;
		case 'o':
			aux = "oveja";
			break;
		case 'v':
			aux = "vaca";
			break;
		default:
			break;
		}
		// For example, i=2 and 'b' plays laberinto/animales/gato2.wav without stopping the current
		// clip.
		sonar(aux + i, "laberinto/animales", false);
	}
}
