package me.selletra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.selletra.managers.ChatManager;
import me.selletra.utils.Utils;

import org.junit.Test;

public class ChecksTest extends ServerTest {
	/**
	 * Fragments of the refusal texts. printed matches them anywhere in a log line, so the prefix
	 * and colour codes do not need to be included.
	 */
	private static final String SPAM = "Please do not spam.";
	private static final String CAPS = "too many capital letters";
	private static final String CHARACTERS = "not allowed characters";
	private static final String LENGTH = "too long message length";

	// A player whom neither delay nor spam blocks, for the checks behind them.
	private void joinUnhurried(String name) throws Exception {
		run("join " + name, "perm " + name + " chatmanager.antidelay.bypass", "perm " + name + " chatmanager.antispam.bypass");
	}

	@Test
	public void spamIsWarnedRunsCommandsKicksAndRefusesRejoinUntilKickDelayPassed() throws Exception {
		start();
		// With countchatwarning 2, one and two pass and three is refused. Four is refused too, so
		// warns reach 2, which meets max-warning 2 and brings the kick. kickDelay 1 then refuses a
		// rejoin for one second.
		edit("antispam.options.countchatwarning", 2, "antispam.options.kick.max-warning", 2, "antispam.options.kickDelay", 1,
				"antispam.options.do-runcommands", Collections.singletonList("say {PLAYER} spams"));
		run("join Ann", "perm Ann chatmanager.antidelay.bypass", "chat Ann one", "chat Ann two", "chat Ann three", "chat Ann four");
		assertPrinted("[to Ann] <Ann> two");
		assertFalse(printed("<Ann> three"));
		assertPrinted("[to Ann] " + Utils.format("&7[&cAntiSpam&7] &7Please do not spam."));
		awaitPrinted("CONSOLE ran: /say Ann spams");
		assertEquals(2, (int) SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo("Ann").getWarns());
		awaitPrinted("Ann was kicked: " + Utils.format("&7[&cAntiSpam&7] &cYou were kicked for spamming."));
		run("join Ann");
		assertPrinted("Ann was refused: " + Utils.format("&7[&cAntiSpam&7] &cPlease wait &b1 &cseconds before rejoin back."));
		// Just past the one-second kickDelay, so the next join is let in.
		Thread.sleep(1100);
		run("join Ann");
		assertPrinted("Ann joined");
	}

	@Test
	public void spamEndsAfterCooldown() throws Exception {
		start();
		// With countchatwarning 1 the second line is already spam. A one-second cooldown lifts
		// that, hence the 1200 ms sleep.
		edit("antispam.options.countchatwarning", 1, "antispam.options.cooldown", 1);
		run("join Ann", "perm Ann chatmanager.antidelay.bypass", "chat Ann one", "chat Ann two");
		assertPrinted(SPAM);
		Thread.sleep(1200);
		run("chat Ann three");
		assertPrinted("<Ann> three");
	}

	@Test
	public void delayRefusesUntilTheCooldownOfTheFirstHeldPermission() throws Exception {
		// Without permissions a chat line waits the default 3 seconds.
		// chatmanager.antidelay.chat.6 makes it 6 for chat, and chatmanager.antidelay.command.7
		// makes it 7 for commands.
		start("join Ann", "chat Ann one", "chat Ann two");
		assertPrinted("[to Ann] <Ann> one");
		assertPrinted("[to Ann] " + Utils.format("&7[&cSelleTra&7] &7Please wait &c3 &7seconds before use chat again."));
		assertFalse(printed("<Ann> two"));
		run("join Bob", "perm Bob chatmanager.antidelay.chat.6", "chat Bob one", "chat Bob two");
		assertPrinted("[to Bob] " + Utils.format("&7[&cSelleTra&7] &7Please wait &c6 &7seconds"));
		run("join Cid", "perm Cid chatmanager.antidelay.command.7", "chat Cid /one", "chat Cid /two");
		assertPrinted("[to Cid] " + Utils.format("&7[&cSelleTra&7] &7Please wait &c7 &7seconds"));
	}

	@Test
	public void delayEnds() throws Exception {
		start();
		// A one-second default, so the 1100 ms sleep is enough for the second line to pass.
		edit("antidelay.options.chat.cooldown-default", 1);
		run("join Ann", "chat Ann one");
		Thread.sleep(1100);
		run("chat Ann two");
		assertPrinted("<Ann> two");
	}

	@Test
	public void capsAboveTheThresholdAreRefused() throws Exception {
		start();
		joinUnhurried("Ann");
		// These lines sit around the default caps threshold: ABcd and ABC pass, while ABCd is
		// refused.
		run("chat Ann ABcd", "chat Ann ABC", "chat Ann ABCd");
		assertPrinted("<Ann> ABcd");
		assertPrinted("<Ann> ABC");
		assertPrinted("[to Ann] " + Utils.format("&7[&cSelleTra&7] &7Please do not use too many capital letters."));
		assertFalse(printed("<Ann> ABCd"));
	}

