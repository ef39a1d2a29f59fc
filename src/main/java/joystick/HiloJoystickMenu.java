/*
 * Drives the menu window from a joystick: each pass polls the controller, drains its event queue,
 * then sleeps 25 ms. A vertical axis push moves the selected option within 1 to 6, and a right
 * push on Eje X confirms it. The option is read from VentanaMenu and written back to it for every
 * event, so the window holds the selection.
 */
package joystick;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.Event;
import net.java.games.input.EventQueue;

import ventanas.VentanaMenu;

//Clase para el hilo joystick del menu.

public class HiloJoystickMenu extends Thread {
	
	private Controller joystickConectado;
	private VentanaMenu ventanaMenu;
	/**
	 * Volatile so that setSeguirAndando(false) called from another thread ends the loop at its
	 * next check.
	 */
	private volatile boolean seguirAndando;
	
	public HiloJoystickMenu(Controller joystick1, VentanaMenu ventana) {
		joystickConectado = joystick1;
		ventanaMenu = ventana;
		seguirAndando = true;
	}

	@Override
	public void run() {
		int anterior=0;
		int opcion=0;
		while(seguirAndando){
			joystickConectado.poll();
			EventQueue queue = joystickConectado.getEventQueue();
		    Event event = new Event();
		    while(queue.getNextEvent(event)) {
		        Component comp = event.getComponent();
		        String nombre=comp.getName();
		        float value = event.getValue();
		        
		        anterior=ventanaMenu.getOpcion();
		        opcion=ventanaMenu.getOpcion();
		        
		        if(nombre.equals("Eje X") && value==1)
		        	ventanaMenu.elegirOpcion(opcion);
		        else{
		        	
		        	if(nombre.equals("Eje Y") && value==-1){
		        		if(opcion>1)
		        			opcion--;
		        		
		        	}else if(nombre.equals("Eje Y") && value==1){
		        		if(opcion<6)
		        			opcion++;
		        		
		        	}
		        	
		        	ventanaMenu.setOpcion(opcion);
		        }
		        
		        // Only a real move redraws: at option 6 a further down push leaves opcion at 6,
		        // equal to anterior, and a confirm never changes it.
		        if(anterior!=opcion)
		        	ventanaMenu.actualizarVista(opcion,anterior);
		        	
		    }
		    
		    try {
				sleep(25);//cada cuanto se reviza si se tocó algo
			} catch (InterruptedException e) {
				System.out.println("Excepción del sleep en joystickMenu");
				e.printStackTrace();
			}
		    
		}
	}
	
	public void setSeguirAndando(boolean b){
		seguirAndando=b;
	}

}
