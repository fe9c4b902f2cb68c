/*
 * Starts the MIDlet and checks that its first screen is the main menu, titled and listed in
 * English.
 */
package zenrelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheMainMenuInEnglish() throws Exception {
	Phone phone = new Phone();
	List menu = (List) phone.current();
	assertSame(phone.app.mainMenu, menu);
	assertEquals("MasterMind", menu.getTitle());
	// The five entries in this order give the indices that MenuTest and GameTest choose by.
	String[] entries = { "Start", "Settings", "Help", "About", "Quit" };
	assertEquals(entries.length, menu.size());
	for (int i = 0; i < entries.length; i++) {
	    assertEquals(entries[i], menu.getString(i));
	}
    }
}
