// Game server API stand-in.
package org.bukkit.event.block;

import lombok.*;
import org.bukkit.entity.Player;

/**
 * Not cancellable, unlike Bukkit's.
 */
@AllArgsConstructor
public class SignChangeEvent {
	@Getter
	private final Player player;
	private final String[] lines;

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
