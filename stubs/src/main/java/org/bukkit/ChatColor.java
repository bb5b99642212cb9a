// Game server API stand-in.
package org.bukkit;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public enum ChatColor {
	/**
	 * Only five of Bukkit's colours exist here.
	 */
	DARK_PURPLE('5'), GOLD('6'), DARK_GRAY('8'), RED('c'), LIGHT_PURPLE('d');

	private final char code;

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
