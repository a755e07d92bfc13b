package com.fenlevex.android.view;

/**
 * One-dimensional motion: friction inside [minPos, maxPos], and a damped spring pulling back
 * outside it. Times are in ms and velocity is in units per second.
 */
public class Dynamics {

	private float position;

	private float velocity;

	private float springiness;


	private float damping;

	private long lastTime;

	private float minPos = -Float.MAX_VALUE;

	private float maxPos = Float.MAX_VALUE;

	private float minRubberBandFactor = 0.4f;

	private float friction;

	private float maxRubberBandFactor = 0.4f;

	public Dynamics(float springiness, float damping, float friction) {
		this.springiness = springiness;
		this.damping = damping;
		this.friction = friction;
	}

	/**
	 * The rubber band factors determine how slow the dragging works when the
	 * current value is outside the min-max values. The closer to 0, the harder
	 * is it to drag beyond the boundaries.
	 */
	public void setRubberband(float minRubberBandFactor, float maxRubberBandFactor) {
		this.minRubberBandFactor = minRubberBandFactor;
		this.maxRubberBandFactor = maxRubberBandFactor;
	}

	public void setPosition(float position, long curTime) {
		this.position = applyRubberband(position);
		lastTime = curTime;
	}

	public void setVelocity(float velocity, long curTime) {
		this.velocity = velocity;
		lastTime = curTime;
	}

	public void setMinMaxPositions(float minPos, float maxPos) {
		this.minPos = minPos;
		this.maxPos = maxPos;
	}

	public void update(long curTime) {
		final long maxInterval = 50;
		// Caps a step at 50 ms so a long pause between frames does not turn into one large jump.
		long interval = Math.min(curTime - lastTime, maxInterval);
		lastTime = curTime;

		// The distance is signed toward the nearest bound, so the spring always pulls back inside.
		final float distanceToLimit = getDistanceToLimit();
		if (distanceToLimit != 0) {
			// A spring force is applied when the position is out of bounds
			velocity += springiness * distanceToLimit;
			velocity *= damping;
		}
		else {
			// When not out of bounds, apply the friction force to slow down the movement
			velocity *= friction;
		}

		// For example, velocity 200 over a 16 ms step moves the position by 3.2.
		position += interval * velocity / 1000;
	}

	public boolean isAtRest() {
		final float restVelocity = 0.01f;
		final float restPosition = 0.01f;

		final boolean isVelocityAtRest = Math.abs(velocity) < restVelocity;
		// A position within 0.01 outside a bound still counts as resting.
		final boolean isPositionAtRest = minPos - restPosition < position
		                && position < maxPos + restPosition;
		return isVelocityAtRest && isPositionAtRest;
	}

	public float getPosition() {
		return position;
	}

	private float applyRubberband(float value) {
		if (value < minPos) {
			// With minPos 0 and factor 0.4, a drag to -10 lands at -4.
			value = minPos + (value - minPos) * minRubberBandFactor;
		}
		else
			if (value > maxPos) {
				value = maxPos + (value - maxPos) * maxRubberBandFactor;
			}
		return value;
	}

	private float getDistanceToLimit() {
		float distance = 0;
		if (position > maxPos) {
			distance = maxPos - position;
		}
		else
			if (position < minPos) {
				distance = minPos - position;
			}
		return distance;
	}


}
