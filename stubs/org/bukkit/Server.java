// Stand-in for a Bukkit server, its own scheduler and plugin manager, with a console on standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	Map<String, World> worlds = new HashMap<String, World>();
	Map<String, Player> players = new HashMap<String, Player>();
	List<Listener> listeners = new ArrayList<Listener>();
	List<Task> tasks = new ArrayList<Task>();
	long tick;
	JavaPlugin plugin;
	
	public Server(File folder, String... worldnames) throws Exception
	{
		for (String name : worldnames)
		{
			worlds.put(name, new World(name));
		}
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, folder);
		plugin.onEnable();
	}
	
	public static void main(String[] args) throws Exception
	{
		Server server = new Server(new File("plugins/FeartheDarkness"), args.length > 0 ? args : new String[] {"world"});
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do
		{
			line = in.readLine();
		}
		while (server.command(line == null ? "stop" : line));
	}
	
	public boolean command(String line) throws Exception
	{
		String[] args = line.trim().split(" ");
		switch (args[0])
		{
			case "join":
				Player player = new Player(args[1], new Location(worlds.get(args[2]), 64));
				players.put(args[1], player);
				player.getWorld().players.add(player);
				break;
			case "move":
				players.get(args[1]).getLocation().y = Double.parseDouble(args[2]);
				break;
			case "light":
				worlds.get(args[1]).light = Integer.parseInt(args[2]);
				break;
			case "mode":
				players.get(args[1]).setGameMode(GameMode.valueOf(args[2].toUpperCase()));
				break;
			case "wait":
				for (int i = 0; i < 20 * Integer.parseInt(args[1]); i++)
				{
					tick();
				}
				break;
			case "quit":
				quit(players.remove(args[1]));
				break;
			case "stop":
				plugin.onDisable();
				return false;
			default:
				System.out.println("Commands: join <player> <world>, move <player> <y>, light <world> <level>, mode <player> survival|creative, wait <seconds>, quit <player>, stop");
		}
		return true;
	}
	
	void tick()
	{
		tick++;
		for (Task task : new ArrayList<Task>(tasks))
		{
			if (task.due <= tick)
			{
				task.due += task.period;
				task.runnable.run();
			}
		}
	}
	
	void quit(Player player) throws Exception
	{
		player.getWorld().players.remove(player);
		PlayerQuitEvent event = new PlayerQuitEvent(player);
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerQuitEvent.class)
				{
					method.invoke(listener, event);
				}
			}
		}
	}
	
	public World getWorld(String name)
	{
		return worlds.get(name);
	}
	
	/**
	 * Returns the server itself, standing in both for Bukkit's separate PluginManager and, through
	 * getScheduler, for its BukkitScheduler.
	 */
	public Server getPluginManager()
	{
		return this;
	}
	
	public Server getScheduler()
	{
		return this;
	}
	
	public void registerEvents(Listener listener, JavaPlugin owner)
	{
		listeners.add(listener);
	}
	
	/**
	 * Returns nothing and keeps no task id, unlike Bukkit, whose scheduleSyncRepeatingTask returns
	 * an int id.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin owner, Runnable runnable, long delay, long period)
	{
		tasks.add(new Task(owner, runnable, tick + delay, period));
	}
	
	public void cancelTasks(JavaPlugin owner)
	{
		tasks.removeIf(task -> task.owner == owner);
	}
	
	static class Task
	{
		JavaPlugin owner;
		Runnable runnable;
		long due;
		long period;
		
		Task(JavaPlugin o, Runnable r, long d, long p)
		{
			owner = o;
			runnable = r;
			due = d;
			period = p;
		}
	}
}
