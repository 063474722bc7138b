package me.zalmetia.sas.antiSpam;

import me.zalmetia.sas.main.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class NotifyOff implements Listener {

    //sets variable "plugin" to Main file
    Main plugin;

    public NotifyOff(Main plugin) {
        // notifyToggle is static, so it already exists when this constructor fills it. Each new
        // NotifyOff rewrites the same shared items.
        this.plugin = plugin;
        //a new ItemStack allows a new item to be modified and different data etc.
        ItemStack ON = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 5);

        //ItemMeta allows us to modify new item
        ItemMeta ONMeta = ON.getItemMeta();

        //sets the item names
        ONMeta.setDisplayName(ChatColor.GREEN + "Notifications ON");

        //calls method to set new data to the item (ONMeta)
        ON.setItemMeta(ONMeta);

        //sets item to inventory slot
        notifyToggle.setItem(0, ON);
        notifyToggle.setItem(1, ON);
        notifyToggle.setItem(2, ON);
        notifyToggle.setItem(3, ON);


        //building a new item
        ItemStack OFF = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 14);

        ItemMeta OFFMeta = OFF.getItemMeta();

        OFFMeta.setDisplayName(ChatColor.RED + "Notifications OFF");

        OFF.setItemMeta(OFFMeta);

        // Slots 5-8 hold the OFF panes. Slot 4 holds the cancel pane, which keeps the default
        // damage value of 0.
        notifyToggle.setItem(5, OFF);
        notifyToggle.setItem(6, OFF);
        notifyToggle.setItem(7, OFF);
        notifyToggle.setItem(8, OFF);


        //cancel button
        ItemStack cancel = new ItemStack(Material.STAINED_GLASS_PANE);

        ItemMeta cancelMeta = cancel.getItemMeta();

        cancelMeta.setDisplayName(ChatColor.GRAY + "Cancel");

        cancel.setItemMeta(cancelMeta);

        notifyToggle.setItem(4, cancel);

    }

    //creates an inventory and stores it in a variable
    public static Inventory notifyToggle = Bukkit.createInventory(null, 9, "Toggle notifications?");

    //inventory event listener
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {

        Player player = (Player) e.getWhoClicked();
        ItemStack clicked = e.getCurrentItem();
        Inventory inventory = e.getInventory();

        // This must equal the title passed to createInventory, because that is the only way this
        // menu is recognised.
        if (inventory.getName().equals("Toggle notifications?")) {
            //an empty slot, a click outside the window or an item without a name is none of the panes
            if (clicked == null || !clicked.hasItemMeta() || !clicked.getItemMeta().hasDisplayName()) {
                return;
            }

            //if statement checks whether they clicked the lime pane, if so:make notifications true.
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "Notifications ON")) {
                //prevents movement of item
                e.setCancelled(true);
                // A single static flag for the whole server, read by AntiSpam and Captcha. It is
                // not a per-admin setting.
                AntiSpam.notifications = true;
                player.closeInventory();
                player.sendMessage(ChatColor.GRAY + "Notifications " + ChatColor.GREEN + "ENABLED");
            }

            //if statement checks whether they clicked the red pane, if so:make notifications false.
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "Notifications OFF")) {
                //prevents movement of item
                e.setCancelled(true);
                AntiSpam.notifications = false;
                player.closeInventory();
                player.sendMessage(ChatColor.GRAY + "Notifications " + ChatColor.RED + " OFF ");
            }
            //if statement checks whether they clicked the cancel button, if so:close the inventory.
            if (clicked.getItemMeta().getDisplayName().equals(ChatColor.GRAY + "Cancel")) {
                //prevents movement of item
                e.setCancelled(true);
                player.closeInventory();
            }
        }
    }
}
