// Stand-in for the Bukkit server/API, which no registry here serves: a command declared in plugin.yml, run by its executor.
package org.bukkit.command;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    /** The usage is plugin.yml's default, /NAME. */
    public PluginCommand(String name) {
        this.usage = "/" + name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender is also sent the usage. */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success) {
            sender.sendMessage(usage);
        }
        return success;
    }
}
