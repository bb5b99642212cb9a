// Game server API stand-in.
package org.bukkit.block;

import lombok.AllArgsConstructor;

/**
 * Wraps a constructor-given line array, whereas Bukkit's Sign is an interface.
 */
@AllArgsConstructor
public class Sign {
	private final String[] lines;

	public String getLine(int index) {
		return lines[index];
	}
}
