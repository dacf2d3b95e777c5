/*
 * An enemy helicopter that moves by dx each tick and fires at random. Once it is fully past the
 * left edge, it is destroyed and reported as missed. While exploding, it calls forwardMove(0) and
 * doExplode() on every tick.
 */
package evtero;

public class Helicopter extends GameObject
{

	public Helicopter(GameScreen gm, int x, int y)
	{
		super(gm, x, y, "/helicopter_little.png");
		w = Game.HELICOPTER_WIDTH;
		h = Game.HELICOPTER_HEIGHT;
		strength = Game.HELICOPTER_STRENGTH;
		score = Game.HELICOPTER_SCORE;
		dx = Game.HELICOPTER_DX;
		dy = Game.HELICOPTER_DY;
	}

	void tick()
	{
		if (state == ACTIVE)
		{
			if (x + w <= gameManager.getXMin())
			{
				state = DESTROYED;
				gameManager.addMissedObjects();
			}
			else
			{
				forwardMove(dx);
				doFire();
			}
		}
		if (state == EXPLODING)
		{
			forwardMove(0);
			doExplode();
		}
	}

	void doFire()
	{
		// Each shot starts at mid-height and moves at dx - 2.
		if (Game.getProb(Long.MAX_VALUE / 20))
		{
			int fireDx = dx - 2;
			EnemyBullet eb = new EnemyBullet(gameManager, x, y + h / 2, fireDx, 0);
			gameManager.addEnemyBullet(eb);
		}
	}
}
