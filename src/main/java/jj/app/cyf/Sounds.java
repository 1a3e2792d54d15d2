/*
 * Wraps sound effects and looping music fetched from the shared AssetManager behind play methods.
 * init must run after the mp3 files are loaded and before any play call, since the fields stay
 * null until then. Effect methods read the database flag on every call, so toggling it applies at
 * once.
 */
package jj.app.cyf;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Timer;

import java.util.Random;

public class Sounds {
	private Sound win1, win2, win3, win4;
	private Sound buttonclick;
	private Sound correct, wrong;
	private Sound ponghit;
	private Sound ponginterface;

	//music
	private Music jazz1;

	//instances
	private AssetManager assets;
	private Random rand;
	/**
	 * Used only by the two volume fades.
	 */
	private Timer timer;
	private Database db;

	public Sounds(MainClass mainClass) {
		assets = mainClass.getAssets();
		rand = mainClass.getRand();
		timer = new Timer();
		db = mainClass.getDb();
	}

	/**
	 * The effects play only while the SOUND option is on; music follows its own option.
	 */
	private boolean soundEnabled() {
		return db.getBoolean("sound_enabled");
	}

	public void init() {
		win1 = assets.get("sound/win1.mp3", Sound.class);
		win2 = assets.get("sound/win2.mp3", Sound.class);
		win3 = assets.get("sound/win3.mp3", Sound.class);
		win4 = assets.get("sound/win4.mp3", Sound.class);
		buttonclick = assets.get("sound/buttonclick.mp3", Sound.class);
		correct = assets.get("sound/correct.mp3", Sound.class);
		wrong = assets.get("sound/wrong.mp3", Sound.class);
		ponghit = assets.get("sound/ponghit.mp3", Sound.class);
		ponginterface = assets.get("sound/ponginterface.mp3", Sound.class);
		jazz1 = assets.get("sound/jazz1.mp3", Music.class);
		jazz1.setLooping(true);
	}

	public void playRandomVictorySound() {
		if (!soundEnabled()) return;
		// nextInt(4) yields 0 to 3, so each of the four tracks is equally likely.
		switch(rand.nextInt(4)) {
		case 0:
			win1.play();
			break;
		case 1:
			win2.play();
			break;
		case 2:
			win3.play();
			break;
		case 3:
			win4.play();
			break;
		}
	}

	public void playButtonclick() {
		if (soundEnabled()) buttonclick.play();
	}
	
	public void playCorrect() {
		if (soundEnabled()) correct.play();
	}
	
	public void playWrong() {
		// Plays at 60 percent volume.
		if (soundEnabled()) wrong.play(0.6f);
	}

	public void playPongHit() {
		if (soundEnabled()) ponghit.play();
	}
	
	public void playPongInterface() {
		if (soundEnabled()) ponginterface.play();
	}
	
	public void playJazz1() {
		jazz1.play();
	}
	
	public void pauseJazz1() {
		jazz1.pause();
	}
	
	/**
	 * Runs at once and then 7 more times 0.1 s apart, lowering the volume by 0.1 but never below
	 * 0.3. From 1.0 it reaches 0.3 after seven steps, and the eighth changes nothing.
	 */
	public void decreaseJazz1() {
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				jazz1.setVolume(Math.max(0.3f, jazz1.getVolume() - 0.1f));
			}

		}, 0, 0.1f, 7);
	}
	
	/**
	 * Mirror of the fade above, capped at 1. From 0.3 it is back at full volume after seven steps.
	 */
	public void increaseJazz1() {
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				jazz1.setVolume(Math.min(1f, jazz1.getVolume() + 0.1f));
			}

		}, 0, 0.1f, 7);
	}
	
	public Music getJazz1() {
		return jazz1;
	}
}
