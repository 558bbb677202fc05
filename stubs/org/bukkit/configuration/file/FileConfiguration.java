// Stand-in for the Bukkit API's FileConfiguration, kept in YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	File file;
	/**
	 * Keys are flat: a path containing a dot is one literal key here, while Bukkit splits it into
	 * nested sections.
	 */
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	
	public FileConfiguration(File f)
	{
		file = f;
		try
		{
			Map<String, Object> loaded = f.exists() ? new Yaml().load(Files.readString(f.toPath())) : null;
			if (loaded != null)
			{
				values.putAll(loaded);
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
	
	public List<String> getStringList(String path)
	{
		List<String> list = new ArrayList<String>();
		if (values.get(path) instanceof List)
		{
			for (Object item : (List<?>) values.get(path))
			{
				list.add(String.valueOf(item));
			}
		}
		return list;
	}
	
	public int getInt(String path, int def)
	{
		return values.get(path) instanceof Number ? ((Number) values.get(path)).intValue() : def;
	}
	
	public String getString(String path, String def)
	{
		return values.get(path) != null ? values.get(path).toString() : def;
	}
	
	public boolean getBoolean(String path, boolean def)
	{
		return values.get(path) instanceof Boolean ? (Boolean) values.get(path) : def;
	}
	
	public void set(String path, Object value)
	{
		// A null value is stored here, while Bukkit removes the key.
		values.put(path, value);
	}
	
	public void save()
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try
		{
			Files.createDirectories(file.getParentFile().toPath());
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
