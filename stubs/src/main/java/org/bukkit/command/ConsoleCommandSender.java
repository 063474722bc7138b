// Stand-in for the Bukkit server/API, which no registry here serves: the server console as a sender; it holds every permission.
package org.bukkit.command;

import net.md_5.bungee.api.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
