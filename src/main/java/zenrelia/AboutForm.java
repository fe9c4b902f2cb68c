/*
 * Shows a read-only form with the translated about text and one back command, and listens to its
 * own commands to hand control back to the MenuController.
 */
package zenrelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener {

    private Command backCommand;
    private MenuController controller;
    
    public AboutForm(String title, MenuController controller) {
	super(title);
	this.controller = controller;

	Messages strProvider = controller.getApp().getStrProvider();
	backCommand = new Command(strProvider.translate("about.frm.back.cmd"), Command.BACK, 1);
	addCommand(backCommand);
	setCommandListener(this);
	append(new StringItem(null, strProvider.translate("about.frm.about.txt")));
    }

    /**
     * Only the back command is added, so every command returns to the main menu.
     */
    public final void commandAction(Command command, Displayable disp) {
	controller.showMainMenu();
    }

}
