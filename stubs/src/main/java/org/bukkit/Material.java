// Game server API stand-in.
package org.bukkit;

import lombok.*;

@Getter
@AllArgsConstructor
public enum Material {
	/**
	 * Only four of Bukkit's materials exist here.
	 */
	AIR(0), SPONGE(19), GLASS(20), SIGN_POST(63);

	private final int id;

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) return material;
		}
		return null;
	}
}
