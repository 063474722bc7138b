/*
 * Handles the /smartantispam command for players only. With no arguments it prints a help list.
 * With one argument it forwards clearchat and lockchat to the /cc and /lc commands, reloads the
 * configuration, or opens the notification toggle inventory. With unlock plus a name it clears
 * that player's pending captcha. The state it changes lives in static collections on AntiSpam,
 * Captcha and NotifyOff, which other listeners also read.
 */
package me.zalmetia.sas.commands;

import me.zalmetia.sas.antiSpam.AntiSpam;
import me.zalmetia.sas.antiSpam.Captcha;
import me.zalmetia.sas.antiSpam.NotifyOff;
import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SmartAntiSpam
implements CommandExecutor {
    /**
     * Plugin instance passed in by Main, used here only to read, save and reload its
     * configuration.
     */
    Main plugin;

    public SmartAntiSpam(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        // Senders that are not players, such as the console, fall through with no reply, since
        // every action below needs a Player to message or to act as.
        if (sender instanceof Player) {
            Player player = (Player)sender;
            // The label is the name or alias the sender typed, so both spellings are accepted
            // here; any other alias bound to this executor does nothing.
            if (commandLabel.equalsIgnoreCase("smartantispam") || commandLabel.equalsIgnoreCase("sas")) {
                if (args.length == 0) {
                    // The help list is shown to every player whatever permissions they hold;
                    // permissions are checked per subcommand below.
                    player.sendMessage(ChatColor.GREEN + "/sas " + ChatColor.GRAY + "- Displays this page.");
                    player.sendMessage(ChatColor.GREEN + "/sas (clearchat|cc) " + ChatColor.GRAY + "- Clears chat.");
                    player.sendMessage(ChatColor.GREEN + "/sas (lockchat|lc) " + ChatColor.GRAY + "- Locks chat.");
                    player.sendMessage(ChatColor.GREEN + "/sas (reload|rl) " + ChatColor.GRAY + "- Reloads the plugin.");
                    player.sendMessage(ChatColor.GREEN + "/sas (notify|n) " + ChatColor.GRAY + "- Toggles spam notifications");
                    player.sendMessage(ChatColor.GREEN + "/sas (unlock|ul) " + ChatColor.GRAY + "- Unlocks player's chat if they're awaiting captcha confirmation.");
                }
                // Only single-argument forms are acted on, but unlock, which also takes a name below.
                // Other forms with two or more arguments produce no reply.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("clearchat") || args[0].equalsIgnoreCase("cc")) {
                        // A chat line starting with a slash is run by the server as a command from
                        // this player, so whatever handles /cc applies its own checks; no
                        // permission is tested here.
                        player.chat("/cc");
                    }
                    if (args[0].equalsIgnoreCase("lockchat") || args[0].equalsIgnoreCase("lc")) {
                        player.chat("/lc");
                    }
                    if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
                        if (player.hasPermission("sas.admin.reload")) {
                            // Defaults are merged first, then config.yml is written only if it
                            // does not exist yet, and finally the file is reread from disk so
                            // edits made there take effect.
                            this.plugin.getConfig().options().copyDefaults(true);
                            this.plugin.saveDefaultConfig();
                            this.plugin.reloadConfig();
                            // Only the reloading player's own name is dropped from the cooldown
                            // set; other players keep theirs.
                            AntiSpam.inCooldown.remove(player.getName());
                            player.sendMessage(ChatColor.GRAY + "Plugin reloaded!");
                        } else {
                            String message = this.plugin.getConfig().getString("no_command_permission");
                            // Three passes let the configured text use &, $ or % as the
                            // colour-code prefix, so "$cNo" and "&cNo" both become a red "No".
                            message = ChatColor.translateAlternateColorCodes('&', message);
                            message = ChatColor.translateAlternateColorCodes('$', message);
                            message = ChatColor.translateAlternateColorCodes('%', message);
                            player.sendMessage(message);
                        }
                    }
                    if (args[0].equalsIgnoreCase("notify") || args[0].equalsIgnoreCase("n")) {
                        if (player.hasPermission("sas.admin.notifytoggle")) {
                            // Every permitted player opens the same inventory object, held
                            // statically by NotifyOff.
                            player.openInventory(NotifyOff.notifyToggle);
                        } else {
                            String message = this.plugin.getConfig().getString("no_command_permission");
                            message = ChatColor.translateAlternateColorCodes('&', message);
                            message = ChatColor.translateAlternateColorCodes('$', message);
                            message = ChatColor.translateAlternateColorCodes('%', message);
                            player.sendMessage(message);
                        }
                    }
                }
                // This is checked apart from the one-argument block, so a bare /sas unlock reaches
                // here and gets the usage line.
                if (args.length >= 1) {
                    if (args[0].equalsIgnoreCase("unlock") || args[0].equalsIgnoreCase("ul")) {
                        if (player.hasPermission("sas.admin.unlock")) {
                            if (args.length != 2) {
                                player.sendMessage(ChatColor.GREEN + "/sas unlock <player>");
                            } else {
                                // Matches an online player's full name, ignoring case; a partial
                                // name gives null and the Unknown player reply.
                                Player p = Bukkit.getPlayerExact(args[1]);
                                if (p != null) {
                                    if (Captcha.captchaPending.contains(p.getName())) {
                                        // On success the name leaves the pending set and neither
                                        // player gets a message.
                                        Captcha.captchaPending.remove(p.getName());
                                    } else {
                                        player.sendMessage(ChatColor.GRAY + "The player isn't locked.");
                                    }
                                } else {
                                    player.sendMessage(ChatColor.GRAY + "Unknown player.");
                                }
                            }
                        } else {
                            String message = this.plugin.getConfig().getString("no_command_permission");
                            message = ChatColor.translateAlternateColorCodes('&', message);
                            message = ChatColor.translateAlternateColorCodes('$', message);
                            message = ChatColor.translateAlternateColorCodes('%', message);
                            player.sendMessage(message);
                        }
                    }
                }
            }
        }
        // Returns true, so Bukkit does not add the command's usage text.
        return true;
    }
}
