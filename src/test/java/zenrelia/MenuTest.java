/*
 * Drives the main menu's Settings, Help, About and Quit entries and checks the screens they show
 * and where each leads back. It also checks the language setting kept in the user-settings record
 * store, whose record 1 holds text such as lang=lt. The Messages test writes that record directly
 * and reloads the language without going through the menus.
 */
package zenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    private static String setting() throws Exception {
	// The store is opened without creating it, so it must already exist; an empty record 1, read
	// as null, counts as no setting.
	byte[] record = RecordStore.openRecordStore("user-settings", false).getRecord(1);
	return record == null ? "" : new String(record);
    }

    private static void chooseLithuanian(Phone phone) throws Exception {
	// Opens Settings and selects entry 0 of its first choice group, the Lithuanian choice in these
	// tests, without saving.
	phone.choose(1);
	Form form = (Form) phone.current();
	assertEquals("Settings", form.getTitle());
	((ChoiceGroup) form.get(0)).setSelectedIndex(0, true);
    }

    @Test
    public void saveSwitchesToLithuanian() throws Exception {
	Phone phone = new Phone();
	chooseLithuanian(phone);
	phone.press("Save");
	assertSame(phone.app.mainMenu, phone.current());
	// Save writes the choice to record 1 and switches the interface at once, so the Difficulty
	// list is already titled in Lithuanian.
	assertEquals("lang=lt", setting());
	phone.choose(0);
	assertEquals("Sudėtingumas", phone.current().getTitle());
    }

    @Test
    public void cancelKeepsTheLanguage() throws Exception {
	Phone phone = new Phone();
	chooseLithuanian(phone);
	phone.press("Cancel");
	assertSame(phone.app.mainMenu, phone.current());
	// Cancel leaves record 1 empty and the titles in English.
	assertEquals("", setting());
	phone.choose(0);
	assertEquals("Difficulty", phone.current().getTitle());
    }

    @Test
    public void helpShowsItsAlert() throws Exception {
	Phone phone = new Phone();
	phone.choose(2);
	Alert alert = (Alert) phone.current();
	assertEquals("Help", alert.getTitle());
	assertTrue(alert.getString().startsWith("Guess the secret code"));
	phone.press("OK");
	assertSame(phone.app.mainMenu, phone.current());
    }

    @Test
    public void aboutShowsItsTextAndGoesBack() throws Exception {
	Phone phone = new Phone();
	phone.choose(3);
	Form form = (Form) phone.current();
	assertEquals("About", form.getTitle());
	assertTrue(((StringItem) form.get(0)).getText().startsWith("Author: Jonas Petraitis."));
	phone.press("Back");
	assertSame(phone.app.mainMenu, phone.current());
    }

    @Test
    public void quitEndsTheMidlet() throws Exception {
	Phone phone = new Phone();
	// The entry is selected and its command dispatched with no settle; afterwards no MIDlet
	// context remains for the app, showing it has ended.
	phone.app.mainMenu.setSelectedIndex(4, true);
	phone.display.commandAction(List.SELECT_COMMAND, phone.app.mainMenu);
	assertNull(MIDletBridge.getMIDletContext(phone.app));
    }

    @Test
    public void messagesKeepUnknownKeysAndFollowTheLanguage() throws Exception {
	Messages messages = new Phone().app.getStrProvider();
	// An unknown key comes back unchanged.
	assertEquals("no.such.key", messages.translate("no.such.key"));
	byte[] lithuanian = "lang=lt".getBytes();
	// Writing record 1 directly and calling loadLanguage switches the existing Messages to
	// Lithuanian without touching the menus.
	RecordStore.openRecordStore("user-settings", false).setRecord(1, lithuanian, 0, lithuanian.length);
	messages.loadLanguage();
	assertTrue(messages.translate("about.frm.about.txt").startsWith("Autorius: Jonas Petraitis."));
	assertEquals("Išeiti", messages.translate("main.menu.lst.quit"));
    }
}
