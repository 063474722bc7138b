// Stand-in for the Bukkit server/API, which no registry here serves: whoever sends a command.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();

    boolean hasPermission(String name);
}
