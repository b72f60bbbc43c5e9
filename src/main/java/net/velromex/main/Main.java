/*
 * Server entry point for the plug-in: enabling it stores this instance for static lookup, then
 * runs the three FileManager steps in a fixed order.
 */
package net.velromex.main;

import java.util.List;

import net.velromex.listener.FileManager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

public static String prefix;
public static String kickMessage;
public static boolean kick;
public static boolean cmdactive;
public static boolean removeLagSign;
public static int signLength;
public static List<String> cmds;
private static Main plugin;

public void onEnable()
{
  // Assigned before the FileManager calls so that getPlugin, if used during them, returns this
  // instance rather than null.
  plugin = this;
  FileManager.writeSettings();
  FileManager.loadSettings();
  FileManager.loadMessages();
}

public static Main getPlugin()
{
  return plugin;
}
}
