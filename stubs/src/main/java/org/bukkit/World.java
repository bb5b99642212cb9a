// Game server API stand-in.
package org.bukkit;

import java.util.*;
import org.bukkit.block.Block;
import org.bukkit.entity.FallingBlock;

public class World {
	private final Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
	}

	/**
	 * Only prints; no entity joins the world, unlike Bukkit.
	 */
	public FallingBlock spawnFallingBlock(Location location, int id, byte data) {
		System.out.println("falling block " + Material.getMaterial(id));
		return new FallingBlock();
	}

	public void playEffect(Location location, Effect effect, int data) {
		System.out.println("effect " + effect + " " + data);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound);
	}
}
