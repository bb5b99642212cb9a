// Game server API stand-in: a plug-in, its config.yml folded in.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.*;
import lombok.*;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	@Getter
	private Server server;
	private File file;
	private Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public void init(Server server, File dataFolder) {
		this.server = server;
		file = new File(dataFolder, "config.yml");
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	/**
	 * Returns the plugin itself, which stands in for the config, where Bukkit returns a
	 * FileConfiguration.
	 */
	public JavaPlugin getConfig() {
		if (values == null) reloadConfig();
		return this;
	}

	@SneakyThrows
	public void reloadConfig() {
		defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		values = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : new LinkedHashMap<>();
	}

	@SneakyThrows
	public void saveConfig() {
		Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Collections.emptyMap());
		saved.putAll(values);
		Files.write(file.toPath(), new Yaml().dumpAsMap(saved).getBytes("UTF-8"));
	}

	@SneakyThrows
	public void saveDefaultConfig() {
		file.getParentFile().mkdirs();
		if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
	}

	public JavaPlugin options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public boolean contains(String key) {
		return get(key) != null;
	}

	public void addDefault(String key, Object value) {
		defaults.put(key, value);
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public Object get(String key) {
		return values.getOrDefault(key, defaults.get(key));
	}

	/**
	 * Throws when the value is missing or not a number, while Bukkit returns 0.
	 */
	public int getInt(String key) {
		return ((Number) get(key)).intValue();
	}

	public double getDouble(String key) {
		return ((Number) get(key)).doubleValue();
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(get(key));
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String key) {
		return get(key) instanceof List ? (List<String>) get(key) : new ArrayList<>();
	}
}
