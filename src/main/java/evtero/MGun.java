/*
 * A machine-gun shot that moves like the laser: by dx each tick until the next step would pass the
 * right edge.
 */
package evtero;

import javax.microedition.lcdui.Graphics;

public class MGun extends GameObject
{
	public MGun(GameScreen gm, int x, int y)
	{
		super(gm, x, y, null);
		w = Game.MACHINEGUN_WIDTH;
		h = Game.MACHINEGUN_HEIGHT;
		strength = Game.MACHINEGUN_STRENGTH;
		dx = Game.MACHINEGUN_DX;
		dy = Game.MACHINEGUN_DY;
		explodeTicks = 0;
	}

	void tick()
	{
		if (state == ACTIVE)
		{
			if (x + dx <= gameManager.getXMax())
				x += dx;
			else
				state = DESTROYED;
		}
	}

	/**
	 * Drawn as a small red cross, four pixels wide and three high, with two yellow centre pixels.
	 */
	void draw(Graphics g)
	{
		if (state == ACTIVE)
		{
			g.setColor(0xff0000);
			g.drawLine(x, y + 1, x + 3, y + 1);
			g.fillRect(x + 1, y, 2, 3);
			g.setColor(0xffff00);
			g.drawLine(x + 1, y + 1, x + 2, y + 1);
		}
	}
}
