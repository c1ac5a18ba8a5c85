/*
 * One shared helper that loads a YAML file into a configuration and saves one back, rethrowing a
 * failed save as an unchecked exception that names the file.
 */
package me.selletra.utils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileUtils {
	private static FileUtils instance = new FileUtils();

	public static FileUtils getInstance() {
		return instance;
	}

	public FileConfiguration load(File file) {
		return YamlConfiguration.loadConfiguration(file);
	}

	public void save(FileConfiguration config, File file) {
		try {
			config.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot save " + file, e);
		}
	}
}
