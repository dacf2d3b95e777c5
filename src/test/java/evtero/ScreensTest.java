/*
 * Checks the screens outside a game: the splash screen, the start menu and where each entry leads,
 * and the high-score table with its key moves and commands. choose and select go through
 * Phone.menu, which stops any running game and returns to the start menu. Each entry is therefore
 * chosen from the menu.
 */
package evtero;

import static evtero.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.List;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ScreensTest {

    @Test
    public void launchShowsSplashThenAnyKeyTheMenu() {
        // launch starts a new MIDlet in the host, and its first screen is the splash. Any key then
        // leads to the four-entry menu.
        SplashScreen splash = (SplashScreen) launch();
        splash.keyPressed(KEY_5);
        List menu = next(splash, StartScreen.class);
        assertEquals(4, menu.size());
        assertEquals("New Game", menu.getString(0));
        assertEquals("Hi Scores", menu.getString(1));
        assertEquals("Instructions", menu.getString(2));
        assertEquals("Exit", menu.getString(3));
    }

    @Test
    public void menuEntriesOpenTheirScreensAndExitEndsTheMidlet() {
        assertNotNull(choose("New Game", GameScreen.class));
        assertNotNull(choose("Hi Scores", ScoreScreen.class));
        InstructionsScreen help = choose("Instructions", InstructionsScreen.class);
        command(help, "Back");
        next(help, StartScreen.class);
        // The instance is kept because choosing Exit ends it: its context becomes null and the
        // host no longer reports it as current.
        EvteroMIDlet running = midlet;
        select("Exit");
        assertNull(MIDletBridge.getMIDletContext(running));
        assertNotSame(running, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void highScoresListFiveRowsAndMoveTheSelection() throws Exception {
        // With one score in a cleared table, the screen still lists five rows. Unused rows read
        // "<Empty>", and each score is shown with a leading space.
        clearScores();
        GameScore.setHighScore(30, "Bo");
        ScoreScreen scores = choose("Hi Scores", ScoreScreen.class);
        Vector names = (Vector) get(scores, "names");
        assertEquals(5, names.size());
        assertEquals("Bo", names.elementAt(0));
        assertEquals("<Empty>", names.elementAt(4));
        assertEquals(" 30", ((Vector) get(scores, "scores")).elementAt(0));

        // UP on the first row stays at 0. Six DOWNs stop at the last row, 4, with the list
        // scrolled by 2.
        scores.keyPressed(UP);
        assertEquals(0, get(scores, "selectedIndex"));
        for (int i = 0; i < 6; i++) scores.keyPressed(DOWN);
        assertEquals(4, get(scores, "selectedIndex"));
        assertEquals(2, get(scores, "scrollOffset"));
        scores.keyPressed(UP);
        assertEquals(3, get(scores, "selectedIndex"));

        // Help opens the instructions, and Back on a new score screen returns to the start menu.
        command(scores, "Help");
        next(scores, InstructionsScreen.class);
        scores = choose("Hi Scores", ScoreScreen.class);
        command(scores, "Back");
        next(scores, StartScreen.class);
    }
}
