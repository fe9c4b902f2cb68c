/*
 * Plays MasterMind games headlessly through Phone, which drives the real MIDlet by menu choices,
 * soft-key labels and key codes. Results are checked by reading private fields through reflection
 * and by sampling pixels of the painted board. One test wins a game on its twentieth and last row
 * and then loses another. One checks the colour range of secrets for each difficulty, and one
 * scores guesses directly on a Code whose peg indices are set by reflection.
 */
package zenrelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameTest {

    /**
     * Reads the private state of whatever screen is current, so it only works while the game board
     * is shown.
     */
    private static GameState state(Phone phone) throws Exception {
	return (GameState) Phone.field(phone.current(), "state");
    }

    /** The colour shown in the middle of each cell of the board's top row. */
    private static int[] topRow(Phone phone) throws Exception {
	Canvas board = (Canvas) phone.current();
	// Painting the current display into an offscreen image makes the board's pixels readable, and
	// each cell is then sampled at its centre.
	Image screen = Image.createImage(board.getWidth(), board.getHeight());
	phone.display.paint(screen.getGraphics());
	assertNotNull("peg pictures", Phone.field(board, "pegImages"));
	Rectangle[] cells = ((Row[]) Phone.field(board, "codeRow"))[0].cells;
	int[] colors = new int[cells.length];
	for (int i = 0; i < cells.length; i++) {
	    screen.getRGB(colors, i, 1, cells[i].getLeft() + cells[i].getWidth() / 2,
		    cells[i].getTop() + cells[i].getHeight() / 2, 1, 1);
	    // getRGB returns ARGB, so dropping the alpha byte lets the samples equal plain RGB values
	    // such as palette entries.
	    colors[i] &= 0xFFFFFF;
	}
	return colors;
    }

    /**
     * Each Enter submits the current row as it stands, using up one attempt without choosing any
     * pegs.
     */
    private static void emptyRows(Phone phone, int count) throws InterruptedException {
	for (int i = 0; i < count; i++) {
	    phone.press("Enter");
	}
    }

    @Test
    public void playAGame() throws Exception {
	Phone phone = new Phone();
	// Start, then the first difficulty level.
	phone.choose(0);
	assertEquals("Difficulty", phone.current().getTitle());
	phone.choose(0);
	Canvas board = (Canvas) phone.current();
	GameState state = state(phone);
	int[] secret = state.evaluator.getColors();

	// the secret turned by one place: blacks where neighbours repeat, the rest white
	int blacks = 0;
	int[] keys = new int[5];
	for (int i = 0; i < 4; i++) {
	    if (secret[i] == secret[(i + 1) % 4]) blacks++;
	    // Number keys for secret[1], secret[2] and secret[3] go in slots 0 to 2, and secret[0]
	    // goes in slot 4, leaving slot 3 for the stray key. For secret {1,1,2,3} the guess is
	    // 1,2,3,1, giving 1 black at position 0 and 3 whites, since a rotation holds every colour
	    // of the secret.
	    keys[i < 3 ? i : 4] = Canvas.KEY_NUM0 + secret[(i + 1) % 4];
	}
	keys[3] = Canvas.KEY_NUM9; // ignored
	phone.keys(keys);
	phone.press("Enter");
	Attempt row = state.attempts[0];
	assertArrayEquals(new byte[] { (byte) secret[1], (byte) secret[2], (byte) secret[3], (byte) secret[0] }, row.pegs);
	assertEquals(blacks, row.blackHits);
	assertEquals(4 - blacks, row.whiteHits);
	assertSame(board, phone.current());
	// The board stays up after a miss, and its first top-row cell reads as this fixed colour.
	assertEquals(0x404040, topRow(phone)[0]);

	// the last row: FIRE cycles each peg to the secret's colour, RIGHT moves on
	emptyRows(phone, 18);
	for (int i = 0; i < 4; i++) {
	    for (int j = 0; j < secret[i]; j++) {
		// Assumes each peg of a fresh row starts one FIRE press below colour 1, so secret[i]
		// presses reach colour secret[i].
		phone.keys(new int[] { board.getKeyCode(Canvas.FIRE) });
	    }
	    phone.keys(new int[] { board.getKeyCode(Canvas.RIGHT) });
	}
	phone.press("Enter");
	// The win comes on the last allowed row, so the count reaches 20, yet the win alert shows
	// rather than the loss one.
	assertEquals(20, state.attemptCount);
	assertEquals("Congratulations, you cracked the code!", ((Alert) phone.current()).getString());
	phone.press("OK");
	assertSame(board, phone.current());
	// After the win the top row reveals the secret: each cell's centre has the palette colour at
	// the secret's index.
	int[] palette = (int[]) Phone.field(board, "palette");
	int[] shown = topRow(phone);
	for (int i = 0; i < 4; i++) {
	    assertEquals(palette[secret[i]], shown[i]);
	}
	phone.press("Quit");
	assertSame(phone.app.mainMenu, phone.current());

	// A new game at the third difficulty is lost by submitting every row empty. After 19 rows the
	// board is still shown, and the 20th brings the loss alert.
	phone.choose(0);
	phone.choose(2);
	emptyRows(phone, 19);
	assertTrue(phone.current() instanceof Canvas);
	phone.press("Enter");
	assertEquals("No tries left. The secret code is shown in the top row.", ((Alert) phone.current()).getString());
    }

    @Test
    public void eachDifficultyDrawsTheSecretFromItsColours() throws Exception {
	Phone phone = new Phone();
	boolean hardUsedMore = false;
	for (int game = 0; game < 10; game++) {
	    // Only levels 0 and 2 are played; by the bound 4 + 2 * level, level 0 allows colours 1 to
	    // 4 and level 2 allows 1 to 8.
	    for (int level = 0; level < 3; level += 2) {
		phone.choose(0);
		phone.choose(level);
		int[] secret = state(phone).evaluator.getColors();
		for (int i = 0; i < secret.length; i++) {
		    assertTrue(secret[i] >= 1 && secret[i] <= 4 + 2 * level);
		    hardUsedMore |= secret[i] > 4;
		}
		phone.press("Quit");
	    }
	}
	// Relies on the pegs of 10 hard secrets together drawing at least one colour above 4, which
	// shows level 2 uses its extra colours.
	assertTrue(hardUsedMore);
    }

    /**
     * Sets each peg's private index to the secret's colour by reflection, then scores the guess.
     * score[0] comes back as blacks and score[1] as whites, and the guess must be as long as the
     * code.
     */
    private static byte[] score(int[] secret, int[] guess) throws Exception {
	Code code = new Code();
	Object[] pegs = (Object[]) Phone.field(code, "pegs");
	byte[] bytes = new byte[guess.length];
	for (int i = 0; i < pegs.length; i++) {
	    Field index = pegs[i].getClass().getDeclaredField("index");
	    index.setAccessible(true);
	    index.setInt(pegs[i], secret[i]);
	    bytes[i] = (byte) guess[i];
	}
	byte[] score = new byte[2];
	code.scoreGuess(bytes, score);
	return score;
    }

    @Test
    public void scoringCountsRepeatedColoursOnce() throws Exception {
	// Swapped pairs give 0 blacks and 4 whites. All 1s against 1,1,2,3 give 2 blacks and no
	// whites, because the secret's only two 1s are already matched in place.
	assertArrayEquals(new byte[] { 0, 4 }, score(new int[] { 1, 1, 2, 2 }, new int[] { 2, 2, 1, 1 }));
	assertArrayEquals(new byte[] { 2, 0 }, score(new int[] { 1, 1, 2, 3 }, new int[] { 1, 1, 1, 1 }));
    }
}
