// Stand-in for the Bukkit server/API, which no registry here serves: a stack of items with an amount, a damage value and meta data.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short damage;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.damage = damage;
    }

    /** A copy of this stack's meta data; setItemMeta stores changes. */
    public ItemMeta getItemMeta() {
        return meta.clone();
    }

    /** Whether the meta data holds anything, here a display name. */
    public boolean hasItemMeta() {
        return meta.hasDisplayName();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta.clone();
        return true;
    }
}
