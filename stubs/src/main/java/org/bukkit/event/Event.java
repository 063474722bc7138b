// Stand-in for the Bukkit server/API, which no registry here serves: what listeners are called for.
package org.bukkit.event;

public abstract class Event {
}
