/*
 * Drives the plugin through the stub Server's console commands and checks what it prints. start
 * writes config.yml into a temporary folder, sends System.out to the buffer out, builds a Server
 * that enables the plugin, and joins Steve at height 64. run then feeds more commands and returns
 * and clears the buffer, so each assertion sees only the output of its own commands. restore gives
 * back the real System.out after every test.
 */
package ralbenia.FeartheDarkness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class FeartheDarknessTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	PrintStream console = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	
	@After
	public void restore()
	{
		System.setOut(console);
	}
	
	// Writes config.yml, starts the server as its main does and lets Steve join; returns what was printed.
	String start(int period, String events, String... settings) throws Exception
	{
		// Extra settings lines are appended verbatim after the period and the Evil Events list, so
		// a later key such as Worlds or a message overrides nothing already written.
		Files.writeString(new File(folder.getRoot(), "config.yml").toPath(), "Time between nightmare checks, in seconds: " + period + "\nEvil Events: [" + events + "]\n" + String.join("\n", settings));
		// Redirected before the Server is built so that warnings printed while enabling, such as
		// the invalid world report, reach the buffer.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot(), "world");
		return run("join Steve world");
	}
	
	String run(String... commands) throws Exception
	{
		for (String command : commands)
		{
			server.command(command);
		}
		String printed = out.toString();
		out.reset();
		return printed;
	}
	
	String told(String message)
	{
		return "Steve is told: " + message + "\n";
	}
	
	@Test
	public void enable() throws Exception
	{
		// Expects nether to be reported and dropped from Worlds in the rewritten eight-key config;
		// with a 2-second period, the depth warning for Steve at height 10 arrives after two
		// seconds, not one.
		assertTrue(start(2, "'1:x'", "Worlds: [world, nether]").contains("Invalid world name nether"));
		Map<String, Object> written = new Yaml().load(Files.readString(new File(folder.getRoot(), "config.yml").toPath()));
		assertEquals(8, written.size());
		assertEquals("[world]", written.get("Worlds").toString());
		assertEquals("", run("move Steve 10", "wait 1"));
		assertTrue(run("wait 1").contains("too deep"));
	}
	
	@Test
	public void escalation() throws Exception
	{
		// Only Steve, not creative-mode Alex, is expected to be told anything: the first dark
		// check says nothing, then the three events come in turn, then the last one repeats.
		start(1, "'0:0:zero::0', '0:0:one::0', '0:0:two::0'");
		assertEquals("", run("join Alex world", "mode Alex creative", "light world 0", "wait 1"));
		assertEquals(told("zero") + told("one") + told("two") + told("two"), run("wait 4"));
	}
	
	@Test
	public void eventeffects() throws Exception
	{
		start(1, "'2:3:Suffer:WitherSkull:2', '0:0::Skeleton:1', '0:0::Zombie:1'");
		String wither = "world: spawned SKELETON\nworld: skeleton type WITHER\nworld: skeleton holds STONE_SWORD\n";
		// From 20 health and 20 food: 2 damage leaves 18.0, a food drop of 3 leaves 17, and the
		// last field 2 gives two wither skeletons.
		assertEquals("Steve takes 2.0 damage, health 18.0\nworld: sound GHAST_MOAN\nSteve food level 17\n"
			+ told("Suffer") + "world: sound ENDERMAN_SCREAM\n" + wither + wither, run("light world 0", "wait 2"));
		assertTrue(run("wait 1").endsWith("world: spawned SKELETON\nworld: skeleton holds BOW\n"));
		assertTrue(run("wait 1").endsWith("SCREAM\nworld: spawned ZOMBIE\n"));
		start(1, "'0:1::Zombie:1'", "Enable nightmare sounds?: false");
		assertEquals("Steve food level 19\nworld: spawned ZOMBIE\n", run("light world 0", "wait 2"));
	}
	
	@Test
	public void reset() throws Exception
	{
		start(1, "'0:0:zero::0', '0:0:one::0'");
		assertEquals("", run("light world 0", "wait 1", "light world 15", "wait 1"));
		// Easing is expected only after a dark check that told something, and the next dark check
		// is expected to start again from zero.
		assertEquals(told("zero") + told("Your anxiety eases, light returning to your soul."), run("light world 0", "wait 1", "light world 15", "wait 1"));
		assertEquals(told("zero"), run("light world 0", "wait 1"));
	}
	
	@Test
	public void depthfromtheheadblock() throws Exception
	{
		start(1, "'0:0:zero::0'");
		// The stub floors y and its getRelative adds one, so feet at 39 and 38 mean head blocks 40
		// and 39; only 38 is expected to warn.
		assertEquals("", run("move Steve 39", "wait 2"));
		String deep = told("You are too deep! Darkness clouds your mind.");
		assertEquals(deep + deep + told("zero"), run("move Steve 38", "wait 2"));
		start(1, "'0:0:zero::0'", "Message to display when player is below the depth limit: ''");
		assertEquals(told("zero"), run("move Steve 10", "wait 2"));
	}
	
	@Test
	public void quit() throws Exception
	{
		start(1, "'0:0:zero::0', '0:0:one::0'");
		assertEquals(told("zero"), run("light world 0", "wait 2"));
		// Quitting and rejoining is expected to restart the events at zero rather than continue to
		// one.
		assertEquals(told("zero"), run("quit Steve", "join Steve world", "wait 2"));
	}
	
	@Test
	public void disable() throws Exception
	{
		start(1, "");
		assertFalse(server.command("stop"));
		assertEquals("", run("move Steve 10", "wait 5"));
	}
	
	@Test
	public void badlinesandunknownspawntypes() throws Exception
	{
		// The Dragon line, unknown to the stub's EntityType.fromName, is expected to still deal 1
		// damage, drop food by 2 and tell Suffer, but spawn nothing.
		String log = start(1, "'1:2', 'x:0:bad::0', '1:2:Suffer:Dragon:3', '0:0:next::0'");
		assertTrue(log.contains("Invalid line 1:2\n") && log.contains("Invalid line x:0:bad::0\n"));
		String first = run("light world 0", "wait 2");
		assertTrue(first.contains("health 19.0") && first.contains("food level 18") && first.contains("Suffer") && !first.contains("spawned"));
		assertEquals(told("next"), run("wait 1"));
	}
}
