package me.zalmetia.sas.antiSpam;

import me.zalmetia.sas.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AntiCaps implements Listener {
    //sets variable "plugin" to Main file.
    Main plugin;

    public AntiCaps(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

        //lower-cases the message when more than half of its words are all capitals
        String[] words = e.getMessage().split(" ");
        if (getCapsSize(words) * 2 > words.length) {
            e.setMessage(e.getMessage().toLowerCase());
        }
    }

    //counts the words that are entirely upper case
    private int getCapsSize(String[] args) {
        int count = 0 ;
        for(String word : args) {
            // A word counts when upper-casing leaves it unchanged. Words with no letters, such as
            // "123", count as well.
            if (word.equals(word.toUpperCase())) {
                count++;
            }
        }
        return count;
    }

}
