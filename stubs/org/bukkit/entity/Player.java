// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;

public class Player
{
	String name;
	Location location;
	GameMode mode = GameMode.SURVIVAL;
	double health = 20;
	int food = 20;
	
	public Player(String n, Location l)
	{
		name = n;
		location = l;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Location getLocation()
	{
		return location;
	}
	
	public World getWorld()
	{
		return location.getWorld();
	}
	
	public GameMode getGameMode()
	{
		return mode;
	}
	
	public void setGameMode(GameMode m)
	{
		mode = m;
	}
	
	/**
	 * Health just falls and is printed, with no floor at zero and no death, unlike Bukkit.
	 */
	public void damage(double amount)
	{
		health -= amount;
		System.out.println(name + " takes " + amount + " damage, health " + health);
	}
	
	public int getFoodLevel()
	{
		return food;
	}
	
	public void setFoodLevel(int f)
	{
		food = f;
		System.out.println(name + " food level " + food);
	}
	
	public void sendMessage(String message)
	{
		System.out.println(name + " is told: " + message);
	}
}
