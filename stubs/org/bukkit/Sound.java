// Stand-in for the Bukkit API's Sound.
package org.bukkit;

public enum Sound
{
	GHAST_MOAN, ENDERMAN_SCREAM
}
