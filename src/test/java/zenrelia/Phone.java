package zenrelia;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * The real MIDlet started headless in MicroEmulator, with a fresh record store
 * in memory, and driven through MicroEmulator's own dispatch.
 */
final class Phone {
    final MasterMind app;
    final DisplayAccess display;

    Phone() throws Exception {
	// With the system class loader the MIDlet classes are the test's own, so the casts and package
	// access below work. The memory store gives each Phone empty settings.
	Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "zenrelia.MasterMind" });
	app = (MasterMind) MIDletBridge.getCurrentMIDlet();
	display = MIDletBridge.getMIDletAccess(app).getDisplayAccess();
	settle();
    }

    /** Waits until the events queued so far have been handled. */
    void settle() throws InterruptedException {
	// callSerially runs after the events already queued, so its countdown marks them handled.
	// Failing after ten seconds stops a test from hanging.
	final CountDownLatch done = new CountDownLatch(1);
	Display.getDisplay(app).callSerially(new Runnable() {
		public void run() { done.countDown(); }
	    });
	assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    Displayable current() {
	return display.getCurrent();
    }

    /** Selects an entry of the list on screen, as the phone's select key does. */
    void choose(int index) throws InterruptedException {
	List list = (List) current();
	list.setSelectedIndex(index, true);
	display.commandAction(List.SELECT_COMMAND, list);
	settle();
    }

    /** Presses the soft key of the command with this label on the screen shown. */
    void press(String label) throws InterruptedException {
	// Matches the label as shown, so a switch of language changes which labels are found.
	for (Enumeration e = display.getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
	    Command command = ((CommandUI) e.nextElement()).getCommand();
	    if (command.getLabel().equals(label)) {
		display.commandAction(command, current());
		settle();
		return;
	    }
	}
	fail("no command " + label + " on " + current());
    }

    void keys(int[] keyCodes) throws InterruptedException {
	for (int i = 0; i < keyCodes.length; i++) {
	    display.keyPressed(keyCodes[i]);
	    display.keyReleased(keyCodes[i]);
	}
	settle();
    }

    /**
     * getDeclaredField sees only the runtime class itself, not its superclasses.
     */
    static Object field(Object owner, String name) throws Exception {
	Field field = owner.getClass().getDeclaredField(name);
	field.setAccessible(true);
	return field.get(owner);
    }
}
