/*
 * Enemy that moves by dx each tick and becomes DESTROYED once its right edge reaches getXMin. It
 * fires EnemyBullet objects at random from its top-left corner with a fireDy of -1.
 */
package evtero;

public class Tank extends GameObject {

    public Tank(GameScreen screen, int x, int y) {
        super(screen, x, y, "/tank_little.png");
        w = Game.TANK_WIDTH;
        h = Game.TANK_HEIGHT;
        strength = Game.TANK_STRENGTH;
        score = Game.TANK_SCORE;
        dx = Game.TANK_DX;
        dy = Game.TANK_DY;
    }

    void tick() {
        if (state == ACTIVE) {
            if (x + w <= gameManager.getXMin())
                state = DESTROYED;
            else {
                forwardMove(dx);
                doFire();
            }
        }
        if (state == EXPLODING) {
            // An exploding tank still calls forwardMove(0) before each doExplode step.
            forwardMove(0);
            doExplode();
        }
    }

    void doFire() {
        if (Game.getProb(Long.MAX_VALUE / 40)) {
            int fireDx = Game.rand(2) - 2, fireDy = -1;
            EnemyBullet bullet = new EnemyBullet(gameManager, x, y, fireDx, fireDy);
            gameManager.addEnemyBullet(bullet);
        }
    }

}
