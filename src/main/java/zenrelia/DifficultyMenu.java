/*
 * Lets the player pick a level before a game starts. Each list entry pairs a translated level name
 * with its colour count from colorCounts. Choosing one sets that count on Code and GameCanvas,
 * builds a fresh GameState and shows a new GameCanvas. Back or cancel returns to the main menu.
 * The canvas is given this menu as its parent listener, so commands the canvas does not handle
 * itself also arrive here.
 */
package zenrelia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class DifficultyMenu extends List implements CommandListener 
{
    private MasterMind app;
    /**
     * Colour counts per level, index-aligned with the list entries: position 0 gives 4 colours, 1
     * gives 6, and 2 gives 8.
     */
    private int[] colorCounts = { 4, 6, 8 };

    public DifficultyMenu(MasterMind aMasterMind)
    {
        super(aMasterMind.getStrProvider().translate("difficulty.frm.header"), List.IMPLICIT);
        app = aMasterMind;

        Command backCommand = new Command(aMasterMind.getStrProvider().translate("about.frm.back.cmd"), Command.BACK, 2);
	String[] levels = {
	    aMasterMind.getStrProvider().translate("difficulty.frm.easy"),
	    aMasterMind.getStrProvider().translate("difficulty.frm.medium"),
	    aMasterMind.getStrProvider().translate("difficulty.frm.hard")
	};

        for(int i = 0; i < colorCounts.length; i++)
        {
            // The label is the level name followed by the count and the translated colour word in
            // parentheses.
            String textForLevel = levels[i] + " ( " + Integer.toString(colorCounts[i]) +
	      " " + aMasterMind.getStrProvider().translate("difficulty.frm.color") + " )";

            append(textForLevel, null);
        }
            
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable disp)
    {
        int commandType = command.getCommandType();

        // A selection in an IMPLICIT list arrives as List.SELECT_COMMAND, whose type is SCREEN; OK
        // is accepted as well.
        if(commandType == Command.OK || commandType == Command.SCREEN) {
            int index = getSelectedIndex();
            // Code's count is set before the GameState, and with it its Code, is built.
            Code.setColorCount(colorCounts[index]);
            GameState gstate = new GameState();
            GameCanvas gameCanvas = new GameCanvas(gstate, this, app);
            GameCanvas.setColorCount(colorCounts[index]);
            Display.getDisplay(app).setCurrent(gameCanvas);
            return;
        } else if((commandType == Command.BACK) || (commandType == Command.CANCEL)) {
            // The canvas's quit command has type CANCEL and is forwarded here, so it also ends on
            // the main menu.
            Display.getDisplay(app).setCurrent(app.mainMenu);
            return;
        }
    }
}
