// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class StandInServer {

public static void main(String[] args) throws Exception
{
  Map<String, Object> description;
  try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"))
  {
    description = new Yaml().load(in);
  }
  String name = String.valueOf(description.get("name"));
  String label = name + " " + description.get("version");
  System.out.println("[Server] Enabling " + label);
  try
  {
    JavaPlugin plugin = Class.forName(String.valueOf(description.get("main")))
      .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
    plugin.dataFolder = new File("plugins", name);
    // Only onEnable is called here; the Bukkit server also calls onLoad on each plug-in before
    // enabling it.
    plugin.onEnable();
    System.out.println("[Server] Enabled " + label);
  }
  catch (Throwable e)
  {
    System.err.println("[Server] Could not enable " + label + ":");
    e.printStackTrace();
  }
}
}
