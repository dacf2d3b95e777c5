/*
 * Plays three sound effects through a single Nokia Sound object that is re-initialised with each
 * clip. init() reads the clips once into fixed-size buffers. A clip starts only when not paused
 * and when its priority is at least that of the current one. The listener resets the priority to 0
 * when that sound stops.
 */
package evtero;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

// Game sound effects using the Nokia Sound API
class NokiaGameEffects implements SoundListener
{

	/**
	 * When false, every play, pause and resume call returns at once.
	 */
	public boolean enabled;
	private byte shootData[];
	private byte bombData[];
	private byte explosionData[];
	
	/**
	 * Starts as true, so no sound plays until resume() is called.
	 */
	private volatile boolean paused = true;
	private volatile int soundState = Sound.SOUND_STOPPED;
	private Sound sound = null;
	private volatile int priority = 0;

	public NokiaGameEffects(boolean enabled)
	{
		this.enabled = enabled;
		if (enabled) init();
	}

	void init()
	{
		if (!enabled) return;

		// Pre-load all game sound data
		shootData = new byte[1936];
		InputStream in = getClass().getResourceAsStream("/sfx_shoot.wav");
		DataInputStream src = new DataInputStream(in);
		try
		{
			src.read(shootData);
			src.close();
		}
		catch (IOException ioe) {}
		bombData = new byte[3114];
		in = getClass().getResourceAsStream("/sfx_bomb.wav");
		src = new DataInputStream(in);
		try
		{
			src.read(bombData);
			src.close();
		}
		catch (IOException ioe) {}
		explosionData = new byte[2658];
		in = getClass().getResourceAsStream("/sfx_boom.wav");
		src = new DataInputStream(in);
		try
		{
			src.read(explosionData);
			src.close();
		}
		catch (IOException ioe) {}
	}

	/**
	 * Only stop events from the current Sound object reset the state and priority.
	 */
	public void soundStateChanged(Sound s, int state)
	{
		if (s == sound && state == Sound.SOUND_STOPPED)
		{
			setSoundState(Sound.SOUND_STOPPED);
			priority = 0;
		}
	}

	synchronized private void setSoundState(int state)
	{
		soundState = state;
	}

	synchronized private void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	void pause()
	{
		if (!enabled) return;
		setPaused(true);
		if (sound != null) sound.stop();
	}

	void resume()
	{
		if (!enabled) return;
		setPaused(false);
	}

	/**
	 * For example, a playing bomb (priority 2) blocks a shot (1), but an explosion (3) stops the
	 * bomb and takes over. Any failure resets the state and priority, so later clips are not
	 * blocked.
	 */
	private void play(int priority, byte[] audioData, int audioType)
	{
		if (!paused && priority >= this.priority)
		{
			try
			{
				if (sound == null)
				{
					sound = new Sound(audioData, audioType);
					sound.setSoundListener(this);
				}

				if (soundState == Sound.SOUND_PLAYING)
					sound.stop();
				sound.init(audioData, audioType);
				sound.play(1);
				setSoundState(Sound.SOUND_PLAYING);
				this.priority = priority;
			}
			catch (Exception e)
			{
				setSoundState(Sound.SOUND_STOPPED);
				this.priority = 0;
			}
		}
	}

	void playBullet()
	{
		if (!enabled) return;
		play(1, shootData, Sound.FORMAT_WAV);
	}

	void playBomb()
	{
		if (!enabled) return;
		play(2, bombData, Sound.FORMAT_WAV);
	}

	void playExplosion()
	{
		if (!enabled) return;
		play(3, explosionData, Sound.FORMAT_WAV);
	}
}
