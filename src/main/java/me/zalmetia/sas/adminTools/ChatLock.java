package me.zalmetia.sas.adminTools;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Chat Lock command
 *
 */
public class ChatLock implements CommandExecutor, Listener {
    /**
     * Used only to read message texts from the plugin config.
     */
    Main plugin;

    //sets variable "plugin" to Main file.
    public ChatLock(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Shared by every player; set only by clicks in the menu and read by both chat handlers below.
     */
    public volatile boolean chatLocked = false;

    /**
     * One menu instance is shared by all players. onInventoryClick recognises it by this exact
     * title, so the two strings must stay identical.
     */
    public Inventory chatLock = Bukkit.createInventory(null, 9, "Set chat locked?");

    //command executor and labels for the /lockchat (/lc) command
    @Override
    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {

        if (sender instanceof Player) {

            Player player = (Player) sender;

            // Only these two labels open the menu.
            if (commandLabel.equalsIgnoreCase("lockchat") || commandLabel.equalsIgnoreCase("lc")) {

                if (!player.hasPermission("sas.admin.lockchat")) {
                    // tell players who don't have permission
                    String message = plugin.getConfig().getString("no_command_permission");
                    // The text passes through three translations in turn, so the config message
                    // may use &, $ or % as the colour marker.
                    message = ChatColor.translateAlternateColorCodes('&', message);
                    message = ChatColor.translateAlternateColorCodes('$', message);
                    message = ChatColor.translateAlternateColorCodes('%', message);
                    player.sendMessage(message);

                } else {

            /*

            These item stacks use damage value 5 for a lime color and 14 for red.

             */
                    // new ItemStack consists of: Material, amount, damage value (i.e 5 or 14)
                    ItemStack lock = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);
                    // itemstacks have meta data, so name etc...
                    ItemMeta lockMeta = lock.getItemMeta();
                    //sets name
                    lockMeta.setDisplayName(ChatColor.GREEN + "Lock");
                    //sets the new data to the item
                    lock.setItemMeta(lockMeta);
                    //sets item(stack) to inventory slots 0-3
                    chatLock.setItem(0, lock);
                    // The shared menu is refilled on every command, so these items overwrite
                    // whatever was there.
                    chatLock.setItem(1, lock);
                    chatLock.setItem(2, lock);
                    chatLock.setItem(3, lock);

                    //new item - unlock and same process of setting its data/slots
                    ItemStack unlock = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);
                    ItemMeta unlockMeta = unlock.getItemMeta();
                    unlockMeta.setDisplayName(ChatColor.RED + "Unlock");
                    unlock.setItemMeta(unlockMeta);
                    //sets item(stack) to inventory slots 5-8
                    chatLock.setItem(5, unlock);
                    chatLock.setItem(6, unlock);
                    chatLock.setItem(7, unlock);
                    chatLock.setItem(8, unlock);

                    //cancel button.
                    ItemStack cancel = new ItemStack(Material.STAINED_GLASS_PANE);
                    ItemMeta cancelMeta = cancel.getItemMeta();
                    cancelMeta.setDisplayName(ChatColor.GRAY + "Cancel");
                    cancel.setItemMeta(cancelMeta);
                    // Slot 4 sits between the lock panes (0-3) and the unlock panes (5-8). This
                    // pane keeps the default damage value of 0.
                    chatLock.setItem(4, cancel);

                    //opens the inventory for the player.
                    player.openInventory(chatLock);
                }
            }
        }
        return true;
    }

    //inventory event listener
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        //remembers who clicks
        Player player = (Player) e.getWhoClicked();
        //remember what item they clicked
        ItemStack clicked = e.getCurrentItem();
        // The click handler tells the items apart only by their coloured display name, so the
        // names set in onCommand must match these checks exactly.
        Inventory inventory = e.getInventory();

        //sees which inventory we are in
        if (inventory.getName().equals("Set chat locked?")) {
            //an empty slot, a click outside the window or an item without a name is none of the panes
            if (clicked == null || !clicked.hasItemMeta() || !clicked.getItemMeta().hasDisplayName()) {
                return;
            }

            //sees if they did click the lock item.
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Lock")) {

                //prevents any movement or exploit with item
                e.setCancelled(true);
                // The flag changes before the menu closes and the broadcast goes out.
                chatLocked = true;
                player.closeInventory();

                //the broadcast message if it has been locked
                Bukkit.broadcastMessage(ChatColor.GRAY + "The chat has been " + ChatColor.GREEN + "LOCKED" + ChatColor.GRAY + " by " + ChatColor.RED + e.getWhoClicked().getName());

            }
            //sees if they did click the unlock item
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "Unlock")) {

                //prevents any movement or exploit with item
                e.setCancelled(true);
                // Unlocking only clears the flag. Messages already cancelled while the chat was
                // locked stay cancelled.
                chatLocked = false;
                player.closeInventory();

                //broadcast message if chat has been unlocked
                Bukkit.broadcastMessage(ChatColor.GRAY + "The chat has been" + ChatColor.GREEN + " UNLOCKED " + ChatColor.GRAY + " by " + ChatColor.RED + e.getWhoClicked().getName());
                Bukkit.broadcastMessage(ChatColor.GREEN + "You can now chat.");

            }
            //sees if they did click the cancel button
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.GRAY + "Cancel")) {
                //prevent movement of item
                e.setCancelled(true);
                player.closeInventory();
            }
        }
    }

    //chat event
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {

        Player player = e.getPlayer();

        //cancels the player from chatting if chat is locked.
        if (chatLocked) {
            // Holders of the bypass permission get their message un-cancelled, which also
            // overrides a cancel set by any listener that ran earlier.
            if(!player.hasPermission("sas.admin.chatlock.bypass")) {
                e.setCancelled(true);
                player.sendMessage(ChatColor.GRAY + "Chat is " + ChatColor.RED + "LOCKED");
            }else {
                e.setCancelled(false);
            }
        }
    }

    //chat event
    @EventHandler
    public void onChatWithPermission(AsyncPlayerChatEvent e){
        //create an instance of player
        Player player = e.getPlayer();

        //check to see if the chat is locked and they have the permission sas.admin.chatlock.bypass
        if(chatLocked && player.hasPermission("sas.admin.chatlock.bypass")){
            //they can bypass and talk
            e.setCancelled(false);
        }
    }
}
