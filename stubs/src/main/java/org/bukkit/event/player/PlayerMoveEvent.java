// Game server API stand-in.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.entity.Player;

@Getter
@AllArgsConstructor
public class PlayerMoveEvent {
	private final Player player;
}
