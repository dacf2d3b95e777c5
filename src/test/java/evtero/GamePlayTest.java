/*
 * Plays whole games in the emulated phone through Phone's helpers: keys go into GameScreen,
 * soft-key commands go to the pause menu, and host pause and resume go through MIDletBridge. Most
 * steps first let the real loop run, then stop it with stopLoop and advance the game with tick.
 * Each updateGame call then happens on the test thread, and its result can be asserted exactly.
 * Fields are read and written by reflection through get, set and list. The MIDlet is held in
 * Phone's static field, so it and its static flags stay in place from one test to the next.
 */
package evtero;

import static evtero.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.sound.Sound;

public class GamePlayTest {

    @Test
    public void playingMovesFiresSpawnsScoresAndEnds() {
        GameScreen game = newGame();
        Evtero craft = evtero(game);
        int y = craft.y;
        game.keyPressed(RIGHT);
        game.keyPressed(DOWN);
        // The loop moves the craft on its own thread, so the test polls until both coordinates
        // have grown while RIGHT and DOWN are held.
        await(() -> craft.x > 0 && craft.y > y);
        game.keyReleased(RIGHT);
        game.keyReleased(DOWN);

        game.keyPressed(FIRE);
        game.keyPressed(KEY_3);
        // The loop is stopped before the bullets are counted, so that no other thread adds or
        // moves bullets during the ten ticks. The test expects two MGun shots and one Bomb from
        // those ticks with FIRE and KEY_3 held.
        stopLoop(game);
        Vector bullets = list(game, "playerBullets");
        // Bullets fired while the loop still ran are dropped, so only the ten manual ticks are
        // counted.
        bullets.removeAllElements();
        tick(game, 10);
        game.keyReleased(FIRE);
        game.keyReleased(KEY_3);
        int shots = 0, bombs = 0;
        for (int i = 0; i < bullets.size(); i++) {
            if (bullets.elementAt(i) instanceof MGun) shots++;
            if (bullets.elementAt(i) instanceof Bomb) bombs++;
        }
        assertEquals(2, shots);
        assertEquals(1, bombs);

        // The enemy and an MGun share the point (90, 20), so one tick should hit it: it goes to
        // EXPLODING and the score goes up by 10. Six more ticks let the explosion finish, and the
        // enemy is removed.
        Helicopter enemy = new Helicopter(game, 90, 20);
        game.addEnemyToBottom(enemy);
        game.addBullet(new MGun(game, 90, 20));
        tick(game, 1);
        assertEquals(GameObject.EXPLODING, enemy.state);
        assertEquals(10, game.getScore());
        tick(game, 6);
        assertFalse(list(game, "enemies").contains(enemy));

        set(game, "tickNumber", Game.GAME_INITIAL_TICKS - 1);
        // tick runs updateGame before it increments tickNumber. This tick therefore runs at
        // GAME_INITIAL_TICKS - 1 and spawns nothing. The next one runs at GAME_INITIAL_TICKS and
        // spawns the first enemy.
        tick(game, 1);
        assertTrue(list(game, "enemies").isEmpty());
        tick(game, 1);
        assertEquals(1, list(game, "enemies").size());

        // With no enemies left, only the bullet can hit the craft. It starts 10 px to its right
        // and moves left by one each tick. Up to 40 ticks are allowed for it to take a life.
        list(game, "enemies").removeAllElements();
        game.addEnemyBullet(new EnemyBullet(game, craft.x + 10, craft.y + 3, -1, 0));
        for (int i = 0; i < 40 && craft.getLives() == 3; i++) tick(game, 1);
        assertEquals(2, craft.getLives());
        // Two more losses take the lives from 2 to 0, and the next tick should set gameOver.
        craft.livesDec();
        craft.livesDec();
        tick(game, 1);
        assertTrue((Boolean) get(game, "gameOver"));
    }

    @Test
    public void levelsEndWithTheBossAndGiveHyperSpeedOnLevelTwo() {
        GameScreen game = stoppedGame();
        Evtero craft = evtero(game);
        set(game, "tickNumber", Game.GAME_INITIAL_TICKS + Game.LEVEL1_TICKS);
        // With tickNumber at GAME_INITIAL_TICKS + LEVEL1_TICKS, this tick spawns the level-1 boss
        // as the last enemy.
        tick(game, 1);
        GameObject boss = (GameObject) list(game, "enemies").lastElement();
        assertTrue(boss instanceof BigHelicopter);
        // Taking away its whole strength destroys the boss. Up to 20 ticks are allowed for level 2
        // to start, which should give 4 lives and the laser.
        boss.decreaseStrength(boss.strength);
        for (int i = 0; i < 20 && game.getLevel() == 1; i++) tick(game, 1);
        assertEquals(2, game.getLevel());
        assertEquals(4, craft.getLives());
        assertEquals(Game.WEAPON_LASER, craft.currentWeapon);

        // y takes the values 14, 26 and 38, so three helicopters each get an MGun on the same
        // point. The test expects these kills to switch the craft to hyper mode and the game to
        // GAME_HYPER_SPEED.
        for (int y = 14; y < 40; y += 12) {
            game.addEnemyToBottom(new Helicopter(game, 90, y));
            game.addBullet(new MGun(game, 90, y));
        }
        for (int i = 0; i < 20 && !craft.isHyper(); i++) tick(game, 1);
        assertTrue(craft.isHyper());
        assertEquals(Game.GAME_HYPER_SPEED, game.getGameSpeed());

        // Two more levels bring level 4 with the weapon back to MGun. A fifth nextLevel ends the
        // game.
        game.nextLevel();
        game.nextLevel();
        assertEquals(4, game.getLevel());
        assertEquals(Game.WEAPON_MGUN, craft.currentWeapon);
        game.nextLevel();
        assertTrue((Boolean) get(game, "gameOver"));
    }

