/*
 * Enemy that patrols horizontally, reversing whenever it leaves either edge, and launches
 * EnemyRocket objects at random. Leaving the screen never destroys it.
 */
package evtero;

public class Ship extends GameObject {

    public Ship(GameScreen screen, int x, int y) {
        super(screen, x, y, "/ship_little.png");
        this.w = Game.SHIP_WIDTH;
        this.h = Game.SHIP_HEIGHT;
        strength = Game.SHIP_STRENGTH;
        score = 1000;
        dx = Game.SHIP_DX;
        dy = Game.SHIP_DY;
    }

    void tick() {
		if (state == ACTIVE) {
			if (x + w <= gameManager.getXMin() || x - w >= gameManager.getXMax()) {
				// The reversal adds the game speed: dx -2 with speed 1 becomes 3.
				dx = -dx + gameManager.getGameSpeed();
			}
			forwardMove(dx);
			doFire();
		}
		if (state == EXPLODING) {
			forwardMove(0);
			doExplode();
		}
    }

    void doFire() {
        if (Game.getProb(Long.MAX_VALUE / 15)) {
            // Rockets start at the ship's top-left corner with randomized dx and dy.
            int fireDx = Game.rand(3) - 2, fireDy = -(Game.rand(2) + 1);
            EnemyRocket rocket = new EnemyRocket(gameManager, x, y, fireDx, fireDy);
            gameManager.addEnemyBullet(rocket);
        }
    }
}
