package evtero;

public class Tank extends GameObject {

    public Tank(GameScreen screen, int x, int y) {
        super(screen, x, y, "/tank_little.png");
        w = 19;
        h = 10;
        strength = 20;
        score = 20;
        dx = 0;
        dy = 0;
    }

    void tick() {
        // state: 0 = alive, 1 = exploding, 2 = gone
        if (state == 0) {
            // Fully past the left edge: removed without exploding.
            if (x + w <= gameManager.getXMin())
                state = 2;
            else {
                forwardMove(dx);
                doFire();
            }
        }
        if (state == 1) {
            forwardMove(0);
            doExplode();
        }
    }

    void doFire() {
        if (Game.getProb(230584300921369395L)) {
            // Fires upward (fireDy -1) from its top-left corner, with a small negative or zero
            // horizontal drift.
            int fireDx = Game.rand(2) - 2, fireDy = -1;
            EnemyBullet bullet = new EnemyBullet(gameManager, x, y, fireDx, fireDy);
            gameManager.addEnemyBullet(bullet);
        }
    }

}
