// Game server API stand-in.
package org.bukkit;

public enum Sound {
	CLICK
}
