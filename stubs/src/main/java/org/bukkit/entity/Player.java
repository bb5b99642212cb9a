// Game server API stand-in.
package org.bukkit.entity;

import java.util.List;
import lombok.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

@RequiredArgsConstructor
public class Player implements CommandSender {
	@Getter
	private final String name;
	private final List<String> permissions;
	@Getter
	private final World world;
	@Setter
	private Location location;

	public boolean isOp() {
		return permissions.contains("op");
	}

	public boolean hasPermission(String node) {
		return isOp() || permissions.contains(node);
	}

	public Location getLocation() {
		return location.clone();
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	/**
	 * Only prints; the player is not moved.
	 */
	public void setVelocity(Vector velocity) {
		System.out.println(name + " velocity " + velocity);
	}
}
