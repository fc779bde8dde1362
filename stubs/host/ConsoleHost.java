package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Minecraft server's console (not the real server): loads the plug-in that plugin.yml names, enables
 * it, and takes typed lines: "NAME /rennotix ARGS" (or /z), "console /rennotix ARGS", "NAME TEXT" (chat),
 * "walk NAME" (a step) and "wait SECONDS". A player comes online in world "event" the first time a line names it.
 */
public class ConsoleHost {
	public final Server server;
	private final World world;
	private final Set<String> commands;
	private final JavaPlugin plugin;
	private final ConsoleCommandSender console = new ConsoleCommandSender();

	@SuppressWarnings("unchecked")
	public ConsoleHost(PrintStream out) throws ReflectiveOperationException {
		server = new Server(out);
		Bukkit.setServer(server);
		world = server.createWorld("event");
		Map<String, Object> yml = new Yaml().load(ConsoleHost.class.getResourceAsStream("/plugin.yml"));
		commands = ((Map<String, Object>) yml.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** The online player of that name; a new one joins at the spawn of world "event". */
	public Player player(String name) {
		if (server.getPlayer(name) == null) {
			server.addPlayer(new Player(name, new Location(world, 0, 64, 0)));
		}
		return server.getPlayer(name);
	}

	public void line(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return;
		}
		if (words[0].equals("wait")) {
			for (int t = 0; t < Integer.parseInt(words[1]) * 20; t++) {
				server.tick();
			}
			return;
		}
		if (words[0].equals("walk")) {
			Player p = player(words[1]);
			PlayerMoveEvent move = new PlayerMoveEvent(p);
			server.getPluginManager().callEvent(move);
			Location at = p.getLocation();
			if (move.isCancelled()) {
				server.print("# " + p.getName() + "'s step is undone");
			} else {
				p.teleport(new Location(at.getWorld(), at.getX() + 1, at.getY(), at.getZ()));
			}
			return;
		}
		CommandSender sender = words[0].equals("console") ? console : player(words[0]);
		if (words[1].startsWith("/") && commands.contains(words[1].substring(1))) {
			String label = words[1].substring(1);
			plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
		} else if (sender instanceof Player) {
			String text = line.trim().substring(words[0].length()).trim();
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent((Player) sender, text);
			server.getPluginManager().callEvent(chat);
			if (!chat.isCancelled()) {
				server.broadcastMessage("<" + sender.getName() + "> " + text);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[log] %5$s%n");
		ConsoleHost host = new ConsoleHost(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			try {
				host.line(line);
			} catch (RuntimeException e) {
				host.server.print("# " + line + ": " + e + " at " + e.getStackTrace()[0]);
			}
		}
	}
}
