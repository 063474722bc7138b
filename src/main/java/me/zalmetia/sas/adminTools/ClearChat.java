package me.zalmetia.sas.adminTools;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Clear Chat command
 *
 */
public class ClearChat implements CommandExecutor {
    /**
     * Used only to read message texts from the plugin config.
     */
    Main plugin;

    //sets variable "plugin" to Main file.
    public ClearChat(Main plugin) {
        this.plugin = plugin;
    }

    //command executor and labels for the /clearchat (/cc) command
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;

            if (commandLabel.equalsIgnoreCase("clearchat") || commandLabel.equalsIgnoreCase("cc")) {

                if (!player.hasPermission("sas.admin.clearchat")) {
                    // tell players who don't have permission
                    String message = plugin.getConfig().getString("no_command_permission");
                    message = ChatColor.translateAlternateColorCodes('&', message);
                    message = ChatColor.translateAlternateColorCodes('$', message);
                    message = ChatColor.translateAlternateColorCodes('%', message);
                    player.sendMessage(message);

                } else {
                    // a client shows the last 100 lines, so 100 blank lines push the old chat out of view
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        for (int line = 0; line < 100; line++) {
                            online.sendMessage(" ");
                        }
                    }
                    //the broadcast message once the chat has been cleared
                    Bukkit.broadcastMessage(ChatColor.GRAY + "The chat has been " + ChatColor.GREEN + "CLEARED" + ChatColor.GRAY + " by " + ChatColor.RED + player.getName());
                }
            }
        }
        return true;
    }
}
