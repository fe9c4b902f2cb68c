/*
 * Lets the user choose the interface language. Save writes the choice as lang=lt or lang=en into a
 * single record of the user-settings record store, asks Messages to reload its language, and shows
 * the main menu. Cancel only shows the main menu.
 */
package zenrelia;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

public final class SettingsForm extends Form implements CommandListener {

    private Command saveCommand;
    private Command cancelCommand;
    private MenuController controller;
    private ChoiceGroup languageChoice;
    
    public SettingsForm(String title, MenuController controller) {
	super(title);
	this.controller = controller;

	Messages strProvider = controller.getApp().getStrProvider();
	saveCommand = new Command(strProvider.translate("settings.frm.save"), Command.OK, 1);
	cancelCommand = new Command(strProvider.translate("settings.frm.cancel"), Command.CANCEL, 1);
	addCommand(saveCommand);
	addCommand(cancelCommand);
	setCommandListener(this);

	languageChoice = new ChoiceGroup(strProvider.translate("settings.frm.language.hdr.label"), Choice.EXCLUSIVE); 
	languageChoice.append(strProvider.translate("settings.frm.lang.lt"), null);
	languageChoice.append(strProvider.translate("settings.frm.lang.en"), null);
	append(languageChoice);
    }

    public final void commandAction(Command command, Displayable disp) {
	if (command == saveCommand) {
	    try {
		// The store is created on the first save. An empty store gets its first record; otherwise
		// record id 1 is the one read and overwritten.
		RecordStore rs = RecordStore.openRecordStore("user-settings", true);
		int recordId = 1;
		if (rs.getNumRecords() == 0) { recordId = rs.addRecord(new byte [0], 0, 0); }
		byte[] bytes = rs.getRecord(recordId);
		// Choice position 0 is the first appended item, the lt entry; any other selection saves
		// en.
		String lang = languageChoice.getSelectedIndex() == 0 ? "lt" : "en";
		String newBytes = "lang=" + lang;
		bytes = newBytes.getBytes();
		rs.setRecord(recordId, bytes, 0, bytes.length);

		rs.closeRecordStore();
		Messages strProvider = controller.getApp().getStrProvider();
		strProvider.loadLanguage();
	    } catch (Exception e) {
		// Any failure returns early, so the settings form stays on screen instead of the main
		// menu.
		e.printStackTrace();
		return;
	    }
	}
	controller.showMainMenu();
    }

}
