/*
 * These tests build a fresh org.bukkit.Server for each test on a temporary folder; the server
 * loads the main class named in plugin.yml and enables it. Standard output is sent to a buffer
 * before the server is built, so even the enable message is captured. The run helper feeds typed
 * lines to Server.handle and returns only what those lines printed. Tests then check that text,
 * slot 0 of the player's inventory (the hand) and config.yml as it stands on disk.
 */
package norsara.renamer.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plugin on the stand-in server as its start does, and reads what the player is sent,
 * the player's items and config.yml on disk.
 */
public class RenamerTest {

    /**
     * Each test gets an empty folder, so config edits and the plugin's written config.yml never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final PrintStream console = System.out;
    private Server server;
    private File config;

    @Before
    public void start() throws Exception {
        // This must come before the Server constructor, which calls onEnable; otherwise
        // startsAndStops could not find the Enabled message. Auto-flush and UTF-8 keep the buffer
        // current and the section signs decodable.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        server = new Server(folder.getRoot());
        // Server gives the plugin plugins/ plus its plugin.yml name as data folder, so this path
        // holds only while that name is Renamer.
        config = new File(folder.getRoot(), "plugins/Renamer/config.yml");
    }

    @After
    public void restore() {
        // Without this, later tests and the test runner would keep printing into a dead buffer.
        System.setOut(console);
    }

    // Types the lines on the server and gives back what it printed.
    private String run(String... lines) throws Exception {
        // Clearing first keeps earlier output, such as the enable message or a previous run, out
        // of the result.
        output.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return new String(output.toByteArray(), StandardCharsets.UTF_8);
    }

    private ItemStack slot(int slot) {
        return server.player.getInventory().getItem(slot);
    }

    private String readConfig() throws Exception {
        return new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
    }

    private void editConfig(String from, String to) throws Exception {
        // String.replace swaps every match; when from is absent the file is rewritten unchanged
        // and the test's later assertion is what fails.
        Files.write(config.toPath(), readConfig().replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startsAndStops() throws Exception {
        assertTrue(output.toString("UTF-8").contains("[Renamer] \u00a7aRenamer\u00a7a has been Enabled"));
        assertTrue(readConfig().contains("RENAME_COMPLETE"));
        output.reset();
        server.stop();
        assertTrue(output.toString("UTF-8").contains("[Renamer] \u00a7cRenamer\u00a7c has been Disabled"));
    }

    @Test
    public void renameNamesTheHeldItemWithColours() throws Exception {
        assertTrue(run("op", "hold WOOL", "/rename &aMy &lSword").contains("renamed"));
        // Expected names end in a space after the last word, for example "Big Bob " from the words
        // Big and Bob.
        assertEquals("\u00a7aMy \u00a7lSword ", slot(0).getItemMeta().getDisplayName());
    }

    @Test
    public void addLoreAddsOneLineEachTime() throws Exception {
        run("op", "hold WOOL", "/addLore first line", "/addLore &7second");
        assertEquals(Arrays.asList("first line ", "\u00a77second "), slot(0).getItemMeta().getLore());
    }

    @Test
    public void clearLoreClearsTheLore() throws Exception {
        run("op", "hold WOOL", "/addLore a line");
        assertTrue(run("/clearLore").contains("cleared"));
        assertFalse(slot(0).getItemMeta().hasLore());
    }

    @Test
    public void entityRenameGivesANamedTag() throws Exception {
        run("op", "/entityrename Big Bob");
        assertEquals(Material.NAME_TAG, slot(0).getType());
        assertEquals("Big Bob ", slot(0).getItemMeta().getDisplayName());
    }

    @Test
    public void infoAndHelpPages() throws Exception {
        assertTrue(run("/renamer").contains("Made by ExampleAuthor"));
        assertTrue(run("/renamer help").contains("/entityrename <name>\u00a77 - Gives you a Named NameTag"));
    }

    @Test
    public void reloadReadsTheConfigFromDisk() throws Exception {
        run("op", "/renamer");
        editConfig("The config has been reloaded.", "Read again from disk.");
        assertTrue(run("/renamer reload").contains("Read again from disk."));
    }

    @Test
    public void toggleMenuSwitchesRenameOff() throws Exception {
        String menu = run("op", "/renamer toggle");
        // Each toggle line shows its wool's data value; after the click, Rename's changes from 5
        // to 14 and its text from On to Off.
        assertTrue(menu.contains("0: WOOL x1 data 5 \u00a7aRename is On"));
        assertTrue(menu.contains("1: WOOL x1 data 5 \u00a7aaddLore is On"));
        String click = run("click 0");
        assertTrue(readConfig().contains("Rename: false"));
        assertTrue(click.contains("0: WOOL x1 data 14 \u00a7cRename is Off"));
        assertTrue(run("hold WOOL", "/rename x").contains("toggled off"));
    }

    @Test
    public void tabCompletesRenamerSubcommands() throws Exception {
        // Server.tab splits with limit -1, so the trailing space yields an empty argument that
        // every subcommand starts with, giving all three in order.
        assertEquals("toggle", run("tab /renamer t").trim());
        assertEquals("help reload toggle", run("tab /renamer ").trim());
    }

    @Test
    public void refusesWithoutOpItemOrText() throws Exception {
        // Op has not been typed yet and Player.hasPermission returns only op, so this is refused;
        // op then stays set for the later lines.
        assertTrue(run("hold WOOL", "/rename x").contains("do not have permission"));
        assertTrue(run("/renamer reload").contains("need renamer.admin"));
        assertTrue(run("op", "/renamer fly").contains("Unknown subcommand"));
        assertTrue(run("/rename").contains("type some text"));
        assertTrue(run("hold AIR", "/rename x").contains("hold an item"));
    }

    @Test
    public void toggledOffInConfig() throws Exception {
        editConfig("addLore: true", "addLore: false");
        editConfig("clearLore: true", "clearLore: false");
        run("op", "hold WOOL");
        assertTrue(run("/addLore x").contains("toggled off"));
        assertTrue(run("/clearLore").contains("toggled off"));
    }

    @Test
    public void clicksInTheMenuAreCancelled() throws Exception {
        // Clicks in the toggle menu are cancelled whatever slot is clicked.
        assertTrue(run("op", "/renamer toggle", "click 5").contains("Click cancelled: true"));
        // The player's own items: plain wool has no name, and a name tag must not move.
        assertTrue(run("hold WOOL", "click own 0").contains("Click cancelled: true"));
        assertTrue(run("hold NAME_TAG", "click own 0").contains("Click cancelled: true"));
    }
}