	@Test
	public void charactersOutsideTheAllowedAreRefused() throws Exception {
		start();
		joinUnhurried("Ann");
		// é lies outside the default allowed characters, while the same word in plain letters
		// passes.
		run("chat Ann café", "chat Ann cafe");
		assertPrinted("[to Ann] " + Utils.format("&7[&cSelleTra&7] &7Your messages contains not allowed characters."));
		assertFalse(printed("<Ann> café"));
		assertPrinted("<Ann> cafe");
	}

	@Test
	public void messagesAtTheWordOrLetterLimitAreRefused() throws Exception {
		start();
		joinUnhurried("Ann");
		// Six words and 59 letters pass, while seven words and 60 letters are refused, so each
		// limit refuses at its own value.
		String letters = String.join("", Collections.nCopies(59, "a"));
		run("chat Ann a b c d e f", "chat Ann a b c d e f g", "chat Ann " + letters, "chat Ann " + letters + "b");
		assertPrinted("<Ann> a b c d e f");
		assertFalse(printed("<Ann> a b c d e f g"));
		assertPrinted("<Ann> " + letters);
		assertFalse(printed(letters + "b"));
		assertPrinted("[to Ann] " + Utils.format("&7[&cSelleTra&7] &7Please do not use too long message length."));
	}

	@Test
	public void similarRefusesRepeatsStillInTheHistory() throws Exception {
		start();
		edit("antisimilar.options.do-runcommands", Collections.singletonList("say {PLAYER} repeats"));
		joinUnhurried("Ann");
		run("chat Ann a1", "chat Ann a1");
		assertPrinted("[to Ann] " + Utils.format("&7[&cSelleTra&7] &7Please do not use similar messages."));
		awaitPrinted("CONSOLE ran: /say Ann repeats");
		server.log.clear();
		// resetlastmessages-at 4 keeps the last three lines
		run("chat Ann b2", "chat Ann c3", "chat Ann d4", "chat Ann a1", "chat Ann c3");
		// a1 has left the three-line history and passes again, while c3 is still in it and is
		// refused.
		assertPrinted("<Ann> a1");
		assertPrinted("similar messages");
		assertEquals(Arrays.asList("c3", "d4", "a1"), SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo("Ann").getSimilar());
	}

	@Test
	public void commandsAreCheckedBehindEachCommandEnable() throws Exception {
		// By default, commands go through the delay and caps checks. The character check leaves
		// /café alone until its command.enable is turned on.
		start("join Ann", "chat Ann /hello", "chat Ann /again");
		assertPrinted("Ann ran: /hello");
		assertPrinted("Please wait");
		assertFalse(printed("Ann ran: /again"));
		run("perm Ann chatmanager.antidelay.bypass", "chat Ann /SHOUT LOUD", "chat Ann /café");
		assertPrinted(CAPS);
		assertFalse(printed("ran: /SHOUT"));
		assertPrinted("Ann ran: /café");
		edit("anticharactermessages.options.command.enable", true, "antimessages.options.command.enable", true,
				"anticharactermessages.options.allowed-characters", "/ abcdefg", "antispam.options.countchatwarning", 2);
		// Now é falls outside slash, space and a to g, and seven words are too many. /abc passes
		// both, so only the spam check under countchatwarning 2 can refuse it.
		run("chat Ann /café", "chat Ann /a b c d e f g", "chat Ann /abc");
		assertPrinted(CHARACTERS);
		assertPrinted(LENGTH);
		assertPrinted(SPAM);
		assertFalse(printed("ran: /a b") || printed("ran: /abc"));
	}

	@Test
	public void bypassPermissionHoldsOnlyWhilePermissionEnable() throws Exception {
		start();
		joinUnhurried("Ann");
		// The bypass permission is honoured only while anticaps.permission.enable is true.
		run("perm Ann chatmanager.anticaps.bypass", "chat Ann SHOUT LOUD");
		assertPrinted("<Ann> SHOUT LOUD");
		edit("anticaps.permission.enable", false);
		run("chat Ann SHOUT AGAIN");
		assertPrinted(CAPS);
	}

	@Test
	public void canTalksGathersEveryBlock() throws Exception {
		start("join Ann");
		ChatManager chatManager = SelleTra.getInstance().getChatManager();
		assertTrue(chatManager.canTalks(server.players.get("Ann"), "hello").isEmpty());
		// The delay block shows that the earlier canTalks call on hello already started Ann's
		// cooldown. The caps and character blocks are gathered alongside it instead of stopping at
		// the first.
		List<ChatManager.Blocked> blocks = chatManager.canTalks(server.players.get("Ann"), "HELLO ÉCOLE");
		assertEquals(3, blocks.size());
		String all = blocks.stream().map(block -> String.join(" ", block.MESSAGE)).reduce("", String::concat);
		assertTrue(all.contains(CAPS) && all.contains(CHARACTERS) && all.contains("Please wait"));
	}
}
