/*
 * A boss plane that crosses the screen and re-enters from the edge it left, at a new height near
 * the player's, firing rockets toward the player while active. tick handles the edge turnarounds,
 * movement and firing; chooseHeight picks the re-entry height and doFire spawns EnemyRocket
 * objects.
 */
package evtero;

public class BigPlane extends GameObject {

    public BigPlane(GameScreen gm, int x, int y) {
        super(gm, x, y ,"/plane_big.png");
        w = Game.PLANE_BIG_WIDTH;
        h = Game.PLANE_BIG_HEIGHT;
        strength = Game.PLANE_BIG_STRENGTH;
        score = Game.PLANE_BIG_SCORE;
        dx = Game.PLANE_BIG_DX;
        dy = Game.PLANE_BIG_DY;

        isBoss = true;
    }

    void tick() {
        if (state == ACTIVE) {
            if ( x + w + w / 2 <= gameManager.getXMin() ) {
                // Once the plane is half a width beyond the left edge it heads right again, and
                // Math.abs keeps that direction even if dx already pointed right.
                dx = Math.abs(dx) + gameManager.getGameSpeed();
                y = chooseHeight();
            } else if ( x - w / 2 >= gameManager.getXMax() ) {
                dx = -Math.abs(dx) + gameManager.getGameSpeed();
                y = chooseHeight();
            }

            smartHeightMove( dx, dy );
            doFire();
        }
        
        if( state == EXPLODING ) {
            forwardMove(0);
            doExplode();
        }
    }    
    
    private int chooseHeight() {
        int ry = gameManager.getYPlayer() + ( Game.rand(60) - 30);
        // Clamps the height into yMin..yMax-h so the whole plane stays visible; player y 95 with
        // offset +20, yMax 120 and h 20 gives 115, which is clamped to 100.
        if ( ry > gameManager.getYMax() - h ) {ry = gameManager.getYMax() - h;}
        if ( ry < gameManager.getYMin() ) {ry = gameManager.getYMin();}
        return ry;
    }
    
    void doFire() {
        if ( Game.getProb(Long.MAX_VALUE / 15) ) {
            int x, y;
            int dx, dy;

            y = this.y + h / 2;
            if (gameManager.getXPlayer() > this.x ) {
                dx = 8;
                x = this.x + w;
            } else {
                dx = -8;
                x = this.x;
            }

            dy = ((gameManager.getYPlayer() > this.y) ? 1 : -1) * (Game.rand(2) * this.dy);
            GameObject rocket = new EnemyRocket(gameManager, x, y, dx, dy);
            gameManager.addEnemyBullet(rocket);

        }
    }
}
