// Stand-in for the Bukkit server/API, which no registry here serves: the options of a FileConfiguration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    /** Keys missing from the file are always read from the defaults, and the config is never saved, so this changes nothing. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        return this;
    }
}
