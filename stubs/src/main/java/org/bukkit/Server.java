// Game server stand-in: loads ./plugins and plays one player's typed lines.
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.block.Sign;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final World world = new World();
	private final Player player;
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Map<Method, Listener> handlers = new HashMap<>();

	public Server(String... args) {
		player = new Player(args[0], Arrays.asList(args).subList(1, args.length), world);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(args);
		File plugins = new File("plugins");
		for (File jar : plugins.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()), plugins);
		}
		server.run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public void load(ClassLoader loader, File plugins) throws Exception {
		Map<String, Map<String, ?>> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass("" + yml.get("main")).newInstance();
		plugin.init(this, new File(plugins, "" + yml.get("name")));
		for (String label : yml.get("commands").keySet()) commands.put(label, plugin);
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, unlike Bukkit, which returns a separate PluginManager.
	 */
	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, and handlers sit in a HashMap, so fire calls them in no set
	 * order, while Bukkit orders them by priority.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
		}
	}

	public void run(BufferedReader in) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			String[] w = line.trim().split(" ");
			String label = w[0].replace("/", "");
			if (commands.containsKey(label)) {
				if (!commands.get(label).onCommand(w[0].equals(label) ? new CommandSender() {} : player, new Command(), label, Arrays.copyOfRange(w, 1, w.length))) System.out.println("Usage: /" + label);
			} else if (w[0].equals("block")) {
				at(w, 0, 0).getBlock().set(Material.getMaterial(Integer.parseInt(w[4])), null);
			} else if (w[0].equals("sign")) {
				String[] lines = (w[4] + "|||").split("\\|", -1);
				fire(new SignChangeEvent(player, lines));
				at(w, 0, 0).getBlock().set(Material.SIGN_POST, new Sign(lines));
			} else if (w[0].equals("move")) {
				player.setLocation(at(w, Double.parseDouble(w[4]), Double.parseDouble(w[5])));
				fire(new PlayerMoveEvent(player));
			} else if (w[0].equals("fall")) {
				EntityDamageEvent event = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL);
				fire(event);
				System.out.println(player.getName() + (event.isCancelled() ? " fall damage cancelled" : " takes " + w[1] + " fall damage"));
			}
		}
		for (JavaPlugin plugin : new HashSet<>(commands.values())) plugin.onDisable();
	}

	private Location at(String[] w, double pitch, double yaw) {
		return new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]), pitch, yaw);
	}

	private void fire(Object event) throws Exception {
		for (Method method : handlers.keySet()) {
			if (method.getParameterTypes()[0].isInstance(event)) method.invoke(handlers.get(method), event);
		}
	}
}
