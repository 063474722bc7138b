package me.zalmetia.sas.antiSpam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

@SuppressWarnings("Duplicates")
public class OnJoin implements Listener {
    //sets variable "plugin" to Main file
    Main plugin;

    public OnJoin(Main plugin) {
        this.plugin = plugin;
    }

    //names of players who joined and have not moved yet, they are treated as possible bots
    public static List<String> isBot = Collections.synchronizedList(new ArrayList<>());

    public static HashMap<Player, String> isBotCaptcha = new HashMap<>();

    //if they move, remove them from the array
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player player = e.getPlayer();

        // Any move event, including turning the head, clears the name. Removing a name that is not
        // listed does nothing.
        isBot.remove(player.getName());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player player = e.getPlayer();

        // Players with the bypass permission are never listed and get a greeting instead.
        if (!player.hasPermission("sas.admin.antibot.bypass")) {

            //only while the antibot option is set to true
            if (plugin.getConfig().getBoolean("antibot_enabled")) {
                //adds player to ArrayList
                isBot.add(player.getName());
            }
        } else {
            player.sendMessage(ChatColor.GRAY + "Welcome back, " + ChatColor.GREEN + player.getName());

        }
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent e) {
        //set player for whom sent the message
        Player player = e.getPlayer();
        if (isBot.contains(player.getName())) {
            e.setCancelled(true);
            // Clears the spam cooldown and resets the player's warning counter, so a stationary
            // player's blocked message is not also counted as spam.
            AntiSpam.inCooldown.remove(e.getPlayer().getName());
            AntiSpam.warningNo.remove(player.getName());
            player.sendMessage(ChatColor.GRAY + "You cannot chat whilst stationary.");
        }

    }
}
