/*
 * Builds the translated main menu list with the first entry selected; MenuController reads the
 * selected index to decide what happens.
 */
package zenrelia;

import javax.microedition.lcdui.List;

public final class MainMenu extends List {

    private MasterMind app;

    public MainMenu(MasterMind app) {
	super(app.getStrProvider().translate("main.menu.lst.header"), List.IMPLICIT);
	this.app = app;
	// Entries are appended by code in the order 1, 2, 4, 5, 3, so positions 0 to 4 read start,
	// settings, help, about and quit; MenuController maps positions back to these codes and must
	// stay in step.
	append(menuItemText(1), null);
	append(menuItemText(2), null);
	append(menuItemText(4), null);
	append(menuItemText(5), null);
	append(menuItemText(3), null);
	setSelectedIndex(0, true);
    }

    /**
     * Returns the translated text for a menu code, or null for any code outside 1 to 6.
     */
    private String menuItemText(int what) {
	String result = null;
	Messages strProvider = app.getStrProvider();
	switch (what) {
	case 1:
	    result = strProvider.translate("main.menu.lst.start");
	    break;
	case 2: 
	    result = strProvider.translate("main.menu.lst.settings");
	    break;	
	case 3:
	    result = strProvider.translate("main.menu.lst.quit");
	    break;		
	case 4:
	    result = strProvider.translate("main.menu.lst.help");
	    break;
	case 5:
	    result = strProvider.translate("main.menu.lst.about");
	    break;
	case 6:
	    result = strProvider.translate("main.menu.lst.chosen");
	}
	return result;
    }
    
}
