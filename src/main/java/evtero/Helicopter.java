package evtero;

/**
 * Small enemy that drifts left 1 pixel per tick and fires at random.
 */
public class Helicopter extends GameObject
{

	public Helicopter(GameScreen gm, int x, int y)
	{
		super(gm, x, y, "/helicopter_little.png");
		w = 25;
		h = 9;
		strength = 1;
		score = 10;
		dx = -1;
		dy = 0;
	}

	void tick()
	{
		if (state == 0)
		{
			// Once fully past the left edge, it counts as missed and is marked for removal.
			if (x + w <= gameManager.getXMin())
			{
				state = 2;
				gameManager.addMissedObjects();
			}
			else
			{
				forwardMove(dx);
				doFire();
			}
		}
		// In state 1 it stops moving and keeps exploding each tick.
		if (state == 1)
		{
			forwardMove(0);
			doExplode();
		}
	}

	void doFire()
	{
		if (Game.getProb(461168601842738790L))
		{
			// The bullet moves 2 pixels per tick faster than the helicopter, leaving from the
			// vertical middle of its left edge.
			int fireDx = dx - 2;
			EnemyBullet eb = new EnemyBullet(gameManager, x, y + h / 2, fireDx, 0);
			gameManager.addEnemyBullet(eb);
		}
	}
}
