package evtero;

public class BigTank extends GameObject {

    public BigTank(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/tank_big.png");
        w = 26;
        h = 14;
        strength = 100;
        score = 100;
        dx = -1;
        dy = 0;

        isBoss = true;
    }

    void tick() {
        if (state == 0) {
            // Same half-width turn-around as BigPlane, but height is kept.
            if ( x + w + w / 2 <= gameManager.getXMin() ) {
                dx = Math.abs(dx) + gameManager.getGameSpeed();
            } else if ( x - w / 2 >= gameManager.getXMax() ) {
                dx = -Math.abs(dx) + gameManager.getGameSpeed();
            }
            forwardMove( dx );
            doFire();
        }
        
        if( state == 1 ) {
            forwardMove(0);
            doExplode();
        }
    }    
    
    void doFire() {
        if ( Game.getProb(614891469123651720L) ) {
            int dx, dy;

            // Rockets leave from the top-left corner; dx follows the tank's own dx with a random
            // spread.
            dx = this.dx + Game.rand(7) - 2;
            dy = - Game.rand(4);

            GameObject rocket = new EnemyRocket(gameManager, this.x, this.y, dx, dy);
            gameManager.addEnemyBullet(rocket);

        }
    }
}
