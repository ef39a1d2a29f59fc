/*
 * Starts the game with an intro video. main plays an audio cue, stores the first stick, gamepad,
 * wheel or fingerstick controller in a static field, waits 2.1 seconds and then launches JavaFX.
 * start builds an undecorated 1366x730 black scene whose root is a MediaControl wrapping an
 * autoplaying player, and passes that controller on to it.
 */
package video;

import extras.Audio;

import java.io.File;

import javafx.application.Application;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

public class VentanaPrincipal extends Application {
	    
	    /**
	     * Static, so the instance JavaFX creates in launch can read what main found.
	     */
	    private static Controller joystickConectado;
	    private String path = "src/imagen/pelicula.mp4";
	    
	    public void start(Stage stage) {
	        
	        stage.setTitle("Video");
	        Group root = new Group();

	        //-------------ESCENA------------------
	        Scene scene = new Scene(root, 1366, 730, Color.BLACK);

	        //--------------VIDEO----------------
	        Media media = new Media(new File(path).toURI().toString());
	        
	        MediaPlayer video1 = new MediaPlayer(media);
	        video1.setAutoPlay(true);
	        // This MediaControl replaces the empty Group as the scene root.
	        MediaControl mediaControl = new MediaControl(video1, joystickConectado);

	        //agregamos todos los elementos creados a la ventana
	        scene.setRoot(mediaControl);

	        // The stylesheet is loaded as a classpath resource next to this class.
	        scene.getStylesheets().add(VentanaPrincipal.class.getResource("ventanaPrincipal.css").toExternalForm());
	        
	        stage.initStyle(StageStyle.UNDECORATED);
	        stage.setScene(scene);	        
	        stage.show();
	    }

	    public static void main(String[] args) {
	    	Audio sonido = new Audio();
	    	sonido.sonar("saltearVideo", "video", false);
			//--------CONTROLES------------------------------------
			Controller[] controllers = ControllerEnvironment.getDefaultEnvironment().getControllers();
			// The loop stops at the first matching type; with no match the field is null, and with
			// no controllers it stays at its default null.
			for (int i = 0; i < controllers.length; i++) {
				Controller controller = controllers[i];
				if (controller.getType() == Controller.Type.STICK || controller.getType() == Controller.Type.GAMEPAD || controller.getType() == Controller.Type.WHEEL || controller.getType() == Controller.Type.FINGERSTICK) { 
					joystickConectado = controller;
					break;
				}
				else {
					joystickConectado = null;
				}
			}
	    	try {
				// main pauses 2100 ms before launching the window.
				Thread.sleep(2100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	        launch(args);	        	       
	    }
	}
