// Game server API stand-in.
package org.bukkit.util;

import java.util.Locale;
import lombok.AllArgsConstructor;

@AllArgsConstructor
public class Vector {
	private double x, y, z;

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	/**
	 * Two-decimal format, not Bukkit's comma-separated one.
	 */
	@Override
	public String toString() {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", x + 0.0, y + 0.0, z + 0.0);
	}
}
