/*
 * Drives the plug-in end to end through a test server that is set up once and shared by every
 * test, together with its loaded plug-in and data folder. Each test joins players with chosen
 * permissions and has them chat or run slash commands. Tests also click menu slots or advance
 * scheduler ticks, then check each player's message log, with colour codes stripped, or whether
 * the player is still online. Config changes are made by rewriting config.yml and reloading, and
 * the file is always put back afterwards.
 */
package me.zalmetia.sas.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.zalmetia.sas.antiSpam.AntiSpam;
import me.zalmetia.sas.antiSpam.Captcha;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests each feature through Main, loaded as the stand-in server loads it. The plug-in keeps static state, so each test
 * uses its own player names.
 */
class MainTest {
    /**
     * The plug-in reads this refusal from config.yml, so it must match the bundled wording; the
     * reload test also searches the file for this exact text to edit it.
     */
    static final String NO_PERMISSION = "You do not have permission to use this command.";

    /**
     * Because the field is static, JUnit creates the folder once for the class, so all tests share
     * one plug-in data folder and one config.yml.
     */
    @TempDir
    static File plugins;

    @BeforeAll
    static void loadPlugin() throws Exception {
        // Every static Bukkit call in the plug-in and in these tests goes through this server, so
        // it has to be set before the plug-in loads.
        Bukkit.setServer(new Server());
        // Loading reads plugin.yml, registers its commands and aliases, and calls onEnable, which
        // writes config.yml under plugins/SmartAntiSpam.
        Bukkit.getServer().loadPlugin(MainTest.class.getClassLoader(), plugins);
    }

