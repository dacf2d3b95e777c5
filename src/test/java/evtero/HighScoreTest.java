/*
 * Checks the high-score path: a finished game leads to name entry or to the menu, the names and
 * scores are stored, and they are read back from the record store "EvteroHighScores". Each test
 * first calls clearScores, which closes the table and deletes that store. Every score written then
 * lands in an empty table of GameScore.MAX_RECORDS rows.
 */
package evtero;

import static evtero.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreTest {

    /** Plays a game to its end with the given score and presses a key on GAME OVER. */
    private static Displayable gameOverWith(int score) {
        GameScreen game = stoppedGame();
        game.addScore(score);
        Evtero craft = evtero(game);
        while (craft.getLives() > 0) craft.livesDec();
        // With lives at zero, one tick ends the game. Any key on GAME OVER then opens the next
        // screen, chosen by whether the score qualifies.
        tick(game, 1);
        game.keyPressed(KEY_5);
        return next(game, Displayable.class);
    }

    @Test
    public void gameOverLeadsToNameEntryAndTheHighScores() throws Exception {
        clearScores();
        NameInputScreen name = (NameInputScreen) gameOverWith(120);
        name.setString("Ace");
        command(name, "OK");
        ScoreScreen scores = next(name, ScoreScreen.class);
        assertEquals("Ace", ((Vector) get(scores, "names")).elementAt(0));

        // Confirming an empty name stores "NoName", while Exit stores "Noname". Unused rows read "
        // 0".
        name = (NameInputScreen) gameOverWith(50);
        command(name, "OK");
        next(name, ScoreScreen.class);
        name = (NameInputScreen) gameOverWith(40);
        command(name, "Exit");
        next(name, ScoreScreen.class);
        assertArrayEquals(new String[] {"Ace 120", "NoName 50", "Noname 40", " 0", " 0"},
                GameScore.getHighScores());

        // A score of 0 does not beat the lowest row, which is also 0. The game therefore goes
        // straight to the StartScreen.
        assertTrue(gameOverWith(0) instanceof StartScreen);
    }

    @Test
    public void scoresAreReadBackFromTheRecordStore() throws Exception {
        clearScores();
        GameScore.setHighScore(77, "Kim");
        set(GameScore.class, "scores", new short[GameScore.MAX_RECORDS]);
        set(GameScore.class, "names", new String[GameScore.MAX_RECORDS]);
        // The cached static arrays were replaced with empty ones just before this call, so the
        // name and score must be read back from the record store.
        assertEquals("Kim 77", GameScore.getHighScores()[0]);
        RecordStore store = RecordStore.openRecordStore("EvteroHighScores", false);
        assertEquals(GameScore.MAX_RECORDS, store.getNumRecords());
        store.closeRecordStore();
    }

    @Test
    public void aScoreMustBeatTheLowestWhichItReplaces() throws Exception {
        clearScores();
        // Five scores fill the table, and the lowest is 10. An equal score does not qualify, but
        // 11 does. Then 15 replaces the row with 10, and the list reads highest first.
        int[] stored = {10, 30, 20, 40, 50};
        for (int i = 0; i < stored.length; i++) GameScore.setHighScore(stored[i], "p" + i);
        assertFalse(GameScore.isHighScore(10));
        assertTrue(GameScore.isHighScore(11));
        GameScore.setHighScore(15, "new");
        assertArrayEquals(new String[] {"p4 50", "p3 40", "p1 30", "p2 20", "new 15"},
                GameScore.getHighScores());
    }
}
