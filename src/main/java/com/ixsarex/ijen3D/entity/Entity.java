package com.ixsarex.ijen3D.entity;

import com.ixsarex.ijen3D.Coordinate;
import com.ixsarex.ijen3D.Logicable;
import com.ixsarex.ijen3D.Volume;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Entity extends Volume implements Logicable {

	private long id;

	private float roll = 0.0f;
	private float pitch = 0.0f;
	private float yaw = 0.0f;

	private long lastTick;
	private Renderer renderer;

	private Map<String, String> values = new HashMap<String, String>();
	
	private List<AI> ais = new ArrayList<AI>();

	public Entity(float x, float y, float z) {
		super(x, y, z, 0, 0, 0);
		lastTick = System.currentTimeMillis();
	}
	
	public Entity(float x, float y, float z, float width, float height, float length) {
		super(x, y, z, width, height, length);
		lastTick = System.currentTimeMillis();
	}

	public void setRenderer(Renderer renderer) {
		// Entity is not final, so a subclass could implement Renderer; such a self-renderer is
		// ignored and the previous renderer is kept.
		if (renderer == this) {
			return;
		}

		this.renderer = renderer;
	}

	public void walkForward(float howMuch) {
		// Negated so that positive amounts head toward -z at yaw 0: cos(90°)=0 and sin(90°)=1, so
		// walkForward(1) changes z by -1.
		howMuch *= -1;
		moveX(howMuch * new Float(Math.cos(Math.toRadians(yaw + 90))));
		moveZ(howMuch * new Float(Math.sin(Math.toRadians(yaw + 90))));
	}

	public void walkSideways(float howMuch) {
		howMuch *= -1;
		moveX(howMuch * new Float(Math.cos(Math.toRadians(yaw))));
		moveZ(howMuch * new Float(Math.sin(Math.toRadians(yaw))));
	}

	public void walk(float forwardAmount, float sidewaysAmount) {
		// Negated like walkForward and walkSideways: at yaw 0, walk(1, 0) changes z by -1.
		forwardAmount *= -1;
		sidewaysAmount *= -1;
		moveX((forwardAmount * new Float(Math.cos(Math.toRadians(yaw + 90)))) + (sidewaysAmount * new Float(Math.cos(Math.toRadians(yaw)))));
		moveZ((forwardAmount * new Float(Math.sin(Math.toRadians(yaw + 90)))) + (sidewaysAmount * new Float(Math.sin(Math.toRadians(yaw)))));
	}

	public void moveForward(float amount) {
		moveInAngle(pitch, yaw, amount);
	}
	
	/**
	 * After negation the vertical part is amount*sin(pitch) and the horizontal part is scaled by
	 * cos(pitch), so the step is amount long and straight up at pitch 90.
	 */
	public void moveInAngle(float pitch, float yaw, float amount) {
		amount *= -1;
		float horizontal = amount * new Float(Math.cos(Math.toRadians(pitch)));

		moveX(horizontal * new Float(Math.cos(Math.toRadians(yaw + 90))));
		moveY(amount * new Float(Math.cos(Math.toRadians(pitch + 90))));
		moveZ(horizontal * new Float(Math.sin(Math.toRadians(yaw + 90))));
	}
	
	/**
	 * The point that moveForward(distance) would reach: at yaw 0 and pitch 0, distance 5 gives
	 * z - 5.
	 */
	public Coordinate getCoordinateLookingAt(float distance) {
		float dist = -distance;
		float horizontal = dist * new Float(Math.cos(Math.toRadians(pitch)));
		Coordinate ret = new Coordinate(0,0,0);
		ret.setX(this.getX() + (horizontal * new Float(Math.cos(Math.toRadians(yaw + 90)))));
		ret.setY(this.getY() + (dist * new Float(Math.cos(Math.toRadians(pitch + 90)))));
		ret.setZ(this.getZ() + (horizontal * new Float(Math.sin(Math.toRadians(yaw + 90)))));
		return ret;
	}
	
	public void addAI(AI ai) {
		ais.add(ai);
	}
	
	public void removeAI(AI ai) {
		ais.remove(ai);
	}

	/**
	 * Renders this entity with its renderer.
	 */
	public void render() {
		// Throws NullPointerException until setRenderer has been given a renderer.
		getRenderer().render(this);
	}

	/**
	 * 
	 * @return the time difference between the last logic tick and current tick
	 */
	private long getDelta() {
		return System.currentTimeMillis() - lastTick;
	}

	public long getId() {
		return id;
	}

	public Renderer getRenderer() {
		return renderer;
	}

	public void setVar(String key, String val) {
		values.put(key, val);
	}

	public boolean hasVar(String key) {
		return values.containsKey(key);
	}

	public String getVar(String key) {
		return values.get(key);
	}

	public void setEntityID(long id) {
		this.id = id;
	}

	@Override
	public void logic() {
		// getDelta is read for each AI. The first tick measures from construction, and lastTick
		// advances only after all AIs have run.
		for (AI ai : ais) {
			ai.logic(getDelta(), this);
		}
		lastTick = System.currentTimeMillis();
	}

	public float getRoll() {
		return roll;
	}

	public float getPitch() {
		return pitch;
	}

	public float getYaw() {
		return yaw;
	}

	public void setRoll(float roll) {
		this.roll = roll;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setPitch(float pitch) {
		// Clamps to [-90, 90], so 120 becomes 90. NaN fails both tests and becomes -90. Roll and
		// yaw are not limited.
		if (pitch <= 90 && pitch >= -90) {
			this.pitch = pitch;
		} else {
			if (pitch > 90) {
				this.pitch = 90;
			} else {
				this.pitch = -90;
			}
		}
	}

	public void setRotation(float roll, float pitch, float yaw) {
		setRoll(roll);
		setPitch(pitch);
		setYaw(yaw);
	}

	/**
	 * Moves the entity along the x-axis
	 * 
	 * @param howMuch the distance to move
	 */
	public void moveX(float howMuch) {
		setX(getX() + howMuch);
	}

	/**
	 * Moves the entity along the y-axis
	 * 
	 * @param howMuch the distance to move
	 */
	public void moveY(float howMuch) {
		setY(getY() + howMuch);
	}

	/**
	 * Moves the entity along the z-axis
	 * 
	 * @param howMuch the distance to move
	 */
	public void moveZ(float howMuch) {
		setZ(getZ() + howMuch);
	}

}
