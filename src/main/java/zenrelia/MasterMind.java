/*
 * Starts the application by building the translations, the menu controller and the main menu, and
 * shows the main menu whenever the MIDlet starts or resumes.
 */
package zenrelia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MasterMind extends MIDlet {
    private Messages strProvider;
    private MenuController menuController;
    public MainMenu mainMenu;

    public void setFirstTime(boolean firstTime) {}

    public MasterMind() {
        // Messages comes first because MainMenu translates its labels while being built, and the
        // controller gets the app before it listens to the menu.
        strProvider = new Messages(this);
        menuController = new MenuController();
        menuController.setApp(this);
        mainMenu = new MainMenu(this);
        mainMenu.setCommandListener(menuController);
    }

    protected void destroyApp(boolean unconditional) {}

    protected void pauseApp() {}

    protected void startApp() {
        Display.getDisplay(this).setCurrent(mainMenu);
    }

    public Messages getStrProvider() { 
	return strProvider;
    }
    
}
