// Stand-in for the Bukkit server/API, which no registry here serves: handler priorities, called first to last.
package org.bukkit.event;

public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
