// Stand-in for the Bukkit server's class of this name: only the members this plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

File dataFolder;
private FileConfiguration config;

public void onEnable()
{
}

// Loads config.yml from the plug-in's data folder on first use
public FileConfiguration getConfig()
{
  if (config == null) {
    // Unlike Bukkit, the jar's config.yml is not attached as defaults.
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
  }
  return config;
}
}
