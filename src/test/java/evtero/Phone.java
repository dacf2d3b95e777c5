package evtero;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless host and drives its screens as a user does: keys with
 * the codes the default device gives, and the screens' own commands.
 */
class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, KEY_1 = 49, KEY_3 = 51, KEY_5 = 53;

    static EvteroMIDlet midlet;

    /** Starts a new MIDlet in the host and returns its first screen. */
    static Displayable launch() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "evtero.EvteroMIDlet"});
        midlet = (EvteroMIDlet) MIDletBridge.getCurrentMIDlet();
        return next(null, Displayable.class);
    }

    static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits until a screen of the type other than before is in front (the host shows screens later). */
    static <T> T next(final Displayable before, final Class<T> type) {
        await(() -> current() != before && type.isInstance(current()));
        return type.cast(current());
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            java.util.concurrent.locks.LockSupport.parkNanos(5000000L);
        }
    }

    /** The main menu, with any game in progress stopped and dropped. */
    static StartScreen menu() {
        if (midlet == null || MIDletBridge.getMIDletContext(midlet) == null) launch();
        GameScreen game = (GameScreen) get(midlet, "gameScreen");
        if (game != null) stopLoop(game);
        Displayable before = current();
        midlet.gameScreenQuitRequest();
        return next(before, StartScreen.class);
    }

    /** Chooses the menu entry with the OK command and returns the screen it opens. */
    static <T> T choose(String entry, Class<T> type) {
        return next(select(entry), type);
    }

    static List select(String entry) {
        List menu = menu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getString(i).equals(entry)) menu.setSelectedIndex(i, true);
        }
        command(menu, "OK");
        return menu;
    }

    static GameScreen newGame() {
        GameScreen game = choose("New Game", GameScreen.class);
        await(() -> game.getTickNumber() > 0);
        return game;
    }

    /** A new game with its loop stopped, for ticks run by the test. */
    static GameScreen stoppedGame() {
        GameScreen game = newGame();
        stopLoop(game);
        return game;
    }

    /** Fires the screen's command with that label, as its soft key does. */
    static void command(Displayable screen, String label) {
        Vector commands = (Vector) call(screen, Displayable.class, "getCommands");
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label)) {
                ((CommandListener) screen).commandAction(c, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** Stops the game loop with the left soft key and waits until its thread has ended. */
    static void stopLoop(GameScreen game) {
        if (get(game, "gameThread") != null) press(game, LEFT_SOFT);
    }

    /** Opens the pause menu with the right soft key. */
    static PauseScreen pauseMenu(GameScreen game) {
        press(game, RIGHT_SOFT);
        return next(game, PauseScreen.class);
    }

    /**
     * Presses a key that stops the loop and waits until its thread has ended: the paused flag is
     * static, so a thread still winding down would stop a loop started at once after it.
     */
    private static void press(GameScreen game, int key) {
        Thread loop = (Thread) get(game, "gameThread");
        game.keyPressed(key);
        await(() -> !loop.isAlive());
    }

    /** Runs game ticks as the stopped loop would. */
    static void tick(GameScreen game, int ticks) {
        for (int i = 0; i < ticks; i++) {
            call(game, GameScreen.class, "updateGame");
            set(game, "tickNumber", game.getTickNumber() + 1);
        }
    }

    static Evtero evtero(GameScreen game) {
        return (Evtero) get(game, "evtero");
    }

    static Vector list(GameScreen game, String name) {
        return (Vector) get(game, name);
    }

    /** Empties the high score record store. */
    static void clearScores() throws Exception {
        if (midlet == null) launch();
        GameScore.closeHighScores();
        try {
            RecordStore.deleteRecordStore("EvteroHighScores");
        } catch (javax.microedition.rms.RecordStoreNotFoundException e) {
        }
    }

    static Object get(Object target, String name) {
        try {
            return field(target, name).get(target instanceof Class ? null : target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Class type = target instanceof Class ? (Class) target : target.getClass();
        while (true) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
                if (type == null) throw e;
            }
        }
    }

    static Object call(Object target, Class type, String name) {
        try {
            Method m = type.getDeclaredMethod(name);
            m.setAccessible(true);
            return m.invoke(target);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