    /** A player who joins with these permissions and has moved since. */
    static Player join(String name, String... permissions) {
        Player player = new Player(name, permissions);
        Bukkit.getServer().join(player);
        // A joined player cannot chat until they have moved, so the move event fires at once;
        // tests that need a stationary player join one directly instead.
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player));
        return player;
    }

    static List<String> received(Player player) {
        // The raw, coloured messages stay on player.received, which the size checks count.
        return player.received.stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    static String last(Player player) {
        List<String> received = received(player);
        // Gives null rather than throwing when nothing has been received yet.
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    @Test
    void enablingWritesConfigAndTheCommandsAnswer() {
        // The config exists as soon as the plug-in is enabled, before any player joins.
        assertTrue(new File(plugins, "SmartAntiSpam/config.yml").isFile());
        Player player = join("Enabler");
        player.chat("/smartantispam");
        assertEquals("/sas - Displays this page.", received(player).get(0));
        player.chat("/lockchat");
        // ClearChat returns true even when it refuses, so no usage line is added and the refusal
        // is the last message.
        assertEquals(NO_PERMISSION, last(player));
        player.chat("/clearchat");
        assertEquals(NO_PERMISSION, last(player));
    }

    @Test
    void sasListsItsSixHelpLines() {
        Player player = join("Helpee");
        player.chat("/sas");
        // The help page is six lines, and a player with no permissions has been sent nothing else.
        assertEquals(6, player.received.size());
        assertEquals("/sas (unlock|ul) - Unlocks player's chat if they're awaiting captcha confirmation.", last(player));
    }

    @Test
    void clearChatClearsForAHolderAndRefusesOthers() {
        Player admin = join("Clearer", "sas.admin.clearchat");
        Player other = join("Reader");
        admin.chat("/clearchat");
        // Every online player, the reader included, is sent 100 blank lines, followed by one
        // broadcast naming the admin.
        assertEquals(100, Collections.frequency(received(other), " "));
        assertEquals("The chat has been CLEARED by Clearer", last(other));
        admin.chat("/sas cc");
        // /sas cc clears as well, so the count of blank lines doubles from 100 to 200.
        assertEquals(200, Collections.frequency(received(other), " "));
        other.chat("/cc");
        assertEquals(NO_PERMISSION, last(other));
        other.chat("/sas cc");
        assertEquals(NO_PERMISSION, last(other));
        // The reader was refused both as /cc and as /sas cc, and the count still at 200 shows that
        // no blank lines were sent.
        assertEquals(200, Collections.frequency(received(other), " "));
    }

    @Test
    void lockChatLocksUnlocksAndCancels() {
        // The anti-spam bypass keeps the cooldown, which has its own tests, out of the way.
        Player admin = join("Locker", "sas.admin.lockchat");
        Player player = join("Talker", "sas.antispam.bypass");
        Player bypass = join("Bypasser", "sas.admin.chatlock.bypass", "sas.antispam.bypass");
        // /lc opens a confirmation menu instead of locking straight away.
        admin.chat("/lc");
        assertEquals("Set chat locked?", admin.getOpenMenu().getName());
        // Slot 0 confirms the lock, closes the menu and tells every online player.
        admin.click(0);
        assertNull(admin.getOpenMenu());
        assertEquals("The chat has been LOCKED by Locker", last(player));
        // The locked player's message is cancelled: they get the notice, and the admin never sees
        // the chat line.
        player.chat("locked out");
        assertEquals("Chat is LOCKED", last(player));
        assertFalse(received(admin).contains("<Talker> locked out"));
        // A holder of the chat-lock bypass still chats while the chat is locked.
        bypass.chat("still here");
        assertEquals("<Bypasser> still here", last(admin));

        admin.chat("/lc");
        // Slot 5 unlocks, and each player is told they can chat again.
        admin.click(5);
        assertEquals("You can now chat.", last(player));
        player.chat("back again");
        assertEquals("<Talker> back again", last(admin));

        admin.chat("/lc");
        // Slot -999 is outside the window, so the click carries no item and the menu stays open.
        admin.click(-999);
        assertEquals("Set chat locked?", admin.getOpenMenu().getName());
        // Slot 4 closes the menu without changing the lock, so no broadcast follows and chat stays
        // open.
        admin.click(4);
        assertNull(admin.getOpenMenu());
        assertEquals("<Talker> back again", last(admin));
        player.chat("still open");
        assertEquals("<Talker> still open", last(admin));
    }

    /** Edits config.yml, has the admin run /sas reload, runs the checks, then puts the file back and reloads. */
    static void withEditedConfig(Player admin, String target, String replacement, Runnable checks) throws Exception {
        Path config = new File(plugins, "SmartAntiSpam/config.yml").toPath();
        String original = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        try {
            // String.replace edits every occurrence; if the target is absent, the file is
            // rewritten unchanged and the checks run against the old settings.
            Files.write(config, original.replace(target, replacement).getBytes(StandardCharsets.UTF_8));
            // The admin must hold sas.admin.reload, or the reload is refused and the edit is never
            // read.
            admin.chat("/sas reload");
            checks.run();
        } finally {
            // Running in finally restores the saved text and reloads even when a check fails, so
            // later tests see the bundled config again.
            Files.write(config, original.getBytes(StandardCharsets.UTF_8));
            admin.chat("/sas rl");
        }
    }

    @Test
    void reloadPicksUpTheEditedConfigForAHolderOnly() throws Exception {
        Player admin = join("Reloader", "sas.admin.reload");
        Player player = join("NoReload");
        // The refused /sas rl comes back with the edited text, which shows the reload re-read the
        // file.
        withEditedConfig(admin, NO_PERMISSION, "Edited refusal.", () -> {
            assertEquals("Plugin reloaded!", last(admin));
            player.chat("/sas rl");
            assertEquals("Edited refusal.", last(player));
        });
    }

    @Test
    void notifyMenuTogglesNotifications() {
        Player admin = join("Notifier", "sas.admin.notifytoggle");
        admin.chat("/sas notify");
        assertEquals("Toggle notifications?", admin.getOpenMenu().getName());
        // Slot 0 enables notifications; AntiSpam.notifications is a static flag, so its value
        // carries over into later tests.
        admin.click(0);
        assertTrue(AntiSpam.notifications);
        assertEquals("Notifications ENABLED", last(admin));
        admin.chat("/sas n");
        // A click outside the window leaves both the flag and the menu unchanged, so slot 8 can
        // still disable notifications afterwards.
        admin.click(-999);
        assertTrue(AntiSpam.notifications);
        admin.click(8);
        assertFalse(AntiSpam.notifications);
        assertNull(admin.getOpenMenu());
    }

    @Test
    void blacklistedWordIsBlockedUnlessBypassed() {
        Player player = join("Swearer", "sas.antispam.bypass");
        Player bypass = join("Allowed", "sas.admin.blacklistedwords.bypass", "sas.antispam.bypass");
        // The bypass permission keeps the cooldown out of the way, so only the word check answers;
        // the bypass holder's identical text is broadcast to everyone.
        player.chat("what a badword");
        assertEquals("Your message contains a blocked word.", last(player));
        bypass.chat("what a badword");
        assertEquals("<Allowed> what a badword", last(player));
    }

    @Test
    void repeatedCharactersAreBlockedAndTheThirdKicks() {
        // Two other players send one repeated-character message each first, which shows the count
        // toward a kick is kept per player.
        Player first = join("RepeaterOnce");
        Player second = join("RepeaterTwice");
        first.chat("heyyyyyyyyyy");
        second.chat("nooooooooooo");
        Player player = join("Repeater");
        for (int message = 1; message <= 3; message++) {
            assertTrue(Bukkit.getOnlinePlayers().contains(player));
            player.chat("hiiiiiiiiii");
            assertEquals("Please do not repeat characters so much.", last(player));
            // Waiting 40 ticks between messages keeps the chat cooldown from answering, so each
            // reply comes from the repeat check.
            Bukkit.getScheduler().advance(40);
        }
        assertFalse(Bukkit.getOnlinePlayers().contains(player));
        assertTrue(Bukkit.getOnlinePlayers().containsAll(Arrays.asList(first, second)));
    }

    @Test
    void joinedPlayerCannotChatUntilMovingAndBypassIsWelcomed() throws Exception {
        // The player is joined directly rather than through join(), so no move event has fired
        // yet.
        Player player = new Player("Newcomer", "sas.antispam.bypass");
        Bukkit.getServer().join(player);
        player.chat("hello");
        assertEquals("You cannot chat whilst stationary.", last(player));
        Bukkit.getPluginManager().callEvent(new PlayerMoveEvent(player));
        player.chat("hello");
        assertEquals("<Newcomer> hello", last(player));
        // A holder of the antibot bypass gets a welcome when they join.
        Player regular = new Player("Regular", "sas.admin.antibot.bypass");
        Bukkit.getServer().join(regular);
        assertEquals("Welcome back, Regular", last(regular));

        // With antibot_enabled set to false, a player who has never moved can chat; the reload
        // needs an admin who holds sas.admin.reload.
        withEditedConfig(join("AntibotOff", "sas.admin.reload"), "antibot_enabled: true", "antibot_enabled: false", () -> {
            Player unheld = new Player("Unheld", "sas.antispam.bypass");
            Bukkit.getServer().join(unheld);
            unheld.chat("hello");
            assertEquals("<Unheld> hello", last(unheld));
        });
    }

    @Test
    void quickMessageIsWarnedUntilTheCooldownEnds() {
        // Hasty's two quick messages come first, so Quick's warning starting at #1 shows that
        // warnings are counted per player.
        Player other = join("Hasty");
        other.chat("first");
        other.chat("second");
        Player player = join("Quick");
        // The first message passes. The second, sent at once, gets Warning #1, and a single
        // warning starts no captcha.
        player.chat("one");
        assertEquals("<Quick> one", last(player));
        player.chat("two");
        assertEquals("You are chatting too quickly. Warning #1", last(player));
        assertFalse(Captcha.captchaPending.contains("Quick"));
        // After 40 ticks the cooldown has ended and the message is broadcast.
        Bukkit.getScheduler().advance(40);
        player.chat("three");
        assertEquals("<Quick> three", last(player));
    }

    static String code(Player player) {
        String prompt = last(player);
        assertTrue(prompt.startsWith("You're sending too many messages, please enter "), prompt);
        // The code is the eighth word. Splitting the prompt on spaces gives You're(0) sending(1)
        // too(2) many(3) messages,(4) please(5) enter(6), then the code at index 7.
        return prompt.split(" ")[7];
    }

    @Test
    void secondWarningStartsTheCaptchaAndTheLastCodeUnlocks() {
        // The watcher holds spam.receive and switches notifications on, so the spam notices reach
        // them.
        Player admin = join("Watcher", "sas.admin.spam.receive", "sas.admin.notifytoggle");
        admin.chat("/sas notify");
        admin.click(0);
        Player player = join("Spammer");
        player.chat("a");
        player.chat("b");
        Bukkit.getScheduler().advance(40);
        // Messages a and b give Warning #1; after 40 ticks, c and d give Warning #2, which locks
        // the chat and sends a captcha prompt.
        player.chat("c");
        player.chat("d");
        assertTrue(received(player).contains("You are chatting too quickly. Warning #2"));
        assertEquals("Spammer's chat has been locked for suspected spamming, he will be given a captcha to complete.", last(admin));
        String first = code(player);
        player.chat("wrong");
        player.chat(first);
        // Neither "wrong" nor the first code unlocks the chat, since a prompt is still the last
        // message; the code in that latest prompt does.
        String latest = code(player);
        player.chat(latest);
        assertEquals("Your chat is now unlocked.", last(player));
        Bukkit.getScheduler().advance(40);
        player.chat("free");
        assertEquals("<Spammer> free", last(player));

        // Spamming on before the warnings are reset leads to the kick.
        player.chat("e");
        // Warning #3 adds a notice about kicking after 5 warnings, and the admin is told the
        // player is probably spamming.
        assertTrue(received(player).containsAll(Arrays.asList("Warning #3", "You will be kicked after 5 WARNINGS!")));
        assertTrue(received(admin).contains("Spammer is probably spamming."));
        player.chat("f");
        assertTrue(received(player).contains("You are chatting too quickly. Warning #4"));
        // Chat events run on their own thread, and Server.kick refuses calls from any other thread
        // than the main one, so the kick shows only after one tick runs.
        Bukkit.getScheduler().advance(1);
        assertFalse(Bukkit.getOnlinePlayers().contains(player));
    }

    @Test
    void unlockFreesAPendingPlayerAndAnswersOnceOtherwise() {
        Player admin = join("Unlocker", "sas.admin.unlock");
        Player pending = join("Pending");
        // Adding the name straight to the static pending set marks the player as locked without a
        // captcha.
        Captcha.captchaPending.add("Pending");
        admin.chat("/sas unlock Pending");
        pending.chat("free");
        assertEquals("<Pending> free", last(pending));
        // The size is recorded first, so the next three replies can be compared, in order, as one
        // sublist.
        int before = admin.received.size();
        admin.chat("/sas unlock Pending");
        admin.chat("/sas ul Nobody");
        admin.chat("/sas unlock");
        // An already-freed player, an unknown name and a missing name each give exactly one line.
        assertEquals(Arrays.asList("The player isn't locked.", "Unknown player.", "/sas unlock <player>"),
                received(admin).subList(before, admin.received.size()));
        pending.chat("/sas unlock Pending");
        assertEquals(NO_PERMISSION, last(pending));
    }

    @Test
    void mostlyCapitalMessageIsLowerCased() {
        Player player = join("Shouter", "sas.antispam.bypass");
        // Here 12 of the 18 letters are capitals, so the whole message is broadcast in lower case.
        player.chat("STOP SHOUTING please");
        assertEquals("<Shouter> stop shouting please", last(player));
        // Here only 6 of the 16 letters are capitals, and the message passes unchanged.
        player.chat("Hello THERE friend");
        assertEquals("<Shouter> Hello THERE friend", last(player));
    }
}
