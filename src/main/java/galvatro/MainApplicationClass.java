package galvatro;

import java.awt.Window;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;

/**
 * The main class of the application.
 */
public class MainApplicationClass extends SingleFrameApplication 
{
	
		
    /**
     * At startup create and show the main frame of the application.
     */
    @Override 
    protected void startup()
    {
        show(new MainApplicationClassView(this));
    }

    /**
     * Left empty, so the window gets no additional configuration.
     */
    @Override 
    protected void configureWindow(Window root) 
    {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of MainApplicationClass
     */
    public static MainApplicationClass getApplication() 
    {
        // Looks up the instance through the framework by class.
        return Application.getInstance(MainApplicationClass.class);
    }
  
    /**
     * Main method launching the application.
     */
    public static void main(String[] args) 
    {
    	
    	// Short pause before launch; an interruption only prints a message and launch still runs.
    	try { Thread.sleep(10); } catch (InterruptedException ex) { System.out.print("Cannot show splashScreen");}
        
        // launch creates the application and calls startup, which shows the main view.
        launch(MainApplicationClass.class, args);
    }
}
