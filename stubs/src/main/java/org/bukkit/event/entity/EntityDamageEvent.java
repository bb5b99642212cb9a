// Game server API stand-in.
package org.bukkit.event.entity;

import lombok.*;

@Getter
@RequiredArgsConstructor
public class EntityDamageEvent {
	private final Object entity;
	private final DamageCause cause;
	@Setter
	private boolean cancelled;

	/**
	 * Only FALL exists here.
	 */
	public enum DamageCause {
		FALL
	}
}
