// Stand-in for the Bukkit server/API, which no registry here serves: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
