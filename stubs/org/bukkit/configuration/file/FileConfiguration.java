// Stand-in for the Bukkit server's class of this name: only the members this plug-in calls.
package org.bukkit.configuration.file;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {

protected Map<String, Object> values = new LinkedHashMap<String, Object>();

// Follows a path of keys joined by dots through the nested sections
protected Object get(String path)
{
  Object node = values;
  for (String key : path.split("\\.")) {
    if (!(node instanceof Map)) {
      return null;
    }
    node = ((Map<?, ?>) node).get(key);
  }
  return node;
}

public boolean getBoolean(String path)
{
  Object value = get(path);
  return value instanceof Boolean && (Boolean) value;
}

public String getString(String path)
{
  Object value = get(path);
  return value == null ? null : value.toString();
}

public int getInt(String path)
{
  Object value = get(path);
  return value instanceof Number ? ((Number) value).intValue() : 0;
}

public List<String> getStringList(String path)
{
  List<String> list = new ArrayList<String>();
  Object value = get(path);
  if (value instanceof List) {
    for (Object item : (List<?>) value) {
      if (item != null) {
        // Any non-null item is kept as text, unlike Bukkit, which keeps only strings and primitive
        // wrappers.
        list.add(item.toString());
      }
    }
  }
  return list;
}
}
