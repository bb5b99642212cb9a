// Game server API stand-in.
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class FallingBlock {
	public void setVelocity(Vector velocity) {
		System.out.println("falling block velocity " + velocity);
	}

	/**
	 * Ignores its argument.
	 */
	public void setDropItem(boolean dropItem) {
	}
}
