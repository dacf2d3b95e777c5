/*
 * Checks single game rules on a game whose loop has been stopped, so no thread changes state
 * between the calls. The rules covered are the spawn schedule from Game.getEnemy, collision
 * bounds, strength and score, weapon steps, clamping at the screen edges, and ships released by a
 * BigShip.
 */
package evtero;

import static evtero.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RulesTest {

    @Test
    public void spawnScheduleHasDelayBossesAndLevelTwoOpening() {
        GameScreen game = stoppedGame();
        // Level 1 spawns nothing before start, one enemy at start, and none in the next nine
        // ticks. At start + LEVEL1_TICKS it spawns the BigHelicopter and sets levelEnding, and
        // nothing spawns after that.
        int start = Game.GAME_INITIAL_TICKS;
        assertNull(Game.getEnemy(game, 1, start - 1));
        assertNotNull(Game.getEnemy(game, 1, start));
        for (int count = start + 1; count < start + 10; count++) assertNull(Game.getEnemy(game, 1, count));
        assertTrue(Game.getEnemy(game, 1, start + Game.LEVEL1_TICKS) instanceof BigHelicopter);
        assertTrue((Boolean) get(game, "levelEnding"));
        assertNull(Game.getEnemy(game, 1, start + Game.LEVEL1_TICKS + 1));

        // Level 2 has helicopters at start, start + 20 and start + 40. A BigTank comes on each of
        // the three ticks from start + LEVEL2_TICKS, and none on the fourth.
        for (int count = start; count <= start + 40; count += 20) {
            assertTrue(Game.getEnemy(game, 2, count) instanceof Helicopter);
        }
        for (int i = 0; i < 3; i++) {
            assertTrue(Game.getEnemy(game, 2, start + Game.LEVEL2_TICKS + i) instanceof BigTank);
        }
        assertNull(Game.getEnemy(game, 2, start + Game.LEVEL2_TICKS + 3));
    }

    @Test
    public void touchingEdgesCollideButExplodingObjectsDoNot() {
        GameScreen game = stoppedGame();
        MGun bullet = new MGun(game, 0, 0);
        // An MGun at (3, 3) collides with the one at (0, 0), but one at (4, 0) does not.
        assertTrue(bullet.isCollision(new MGun(game, 3, 3)));
        assertFalse(bullet.isCollision(new MGun(game, 4, 0)));
        Helicopter enemy = new Helicopter(game, 1, 1);
        // Once exploding, an object collides with nothing, checked from both sides.
        enemy.doExplode();
        assertFalse(bullet.isCollision(enemy));
        assertFalse(enemy.isCollision(bullet));
    }

    @Test
    public void strengthRunsOutToScoreUnlessThePlaneShieldIsUp() {
        GameScreen game = stoppedGame();
        Tank tank = new Tank(game, 50, 50);
        // One point short of TANK_STRENGTH leaves the tank active with no score. The last point
        // explodes it and adds TANK_SCORE.
        tank.decreaseStrength(Game.TANK_STRENGTH - 1);
        assertEquals(GameObject.ACTIVE, tank.state);
        assertEquals(0, game.getScore());
        tank.decreaseStrength(1);
        assertEquals(GameObject.EXPLODING, tank.state);
        assertEquals(Game.TANK_SCORE, game.getScore());

        Plane plane = new Plane(game, 50, 50);
        // While the shield is up, a loss of 5 leaves the plane active. With the shield down, 1
        // point destroys it and adds 250.
        plane.planeShieldPresent = true;
        plane.decreaseStrength(5);
        assertEquals(GameObject.ACTIVE, plane.state);
        plane.planeShieldPresent = false;
        plane.decreaseStrength(1);
        assertEquals(GameObject.EXPLODING, plane.state);
        assertEquals(Game.TANK_SCORE + 250, game.getScore());
    }

    @Test
    public void weaponsStepThroughBonusesAndClamp() {
        GameScreen game = stoppedGame();
        Evtero craft = evtero(game);
        // The bonus is placed 10 px to the right of the craft, so one tick picks it up and the
        // weapon becomes 2.
        game.addBonus(craft.x + 10, craft.y);
        tick(game, 1);
        assertEquals(2, craft.currentWeapon);
        // nextWeapon steps 2 to 4, 5, 6 and 8, and it stays at 8.
        int[] steps = {4, 5, 6, 8, 8};
        for (int i = 0; i < steps.length; i++) {
            craft.nextWeapon();
            assertEquals(steps[i], craft.currentWeapon);
        }
        // setWeapon clamps 0 up to 1 and 40 down to 16. A value in range, such as 3, is kept even
        // though nextWeapon never reaches it.
        craft.setWeapon(0);
        assertEquals(1, craft.currentWeapon);
        craft.setWeapon(40);
        assertEquals(16, craft.currentWeapon);
        craft.setWeapon(3);
        assertEquals(3, craft.currentWeapon);
    }

    @Test
    public void craftStopsAtThePlayAreaEdges() {
        GameScreen game = stoppedGame();
        // A new Evtero, apart from the game's own craft, so its position and keys can be set
        // freely.
        Evtero craft = new Evtero(game);
        craft.x = 0;
        // The craft starts 2 px inside the top-left corner. After three ticks with LEFT and UP
        // held it rests at x 0 and at getYMin.
        craft.y = game.getYMin() + 2;
        craft.gameActionPressed(Canvas.LEFT, true);
        craft.gameActionPressed(Canvas.UP, true);
        for (int i = 0; i < 3; i++) craft.tick();
        assertEquals(0, craft.x);
        assertEquals(game.getYMin(), craft.y);

        craft.gameActionPressed(Canvas.LEFT, false);
        craft.gameActionPressed(Canvas.UP, false);
        craft.gameActionPressed(Canvas.RIGHT, true);
        craft.gameActionPressed(Canvas.DOWN, true);
        // The craft starts 2 px inside the bottom-right corner. After three ticks with RIGHT and
        // DOWN held it rests at getXMax - w and getYMax - h.
        craft.x = game.getXMax() - craft.w - 2;
        craft.y = game.getYMax() - craft.h - 2;
        for (int i = 0; i < 3; i++) craft.tick();
        assertEquals(game.getXMax() - craft.w, craft.x);
        assertEquals(game.getYMax() - craft.h, craft.y);
    }

    @Test
    public void bigShipReleasesAShipForEachHundredStrengthLost() {
        GameScreen game = stoppedGame();
        Vector enemies = list(game, "enemies");
        // The enemy list is emptied, so its size counts only the ships the boss releases.
        enemies.removeAllElements();
        BigShip boss = new BigShip(game, 50, 80);
        // Total losses of 100, 101, 199 and 201 give 0, 1, 1 and 2 ships: a ship comes out each
        // time the total passes the next hundred.
        boss.decreaseStrength(100);
        assertTrue(enemies.isEmpty());
        boss.decreaseStrength(1);
        assertEquals(1, enemies.size());
        assertTrue(enemies.elementAt(0) instanceof Ship);
        boss.decreaseStrength(98);
        assertEquals(1, enemies.size());
        boss.decreaseStrength(2);
        assertEquals(2, enemies.size());
    }
}
