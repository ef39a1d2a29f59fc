/*
 * Stand-in for sun.audio.AudioStream, a JDK 8 internal that later JDKs and the registries do not
 * have. Only the constructor that extras.Audio calls: it decodes the WAV with javax.sound.sampled,
 * and AudioPlayer plays it.
 */
package sun.audio;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Unlike the JDK 8 class, which extends FilterInputStream, this one is not an InputStream; it only
 * holds the decoded samples for AudioPlayer.
 */
public class AudioStream {

	private final AudioInputStream muestras;
	private volatile boolean detenido;

	public AudioStream(InputStream in) throws IOException {
		try {
			muestras = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
		} catch (UnsupportedAudioFileException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Writes the samples to a line of the default device until they end or detener is called.
	 * Without a sound device the failure is printed and nothing plays.
	 */
	void reproducir() {
		try (AudioInputStream entrada = muestras;
				SourceDataLine linea = AudioSystem.getSourceDataLine(entrada.getFormat())) {
			linea.open(entrada.getFormat());
			linea.start();
			byte[] bloque = new byte[4096];
			int leidos;
			while (!detenido && (leidos = entrada.read(bloque)) > 0) {
				linea.write(bloque, 0, leidos);
			}
			if (!detenido) {
				linea.drain();
			}
		} catch (Exception e) {
			System.err.println("No se pudo reproducir el sonido: " + e);
		}
	}

	void detener() {
		detenido = true;
	}
}
