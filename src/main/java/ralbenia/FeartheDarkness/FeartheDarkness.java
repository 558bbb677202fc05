/*
 * Runs a repeating check over players in the configured worlds and punishes those who stay in
 * darkness or below a depth limit with events that grow worse over time. onEnable reads the
 * config, fills in defaults, parses the event lines into eventlist and schedules run. Each run
 * either resets a player's counter in blocklist or calls hitplayer, which picks an event by that
 * counter and applies it through doevent. Quitting players are dropped from blocklist, and
 * creative players are never punished.
 */
package ralbenia.FeartheDarkness;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FeartheDarkness extends JavaPlugin implements Runnable, Listener
{
	/**
	 * One entry per tracked player, matched by name ignoring case; its time counts the dark checks
	 * that have fired an event since the last reset.
	 */
	List<PlayerPair> blocklist = new LinkedList<PlayerPair>();
	/**
	 * Events in config line order; the counter in blocklist indexes into this list.
	 */
	List<EvilEvent> eventlist = new LinkedList<EvilEvent>();
	int darkperiod;
	int darknesslevel;
	int depthlevel;
	List<String> worldnames;
	List<String> eventstringlist;
	/**
	 * Holds only the creature spawned most recently.
	 */
	LivingEntity creature;
	String resetstring;
	String depthstring;
	boolean sound;
	
    public void onEnable(){
    	getConfig();
    	
    	worldnames = new LinkedList<String>();
    	try
    	{
    		worldnames = getConfig().getStringList("Worlds");
    	}
    	catch (NullPointerException e)
    	{
    		worldnames = new LinkedList<String>();
			worldnames.add("world");
    	}
    	// A missing or empty list falls back to the single world named world.
    	if (worldnames == null || worldnames.isEmpty())
    	{
    		worldnames = new LinkedList<String>();
			worldnames.add("world");
    	}
    	for (int h = 0; h < worldnames.size(); h++)
    	{
    		// Removing an element shifts the later ones left, so h is stepped back to recheck the
    		// same index; with worlds [a, bad, c], bad is removed at 1, h returns to 0, and the
    		// next pass reads c at 1.
    		if (getServer().getWorld(worldnames.get(h)) == null)
    		{
    			System.out.println("Fear the Darkness: Invalid world name " + worldnames.get(h) + ".");
    			worldnames.remove(h);
    			getConfig().set("Worlds", worldnames);
    			saveConfig();
    			h--;
    		}
    	}
    	// Given in seconds; the scheduler below multiplies by 20 ticks per second, so 20 seconds
    	// becomes 400 ticks.
    	darkperiod = getConfig().getInt("Time between nightmare checks, in seconds", 20);
    	darknesslevel = getConfig().getInt("Darkness light level, must be this or lower to trigger events", 3);
    	depthlevel = getConfig().getInt("Depth limit, going below this triggers darkness events regardless of light", 40);
    	resetstring = getConfig().getString("Message to display when fear level is reset", "Your anxiety eases, light returning to your soul.");
    	depthstring = getConfig().getString("Message to display when player is below the depth limit", "You are too deep! Darkness clouds your mind.");
    	sound = getConfig().getBoolean("Enable nightmare sounds?", true);
    	
    	eventstringlist = new LinkedList<String>();
    	try
    	{
    		eventstringlist = getConfig().getStringList("Evil Events");
    	}
    	catch (NullPointerException e)
    	{
    		eventstringlist = new LinkedList<String>();
    		// This placeholder starts with damage, so parseevent skips it instead of loading it as
    		// an event.
    		eventstringlist.add("damage:hunger:message:spawntype:spawncount (EXAMPLE: 1:1:You will find only suffering.:Zombie:0)");
    	}
    	if (eventstringlist == null || eventstringlist.isEmpty())
    	{
    		eventstringlist = new LinkedList<String>();
    		eventstringlist.add("damage:hunger:message:spawntype:spawncount (EXAMPLE: 1:1:You will find only suffering.:Zombie:0)");
    	}
    	loadevilevents();
    	
        // Writing every value back makes the defaults and the cleaned world list appear in the
        // saved config.
        getConfig().set("Worlds", worldnames);
        getConfig().set("Time between nightmare checks, in seconds", darkperiod);
        getConfig().set("Darkness light level, must be this or lower to trigger events", darknesslevel);
        getConfig().set("Depth limit, going below this triggers darkness events regardless of light", depthlevel);
        getConfig().set("Message to display when fear level is reset", resetstring);
        getConfig().set("Message to display when player is below the depth limit", depthstring);
        getConfig().set("Enable nightmare sounds?", sound);
        getConfig().set("Evil Events", eventstringlist);
        
    	saveConfig();
	    
	    getServer().getPluginManager().registerEvents(this, this);
    	getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 20 * darkperiod, 20 * darkperiod);
    }
    
    public void onDisable(){
    	getServer().getScheduler().cancelTasks(this);
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerExit(PlayerQuitEvent event)
    {
    	untrackplayer(event.getPlayer());
    }

	@Override
	public void run() 
	{
		for (int i = 0; i < worldnames.size(); i++)
		{
			List<Player> players = getServer().getWorld(worldnames.get(i)).getPlayers();
			for (int j = 0; j < players.size(); j++)
			{
				Player player = players.get(j);
				// Tests the block one above the player's feet, at head height.
				Block block = player.getLocation().getBlock().getRelative(BlockFace.UP);
				// Both conditions are needed to reset; with level 3 and depth 40, light 4 at Y 50
				// resets, while light 10 at Y 30 still counts as darkness.
				if (block.getLightLevel() > darknesslevel && block.getY() >= depthlevel)
				{
					resetplayerfear(player);
				}
				else
				{
					// The depth message is skipped when it is empty or a single space.
					if (block.getY() < depthlevel && !"".equals(depthstring) && !" ".equals(depthstring))
					{
						player.sendMessage(depthstring);
					}
					hitplayer(player);
				}
			}
		}
	}
	
	private void loadevilevents()
	{
		for (int i = 0; i < eventstringlist.size(); i++)
		{
			if (!parseevent(eventstringlist.get(i))) System.out.println("Fear the Darkness: Invalid line " + eventstringlist.get(i));
		}
	}
	
	private boolean parseevent(String parse)
	{
		// Lines starting with damage are format descriptions and count as valid without adding an
		// event.
		if (parse.startsWith("damage"))
		{
			// format description line, not an event
			return true;
		}
		try 
    	{
    		// Needs five colon-separated fields, damage:hunger:message:type:count, so a colon
    		// inside the message shifts the later fields; any exception, such as a missing field
    		// or a non-number, makes the line invalid.
    		String[] args = parse.split(":");	
    		eventlist.add(new EvilEvent(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2], EntityType.fromName(args[3]), Integer.parseInt(args[4])));
    		return true;
    	}
    	catch (Exception e) {return false;}
	}
	
	public void hitplayer(Player p)
	{
		if (p.getGameMode() == GameMode.CREATIVE)
    	{
    		return;
    	}
		// The first dark check for a new player only adds an entry at 0, with no event; later
		// checks fire event 0, then event 1, and so on.
		for (int i = 0; i < blocklist.size(); i++)
		{
			if (blocklist.get(i).getPlayer().getName().equalsIgnoreCase(p.getName()))
			{
				getthendoevent(blocklist.get(i).getTime(), p);
				blocklist.get(i).addTime(1);
				return;
			}
		}
		blocklist.add(new PlayerPair(p, 0));
	}
	
	public void resetplayerfear(Player p)
	{
		for (int i = 0; i < blocklist.size(); i++)
		{
			if (blocklist.get(i).getPlayer().getName().equalsIgnoreCase(p.getName()))
			{
				// The entry stays at 0 instead of being removed, so the next dark check fires
				// event 0 at once.
				int oldtime = blocklist.get(i).getTime();
				blocklist.get(i).setTime(0);
				// The reset message is sent only if at least one event fired since the last reset.
				if (p.getGameMode() != GameMode.CREATIVE && oldtime > 0)
				{
					p.sendMessage(resetstring);
				}
				return;
			}
		}
	}
	
	private void untrackplayer(Player p)
	{
		for (int i = 0; i < blocklist.size(); i++)
		{
			if (blocklist.get(i).getPlayer().getName().equalsIgnoreCase(p.getName()))
			{
				blocklist.remove(i);
				return;
			}
		}
	}
	
	private void getthendoevent(int sec, Player p)
	{
		if (eventlist.isEmpty())
		{
			return;
		}
		// The index is clamped to the last event; with three events and sec 7, index 2 is used
		// every time.
		doevent(eventlist.get((Math.min(eventlist.size()-1, sec))), p);
	}
	
	private void doevent(EvilEvent e, Player p)
	{
		// Zero or negative damage or hunger is skipped; the moan sound plays only together with
		// hunger.
		if (e.damage > 0)
		{
			p.damage(e.damage);
		}
		if (e.hunger > 0)
		{
			if (sound)
			{
				p.getWorld().playSound(p.getLocation(), Sound.GHAST_MOAN, 1, 1);
			}
			p.setFoodLevel(p.getFoodLevel() - e.hunger);
		}
		if (e.message != null && !e.message.equals(""))
		{
			p.sendMessage(e.message);
		}
		if (e.spawncount > 0)
		{
			if (sound)
			{
				p.getWorld().playSound(p.getLocation(), Sound.ENDERMAN_SCREAM, 3, 1);
			}
			World world = p.getWorld();
			// Creatures spawn at the block the player's feet are in.
			Block spawn = p.getLocation().getBlock();
			
			for (int death = 0; death < e.spawncount; death++)
			{
				try
				{
					EntityType te = e.spawn;
					// The config type WITHER_SKULL is turned into a wither skeleton holding a
					// stone sword, and a plain skeleton is given a bow.
					if (te == EntityType.WITHER_SKULL)
					{
						te = EntityType.SKELETON;
						creature = world.spawnCreature(spawn.getLocation(), te);
						((Skeleton) creature).setSkeletonType(Skeleton.SkeletonType.WITHER);
				    	((Skeleton) creature).getEquipment().setItemInHand( new ItemStack(Material.STONE_SWORD));
					}
					else if (te == EntityType.SKELETON)
					{
						creature = world.spawnCreature(spawn.getLocation(), te);
				    	((Skeleton) creature).getEquipment().setItemInHand( new ItemStack(Material.BOW));
					}
					else
					{
						creature = world.spawnCreature(spawn.getLocation(), te);
					}
				}
				catch (NullPointerException en)
				{
					// A NullPointerException stops spawning all remaining creatures for this
					// event.
					return;
				}
			}
		}
	}
	
	/**
	 * Pairs a player with the count of events fired since the last reset.
	 */
	public class PlayerPair
	{
		int time;
		Player player;
		
		public PlayerPair(Player p, int timer)
		{
			player = p;
			time = timer;
		}
		
		public Player getPlayer()
		{
			return player;
		}
		
		public int getTime()
		{
			return time;
		}
		
		public void setTime(int t)
		{
			time = t;
		}
		
		public void addTime(int t)
		{
			time += t;
		}
	}
	
	/**
	 * One parsed config line: damage, hunger, message, creature type and spawn count.
	 */
	public class EvilEvent
	{
		int damage;
		int hunger;
		int spawncount;
		String message;
		EntityType spawn;
		
		public EvilEvent(int d, int h, String m, EntityType s, int c)
		{
			damage = d;
			hunger = h;
			message = m;
			spawn = s;
			spawncount = c;
		}
	}
}
