package rennotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ConsoleHost;

/** The plug-in as the server loads it: plugin.yml's main class enabled, players typing lines into the host. */
class HostTest {
	ConsoleHost host;

	@BeforeEach
	void load() throws Exception {
		host = new ConsoleHost(new PrintStream(OutputStream.nullOutputStream()));
		host.line("console /rennotix stop");
	}

	/** Types each line into the host. */
	void type(String... lines) {
		for (String line : lines) {
			host.line(line);
		}
	}

	boolean told(String name, String text) {
		return host.player(name).received.stream().anyMatch(l -> l.contains(text));
	}

	@Test
	void startMakesTheSenderGameMaster() {
		List<String> log = new ArrayList<>();
		Logger.getLogger("Rennotix").addHandler(new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		type("console /rennotix start");
		assertEquals(List.of("コンソールから実行することはできません。"), log);
		host.player("away").teleport(new Location(host.server.createWorld("world"), 0, 64, 0));
		type("away /rennotix start");
		assertTrue(told("away", "指定したワールドで実行してください。"));
		type("gm /rennotix start");
		assertTrue(told("gm", "あなたをGameMasterとして登録しました。"));
		type("gm /z start");
		assertTrue(told("gm", "既に開始されています"));
	}
}
