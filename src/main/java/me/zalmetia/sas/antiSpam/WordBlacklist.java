package me.zalmetia.sas.antiSpam;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Word Blacklist
 */
public class WordBlacklist implements Listener {
    //sets variable "plugin" to Main file.
    Main plugin;

    public WordBlacklist(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChatWithBlacklistedWord(AsyncPlayerChatEvent e) {

        Player player = e.getPlayer();

        // make sure the list is not null
        if (plugin.getConfig().getStringList("blacklist") == null) return;

        //looks through the config for the list of banned words
        for (String blacklistedWord : plugin.getConfig().getStringList("blacklist")) {
            //check to see if the message contains the blacklisted word
            if (e.getMessage().contains(blacklistedWord)) {
                //make sure they don't bypass
                if (!player.hasPermission("sas.admin.blacklistedwords.bypass")) {
                    //cancel the event
                    e.setCancelled(true);
                    //grabs the string from config so admins can change message
                    String message = plugin.getConfig().getString("blocked_message");
                    // The text passes through three translations in turn, so the config message
                    // may use &, $ or % as the colour marker.
                    message = ChatColor.translateAlternateColorCodes('&', message);
                    message = ChatColor.translateAlternateColorCodes('$', message);
                    message = ChatColor.translateAlternateColorCodes('%', message);
                    player.sendMessage(message);
                }
            }
        }
    }
}
