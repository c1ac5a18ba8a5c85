package me.selletra;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the update API for the latest version of a resource. The system property
 * selletra.update-url, the address up to the resource id, points it at another API.
 */
public class UpdateChecker
{
	private JavaPlugin plugin;
	private int resourceId;
	
	public UpdateChecker(JavaPlugin plugin, int resourceId)
	{
		this.plugin = plugin;
		this.resourceId = resourceId;
	}
	
	/**
	 * The answer of the update API, or null when it cannot be asked.
	 */
	public String getLatestVersion()
	{
		String url = System.getProperty("selletra.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
		try(Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8"))
		{
			return scanner.nextLine().trim();
		}catch(IOException | NoSuchElementException e)
		{
			return null;
		}
	}
	
	// A failed request counts as no update.
	public boolean hasUpdate()
	{
		String latest = getLatestVersion();
		return latest != null && !latest.equals(plugin.getDescription().getVersion());
	}
}
