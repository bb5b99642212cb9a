// Game server API stand-in.
package org.bukkit.command;

public interface CommandSender {
	default boolean isOp() {
		return true;
	}

	/**
	 * Grants every permission unless overridden.
	 */
	default boolean hasPermission(String node) {
		return true;
	}

	default void sendMessage(String message) {
		System.out.println(message.replaceAll("\u00a7.", ""));
	}
}
