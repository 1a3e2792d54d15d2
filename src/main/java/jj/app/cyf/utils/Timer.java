/*
 * Counts down from interval as update receives elapsed time and calls the overridable action once
 * the remaining time drops below zero. A repeating timer adds interval back and keeps the
 * overshoot: with interval 1, two updates of 0.6 go 1, 0.4, -0.2, fire, then 0.8. A one-shot timer
 * stops until reset.
 */
package jj.app.cyf.utils;

public class Timer {
	private float current_time;
	private float interval;
	private boolean repeat = true;
	private boolean action_called = false;

	public Timer(float interval) {
		this.interval = interval;
		current_time = interval;
	}

	public float getInterval() {
		return interval;
	}

	public void setInterval(float interval) {
		// Applies from the next reload or reset; the running countdown is left unchanged.
		this.interval = interval;
	}
	
	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

	public void reset() {
		current_time = interval;
		action_called = false;
	}

	public boolean isFinished() {
		return action_called;
	}

	public void action() {
		// override to run code when the timer fires
	}

	public void update(float delta) {
		if (!action_called) {
			current_time -= delta;
			if (current_time < 0) {
				action_called = true;
				action();
				if (repeat) {
					current_time += interval;
					action_called = false;
				}
			}
		}
	}
}
