/*
 * Runs a live joystick test. With a controller, the constructor opens a VentanaJoystick for it,
 * plays the intro sounds and starts this thread; with no controller, it opens the keyboard test
 * dialog and starts nothing. Each pass of run calls startShowingControllerData, which polls the
 * controller and rebuilds the button, hat-switch and axis widgets from the polled values. It then
 * waits 25 ms and drains the event queue, playing one sound for each recognised input. Pressing
 * Botón 1 twice with no other recognised input in between leaves the test, either opening a fresh
 * VentanaMenu or returning to the given menu.
 */
package joystick;

import extras.Audio;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

import ventanas.VentanaMenu;

//clase para testear el joystick. Basicamente lo describe la clase VentanaJoystick.java

public class PruebaControles extends Thread{

    private  VentanaJoystick window;
    private Controller foundController;
    /**
     * Armed by a first Botón 1 press. A second press while it is armed leaves the test, and any
     * recognised direction or other button press disarms it.
     */
    private boolean salirAMenu;
    /**
     * When true, leaving the test creates a new VentanaMenu for the controller; otherwise it calls
     * volviAMenu on the menu that was passed in.
     */
    private boolean antesMenu;
    /**
     * Cleared in startShowingControllerData on the second Botón 1 press; run checks it before each
     * pass.
     */
    private boolean seguirProbando = true;
    private VentanaMenu menu;
    private Audio sonido;
    
    public PruebaControles(Controller controller, VentanaMenu menu, boolean antMenu) {
    	
    	foundController = controller;
    	sonido = new Audio();
    	antesMenu=antMenu;
    	salirAMenu=false;
    	this.menu=menu;
        // Without a controller no test thread is started, and the keyboard test dialog is shown
        // instead with the same antMenu flag and menu.
        if(foundController != null) {
        	
            window = new VentanaJoystick(this.menu);
            
            window.setVisible(true);
        	window.setFocusable(true);
            window.addControllerName(foundController.getName()+" - "+foundController.getType().toString() +" type");
            
            if(antesMenu){
            	sonido.sonar("prueba","menu",true);
            	try {
					// This is Thread.sleep on the thread running the constructor, not on this
					// thread, which has not started yet, so the caller waits 1200 ms between the
					// two sounds.
					sleep(1200);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
            }
            
            sonido.sonar("salirPrueba", "prueba",true);
            this.start();
        
        }else new VentanaTeclado(antMenu,this.menu);
        
    }

    public void startShowingControllerData() {

        final ArrayList<JToggleButton> buttonsList;
        buttonsList = new ArrayList<JToggleButton>();

        JLabel axisName;
        JProgressBar progressBar;
        window.getSelectedControllerName();

        // A failed poll only changes the window; the method does not return here, and the
        // components below are still read.
        if(!foundController.poll()){
        	//joystick ha sido desconectado
            window.showControllerDisconnected();
        }

        int xAxisPercentage = 0;
        int yAxisPercentage = 0;
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 25, 2));
        p.setBounds(0,0,200,190);

        // Button panel
        JPanel p2 = new JPanel(new FlowLayout(FlowLayout.LEFT, 1, 1));
        p2.setBounds(6,19,246,110);

