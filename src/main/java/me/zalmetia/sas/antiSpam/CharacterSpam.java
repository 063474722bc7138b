package me.zalmetia.sas.antiSpam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * This class prevents a player from sending a string of excessive use characters.
 */
public class CharacterSpam implements Listener {
    //sets variable "plugin" to Main file.
    Main plugin;

    public CharacterSpam(Main plugin) {
        this.plugin = plugin;
    }

    //keeps track of the amount of warnings of each player, by name
    public Map<String, Integer> warnings = new ConcurrentHashMap<>();

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {


        //Regex pattern matching: "(.)" means any character, "\\1{9,}" matches what is before it at least 9 more times
        //so a run of 10 or more identical characters anywhere in the message makes m.find() return true
        Pattern p = Pattern.compile("(.)\\1{9,}");
        Matcher m = p.matcher(e.getMessage());
        // The pattern is tested before the permission. Bypass holders are never cancelled or
        // counted.
        if (m.find() && !(e.getPlayer().hasPermission("sas.antispam.bypass"))) {
            e.setCancelled(true);

            String message = plugin.getConfig().getString("excessive_use");
            message = ChatColor.translateAlternateColorCodes('&', message);
            e.getPlayer().sendMessage(message);
            if (warnings.merge(e.getPlayer().getName(), 1, Integer::sum) >= 3) {
                // The player's counter is reset before the kick, so they start again from 0.
                warnings.remove(e.getPlayer().getName());
                //a player may only be kicked from the main thread, so the kick runs at the next tick
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        e.getPlayer().kickPlayer("Kicked for spamming.");
                    }
                });
            }
        }
    }
}
