// Stand-in for the Bukkit server/API, which no registry here serves: an item's meta data, here its display name.
package org.bukkit.inventory.meta;

public class ItemMeta implements Cloneable {
    private String displayName;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
