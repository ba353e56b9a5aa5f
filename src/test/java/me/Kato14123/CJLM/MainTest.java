/*
 * Drives the plug-in's Main end to end through StandInServer. Each test starts a fresh server on a
 * JUnit temporary directory, feeds it console lines with run and compares the printed text, in
 * which colour codes already appear as section signs. The files under plugins/CJLM are read back
 * with YamlConfiguration to check what commands saved. Name lookups reach the local profile
 * service that StandInServer starts, which gives each name the same UUID the server gives that
 * player. After each test, stop shuts the server down unless the test has already stopped it and
 * cleared the field.
 */
package me.Kato14123.CJLM;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Commands, joins and leaves through Main, as the stand-in server loads it from the test class path. */
class MainTest {

	/**
	 * The UUID that StandInServer derives for Steve, so that a personal-message path can be
	 * written out here without a lookup.
	 */
	private static final String STEVE = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes(StandardCharsets.UTF_8)).toString();

	@TempDir
	File directory;
	/**
	 * Everything the server prints ends up here: console messages, log records as "[LEVEL] text",
	 * "[to name]" lines and "[broadcast]" lines.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private StandInServer server;
	private JavaPlugin plugin;

	private void start() throws Exception {
		server = new StandInServer(directory, new PrintStream(console, true, StandardCharsets.UTF_8));
		// Loading through the test class loader finds the plugin.yml and Main under test; load
		// also runs onEnable, so the data files exist once start returns.
		plugin = server.load(getClass().getClassLoader());
	}

	/** What the lines print, one "\n" ended line each. */
	private String run(String... lines) {
		// Clearing first means only the output of these lines is returned, not that of startup or
		// of earlier calls.
		console.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return console.toString(StandardCharsets.UTF_8);
	}

	private File file(String name) {
		// file("") gives the data folder itself, which anOldInstallIsConverted creates before
		// starting.
		return new File(directory, "plugins/CJLM/" + name);
	}

	private YamlConfiguration messages() {
		return YamlConfiguration.loadConfiguration(file("messages.yml"));
	}

	/** Main's messages config as it is before ensureMessageFileCreated runs. */
	private void dropMessagesConfig() throws Exception {
		// Main keeps its Command in a private field named cmd, so reflection is needed to reach
		// it.
		Field cmd = Main.class.getDeclaredField("cmd");
		cmd.setAccessible(true);
		((Command) cmd.get(plugin)).messagesConfig = null;
	}

	@AfterEach
	void stop() {
		// A test that stops the server itself sets the field to null, so the server is not stopped
		// twice.
		if (server != null) {
			server.stop();
		}
	}

	@Test
	void startWritesBothFilesRegistersEveryCommandAndStopLogs() throws Exception {
		start();
		// The log handler prints each record as "[LEVEL] message", which is why the prefix is
		// expected.
		assertTrue(console.toString(StandardCharsets.UTF_8).contains("[INFO] Custom join/leave message enabled\n"));
		assertEquals("&a+", YamlConfiguration.loadConfiguration(file("config.yml")).getString("StandardJoinSymbol"));
		assertEquals(2, messages().getStringList("FirstJoinMessages").size());
		assertEquals(3, messages().getStringList("GlobalCustomMessages.Join").size());
		assertEquals(3, messages().getStringList("GlobalCustomMessages.Leave").size());
		// Each of the 14 commands in plugin.yml must get an executor in onEnable, because dispatch
		// calls the executor without a null check.
		assertEquals(14, plugin.getDescription().getCommands().size());
		for (String name : plugin.getDescription().getCommands().keySet()) {
			assertNotNull(plugin.getCommand(name).getExecutor(), name);
		}
		// Resetting before stop leaves only what onDisable logs.
		console.reset();
		server.stop();
		server = null;
		assertEquals("[INFO] CJLM disabled\n", console.toString(StandardCharsets.UTF_8));
	}

	@Test
	void joinBroadcastsFirstJoinThenGlobalThenPersonalAndSilentPlayersStayQuiet() throws Exception {
		start();
		// On Steve's first join, &a+ becomes §a+ and one of the two first-join messages follows;
		// the pattern accepts either one.
		assertTrue(run("join Steve").matches("\\[broadcast] §a\\+ (Say welcome to §lSteve§r§6, who just joined our community!|Wuhoo! Steve joined the server for the first time!)\n"));
		// A second join counts as played before, so one of the three global join messages follows;
		// (?s).* skips the quit line printed first.
		assertTrue(run("quit Steve", "join Steve").matches("(?s).*\n\\[broadcast] §a\\+ (Steve is ready to dance!|Steve is ready to rumble!|Wuhoo! Steve just got on\\.)\n"));
		run("customjoinmessageadd Steve &bHere I am", "quit Steve");
		// Once Steve has a personal join message, that message is used instead of the global ones.
		assertEquals("[broadcast] §a+ §bHere I am\n", run("join Steve"));
		// The silent permission alone means no join message is broadcast.
		assertEquals("", run("join Quiet customjoinleavemessage.silent"));
		// With OPPED as well, the silent player's join is broadcast after all.
		assertTrue(run("join Op customjoinleavemessage.silent customjoinleavemessage.OPPED").startsWith("[broadcast] §a+ "));
		run("quit Steve");
		dropMessagesConfig();
		// Without the messages config, a returning player gets the built-in "just joined the
		// dance" text and a newcomer gets the built-in welcome.
		assertEquals("[broadcast] §a+ Steve just joined the dance!\n[broadcast] §a+ Say welcome to §lNew§r§6, who just joined our community!\n", run("join Steve", "join New"));
	}

	@Test
	void leaveBroadcastsGlobalThenBuiltInThenPersonalAndSilentPlayersStayQuiet() throws Exception {
		start();
		run("join Steve", "join Quiet customjoinleavemessage.silent");
		// &c- becomes §c- and one of the three global leave messages follows.
		assertTrue(run("quit Steve").matches("\\[broadcast] §c- (Aww\\.\\. Steve had to go\\.|Aww\\.\\. Steve just went offline\\.|Steve had something else to do\\.)\n"));
		// Removing entry 1 three times empties the three-entry global leave list, because the
		// later entries move up after each removal.
		run("join Steve", "globalcustomleavemessageremove 1", "globalcustomleavemessageremove 1", "globalcustomleavemessageremove 1");
		// With the global leave list empty, the built-in leave text is used.
		assertEquals("[broadcast] §c- Aww...Steve had to leave\n", run("quit Steve"));
		run("join Steve", "customleavemessageadd Steve See you");
		// A personal leave message is used instead of the built-in one.
		assertEquals("[broadcast] §c- See you\n", run("quit Steve"));
		assertEquals("", run("quit Quiet"));
		run("join Steve");
		dropMessagesConfig();
		// With the messages config dropped, the built-in leave text is used again.
		assertEquals("[broadcast] §c- Aww...Steve had to leave\n", run("quit Steve"));
	}

	@Test
	void customreloadTakesHandEditsAndAnEmptySymbolLeavesNoSpace() throws Exception {
		start();
		Files.writeString(file("messages.yml").toPath(), "FirstJoinMessages: ['Hi <player>']\n");
		Files.writeString(file("config.yml").toPath(), "StandardJoinSymbol: ''\nStandardLeaveSymbol: '&c-'\n");
		// customreload rereads both hand-edited files: the join below uses the one first-join
		// message, and the empty join symbol leaves no leading space.
		assertEquals("§bReloaded customjoinleavemessage!\n", run("customreload"));
		assertEquals("[broadcast] Hi Bob\n", run("join Bob"));
	}

	@Test
	void helpShowsTwoCommandsAPageWithTheNextPageHint() throws Exception {
		start();
		String first = run("cjlm");
		assertTrue(first.contains("§6customreload\n    §6/customreload\n    §6Description: Reloads config.yml and messages.yml\n    §6Alias: cr\n"));
		assertTrue(first.endsWith("§6Alias: cjlm\n§fNext page: /cjlm 2\n"));
		// Fourteen commands at two a page make page 7 the last one, so it ends without a next-page
		// hint.
		String last = run("customjoinleavemessage 7");
		assertTrue(last.contains("§6globalcustomjoinmessagelist\n") && last.endsWith("§6Alias: gclml\n"));
		// Page 8 is past the end, so only the header and an error are printed.
		assertEquals("§b§l###Custom Join Leave Message###\n§cNot a valid page, try again.\n", run("cjlm 8"));
		// A page that is not a number prints "Not a valid type" and then page one.
		assertTrue(run("cjlm two").startsWith("Not a valid type\n§b§l###Custom Join Leave Message###\n§6customreload\n"));
	}

	@Test
	void globalMessagesAreListedAddedAndRemoved() throws Exception {
		start();
		// Lists are numbered from 1, with the symbol in front of each message.
		assertTrue(run("globalcustomjoinmessagelist").endsWith("   3: §a+ Wuhoo! <player> just got on.\n"));
		// The reply shows the colour codes translated, while the file keeps the & form (checked
		// next).
		assertEquals("§aMessage added: Welcome back §e<player>\n", run("globalcustomjoinmessageadd Welcome back &e<player>"));
		assertTrue(messages().getStringList("GlobalCustomMessages.Join").contains("Welcome back &e<player>"));
		assertTrue(run("globalcustomjoinmessagelist").endsWith("   4: §a+ Welcome back §e<player>\n"));
		assertEquals("§aMessage removed\n", run("globalcustomjoinmessageremove 1"));
		// Removing entry 1 twice more leaves only the added message, and the first join gives a
		// first-join message, so the next join shows the added one.
		run("globalcustomjoinmessageremove 1", "globalcustomjoinmessageremove 1", "join Steve", "quit Steve");
		assertEquals("[broadcast] §a+ Welcome back §eSteve\n", run("join Steve"));
	}

	@Test
	void personalMessagesAreKeptUnderTheLookedUpUUID() throws Exception {
		start();
		assertEquals("§aMessage added: hello there\n", run("customjoinmessageadd Steve hello there"));
		// The message is stored under PersonalCustomMessages.<UUID>.Join, with the UUID that the
		// profile lookup returns for the name.
		assertEquals(List.of("hello there"), messages().getStringList("PersonalCustomMessages." + STEVE + ".Join"));
		assertEquals("§aJoinMessages defined for Steve\n   1: §a+ hello there\n", run("customjoinmessagelist Steve"));
		assertEquals("§aMessage removed\n", run("customjoinmessageremove Steve 1"));
		// Once the only message is removed, the list reports that there are none.
		assertEquals("§cNo messages defined for Steve\n", run("customjoinmessagelist Steve"));
	}

	@Test
	void ownPermissionReachesOnlyOwnMessagesAndNoPermissionNothing() throws Exception {
		start();
		run("join Alex customjoinleavemessage.own", "join Bob");
		// With the own permission, Alex can add messages for himself; replies to a player are
		// printed as "[to Alex]".
		assertEquals("[to Alex] §aMessage added: hi\n", run("as Alex customjoinmessageadd Alex hi"));
		assertEquals("[to Alex] §cError: player defined is not you!\n", run("as Alex customjoinmessageadd Steve hi"));
		// Global commands need more than the own permission.
		assertEquals("[to Alex] §cYou don't have access to this command\n", run("as Alex globalcustomjoinmessagelist"));
		assertEquals("[to Bob] §cYou don't have access to this command\n", run("as Bob cjlm"));
	}

	@Test
	void badNumbersAndUnknownNamesAreAnswered() throws Exception {
		start();
		// With three global join messages, index 4 is out of range and gets the same answer as a
		// word.
		assertEquals("§cYou must supply a valid number!\n", run("globalcustomjoinmessageremove 4"));
		assertEquals("§cYou must supply a valid number!\n", run("globalcustomjoinmessageremove one"));
		// A player with no personal messages has no valid index; this answer comes in §a rather
		// than §c.
		assertEquals("§aYou must supply a valid number!\n", run("customjoinmessageremove Steve 1"));
		run("join Alex customjoinleavemessage.admin");
		// The hyphen in "No-one" is not a word character, so the profile service answers 404 and
		// the lookup gives "".
		assertEquals("§cNot a valid username, or the mojang API is down\n", run("as Alex customjoinmessagelist No-one"));
		int closedPort;
		// Binding port 0 picks a free port; once the socket is closed, nothing listens there.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		// Points the lookup at that port for the rest of this test; the next test's server sets
		// the property again for its own profile service.
		System.setProperty("cjlm.profileApi", "http://127.0.0.1:" + closedPort);
		// The connection to the closed port fails, the lookup gives "", and the timeout keeps a
		// hang from stalling the suite.
		assertEquals("§cNot a valid username, or the mojang API is down\n", assertTimeoutPreemptively(Duration.ofSeconds(20), () -> run("customjoinmessagelist Steve")));
	}

	@Test
	void wrongArgumentCountsGetTheUsage() throws Exception {
		start();
		// With too few arguments the executor returns false, so dispatch prints plugin.yml's usage
		// with <command> replaced by the label that was typed.
		assertEquals("/customjoinmessageadd <player> <message>\n", run("customjoinmessageadd Steve"));
		// Typed by its alias, the usage shows the alias as the command.
		assertEquals("/cjml <player>\n", run("cjml St"));
		// An extra argument to a command that takes none also gets the usage.
		assertEquals("/gcjml\n", run("gcjml extra"));
		assertEquals("/globalcustomleavemessageadd <message>\n", run("globalcustomleavemessageadd"));
	}

	@Test
	void anOldInstallIsConverted() throws Exception {
		String alex = UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes(StandardCharsets.UTF_8)).toString();
		// The data folder must exist before the old-layout files are written and before onEnable
		// runs.
		file("").mkdirs();
		// The old layout keeps single standard and first-join messages in config.yml and one JOIN
		// and one LEAVE message per UUID in messages.yml.
		Files.writeString(file("config.yml").toPath(), "StandardJoinMessage: '<player> is back'\nStandardLeaveMessage: '<player> left'\nFirstJoinMessage: 'Hello new <player>'\n");
		Files.writeString(file("messages.yml").toPath(), STEVE + ":\n  JOIN: 'Steve arrives'\n  LEAVE: 'Steve departs'\n" + alex + ":\n  JOIN: 'Alex arrives'\n  LEAVE: 'Alex departs'\n");
		start();
		// The conversion notice goes to the console sender before anything is logged.
		assertTrue(console.toString(StandardCharsets.UTF_8).startsWith("§aConfig and messages file converted.\n"));
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
		// The old message keys are removed from config.yml and the symbol keys are added with
		// their defaults.
		assertFalse(config.contains("StandardJoinMessage"));
		assertEquals("&c-", config.getString("StandardLeaveSymbol"));
		assertEquals("Hello new <player>", messages().getStringList("FirstJoinMessages").get(0));
		assertEquals("<player> is back", messages().getStringList("GlobalCustomMessages.Join").get(0));
		assertEquals("<player> left", messages().getStringList("GlobalCustomMessages.Leave").get(0));
		assertEquals(List.of("Steve arrives"), messages().getStringList("PersonalCustomMessages." + STEVE + ".Join"));
		assertEquals(List.of("Alex departs"), messages().getStringList("PersonalCustomMessages." + alex + ".Leave"));
		run("join Steve");
		// The converted personal leave message is used when Steve quits.
		assertEquals("[broadcast] §c- Steve departs\n", run("quit Steve"));
	}
}
