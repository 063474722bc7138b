// Stand-in for the Bukkit server/API, which no registry here serves: a titled inventory of item slots, such as a menu.
package org.bukkit.inventory;

import net.md_5.bungee.api.ChatColor;

public class Inventory {
    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /** The title and the display name in each filled slot, colour codes stripped. */
    public String describe() {
        StringBuilder text = new StringBuilder("\"" + ChatColor.stripColor(title) + "\":");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append(" ").append(slot).append("=").append(ChatColor.stripColor(items[slot].getItemMeta().getDisplayName()));
            }
        }
        return text.toString();
    }
}