        Component[] components = foundController.getComponents();
        for(int i=0; i < components.length; i++) {
        	Component component = components[i];
        	Component.Identifier componentIdentifier = component.getIdentifier();
        	// Components whose identifier names are made only of digits are shown as disabled
        	// toggle buttons, one per button, rebuilt on every pass.
        	if (componentIdentifier.getName().matches("^[0-9]*$")) {
        		
        		boolean isItPressed = true;
            	// Any non-zero value from the poll above counts as pressed.
            	if (component.getPollData() == 0.0f) isItPressed = false;
            	
                String buttonIndex;
                buttonIndex = component.getIdentifier().toString();
                JToggleButton aToggleButton;
                aToggleButton = new JToggleButton(buttonIndex, isItPressed);
                aToggleButton.setPreferredSize(new Dimension(48, 25));
                aToggleButton.setEnabled(false);
                buttonsList.add(aToggleButton);
                
            } 
        	else if (componentIdentifier == Component.Identifier.Axis.POV){
            	float hatSwitchPosition = component.getPollData();
                window.setHatSwitch(hatSwitchPosition);

            }
            else {
            	
            	 // Identifiers X and Y feed the single XY display. Every other analog axis gets a
            	 // label and a 0 to 100 progress bar in the panel p.
            	 if (component.isAnalog()) {
                     float axisValue = component.getPollData();
                     int axisValueInPercentage = getAxisValueInPercentage(axisValue);
                     if ( componentIdentifier ==  Component.Identifier.Axis.X ) {
                     	xAxisPercentage = axisValueInPercentage;

                     } else if ( componentIdentifier == Component.Identifier.Axis.Y ) {
            
                     	yAxisPercentage = axisValueInPercentage;

                     } else {
                         axisName = new JLabel(component.getName());
                         progressBar = new JProgressBar(0, 100);

                         progressBar.setValue(axisValueInPercentage);
                         p.add(axisName);
                         p.add(progressBar);
                    }
            	}
            }
        }

        window.setControllerButtons(buttonsList);
        window.setXYAxis(xAxisPercentage, yAxisPercentage);
        window.addAxisPanel(p);
        window.revalidate();
        try {
			sleep(25);
		} catch (InterruptedException ex) {
			Logger.getLogger(PruebaControles.class.getName()).log(Level.SEVERE, null, ex);
		}
        
        // Polls again so that the event queue read below holds the inputs since the previous pass;
        // each event is handled once.
        foundController.poll();
        EventQueue queue = foundController.getEventQueue();
        Event event = new Event();
        while(queue.getNextEvent(event)) {
            Component comp = event.getComponent();
            String nombre=comp.getName();
            float value = event.getValue();
            
            // Release events carry value 0 and match no branch, so they neither arm nor disarm
            // salirAMenu. Press, release, press of Botón 1 therefore still leaves the test.
            if(nombre.equals("Botón 1") && value==1){
            	if(salirAMenu==false){
            		salirAMenu=true;
            		sonido.sonar("esc", "prueba", true);	
            	}
            	else{
            		window.dispose();
            		sonido.sonar("prueba","menu",true);
            		if(antesMenu){
            			sonido.sonar("menu", "menu", true);
            			new VentanaMenu(foundController);
            		}else{
            			sonido.sonar("prueba","menu",true);
            			menu.volviAMenu();	
            		}
            		// Ends this thread: run() stops looping and the rest of the queue is left alone.
            		seguirProbando=false;
            		return;
            	}
            }else if(nombre.equals("Eje X") && value==-1){
            	sonido.sonar("izquierda", "prueba", true);	
            	salirAMenu=false;
            }
            else if(nombre.equals("Eje X") && value==1){
            	sonido.sonar("derecha", "prueba", true);	
            	salirAMenu=false;
            }
            else if(nombre.equals("Eje Y") && value==-1){
            	sonido.sonar("arriba", "prueba", true);
            	salirAMenu=false;
            }
            else if(nombre.equals("Eje Y") && value==+1){
            	sonido.sonar("abajo", "prueba", true);	
            	salirAMenu=false;
            }else if(nombre.equals("Botón 0") && value==1){
            	sonido.sonar("barra", "prueba", true);	
            	salirAMenu=false;
            }else if(nombre.equals("Botón 2") && value==1){
            	sonido.sonar("p", "prueba", true);	
            	salirAMenu=false;
            }
        	
        }
        
    }

    /**
     * Maps an axis value from -1..1 to 0..100 as (1 + v) * 50. For example, -1 gives 0, 0 gives
     * 50, and 1 gives 100. The int cast truncates, so 0.333 gives 66.65 and then 66.
     */
    public int getAxisValueInPercentage(float axisValue) {
        return (int) (((2f - (1f - axisValue)) * 100) / 2);
    }

    @Override
    public void run() {
    	// Runs until Botón 1 is pressed twice; the display is rebuilt and the event queue drained on
    	// every pass.
    	while(seguirProbando)
	        startShowingControllerData();
        
    }
	
	
}
