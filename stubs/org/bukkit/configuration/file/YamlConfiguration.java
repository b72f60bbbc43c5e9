// Stand-in for the Bukkit server's class of this name: only the members this plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

// A missing, unreadable or malformed file loads as an empty configuration
@SuppressWarnings("unchecked")
public static YamlConfiguration loadConfiguration(File file)
{
  YamlConfiguration config = new YamlConfiguration();
  try (InputStream in = new FileInputStream(file))
  {
    Object root = new Yaml().load(in);
    if (root instanceof Map) {
      config.values.putAll((Map<String, Object>) root);
    }
  }
  catch (Exception e)
  {
  }
  return config;
}

// Sets a value under a path of keys joined by dots, making the sections on the way
@SuppressWarnings("unchecked")
public void set(String path, Object value)
{
  String[] keys = path.split("\\.");
  Map<String, Object> section = values;
  for (int i = 0; i < keys.length - 1; i++) {
    Object child = section.get(keys[i]);
    if (!(child instanceof Map)) {
      child = new LinkedHashMap<String, Object>();
      section.put(keys[i], child);
    }
    section = (Map<String, Object>) child;
  }
  section.put(keys[keys.length - 1], value);
}

public void save(File file) throws IOException
{
  DumperOptions options = new DumperOptions();
  options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
  // Unlike Bukkit, this does not create missing parent folders, so writing then throws.
  try (Writer writer = new FileWriter(file))
  {
    new Yaml(options).dump(values, writer);
  }
}
}
