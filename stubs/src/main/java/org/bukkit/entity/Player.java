// Stand-in for the Bukkit server/API, which no registry here serves: an online player, with the permissions given at join.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity {
    private final String name;
    private final Set<String> permissions;
    private Inventory openInventory;
    /** Every message this player was sent, in order. */
    public final List<String> received = new ArrayList<>();

    public Player(String name, String... permissions) {
        this.name = name;
        this.permissions = new HashSet<>(Arrays.asList(permissions));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * Text with a leading slash runs that command as this player; other text is chat, whose event
     * fires on a chat thread of its own, as on a server. This waits for it.
     */
    public void chat(String msg) {
        if (msg.startsWith("/")) {
            Bukkit.getServer().dispatchCommand(this, msg.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, msg);
        FutureTask<Void> chatThread = new FutureTask<>(() -> Bukkit.getPluginManager().callEvent(event), null);
        new Thread(chatThread, "Async Chat Thread").start();
        try {
            chatThread.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        }
        if (!event.isCancelled()) {
            Bukkit.broadcastMessage("<" + name + "> " + event.getMessage());
        }
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println("[" + name + "] opens menu " + inventory.describe());
    }

    public void closeInventory() {
        if (openInventory != null) {
            System.out.println("[" + name + "] menu closed");
        }
        openInventory = null;
    }

    /** The menu this player has open, or null. */
    public Inventory getOpenMenu() {
        return openInventory;
    }

    /** A click on a slot of the open menu fires InventoryClickEvent. Slot -999 is outside the window and holds no item. */
    public void click(int slot) {
        if (openInventory == null) {
            System.out.println("[" + name + "] has no menu open");
            return;
        }
        Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, openInventory,
                slot >= 0 && slot < openInventory.getSize() ? openInventory.getItem(slot) : null));
    }

    public void kickPlayer(String message) {
        Bukkit.getServer().kick(this, message);
    }
}
