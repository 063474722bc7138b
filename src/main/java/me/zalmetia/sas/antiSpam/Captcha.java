package me.zalmetia.sas.antiSpam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * This class will generate a captcha of random characters
 * It is intended to take place of punishment for excessive chat
 */

public class Captcha implements Listener {
    //sets variable "plugin" to Main file.
    Main plugin;

    public Captcha(Main plugin) {
        this.plugin = plugin;
    }

    //creates an ArrayList object and inserts player names into it
    public static List<String> captchaPending = Collections.synchronizedList(new ArrayList<>());

    //creates a hashmap object which has a key and a field, The aim is to associate a key and field with a player as a pair
    public static Map<Player, String> data = new ConcurrentHashMap<>();

    public static Map<Player, String> captcha_data = new ConcurrentHashMap<>();

    @EventHandler
    public static void onChat(AsyncPlayerChatEvent e) {

        // Simply generates a string which becomes the captcha
        char[] chars = "abcdefghijklmnopqrstuvwxyz123456789!£$%^&*(){}:@~<>?#".toCharArray();
        // Six characters are drawn at random from the array above, with repeats allowed, for
        // example "k3@a9!".
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 6; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }

        //anytime they chat, check for their name and cancel.
        Player player = e.getPlayer();

        // The pending list is keyed by name, while data and captcha_data are keyed by the Player
        // object.
        if (captchaPending.contains(e.getPlayer().getName())) {
            e.setCancelled(true);
            // Clears the spam cooldown, so a blocked message is not counted as spam. The player's
            // warning number stays, so spamming again soon after answering leads on to the kick.
            AntiSpam.inCooldown.remove(e.getPlayer().getName());

            // A new code is made on every message. The answer checked is the one stored in data by
            // the previous message.
            String captcha = sb.toString();
            captcha_data.put(player, captcha);
            //the user completes the captcha
            if (data.containsKey(player) && (e.getMessage().equals(data.get(player)))) {
                //removes the player from the captcha array and data field.
                player.sendMessage(ChatColor.GRAY + "Your chat is now unlocked.");
                captchaPending.remove(player.getName());
                data.remove(player);
            } else {

                //gives the player a new captcha to enter
                player.sendMessage(ChatColor.GRAY + "You're sending too many messages, please enter " + ChatColor.RED + captcha_data.get(player) + ChatColor.GRAY + " to continue.");
                // Replacing the stored answer means only the most recently shown code is accepted.
                data.put(player, captcha);

                for (Player admins : Bukkit.getOnlinePlayers()) {


            /*This if statement works off the boolean notification.
              If it's true: notification to admins if spamming
              If it's false: no notifications */

                    if (admins.hasPermission("sas.admin.spam.receive") && AntiSpam.notifications) {
                        admins.sendMessage(ChatColor.RED + e.getPlayer().getName() + "" + ChatColor.GRAY + "'s chat has been locked for suspected spamming, he will be given a captcha to complete.");
                    }
                }
            }
        }

    }


}
