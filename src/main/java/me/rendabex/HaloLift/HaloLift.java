/*
 * Launches players who stand on a configured block type along the direction they are looking,
 * scaled by a velocity multiplier, and can cancel the fall damage from the landing. onEnable
 * registers the listener and fills in any missing config keys, and onCommand lets permitted
 * senders view, set or reload those keys. The listener reads the config on every move event, so a
 * value saved by the command applies from the next move. A launched player goes into the jumpers
 * list until their next damage event. Signs headed with the coloured "[GL]" text can change how a
 * launch behaves.
 */
package me.rendabex.HaloLift;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class HaloLift extends JavaPlugin {

	@SuppressWarnings("unused")
	public static HaloLift plugin;

	@Override
	public void onDisable() {
		saveDefaultConfig();
	}
	
	@Override
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		this.getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Each missing key is both registered as a default and set directly. 'added' records
		// whether any key was missing, so the file is saved and reloaded only in that case.
		boolean added = false;
		if (!this.getConfig().contains("velocityMultiplier")) {
			added = true;
			this.getConfig().addDefault("velocityMultiplier",  7.0D);
			this.getConfig().set("velocityMultiplier", 7.0D);
		}
		if (!this.getConfig().contains("cancelFallDamage")) {
			added = true;
			this.getConfig().addDefault("cancelFallDamage",  true);
			this.getConfig().set("cancelFallDamage", true);
		}
		if (!this.getConfig().contains("effects")) {
			added = true;
			this.getConfig().addDefault("effects",  null);
			this.getConfig().set("effects", "[]");
		}
		if (!this.getConfig().contains("sounds")) {
			added = true;
			this.getConfig().addDefault("sounds",  null);
			this.getConfig().set("sounds", "[]");
		}
		if (added) {
			saveDefaultConfig();
			reloadConfig();
		}
	}

	/**
	 * Only the label "gl" is handled. Any other label, or a first argument that matches no branch
	 * below, returns false.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (commandLabel.equalsIgnoreCase("gl"))
		{
			if (args.length == 0)
			{
				if (sender.hasPermission("gl.info") || sender.isOp()) {
					sender.sendMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.GOLD + "Gravity Lift" + ChatColor.DARK_PURPLE + "]");
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Authors: http://channel.example/SampleCreator & SampleModder");
					sender.sendMessage(ChatColor.LIGHT_PURPLE + "Use '/gl help' for more information.");
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
				}
				return true;
			}
			
			// Arguments are laid out as args[1] = set or check, args[2] = key, args[3] = value.
			// For example, "/gl config set velocityMultiplier 3.5" stores the double 3.5.
			if (args[0].equalsIgnoreCase("config"))
			{
				if (sender.hasPermission("gl.config")) {
					if (args.length == 1)
					{
						sender.sendMessage(ChatColor.DARK_PURPLE + "Usage:" + ChatColor.LIGHT_PURPLE + " /gl config <set, check> [section] [value]");
						return true;
					}
					
					String action = args[1];
					String toModify;
					
					if (action.equalsIgnoreCase("set"))
					{
						if (args.length == 2)
						{
							sender.sendMessage(ChatColor.RED + "Please specify what to set!");
							return true;
						}
						toModify = args[2];
						// Only keys already present in the loaded config can be set. The parser is
						// then chosen by the key name, ignoring case.
						if (!this.getConfig().contains(toModify)) {
							sender.sendMessage(ChatColor.RED + "No such configuration option!");
							return true;
						}
						if (args.length == 3)
						{
							sender.sendMessage(ChatColor.RED + "Please specify a value!");
							return true;
						}
						// A parse failure, such as "abc" for velocityMultiplier, is caught below
						// and leaves the config unchanged. Boolean.parseBoolean never throws: any
						// text other than "true", ignoring case, gives false.
						try {
							if (toModify.equalsIgnoreCase("blockID")) this.getConfig().set(toModify, Integer.parseInt(args[3]));
							else if (toModify.equalsIgnoreCase("velocityMultiplier")) this.getConfig().set(toModify, Double.parseDouble(args[3]));
							else if (toModify.equalsIgnoreCase("cancelFallDamage")) this.getConfig().set(toModify, Boolean.parseBoolean(args[3]));
							else if (toModify.equalsIgnoreCase("effects")) {
								// The list comes from a single argument with no spaces, so
								// "smoke,mobspawnerflames" becomes two entries. Entries must be in
								// the listener's lower-case, underscore-free form.
								String[] strs = args[3].split(",");
								this.getConfig().set(toModify, strs);
							}
							else if (toModify.equalsIgnoreCase("sounds")) {
								String[] strs = args[3].split(",");
								this.getConfig().set(toModify, strs);
							}
						}
						catch (Exception ex) {
							sender.sendMessage(ChatColor.RED + "Error! Wrong type!");
							return true;
						}
						sender.sendMessage(ChatColor.DARK_PURPLE + "Config option: " + ChatColor.LIGHT_PURPLE + toModify + ChatColor.DARK_PURPLE + " set to: " + ChatColor.LIGHT_PURPLE + args[3]);
						// Saving and then reloading writes the change to disk and makes getConfig
						// read it back from the file.
						saveConfig();
						reloadConfig();
					}
					else if (action.equalsIgnoreCase("check"))
					{
						if (args.length == 2)
						{
							sender.sendMessage(ChatColor.RED + "Please specify what to check!");
							return true;
						}
						toModify = args[2];
						// Prints whatever the key maps to, or "null" when the key is absent.
						sender.sendMessage(ChatColor.DARK_PURPLE + toModify + ": " + ChatColor.LIGHT_PURPLE + this.getConfig().get(toModify));
					}
					else {
						sender.sendMessage(ChatColor.DARK_PURPLE + "You cannot " + action + ", you can only set or check!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
				}
				return true;
			}
			
			if (args[0].equalsIgnoreCase("reload"))
			{
				if (sender.hasPermission("gl.reload")) {
					reloadConfig();
					sender.sendMessage(ChatColor.DARK_PURPLE + "Config reloaded!");
					return true;
				} 
			} else if (args[0].equalsIgnoreCase("help")) {
				if (sender.hasPermission("gl.help")) {
					sender.sendMessage(ChatColor.DARK_PURPLE + "[" + ChatColor.LIGHT_PURPLE + "GravityLift" + ChatColor.DARK_PURPLE + "]");
					sender.sendMessage(ChatColor.DARK_PURPLE + "/gl" + ChatColor.DARK_GRAY + " - " + ChatColor.LIGHT_PURPLE + "Information Command.");
					sender.sendMessage(ChatColor.DARK_PURPLE + "/gl help" + ChatColor.DARK_GRAY + " - " + ChatColor.LIGHT_PURPLE + "Displays this page!");
					sender.sendMessage(ChatColor.DARK_PURPLE + "/gl config" + ChatColor.DARK_GRAY + " - " + ChatColor.LIGHT_PURPLE + "Configuration options.");
					sender.sendMessage(ChatColor.DARK_PURPLE + "/gl reload" + ChatColor.DARK_GRAY + " - " + ChatColor.LIGHT_PURPLE + "Reload the plugin and configuration!");
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
				}
				return true;
			}
		}

		return false;
	}

	/**
	 * An inner class, so its handlers can read the plugin's config through HaloLift.this.
	 */
	public class PlayerListener implements Listener
	{
		/**
		 * Holds players launched since their last damage event. Before each add, any existing
		 * entry is removed, so a player appears at most once.
		 */
		public ArrayList<Player> jumpers = new ArrayList<Player>();

		@EventHandler
		public void onPlayerMove(PlayerMoveEvent event) {
			Player player = event.getPlayer();
			World world = player.getWorld();

			// Looked up on every move from the numeric blockID. Only the block directly under the
			// player's feet is compared, and this happens before any permission check.
			Material material = Material.getMaterial(HaloLift.this.getConfig().getInt("blockID"));
			if (player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType() != material) {
				return;
			}

			if (player.hasPermission("gravitylift.use") || player.hasPermission("gl.use") || player.isOp()) {
				double veloc = HaloLift.this.getConfig().getDouble("velocityMultiplier");
				// The sign checked is the block the player is standing in, not the lift block
				// below it.
				if (player.getLocation().getBlock().getState() instanceof Sign)
				{
					Sign sign = (Sign) player.getLocation().getBlock().getState();
					if (sign.getLine(0).equals(ChatColor.DARK_PURPLE + "[" + ChatColor.LIGHT_PURPLE + "GL" + ChatColor.DARK_PURPLE + "]")) {
						if (sign.getLine(1).toLowerCase().contains("velocity")) {
							try {
								// The text after the first colon is parsed, so "velocity:3" gives
								// 3.0. With no colon, indexOf returns -1 and the whole line is
								// parsed, which fails and keeps the configured value. The NaN and
								// Infinity check is needed because parseDouble accepts those
								// words.
								double signVeloc = Double.parseDouble(sign.getLine(1).substring(sign.getLine(1).indexOf(":") + 1));
								if (!Double.isNaN(signVeloc) && !Double.isInfinite(signVeloc)) veloc = signVeloc;
							}
							catch (Exception ex) {}
						}
						if (sign.getLine(1).toLowerCase().contains("player") && !player.getName().equalsIgnoreCase(sign.getLine(2))) return;
						// Without gl.fireblock this falls through to a normal launch. With it, a
						// falling block of the lift's type is thrown from one block above the
						// player instead. The player is then neither moved nor added to jumpers,
						// and no effects play.
						if (sign.getLine(1).toLowerCase().contains("fireblock") && player.hasPermission("gl.fireblock")) {
							FallingBlock b = world.spawnFallingBlock(player.getLocation().add(0D, 1D, 0D), player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().getId(), (byte) 0);
							b.setVelocity(player.getEyeLocation().getDirection().multiply(veloc));
							b.setDropItem(false);
							return;
						}
					}
				}
				if (jumpers.contains(player)) {
					jumpers.remove(player);
				}
				jumpers.add(player);
				// The look direction is a unit vector, so looking straight up with a multiplier of
				// 7.0 gives a velocity of (0, 7, 0).
				player.setVelocity(player.getEyeLocation().getDirection().multiply(veloc));

				// Configured names are matched in lower case with underscores removed
				List<String> effects = HaloLift.this.getConfig().getStringList("effects");
				if ((effects == null) || (effects.size() == 0)) {

				} else {
					// For example, MOBSPAWNER_FLAMES is played when the list contains
					// "mobspawnerflames". STEP_SOUND takes the lift block's id as its data so its
					// sound matches the block; every other effect gets data 1.
					for (Effect e : Effect.values()) {
						if (effects.contains(e.toString().toLowerCase().replace("_", ""))) {
							if (e.equals(Effect.STEP_SOUND))
								world.playEffect(player.getLocation(), e, player.getLocation().getBlock().getRelative(BlockFace.DOWN).getType().getId());
							else
								world.playEffect(player.getLocation(), e, 1);
						}	 
					}
				}
				List<String> sounds = HaloLift.this.getConfig().getStringList("sounds");
				if ((sounds == null) || (sounds.size() == 0)) {
					return;
				} else {
					// Sounds use the same name matching and play at volume 1 and pitch 1.
					for (Sound s : Sound.values()) {
						if (sounds.contains(s.toString().toLowerCase().replace("_", ""))) world.playSound(player.getLocation(), s, 1.0F, 1.0F);
					}
					return;
				}

			}
		}

		@EventHandler
		public void playerDamage(EntityDamageEvent event) {
			// When this option is false, damage is never cancelled and jumpers are not cleared
			// here.
			if (!HaloLift.this.getConfig().getBoolean("cancelFallDamage")) {
				return;
			}
			if ((event.getEntity() instanceof Player)) {
				Player player = (Player)event.getEntity();
				// Any damage removes the player from jumpers, but only FALL damage is cancelled.
				// So if a player is hit in mid-air, the later landing hurts.
				if (!jumpers.contains(player)) return;

				if ((event.getCause().equals(EntityDamageEvent.DamageCause.FALL)) && 
						(jumpers.contains(player))) {
					event.setCancelled(true);
				}
				jumpers.remove(player);
			}
		}

		@EventHandler
		public void signChange(SignChangeEvent event) {
			// The typed header is matched ignoring case and replaced with the exact coloured text
			// that onPlayerMove compares against.
			if (event.getLine(0).equalsIgnoreCase("[GravityLift]")) {
				event.setLine(0, ChatColor.DARK_PURPLE + "[" + ChatColor.LIGHT_PURPLE + "GL" + ChatColor.DARK_PURPLE + "]");
				event.getPlayer().sendMessage(ChatColor.DARK_PURPLE + "Gravity lift sign added!");
			}
		}
	}
}
