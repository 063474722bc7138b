// Stand-in for the Bukkit server/API, which no registry here serves: the base of a plug-in's main class: its log, commands and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
    private File dataFolder;
    private ClassLoader classLoader;
    private Logger logger;
    private FileConfiguration config;

    /** Called by the stand-in server once it has created the main class. */
    public final void init(String name, File dataFolder, ClassLoader classLoader) {
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.logger = Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        // Each record is printed as its raw message after the name prefix, so its level is dropped
        // and {0}-style parameters are not filled in, unlike Bukkit's plug-in logger.
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginCommand getCommand(String name) {
        // The name goes to the server as given, without lower-casing it or checking that the
        // command belongs to this plug-in, both of which Bukkit's getCommand does.
        return Bukkit.getServer().getPluginCommand(name);
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        File file = new File(dataFolder, "config.yml");
        try (InputStream bundled = classLoader.getResourceAsStream("config.yml")) {
            Map<String, Object> values = new HashMap<>();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    values = orEmpty(new Yaml().load(in));
                }
            }
            config = new FileConfiguration(values, orEmpty(bundled == null ? null : new Yaml().load(bundled)));
        } catch (IOException e) {
            // A config file that cannot be read throws here, whereas Bukkit logs the error and
            // carries on with the values it has.
            throw new UncheckedIOException(e);
        }
    }

    private static Map<String, Object> orEmpty(Map<String, Object> map) {
        return map == null ? new HashMap<>() : map;
    }

    /** Writes the jar's config.yml to the data folder when none is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream bundled = classLoader.getResourceAsStream("config.yml")) {
            dataFolder.mkdirs();
            Files.copy(bundled, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
