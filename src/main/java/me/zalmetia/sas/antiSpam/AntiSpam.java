package me.zalmetia.sas.antiSpam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * This class contains all the antispam elements
 */
public class AntiSpam implements Listener, Runnable {
    //sets variable "plugin" to Main file.
    Main plugin;

    public AntiSpam(Main plugin) {
        this.plugin = plugin;
    }

    //names of the players currently in chat cooldown
    public static List<String> inCooldown = Collections.synchronizedList(new ArrayList<>());

    //warning number of each player, by name; a player who is not listed is at 1
    public static Map<String, Integer> warningNo = new ConcurrentHashMap<>();

    //notifications disabled by default
    public static volatile boolean notifications = false;

    //on chat event to add a player to the inCooldown array then remove them again
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        final Player player = e.getPlayer();

        //adds player to inCooldown array if they don't have permission to bypass anti spam
        if (!player.hasPermission("sas.antispam.bypass")) {
            // The name is added once per message. The list allows duplicates, and each delayed
            // remove drops only one entry.
            inCooldown.add(player.getName());

            //removes the player from inCooldown array after the cooldown (40 ticks or 2 seconds)
            Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                @Override
                public void run() {
                    // The removal runs on the main thread 40 ticks later, whether or not the
                    // player is still online.
                    inCooldown.remove(player.getName());
                }
            }, 20 * 2);
        }
    }

    // Runs before onChat, so a message is checked against the cooldown of the earlier ones only.
    @EventHandler(priority = EventPriority.LOW)
    public void Warnings(AsyncPlayerChatEvent e) {
        Player player = e.getPlayer();

        //if the player is in the inCooldown array, and they chat, cancel their event, this is to say that there was a spam and they have obviously beaten the arranged time.
        if ((inCooldown.contains(player.getName()))) {
            // A message sent while the sender's name is still listed is treated as spam.
            e.setCancelled(true);
            //remove the player from the inCooldown ArrayList, this is to reset the process.
            inCooldown.remove(player.getName());
            //this player's warning number
            int warning = warningNo.getOrDefault(player.getName(), 1);

            // Admins hear about it only once the player's counter has reached 3 and notifications
            // are switched on.
            for (Player admins : Bukkit.getOnlinePlayers()) {


            /*This if statement works off the boolean notification.
              If it's true: notification to admins if spamming
              If it's false: no notifications */

                if (admins.hasPermission("sas.admin.spam.receive") && (warning >= 3) && notifications) {
                    admins.sendMessage(ChatColor.RED + player.getName() + "" + ChatColor.GRAY + " is probably spamming.");
                    admins.sendMessage(ChatColor.DARK_GRAY + "You can disable this message using " + ChatColor.GREEN + "/sas notify");
                }
            }

            //gets message from config telling spam was too quick
            String chatQuickly = plugin.getConfig().getString("too_quick_chat");
            chatQuickly = ChatColor.translateAlternateColorCodes('&', chatQuickly);
            player.sendMessage(chatQuickly + ChatColor.GREEN + " Warning #" + warning);
            //remove warnings after a while
            Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                // Each spam message schedules another reset 120 ticks (20 * 6) later. Any pending
                // reset sets the player's counter back to 1, even after newer warnings.
                public void run() {
                    //setting the player's warnings again to 1
                    warningNo.remove(player.getName());
                }

            }, 20L * 6L);

            //warning for spamming
            if (warning >= 3) {
                player.sendMessage(ChatColor.RED + "----------- > ATTENTION < -----------");
                String message = plugin.getConfig().getString("stop_spamming_message");
                message = ChatColor.translateAlternateColorCodes('&', message);
                player.sendMessage(message);
                player.sendMessage(ChatColor.GRAY + " ");
                player.sendMessage(ChatColor.GREEN + "Warning #" + warning);
                player.sendMessage(ChatColor.GRAY + " ");
                player.sendMessage(ChatColor.GRAY + "You will be kicked after" + ChatColor.RED + " 5 WARNINGS!");
                player.sendMessage(ChatColor.RED + "-----------------------------------");
            }
            // adding the warning to the player's warnings
            warning++;
            warningNo.put(player.getName(), warning);

            // After the increment, reaching 3 hands the player to Captcha. Their next messages are
            // then cancelled there until they answer.
            if (warning == 3) {
                Captcha.captchaPending.add(player.getName());
            }
            if (warning == 5) {
                warningNo.remove(player.getName());
                //a player may only be kicked from the main thread, so the kick runs at the next tick
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        player.kickPlayer("Kicked for spamming.");
                    }
                });
            }
        }
    }


    @Override
    public void run() {

    }

}
