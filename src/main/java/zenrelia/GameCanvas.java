/*
 * Draws and drives one game of code-breaking on a canvas. Key presses edit a four-peg guess held
 * as RGB values in currentGuess. The enter command converts it to palette indices, scores it
 * through the GameState's Code and stores an Attempt. The first paint lays out a hidden code row,
 * a numbered column, a guess grid and a feedback grid; every paint then redraws the window of rows
 * between firstRow and endRow. A game ends after four black hits or 20 attempts, and after that
 * commands go to the parent listener.
 */
package zenrelia;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends Canvas implements CommandListener {



	/**
	 * Index 0 is white and stands for an empty peg, and indices 1 to 8 are the colours; a level
	 * with n colours uses indices 0 to n. Guesses are held as these RGB values and mapped back to
	 * indices by linear search.
	 */
	private int[] palette = {
		0xFFFFFF, 0xFFFF00, 0xFF0000, 0x00FF00, 0xC0C0C0, 0x0000FF, 0xFFC000, 0xFF00FF, 0x8000FF
	};



	private Image[] pegImages;

	/**
	 * Layout measurements are set on the first paint; width stays 0 until then, and that zero is
	 * what triggers the layout.
	 */
	private int width, height, cellSize, labelWidth;

	/**
	 * Shared by all instances and set by DifficultyMenu; it limits the palette search to indices
	 * 0..colorCount.
	 */
	private static int colorCount = 8; 

	/**
	 * cursor is the selected peg, 0 to 3. firstRow and endRow bound the shown attempt rows as a
	 * half-open range, and scrolling moves both by one, so the window size stays equal to the
	 * number of grid rows.
	 */
	private int cursor = 0;
	private int firstRow = 0;
	private int endRow = 0;


	/**
	 * The guess being edited, one RGB value per peg; 0xFFFFFF means empty.
	 */
	private int[] currentGuess = new int[4]; 
	private GameState state;

	private Command enterCommand;

	private Command quitCommand;
	private Font font;
	private CommandListener parentListener;
	private MasterMind app;
	private Row[] numberColumn;
	private Row[] guessGrid;
	private Row[] feedbackGrid;
	private Row[] codeRow;
	/**
	 * Pixel size suffix of the peg image resources, chosen in paint from the font that fits; being
	 * static, it carries over to later canvases.
	 */
	private static int imageSize = 10;
	private Image blackPegImage;
	private Image whitePegImage;
	private Image hiddenImage;

	/**
	 * Once true, keys and commands no longer edit or submit guesses, and the code row reveals the
	 * secret colours.
	 */
	private boolean gameOver = false;


	public static void setColorCount(int colorCount) {
	    GameCanvas.colorCount = colorCount;
	}

	public final void commandAction(Command command, Displayable disp)
	{
	    // Quit shows the main menu; while the game runs it is then also passed to parentListener
	    // below, which for a CANCEL command in DifficultyMenu does the same.
	    if (command == quitCommand) {
		Display.getDisplay(app).setCurrent(app.mainMenu);
	    }

	    if(gameOver)
	    {
		parentListener.commandAction(command, disp);
		return;
	    }
	    else
		if(command == enterCommand)
		{
		    // Each RGB peg is mapped back to its palette index; a value not found among indices
		    // 0..colorCount leaves index 0. Example: 0xFF0000 becomes 2.
		    int colorIndices[] = new int[4];

		    for(int i = 0; i < colorIndices.length; i++) {
			int peg = currentGuess[i];
			for(int j = 0; j < colorCount + 1; j++) {
			    if(palette[j] == peg) {
				colorIndices[i] = j;
				break;
			    }                
			}
		    }

		    byte guesses[] = new byte[4];
		    for (int i = 0; i < guesses.length; i++) {
			if (i < colorIndices.length) {
			    guesses[i] = (byte) colorIndices[i];
			}
		    }
		    // scoreGuess fills feedback; element 0 is stored as the black count and element 1 as
		    // the white count.
		    byte[] feedback = new byte[2];
		    state.evaluator.scoreGuess(guesses, feedback);
		    // attemptCount advances here, so from now on the new attempt sits at attemptCount - 1;
		    // GameState has 20 slots, and the game ends at 20 before this can run again.
		    state.attempts[state.attemptCount++] = new Attempt(state, guesses, feedback[1], feedback[0]);

		    // The editor is reset for the next row, with the cursor on the first peg and all pegs
		    // empty.
		    cursor = 0;
		    for (int i = 0; i < currentGuess.length; i++) {
			currentGuess[i] = 0xFFFFFF;
		    }

		    // The next editing row has index attemptCount; once it reaches endRow, the window
		    // slides down one so that row stays visible.
		    if (state.attemptCount < 20 && state.attemptCount >= endRow) {
			scrollDown();
		    }

		    repaint();

		    Messages strProvider = app.getStrProvider();

		    // Four black hits is treated as a win.
		    if (state.attempts[state.attemptCount - 1].blackHits == 4)
		    {
			gameOver = true;

			// setCurrent with an Alert shows it for 5 s and then returns to this canvas; removing
			// the enter command leaves only quit.
			Alert alert = new Alert(strProvider.translate("game.engine.label"));
			alert.setString(strProvider.translate("game.finished.success"));
			alert.setTimeout(5000);

			Display.getDisplay(app).setCurrent(alert);

			removeCommand(enterCommand);
		    }
		    else if (state.attemptCount >= 20)
		    {
			// Twenty attempts without four black hits end the game as lost.
			gameOver = true;
			Alert alert = new Alert(strProvider.translate("game.engine.label"));
			alert.setString(strProvider.translate("game.finished.failed.guess"));
			alert.setTimeout(5000);
			Display.getDisplay(app).setCurrent(alert);

			removeCommand(enterCommand);
		    }

		    return;
		}
		else
		    parentListener.commandAction(command, disp);
	}

	/**
	 * Slides the window down one row, stopping once endRow reaches 20, the last attempt slot.
	 */
	private void scrollDown() {
	    if (endRow < 20) {
		endRow++;
		firstRow++;
	    }
	}


	/**
	 * While playing, FIRE cycles the peg under the cursor through the palette, LEFT and RIGHT keep
	 * the cursor within 0..3, UP and DOWN scroll the row window, and digit keys set a colour
	 * directly. The key is then passed to Canvas's own handler.
	 */
	protected final void keyPressed(int keycode)
	{
	    if(gameOver)
		super.keyPressed(keycode);
	    else
	    {
		int key;
		key = getGameAction(keycode);
		if(key == FIRE)
		{
		    // The current peg's index is found and stepped to the next, wrapping past the last
		    // colour to empty. With Code.colorCount 4, index 4 becomes (4 + 1) % 5 = 0.
		    int peg = currentGuess[cursor]; 
		    int nextIndex = 0;
		    int oldindex = 0;
		    for(int i = 0; i < colorCount + 1; i++) {
			if(palette[i] == peg) {
			    oldindex = i;
			    break;
			}
		    }
		    nextIndex = (oldindex + 1) % (Code.colorCount + 1);
		    currentGuess[cursor] = palette[nextIndex];
		    repaint();
		}
		else
		    if(key == LEFT)
		    {
			if(cursor!=0)
			{
			    cursor--;
			    repaint();
			}
		    } else
			if(key == RIGHT)
			{
			    if(cursor<(currentGuess.length-1))
			    {
				cursor++;
				repaint();
			    }
			} else
			    if(key == DOWN)
			    {
				scrollDown();
				repaint();
			    } else
				if(key == UP)
				{
				    // UP scrolls back only while rows above are hidden, moving both bounds to keep
				    // the window size.
				    if(firstRow>0)
				    {
					endRow--;
					firstRow--;
					repaint();
				    }
				} else {
				    // Digits 1 to 8 select palette indices 1 to 8 and 0 selects empty, so pressing
				    // 3 stores palette[3], 0x00FF00. After a digit the cursor advances, stopping
				    // at the last peg.
				    char keyChar = (char)keycode;
				    int guess = -1;  
				    if (keyChar>=KEY_NUM1 && keyChar<=KEY_NUM8) {
					guess = 1 + (keyChar - KEY_NUM1);
				    }
				    if (keycode==KEY_NUM0) guess = 0;
				    if (guess>=0) {
					currentGuess[cursor] = palette[guess];
					if (cursor+1 < 4) cursor++;
					repaint();
				    }

				}
		super.keyPressed(keycode);
	    }
	}

	/**
	 * Registers itself as command listener, adds enter (OK) and quit (CANCEL), and starts with
	 * four empty pegs; layout waits for the first paint, when the canvas size is known.
	 */
	public GameCanvas(GameState aGameState, CommandListener aParentListener, MasterMind aMasterMind)
	{
	    this.state = aGameState;
	    setCommandListener(this);
	    this.parentListener = aParentListener;	  
	    this.app = aMasterMind;

	    Messages strProvider = app.getStrProvider();

	    enterCommand = new Command(strProvider.translate("game.enter.move"), Command.OK, 1);

	    quitCommand = new Command(strProvider.translate("game.quit"), Command.CANCEL, 1); 
	    addCommand(enterCommand);
	    addCommand(quitCommand);

	    for (int i = 0; i < currentGuess.length; i++) currentGuess[i] = 0xFFFFFF;

	}



	/**
	 * Splits the area left..right by top..bottom into rows x cols equal cells using integer
	 * division, so leftover pixels at the right and bottom stay uncovered. Example: left 14, right
	 * 122 and 4 columns give cells 27 wide starting at 14, 41, 68 and 95.
	 */
	private Row[] createGrid(int left, int top, int right, int bottom,
		int cols, int rows)
	{
	    Row grid[];
	    int width = right - left;
	    int height = bottom - top;
	    int cellWidth = width / cols;
	    int cellHeight = height / rows;
	    grid = new Row[rows];

	    for(int i = 0; i < rows; i++) {
		int y = top + cellHeight * i;
		Row row = new Row(this, cols);
		grid[i] = row;

		for(int j = 0; j < cols; j++)
		{
		    Rectangle cell = new Rectangle(this);
		    cell.setLeft(left + cellWidth * j);
		    cell.setTop(y);
		    cell.setRight(cell.getLeft() + cellWidth);
		    cell.setBottom(cell.getTop() + cellHeight);
		    row.cells[j] = cell;
		}
	    }

	    return grid;
	}

	protected final void paint(Graphics g)
	{
	    // Runs on the first paint only: it sizes the rows, picks a font and peg image size, loads
	    // images and builds the grids.
	    if(width == 0) {
		height = getHeight();
		width = getWidth();

		// Nine rows fill the height, one code row plus the attempt rows; on a 180-pixel canvas
		// cellSize is 20.
		cellSize = height / 9;

		int h = cellSize;

		font = Font.getDefaultFont();

		// The largest monospace font shorter than a row is taken, with image size 15, 13 or 10 to
		// match; if even the small font is taller, the rows grow to its height.
		if (font!=null) {
		    Font font1 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE);
		    if (font1.getHeight()<h){
			font = font1;
			imageSize = 15;
		    }
		    else{
			Font font2 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
			if (font2.getHeight()<h) {
			    font = font2;
			    imageSize = 13;
			}
			else {
			    Font font3 = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			    font = font3;
			    if (font3.getHeight()>h) {
				h = font3.getHeight();
				imageSize = 10;
			    }
			}
		    }
		}	
		cellSize = h>cellSize ? h : cellSize;

		// Images load only when none have been loaded. On an IOException pegImages is cleared, so
		// pegs are drawn as filled rectangles. Slot 0 stays empty because drawPeg never draws an
		// image for index 0.
		if ((pegImages == null) && 
			(blackPegImage==null) &&
			(whitePegImage==null) &&
			(hiddenImage==null)) {

		    try {

			pegImages = new Image[9];

			Image tmpimage;

			tmpimage = Image.createImage("/zenrelia/geltonas.png."+imageSize);
			pegImages[1] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/raudonas.png."+imageSize);
			pegImages[2] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/zalias.png."+imageSize);
			pegImages[3] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/pilkas.png."+imageSize);
			pegImages[4] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/melynas.png."+imageSize);
			pegImages[5] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/oranzinis.png."+imageSize);
			pegImages[6] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/alyvinis.png."+imageSize);
			pegImages[7] = tmpimage;

			tmpimage = Image.createImage("/zenrelia/violetinis.png."+imageSize);
			pegImages[8] = tmpimage;

			blackPegImage = Image.createImage("/zenrelia/juodas_kaistis.png");
			whitePegImage = Image.createImage("/zenrelia/baltas_kaistis.png");

			hiddenImage = Image.createImage("/zenrelia/pasleptas.png."+imageSize);

		    } catch (IOException e) {
			e.printStackTrace();
			pegImages = null;
		    }
		}

		// One row goes to the code row; with height 180 and cellSize 20 this gives 8 attempt rows,
		// and the window starts as rows 0 to min(8, 20).
		int rowCount = (this.height - cellSize) / cellSize;
		labelWidth = 2 + font.stringWidth("20");

		numberColumn = createGrid(0, cellSize, labelWidth, this.height, 1, rowCount);

		firstRow = 0;
		endRow = (numberColumn.length < 20) ? numberColumn.length : 20;

		// remainder is where the two feedback columns start: the width right of the labels is
		// split into six equal parts, four for pegs and two for feedback. Example: width 176 and
		// labelWidth 14 give pegBarWidth 27 and remainder 122.
		int pegBarWidth = (width - labelWidth) / 6;
		int remainder = width - 2 * pegBarWidth;

		codeRow = createGrid(labelWidth, 0, remainder, cellSize, 4, 1 );
		guessGrid = createGrid(labelWidth, cellSize, remainder, this.height, 4, rowCount);
		feedbackGrid = createGrid(remainder, cellSize, width, this.height, 2, rowCount);   
	    } 

	    // The canvas is cleared to white, then each layer is drawn over it.
	    g.setColor(255, 255, 255);
	    g.fillRect(0, 0, width, height);
	    g.setColor(0, 0, 0);

	    drawCodeRow(g);
	    drawGuesses(g);
	    drawRowNumbers(g);
	    drawFeedback(g);
	}

	/**
	 * While playing, each code cell shows the hidden marker if it loaded and rows are bigger than
	 * the image; once the game is over, each cell shows the evaluator's secret colour for that
	 * position.
	 */
	private void drawCodeRow(Graphics g) {
	    g.setColor(0);
	    Row rows[];
	    int len;
	    int i = 0;
	    for(len = (rows = codeRow).length; i < len; i++)
	    {
		Row row = rows[i];
		Rectangle acell[];
		int k = 0;
		for(int l = (acell = row.cells).length; k < l; k++)
		{
		    Rectangle cell = acell[k];
		    if(gameOver)
			drawPeg(state.evaluator.getColors()[k], cell, g);
		    else{
			if ((hiddenImage!=null) && cellSize>imageSize) {
			g.drawImage(hiddenImage, cell.getLeft()+cell.getWidth()/2,
				cell.getTop()+cell.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
			} 
		    }
		}

	    }

	}

	/**
	 * Labels each visible row with its one-based attempt number, counting up from firstRow + 1,
	 * right-aligned at the cell bottom; numbers past 20 are drawn as empty strings.
	 */
	private void drawRowNumbers(Graphics g)
	{
	    g.setColor(0);
	    int rowOffset = firstRow;
	    Row rows[];
	    for(int len = (rows = numberColumn).length, i = 0; i < len; i++)
	    {
		Row row = rows[i];
		Rectangle acell[];
		int l = 0;
		for(int i1 = (acell = row.cells).length; l < i1; l++)
		{
		    Rectangle cell = acell[l];
		    if (++rowOffset<=20) {
			g.drawString("" + rowOffset, cell.getLeft() + cell.getWidth(),
				cell.getBottom(), Graphics.BOTTOM | Graphics.RIGHT);
		    } else {
			g.drawString("", cell.getLeft() + cell.getWidth(),
				cell.getBottom(), Graphics.BOTTOM | Graphics.RIGHT);
		    }
		}

	    }

	}

	/**
	 * Draws the stored attempts in the window, then the editing row with a cursor outline if its
	 * index attemptCount lies in the window; that row is guessGrid[attemptCount - firstRow].
	 */
	private void drawGuesses(Graphics g) {

	    Attempt guesses[] = state.attempts;
	    int row = 0;
	    for(int i = firstRow; i < endRow; i++)
	    {
		drawGuess(guesses, i, guessGrid[row++], g );

	    }

	    if ((state.attemptCount >= firstRow) && (state.attemptCount < endRow)) {
		Row row2 = guessGrid[state.attemptCount-firstRow];
		Rectangle acell[];
		int k = 0;
		for(int l = (acell = row2.cells).length; k < l; k++) {
		    Rectangle cell = acell[k];
		    int peg = currentGuess[k];

		    // Same RGB-to-index search as on submit; an unknown value draws as index 0.
		    int result = 0;
		    for(int l1 = 0; l1 < colorCount + 1; l1++)
		    {
			if(palette[l1] != peg)
			    continue;
			result = l1;
			break;
		    }

		    drawPeg(result, cell, g);

		    if (cursor==k) {
			g.setColor(0);
			g.drawRect(cell.getLeft(), cell.getTop(), cell.getWidth()-1, cell.getHeight()-1);
		    }
		}	    	
	    }
	}

	/**
	 * Draws one stored attempt's pegs into a grid row; an empty slot draws nothing.
	 */
	private void drawGuess(Attempt guesses[], int attemptIndex, Row gridRow, Graphics g)
	{

	    {
		Attempt attempt = guesses[attemptIndex];
		if (attempt == null) return;
		Rectangle acell[];
		int l = 0;
		Rectangle cell;
		int i1 = (acell = gridRow.cells).length;
		byte[] row;
		for(row = attempt.pegs; l < i1; l++)
		{
		    cell = acell[l];
		    drawPeg(row[l], cell, g);
		}

	    }

	}

	/**
	 * Draws the peg image centred in the cell when images loaded and the row is at least the image
	 * size; empty pegs (index 0) and the fallback are drawn as a rectangle filled with the palette
	 * colour.
	 */
	private void drawPeg(int val, Rectangle cell, Graphics g)
	{
	    int color = palette[val];
	    if ((pegImages!=null) && cellSize>=imageSize && val!=0) {
		g.drawImage(pegImages[val], cell.getLeft()+cell.getWidth()/2,
			cell.getTop()+cell.getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
	    } else {
		g.setColor(color);
		g.fillRect(cell.getLeft(), cell.getTop(), cell.getWidth(), cell.getHeight());
	    }
	}

	/**
	 * Draws the black and white counts for each stored attempt in the window, stopping at the
	 * first empty slot, since attempts are stored in order.
	 */
	private void drawFeedback(Graphics g)
	{
	    Attempt guesses[] = state.attempts;
	    int row = 0;
	    for(int i = firstRow; i < endRow; i++)
	    {
		Attempt guess = guesses[i];
		if (guess==null) return;
		Row gridRow = feedbackGrid[row++];
		int blackpegs = guess.blackHits;
		int whitepegs = guess.whiteHits;
		Rectangle acell[] = gridRow.cells;
		drawFeedbackPeg(blackpegs, 0, acell[0], g);

		drawFeedbackPeg(whitepegs, 0xFFFFFF, acell[1], g);
	    }

	}

	/**
	 * Writes the count at the cell's lower left, then, one digit's width plus a pixel further
	 * right, draws the black or white peg image, or a filled black or outlined rectangle when
	 * images are unavailable.
	 */
	private void drawFeedbackPeg(int count, int color, Rectangle cell, Graphics g) {
	    g.setColor(0);
	    g.drawString((new StringBuffer()).append("").append(count).toString(), 
		    cell.getLeft(), cell.getTop() + cell.getHeight(), 
		    Graphics.LEFT | Graphics.BOTTOM);

	    int sw = 1 + font.stringWidth("4");

	    g.setColor(color);
	    switch(color)
	    {
		case 0:
		    if ((blackPegImage!=null) && cellSize>=imageSize) {
			g.drawImage(blackPegImage, cell.getLeft()+sw+1,
				cell.getTop()+cell.getHeight()/2, Graphics.VCENTER | Graphics.LEFT);
		    } else {
			g.fillRect(cell.getLeft() + sw+1, cell.getTop(), cell.getWidth() - sw-1, cell.getHeight());
		    }
		    break;
		// 16777215 is 0xFFFFFF, the white colour passed for white hits.
		case 16777215:
		    if ((whitePegImage!=null) && cellSize>=imageSize) {
			g.drawImage(whitePegImage, cell.getLeft()+sw+1,
				cell.getTop()+cell.getHeight()/2, Graphics.VCENTER | Graphics.LEFT);
		    } else {
			g.setColor(0);
			g.drawRect(cell.getLeft() + sw+1, cell.getTop(), cell.getWidth() - sw-1, cell.getHeight());
		    }
		    break;
	    }
	}


}
