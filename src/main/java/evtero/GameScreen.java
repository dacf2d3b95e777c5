/*
 * Runs the game on its own thread: each tick, run() advances the player, enemies, bullets and
 * bonuses under the enemies lock and then repaints, and paint() redraws everything into an
 * off-screen image under the same lock before copying it to the canvas. Other game objects call
 * back into this screen to add bullets, enemies and bonuses, to report misses, explosions and the
 * end of a level, and to read the play-area bounds and speed. start() and stop() switch the loop
 * on and off by replacing gameThread, which the loop compares with its own thread. Key handling
 * pauses the game, opens the pause menu, toggles sound or passes game actions to the player; after
 * game over, any key leaves the screen.
 */
package evtero;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends FullCanvas implements Runnable
{

	private static final Font font = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	final int gameWidth;
	final int gameHeight;

	private final EvteroMIDlet midlet;

	public final NokiaGameEffects gameEffects;

	/**
	 * Off-screen buffer of play-area size that drawScreen fills each frame and paint copies to the
	 * canvas at the top-left corner.
	 */
	public Image screen = null;
	/**
	 * The loop keeps running only while this equals its own thread. It is volatile so the game
	 * thread sees a change that stop() makes on the UI thread.
	 */
	private volatile Thread gameThread = null;
	private boolean gameOver = false;
	private boolean exploding = false;
	/**
	 * Set whenever lives, score or weapon may have changed. drawTopBar redraws both bars only
	 * while it is set, then clears it.
	 */
	private boolean barDirty = true;
	private boolean levelEnding = false;

	private int gameSpeed;
	private int scrollSpeed;
	private int score = 0;
	private int level = 1;
	private int tickNumber = 0;
	private int bgOffset = 0;
	private int missedObjects = 0;
	private int killCount = 0;
	private int bonusCount = 0;

	/**
	 * Static, so it is shared by every GameScreen; start() and stop() keep it in step with the
	 * loop.
	 */
	private static boolean paused = false;

	private Evtero evtero;
	private final Vector enemies = new Vector();
	private final Vector playerBullets = new Vector();
	private final Vector enemyBullets = new Vector();
	private final Vector bonuses = new Vector();

	/**
	 * Static and loaded lazily by drawBackground for the current level.
	 */
	private static Image background = null;

	private static Image lifeIcon = null;

	public GameScreen(EvteroMIDlet dlet)
	{
		// The alert stays up for 4000 ms, after which this canvas becomes current.
		Alert loadAlert = new Alert("Airrazor", "Loading...",
				EvteroMIDlet.icon, null);
		loadAlert.setTimeout(4000);
		Display.getDisplay(dlet).setCurrent(loadAlert, this);
		midlet = dlet;
		// Each dimension of the play area is capped at 128. For example, a 176x208 canvas gives a
		// 128x128 play area, while a 96x65 canvas keeps 96x65.
		gameWidth = getWidth() < 128 ? getWidth() : 128;
		gameHeight = getHeight() < 128 ? getHeight() : 128;

		gameSpeed = Game.GAME_SPEED;
		scrollSpeed = Game.GAME_BACKGROUND_SPEED;
		screen = Image.createImage(gameWidth, gameHeight);
		gameEffects = createGameEffects();
		// The background is static: a game left through the menu would pass its level's image on.
		background = null;
		evtero = new Evtero(this);
		try {lifeIcon = Image.createImage("/lifes.png");} catch (IOException e){}
	}

	/**
	 * Starts a fresh loop thread. An older loop, if one is still waiting, exits at its next check
	 * because gameThread no longer equals it.
	 */
	synchronized void start()
	{
		gameThread = new Thread(this);
		gameThread.start();
		gameEffects.resume();
		paused = false;
	}

	/**
	 * Clearing gameThread ends the loop after its current wait. The repaint is forced so that
	 * PAUSE appears at once.
	 */
	synchronized void stop()
	{
		gameThread = null;
		gameEffects.pause();
		paused = true;
		repaint();
		serviceRepaints();
	}

	public void run()
	{
		Thread thisThread = Thread.currentThread();
		long start;
		try
		{
			while (thisThread == gameThread)
			{
				start = System.currentTimeMillis();
				if (!paused && !gameOver)
				{
					// paint() reads the lists on the UI thread, so both hold the enemies lock.
					synchronized (enemies)
					{
						updateGame();
					}
					repaint();
					serviceRepaints();
					tickNumber++;
				}
				long passed = System.currentTimeMillis() - start;
				// Waits out the rest of TICK_TIMEOUT and then a further TICK_FORCED_TIMEOUT.
				// wait() releases this monitor, so start() and stop() can run in the meantime.
				synchronized (this)
				{
					if (passed < Game.TICK_TIMEOUT)
						wait(Game.TICK_TIMEOUT - passed);
					wait(Game.TICK_FORCED_TIMEOUT);
				}
				// When the canvas is hidden, for example behind the pause menu, the game is
				// stopped, and stopping also ends this loop.
				if (!isShown()) stop();
			}
		}
		catch (InterruptedException exc)
		{
		}
	}

	/**
	 * One game step. Enemies move and are tested against bullets that have not yet moved this
	 * tick. Bullets, bonuses and enemy shots follow, then explosion cleanup, spawning and the
	 * end-of-level check.
	 */
	private void updateGame()
	{
		// With no lives left, gameOver is set, and run() then skips every further update.
		if (evtero.getLives() == 0)
		{
			gameOver = true;
		}
		else
		{
			// Cleared every tick. evteroScreenExplosion() or nextLevel() may set it again during
			// this tick.
			exploding = false;

			evtero.tick();
			// On level 2, hyper speed is set once three enemies have been removed and none missed.
			// The check repeats on every tick for as long as the counts stay that way.
			if (level == 2 && missedObjects == 0 && killCount == 3)
			{
				setHyperSpeed();
				barDirty = true;
			}

			int i, j;
			GameObject go, bullet;

			for (i = 0; i < enemies.size(); i++)
			{
				go = (GameObject) enemies.elementAt(i);
				go.tick();

				// The player explodes unless it is hyper, is not active, or has already exploded
				// this tick. A normal enemy scores and explodes; a boss is only moved, to x = 64 +
				// Game.rand(64) when the width is 128.
				if (go.isCollision(evtero))
				{
					if (!evtero.isHyper() && evtero.state == GameObject.ACTIVE && !exploding)
					{
						if (EvteroMIDlet.effectsEnabled)
							gameEffects.playExplosion();
						evtero.doExplode();
					}
					if (!go.isBoss)
					{
						addScore(go.score);
						go.doExplode();
					}
					else
						go.x = Game.rand(gameWidth / 2) + gameWidth / 2;
					barDirty = true;
				}
				else
				{
					// Bullets are tested only when this enemy did not hit the player on this tick.
					for (j = 0; j < playerBullets.size(); j++)
					{
						bullet = (GameObject) playerBullets.elementAt(j);
						if (go.isCollision(bullet))
						{
							go.decreaseStrength(bullet.strength);
							bullet.doExplode();
							if (go.state == GameObject.EXPLODING && EvteroMIDlet.effectsEnabled)
								gameEffects.playExplosion();
							barDirty = true;
						}
					}
				}
				// Destroyed enemies are removed and counted in killCount, including those that
				// flew off the screen.
				if (go.state == GameObject.DESTROYED)
				{
					enemies.removeElementAt(i);
					// Removal shifts later elements down. Stepping back revisits the shifted slot.
					i--;

					killCount++;
					barDirty = true;
				}
			}

			for (i = 0; i < playerBullets.size(); i++)
			{
				go = (GameObject) playerBullets.elementAt(i);
				go.tick();

				if (go.state == GameObject.DESTROYED)
				{
					playerBullets.removeElementAt(i);
					i--;
				}
			}

			for (i = 0; i < bonuses.size(); i++)
			{
				go = (GameObject) bonuses.elementAt(i);
				go.tick();
				if (go.isCollision(evtero))
				{
					evtero.nextWeapon();
					bonusCount++;
					barDirty = true;
					go.doExplode();
				}
				if (go.state == GameObject.DESTROYED)
				{
					barDirty = true;
					bonuses.removeElementAt(i);
					i--;
				}
			}

			for (i = 0; i < enemyBullets.size(); i++)
			{
				go = (GameObject) enemyBullets.elementAt(i);
				go.tick();

				if (go.isCollision(evtero))
				{
					if (!evtero.isHyper() && !exploding
							&& evtero.state == GameObject.ACTIVE)
						evtero.decreaseHealth(go.strength);
					go.doExplode();
					barDirty = true;
				}
				if (go.state == GameObject.DESTROYED)
				{
					enemyBullets.removeElementAt(i);
					i--;
				}
			}

			// Health that has run down to zero from enemy shots makes the player explode.
			if (evtero.getHealth() == 0)
			{
				if (EvteroMIDlet.effectsEnabled) gameEffects.playExplosion();
				evtero.doExplode();
			}


			// A lost life or a level change clears every bullet. While the level ends, the enemies
			// are kept but moved into the right quarter (x = 96 + rand(32) at width 128), so
			// nextLevel still waits until they are gone.
			if (exploding)
			{
				playerBullets.removeAllElements();
				enemyBullets.removeAllElements();
				if (!levelEnding)
					enemies.removeAllElements();
				else
				{
					for (i = 0; i < enemies.size(); i++)
					{
						((GameObject) enemies.elementAt(i)).x = gameWidth * 3 / 4 + Game.rand(gameWidth / 4);
					}
				}
			}
			else
			{
				// Game.getEnemy decides from the level and tick whether to spawn; it returns null
				// when no enemy appears on this tick. No enemy is spawned on an exploding tick.
				go = Game.getEnemy(this, level, tickNumber);
				if (go != null) enemies.addElement(go);
			}

			if (levelEnding)
			{
				// While the level ends, the weapon is forced to the rocket every tick, except on
				// level 4.
				if (level != 4)
					evtero.setWeapon(Game.WEAPON_ROCKET);
				barDirty = true;
			}
			if (levelEnding && enemies.isEmpty())
			{
				nextLevel();
			}
		}
	}

	/**
	 * After game over, only the message is drawn, straight onto the canvas, and the background is
	 * dropped so the next game loads its own.
	 */
	public void paint(Graphics g)
	{
		g.setFont(font);
		g.setColor(0xff0000);

		if (gameOver)
		{
			String s = "GAME OVER";
			g.drawString(s, (gameWidth - font.stringWidth(s)) / 2,
					(gameHeight - font.getHeight()) / 3, Graphics.LEFT
					| Graphics.TOP);
			background = null;
		}
		else
		{
			synchronized (enemies)
			{
				drawScreen();
			}
			g.drawImage(screen, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Redraws the score bar and then the lives bar, only when they are dirty. If the life icon
	 * failed to load, the lives count is skipped, and because the flag is already cleared it will
	 * not be retried until the next change.
	 */
	private void drawTopBar(Graphics g)
	{
		if (barDirty)
		{
			g.setFont(font);
			drawBottomBar(g);
			barDirty = false;
			g.setColor(0x4C7E);
			g.fillRect(0, 0, gameWidth, 12);

			if (lifeIcon == null) return;
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);

			g.setColor(0xFFFFFE);
			dg.drawImage(lifeIcon, 0, 2, Graphics.LEFT | Graphics.TOP, 0);
			g.setColor(0x91BBC9);
			g.drawString(Integer.toString(evtero.getLives()),
					20, 1, Graphics.LEFT | Graphics.TOP);
		}
	}

	private void drawBottomBar(Graphics g)
	{
		g.setColor(0x4C7E);
		g.fillRect(0, gameHeight - 12, gameWidth, 13);
		g.setColor(0xFFFFFE);
		// Right-aligned: the text starts at gameWidth minus its pixel width.
		String score = Integer.toString(this.score);
		g.drawString(score, gameWidth - font.stringWidth(score), gameHeight
				- font.getHeight() - 1, Graphics.LEFT | Graphics.TOP);

	}

	/**
	 * Paints a whole frame into screen. The layers, in order, are sky, an earth band coloured by
	 * level, the scrolling background, the bars, then bullets, enemies, bonuses and the player, so
	 * each later layer covers the earlier ones.
	 */
	private void drawScreen()
	{

		int i;
		Graphics g = screen.getGraphics();
		GameObject go;

		g.setColor(0xb5dee4);
		// The sky spans from SKY_LEVEL down to GROUND_LEVEL above the bottom edge.
		g.fillRect(0, getYMin(), gameWidth, gameHeight - Game.GROUND_LEVEL - Game.SKY_LEVEL);
		int earthColor;
		switch (level)
		{
			case 1: earthColor = 0xcbcbc8;
				break;
			case 2: earthColor = 0x959b89;
				break;
			case 3: earthColor = 0xfaf0c5;
				break;
			default: earthColor = 0x5576ab;
		}
		g.setColor(earthColor);
		g.fillRect(0, gameHeight - Game.BACKGROUND_LEVEL, gameWidth, 29);
		drawBackground(g);
		drawTopBar(g);

		for (i = 0; i < playerBullets.size(); i++)
		{
			go = (GameObject) (playerBullets.elementAt(i));
			go.draw(g);
		}

		for (i = 0; i < enemyBullets.size(); i++)
		{
			go = (GameObject) (enemyBullets.elementAt(i));
			go.draw(g);
		}

		for (i = 0; i < enemies.size(); i++)
		{
			go = (GameObject) (enemies.elementAt(i));
			go.draw(g);
		}

		for (i = 0; i < bonuses.size(); i++)
		{
			go = (GameObject) (bonuses.elementAt(i));
			go.draw(g);
		}
		evtero.draw(g);
		// The level banner shows for the first GAME_INITIAL_TICKS ticks. nextLevel resets
		// tickNumber, so the banner shows again at each level.
		if (tickNumber <= Game.GAME_INITIAL_TICKS)
		{
			g.setFont(font);
			g.setColor(0x0000ff);
			String str = "LEVEL " + Integer.toString(level);
			g.drawString(str, (gameWidth - font.stringWidth(str)) / 2,
					(gameHeight - font.getHeight()) / 3, Graphics.LEFT
					| Graphics.TOP);

			if(level == 2)
			{


				g.setColor(0xff2222);
				str = "Shoot first 3 helicopters";
				g.drawString(str, (gameWidth - font.stringWidth(str)) / 2,
					(gameHeight - font.getHeight()) / 2 + font.getHeight(),
					Graphics.LEFT | Graphics.TOP);
				str = "for hyper-speed";
				g.drawString(str, (gameWidth - font.stringWidth(str)) / 2,
					(gameHeight - font.getHeight()) / 2 + (font.getHeight() * 7)/3,
					Graphics.LEFT | Graphics.TOP);

			}
		}
		if (paused)
		{
			g.setColor(0x0000ff00);
			String s = "PAUSE";
			g.drawString(s, (gameWidth - font.stringWidth(s)) / 2,
					(gameHeight - font.getHeight()) / 2,
					Graphics.LEFT | Graphics.TOP);
		}
	}

	public void keyPressed(int keyCode)
	{
		// After game over, any key stops the loop and goes to name entry for a high score, or
		// quits otherwise.
		if (gameOver)
		{
			stop();
			if (GameScore.isHighScore(score))
			{
				midlet.startNameInputScreenRequest(score);
			}
			else
				midlet.gameScreenQuitRequest();
		}
		else if (keyCode == -7)//right soft key
		{
			stop();
			Display.getDisplay(midlet).setCurrent(new PauseScreen(midlet, this));

		}
		else if (keyCode == -6) //left soft key
		{
			if (gameThread == null) start(); else stop();
		}
		else if (getGameAction(keyCode) == Canvas.GAME_A)
		{
			switchEffects();
		}
		else if (!paused) evtero.gameActionPressed(getGameAction(keyCode), true);
	}

	/**
	 * Releases are passed on even while paused, so a key held across a pause does not stay
	 * pressed.
	 */
	public void keyReleased(int keyCode)
	{
		evtero.gameActionPressed(getGameAction(keyCode), false);
	}

	/**
	 * A null bullet is ignored, with no sound.
	 */
	void addBullet(GameObject go)
	{
		if (go != null)
		{
			playerBullets.addElement(go);
			if (EvteroMIDlet.effectsEnabled)
			{
				// A bomb is told apart by its strength for the sound choice.
				if (go.strength == Game.BOMB_STRENGTH) gameEffects.playBomb();
				else gameEffects.playBullet();
			}
		}
	}

	void addEnemyBullet(GameObject eb)
	{
		if (eb != null)
		{
			enemyBullets.addElement(eb);
			if (EvteroMIDlet.effectsEnabled) gameEffects.playBullet();
		}
	}

	void addEnemyToBottom(GameObject enemy)
	{
		enemies.addElement(enemy);
	}

	void addBonus(int x, int y)
	{
		Bonus b = new Bonus(this, x, y);
		bonuses.addElement(b);
	}

	/**
	 * Probes for the Nokia sound classes by name. If either one is missing, the effects object is
	 * built disabled and every play call returns without touching them.
	 */
	private static NokiaGameEffects createGameEffects()
	{
		NokiaGameEffects effects;
		try
		{
			Class.forName("com.nokia.mid.sound.Sound");
			Class.forName("com.nokia.mid.sound.SoundListener");
			effects = new NokiaGameEffects(true);
		}
		catch (Exception exc)
		{
			effects = new NokiaGameEffects(false);
		}
		return effects;
	}

	/**
	 * Draws the tile at bgOffset and a second copy right after it whenever the first ends inside
	 * the area. For example, with a tile width of 160, an offset of -158 and a speed of 2, the
	 * copy goes at x = 2, and the next offset is -160 % 160 = 0. The offset therefore stays in the
	 * range (-width, 0].
	 */
	private void drawBackground(Graphics g)
	{
		if (background == null)
			loadBackground();

		if (background != null)
		{
			int yOffset = gameHeight - Game.BACKGROUND_LEVEL - background.getHeight();
			g.drawImage(background, bgOffset,
					yOffset,
					Graphics.LEFT | Graphics.TOP);

			if (bgOffset + background.getWidth() <= gameWidth)
				g.drawImage(background,
						bgOffset + background.getWidth(),
						yOffset,
						Graphics.LEFT | Graphics.TOP);

			bgOffset = (bgOffset - scrollSpeed) % background.getWidth();
		}
	}

	/**
	 * Acts at most once per tick, because updateGame clears exploding at the start of each tick.
	 * It takes a life and respawns the player at the left edge at mid-height while lives remain.
	 */
	public void evteroScreenExplosion()
	{
		if (!exploding)
		{
			evtero.livesDec();
			if (EvteroMIDlet.effectsEnabled) gameEffects.playExplosion();
			if (evtero.getLives() != 0)
			{
				evtero.x = 0;
				evtero.y = gameHeight / 2;
			}
			exploding = true;
			barDirty = true;
		}
	}

	/**
	 * The play area runs in x from 0 to gameWidth and in y from SKY_LEVEL to gameHeight minus
	 * GROUND_LEVEL.
	 */
	public int getXMin() {
		return 0;
	}

	public int getXMax()
	{
		return gameWidth;
	}

	public int getYMin()
	{
		return Game.SKY_LEVEL;
	}

	public int getYMax()
	{
		return gameHeight - Game.GROUND_LEVEL;
	}

	public int getXPlayer()
	{
		return evtero.x;
	}

	public int getYPlayer()
	{
		return evtero.y;
	}

	public int getLevel()
	{
		return level;
	}

	public int getTickNumber()
	{
		return tickNumber;
	}

	public int getGameSpeed()
	{
		return gameSpeed;
	}

	public void setNormalSpeed()
	{
		gameSpeed = Game.GAME_SPEED;
		scrollSpeed = Game.GAME_BACKGROUND_SPEED;
	}

	public void setHyperSpeed()
	{
		gameSpeed = Game.GAME_HYPER_SPEED;
		scrollSpeed = Game.GAME_BACKGROUND_HYPER_SPEED;
		evtero.setHyper();
	}

	/**
	 * Halts scrolling. updateGame then forces the rocket weapon and moves on to the next level
	 * once no enemies remain.
	 */
	public void setEndOfLevel()
	{
		stopScrolling();
		levelEnding = true;
	}

	public void stopScrolling()
	{
		scrollSpeed = gameSpeed = 0;
	}

	/**
	 * There are four levels; advancing past level 4 ends the game. Each new level adds a life,
	 * clears every object, resets the counters and speed, and reloads the background. The weapon
	 * chosen by the switch replaces the machine gun set just before it.
	 */
	public void nextLevel()
	{
		level ++;
		if (level <= 4)
		{
			evtero.livesInc();
			enemies.removeAllElements();
			enemyBullets.removeAllElements();
			playerBullets.removeAllElements();
			exploding = true;
			barDirty = true;
			tickNumber = 0;
			levelEnding = false;
			setNormalSpeed();
			evtero.setWeapon(Game.WEAPON_MGUN);
			loadBackground();

			switch (level)
			{
				case 2: evtero.setWeapon(Game.WEAPON_LASER); break;
				case 3: evtero.setWeapon(Game.WEAPON_LASER); break;
				case 4: evtero.setWeapon(Game.WEAPON_MGUN); break;
				default: evtero.setWeapon(Game.WEAPON_MGUN);
			}
			missedObjects = 0;
			killCount = 0;
			bonusCount = 0;
		} else gameOver = true;

	}

	/**
	 * Takes the file name from level - 1, so level 1 loads /backgnd0.png. On failure, background
	 * stays null and drawBackground tries again on every frame.
	 */
	private void loadBackground()
	{
		try
		{
			background = Image.createImage("/backgnd" +
					Integer.toString(level - 1) + ".png");
		} catch (IOException ioe) { background = null; }
	}

	/**
	 * Called by enemies that leave the screen. Any miss blocks the level 2 hyper-speed bonus.
	 */
	public void addMissedObjects()
	{
		missedObjects++;
	}

	public int getScore()
	{
		return score;
	}

	public void addScore(int points)
	{
		score += points;
	}

	public void forceBarRedraw()
	{

		barDirty = true;
	}

	/**
	 * Flips an application-wide static flag that is checked before each sound call.
	 */
	public void switchEffects()
	{
		EvteroMIDlet.effectsEnabled = !EvteroMIDlet.effectsEnabled;
	}

	public boolean getEffectsEnabled()
	{
		return EvteroMIDlet.effectsEnabled;
	}
}
