/*
 * Stand-in for sun.audio.AudioPlayer, a JDK 8 internal that later JDKs and the registries do not
 * have. Only the members that extras.Audio calls: start plays a stream on its own thread and
 * returns at once, so several sounds can overlap; stop ends that stream's playback.
 */
package sun.audio;

public class AudioPlayer {

	public static final AudioPlayer player = new AudioPlayer();

	/**
	 * Takes only an AudioStream, whereas the JDK 8 class accepts any InputStream.
	 */
	public void start(AudioStream sonido) {
		Thread hilo = new Thread(sonido::reproducir, "AudioPlayer");
		hilo.setDaemon(true);
		hilo.start();
	}

	public void stop(AudioStream sonido) {
		sonido.detener();
	}
}
