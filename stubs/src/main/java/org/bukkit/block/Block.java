// Game server API stand-in.
package org.bukkit.block;

import lombok.*;
import org.bukkit.Material;
import org.bukkit.World;

@RequiredArgsConstructor
public class Block {
	private final World world;
	private final int x, y, z;
	@Getter
	private Material type = Material.AIR;
	@Getter
	private Sign state;

	public void set(Material type, Sign state) {
		this.type = type;
		this.state = state;
	}

	/**
	 * Adds only the y offset, unlike Bukkit.
	 */
	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x, y + face.y, z);
	}
}
