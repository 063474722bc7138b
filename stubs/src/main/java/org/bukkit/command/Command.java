// Stand-in for the Bukkit server/API, which no registry here serves: a command.
package org.bukkit.command;

public abstract class Command {
    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
