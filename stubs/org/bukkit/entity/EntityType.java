// Stand-in for the Bukkit API's EntityType.
package org.bukkit.entity;

public enum EntityType
{
	/**
	 * Only five types exist, so fromName gives null for any other Bukkit name.
	 */
	ZOMBIE("Zombie"), SKELETON("Skeleton"), SPIDER("Spider"), CREEPER("Creeper"), WITHER_SKULL("WitherSkull");
	
	final String name;
	
	EntityType(String n)
	{
		name = n;
	}
	
	public static EntityType fromName(String n)
	{
		for (EntityType type : values())
		{
			if (type.name.equalsIgnoreCase(n))
			{
				return type;
			}
		}
		return null;
	}
}
