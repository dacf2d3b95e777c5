package evtero;

public class Ship extends GameObject {

    public Ship(GameScreen screen, int x, int y) {
        super(screen, x, y, "/ship_little.png");
        this.w = 26;
        this.h = 13;
        strength = 70;
        score = 1000;
        dx = -2;
        dy = 0;
    }

    void tick() {
		// state: 0 = alive, 1 = exploding
		if (state == 0) {
			// Once fully beyond either edge, dx reverses and game speed is added, e.g. dx -2 with
			// speed 1 becomes 3, so the ship turns back.
			if (x + w <= gameManager.getXMin() || x - w >= gameManager.getXMax()) {
				dx = -dx + gameManager.getGameSpeed();
			}
			forwardMove(dx);
			doFire();
		}
		if (state == 1) {
			forwardMove(0);
			doExplode();
		}
    }

    void doFire() {
        if (Game.getProb(614891469123651720L)) {
            // Rockets always go upward, since fireDy is negative.
            int fireDx = Game.rand(3) - 2, fireDy = -(Game.rand(2) + 1);
            EnemyRocket rocket = new EnemyRocket(gameManager, x, y, fireDx, fireDy);
            gameManager.addEnemyBullet(rocket);
        }
    }
}
