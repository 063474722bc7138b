// Stand-in for the Bukkit server/API, which no registry here serves: a human entity, such as a player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface HumanEntity extends CommandSender {
}