    @Test
    public void pauseKeysAndPauseMenu() throws Exception {
        GameScreen game = stoppedGame();
        assertNull(get(game, "gameThread"));
        int ticks = game.getTickNumber();
        // LEFT_SOFT on a stopped game starts the loop again, since the tick count grows with no
        // other call.
        game.keyPressed(LEFT_SOFT);
        await(() -> game.getTickNumber() > ticks);

        // pauseMenu waits until the loop thread has ended, so gameThread is null while the menu
        // shows.
        PauseScreen pause = pauseMenu(game);
        assertNull(get(game, "gameThread"));
        command(pause, "Continue");
        next(pause, GameScreen.class);
        assertNotNull(get(game, "gameThread"));

        pause = pauseMenu(game);
        // Each sound command flips EvteroMIDlet.effectsEnabled and returns to the game with its
        // loop running again.
        command(pause, "Sounds Off");
        next(pause, GameScreen.class);
        assertFalse(EvteroMIDlet.effectsEnabled);
        assertNotNull(get(game, "gameThread"));
        pause = pauseMenu(game);
        command(pause, "Sounds On");
        next(pause, GameScreen.class);
        assertTrue(EvteroMIDlet.effectsEnabled);

        // The score and level are changed so the test can tell whether Main menu dropped this
        // game: the next new game must be another instance, with score 0 and level 1.
        game.addScore(50);
        game.nextLevel();
        pause = pauseMenu(game);
        command(pause, "Main menu");
        next(pause, StartScreen.class);
        GameScreen fresh = newGame();
        assertNotSame(game, fresh);
        assertEquals(0, fresh.getScore());
        assertEquals(1, fresh.getLevel());
        // background is a static field of GameScreen. Its top-left pixel must equal that of
        // backgnd0.png, so the level-1 picture is back after the old game reached level 2.
        await(() -> get(GameScreen.class, "background") != null);
        int[] pixels = new int[2];
        ((Image) get(GameScreen.class, "background")).getRGB(pixels, 0, 1, 0, 0, 1, 1);
        Image.createImage("/backgnd0.png").getRGB(pixels, 1, 1, 0, 0, 1, 1);
        assertEquals(pixels[1], pixels[0]);
    }

    @Test
    public void soundEffectsKeepTheirPriorities() {
        GameScreen game = newGame();
        NokiaGameEffects effects = game.gameEffects;
        assertTrue(effects.enabled);
        // The explosion's priority of 3 holds while an MGun sound is asked for.
        effects.playExplosion();
        game.addBullet(new MGun(game, 0, 20));
        assertEquals(3, get(effects, "priority"));
        // The Sound class reports SOUND_STOPPED from its own thread once the clip's length has
        // passed, and then the priority drops to 0.
        await(() -> (Integer) get(effects, "priority") == 0);
        game.addBullet(new MGun(game, 0, 20));
        // From idle, an MGun sets priority 1, and a Bomb then takes over with priority 2.
        assertEquals(1, get(effects, "priority"));
        game.addBullet(new Bomb(game, 0, 20));
        assertEquals(2, get(effects, "priority"));
        assertEquals(Sound.SOUND_PLAYING, get(effects, "soundState"));

        // KEY_1 turns effects off. Once the current clip ends, a Bomb no longer raises the
        // priority. A second KEY_1 turns effects back on.
        game.keyPressed(KEY_1);
        assertFalse(EvteroMIDlet.effectsEnabled);
        await(() -> (Integer) get(effects, "priority") == 0);
        game.addBullet(new Bomb(game, 0, 20));
        assertEquals(0, get(effects, "priority"));
        game.keyPressed(KEY_1);
        assertTrue(EvteroMIDlet.effectsEnabled);

        effects.playExplosion();
        // Stopping the loop stops the playing explosion at once: the state is SOUND_STOPPED and
        // the priority is 0 with no waiting.
        stopLoop(game);
        assertEquals(Sound.SOUND_STOPPED, get(effects, "soundState"));
        assertEquals(0, get(effects, "priority"));
    }

    @Test
    public void hostPauseStopsTheLoopAndResumeRestartsIt() throws Exception {
        GameScreen game = newGame();
        // The thread is kept so the test can wait for it to end after the host pauses the MIDlet.
        Thread loop = (Thread) get(game, "gameThread");
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        await(() -> !loop.isAlive());
        assertNull(get(game, "gameThread"));
        int ticks = game.getTickNumber();
        // Resuming from the host shows the same GameScreen and starts its loop again.
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(game, current());
        await(() -> game.getTickNumber() > ticks);

        PauseScreen pause = pauseMenu(game);
        // When the host pauses and resumes during the pause menu, that menu stays in front and no
        // loop thread is started.
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(pause, current());
        assertNull(get(game, "gameThread"));
    }
}
