// Game server API stand-in.
package org.bukkit;

import lombok.AllArgsConstructor;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

@AllArgsConstructor
public class Location {
	private final World world;
	private double x, y, z;
	/**
	 * Pitch comes before yaw here, while Bukkit's constructor takes yaw first.
	 */
	private final double pitch, yaw;

	@Override
	public Location clone() {
		return new Location(world, x, y, z, pitch, yaw);
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public Location add(double x, double y, double z) {
		this.x += x;
		this.y += y;
		this.z += z;
		return this;
	}

	public Vector getDirection() {
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		return new Vector(-Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
	}
}
