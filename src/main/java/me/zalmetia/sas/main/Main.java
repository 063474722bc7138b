/*
 * Plugin entry point: on enable it makes sure a config file with defaults exists, binds the three
 * commands to their executors and registers eight event listeners, each built with this plugin
 * except ChatLock's. On disable it only logs.
 */
package me.zalmetia.sas.main;

import me.zalmetia.sas.adminTools.ChatLock;
import me.zalmetia.sas.adminTools.ClearChat;
import me.zalmetia.sas.antiSpam.AntiCaps;
import me.zalmetia.sas.antiSpam.AntiSpam;
import me.zalmetia.sas.antiSpam.Captcha;
import me.zalmetia.sas.antiSpam.CharacterSpam;
import me.zalmetia.sas.antiSpam.NotifyOff;
import me.zalmetia.sas.antiSpam.OnJoin;
import me.zalmetia.sas.antiSpam.WordBlacklist;
import me.zalmetia.sas.commands.SmartAntiSpam;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
extends JavaPlugin {
    public void onEnable() {
        this.getLogger().info("Enabled");
        // Config setup runs before any executor or listener is created, so their later getConfig
        // reads see the defaults.
        this.getConfig().options().copyDefaults(true);
        this.saveDefaultConfig();
        // getCommand returns null for a name not declared in plugin.yml, which would make
        // setExecutor throw here.
        this.getCommand("smartantispam").setExecutor(new SmartAntiSpam(this));
        this.getCommand("lockchat").setExecutor(new ChatLock(this));
        this.getCommand("clearchat").setExecutor(new ClearChat(this));
        PluginManager pm = Bukkit.getPluginManager();
        // A second ChatLock object, separate from the executor bound above and given no plugin
        // reference, handles its events.
        pm.registerEvents(new ChatLock(null), this);
        pm.registerEvents(new AntiSpam(this), this);
        pm.registerEvents(new NotifyOff(this), this);
        pm.registerEvents(new WordBlacklist(this), this);
        pm.registerEvents(new AntiCaps(this), this);
        pm.registerEvents(new Captcha(this), this);
        pm.registerEvents(new OnJoin(this), this);
        pm.registerEvents(new CharacterSpam(this), this);
    }

    public void onDisable() {
        this.getLogger().info("Disabled");
    }
}
