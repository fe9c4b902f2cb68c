/*
 * Handles main menu choices and returns other screens to the main menu. A chosen list position
 * becomes an action code, which opens the difficulty list, the settings form, a help alert or the
 * about form, or ends the MIDlet. AboutForm and SettingsForm call back through showMainMenu and
 * reach the app and its translations through getApp.
 */
package zenrelia;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class MenuController implements CommandListener 
{
    private MasterMind app;

    public final void setApp(MasterMind aMasterMind) {
	app = aMasterMind;
    }

    public final void showMainMenu() {
	Display.getDisplay(app).setCurrent(app.mainMenu);
    }

    public final void commandAction(Command com, Displayable disp) {
	Alert alert;
	Messages strProvider = app.getStrProvider();
	
	// Commands from the main menu list, including the implicit selection, are decoded from the
	// selected position.
	if (app.mainMenu == disp) {
	    
	    MainMenu menu = app.mainMenu;
	    int action = 0;
	    int selected = menu.getSelectedIndex();
	    // Positions follow MainMenu's append order; with nothing selected the action stays 0 and
	    // nothing happens.
	    if (selected != -1) {
		if (selected == 0) {
		    action = 1;
		} else  if (selected == 1) {
		    action = 2;
		} else  if (selected == 2) {
		    action = 4;
		} else  if (selected == 3) {
		    action = 5;
		} else  if (selected == 4) {
		    action = 3;
		}
	    }

	    // action codes: 1 start, 2 settings, 3 quit, 4 help, 5 about
	    if (action == 1) {

		DifficultyMenu difficultyMenu = new DifficultyMenu(app);
		Display.getDisplay(app).setCurrent(difficultyMenu);

	    } else  if (action == 2) {

		SettingsForm settings = new SettingsForm(strProvider.translate("settings.frm.header"), this);
		Display.getDisplay(app).setCurrent(settings);

	    } else  if (action == 4) {

		// The help alert shows for 5 s and then returns to the main menu, which stays current
		// beneath it.
		alert = new Alert(strProvider.translate("help.alert.header"));
		alert.setString(strProvider.translate("help.text"));
		alert.setTimeout(5000);
		Display.getDisplay(app).setCurrent(alert);

	    } else  if (action == 3) {
		app.notifyDestroyed();			
	    } else  if (action == 5) {

		AboutForm about = new AboutForm(strProvider.translate("about.frm.header"), this);
		Display.getDisplay(app).setCurrent(about);

	    }
	} else if (com == null) {
	    // A null command from any other screen ends the MIDlet.
	    app.notifyDestroyed();
	}
    }

    public final MasterMind getApp() {
	return app;
    }
    
}
