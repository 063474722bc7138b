// Stand-in for the Bukkit server/API, which no registry here serves: item materials.
package org.bukkit;

public enum Material {
    STAINED_GLASS_PANE
}
