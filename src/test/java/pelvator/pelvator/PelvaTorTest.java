/*
 * Runs the mod end to end through the text launcher. The game starts once in a temporary folder
 * seeded with twelve PNG screenshots and one .png that is not an image. A fresh title screen opens
 * before each test, and tests type click, scroll, key or server commands into Main.run and search
 * the text frame it returns. All tests share that game, its log, the screenshots and the thumbnail
 * cache, so file changes carry into later tests.
 */
package pelvator.pelvator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PelvaTorTest {
    /**
     * Takes all of System.err from before mod loading, for the logging test.
     */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    @TempDir
    static File gameDir;
    /**
     * Tests compare against this exact instance to prove the viewer went back to it.
     */
    private Screen title;

    @BeforeAll
    static void startGame() throws Exception {
        System.setErr(new PrintStream(LOG, true));
        new File(gameDir, "screenshots").mkdirs();
        for (int i = 0; i < 12; i++) screenshot(i);
        // Named .png but not an image, so the grid is expected to skip it.
        Files.writeString(new File(gameDir, "screenshots/notes.png").toPath(), "not an image");
        Main.start(gameDir, PelvaTorTest.class.getClassLoader());
    }

    // shot_11 is the newest, 109x20: its full view is scaled 3 times to 327x60
    private static File screenshot(int i) throws Exception {
        File file = new File(gameDir, "screenshots/shot_" + i + "_of_the_day.png");
        ImageIO.write(new BufferedImage(98 + i, 20, BufferedImage.TYPE_INT_RGB), "png", file);
        // Times step 1,000,000 ms apart, so a higher index is newer; calling this again restores
        // both the image and its time.
        file.setLastModified(1_000_000_000_000L + i * 1_000_000L);
        return file;
    }

    @BeforeEach
    void openTitleScreen() {
        // Set through the client so the Init.Post event lets the mod add its button to this
        // screen.
        title = new TitleScreen();
        Minecraft.m_91087_().m_91152_(title);
    }

    private static Screen screen() {
        return Minecraft.m_91087_().f_91080_;
    }

    private static boolean shows(String frame, String regex) {
        // (?s) lets .* cross newlines, so the regex may match anywhere in the frame; dots in names
        // stay unescaped and match any character.
        return frame.matches("(?s).*" + regex + ".*");
    }

    @Test
    void loadingLogsSetupAndRegistersCommonConfig() {
        assertTrue(LOG.toString().contains("Registered COMMON config"));
        assertTrue(LOG.toString().contains("PelvaTor mod loaded"));
    }

    @Test
    void serverStartingIsLogged() {
        Main.run("server");
        assertTrue(LOG.toString().contains("PelvaTor: Server starting"));
    }

    @Test
    void titleScreenButtonOpensViewerOverIt() {
        // Clicking 0 0 hits nothing and only fetches a frame; the 200-wide button starts at (427 -
        // 200) / 2 = 113.
        assertTrue(Main.run("click 0 0").contains("fill 113,216 to 313,236 ff606060\ncentred text 213,222: Screenshots"));
        Main.run("click 200 226");
        assertInstanceOf(PelvaTorScreen.class, screen());
        Main.run("click 213 210");
        assertSame(title, screen());
    }

    @Test
    void keyOOpensViewerInGameOrOverScreenOnceAndEscapeLeavesIt() {
        Main.run("key 79");
        Screen viewer = screen();
        assertInstanceOf(PelvaTorScreen.class, viewer);
        Main.run("key 79");
        assertSame(viewer, screen());
        Main.run("key 256");
        assertSame(title, screen());
        Main.run("server");
        Main.run("key 79");
        assertInstanceOf(PelvaTorScreen.class, screen());
        Main.run("key 256");
        assertNull(screen());
    }

    @Test
    void gridShowsReadablePngsNewestFirstWithCutNamesAndCachesThumbnailsReleasingTextures() {
        Main.run("key 79");
        Main.run("key 256");
        // On this second opening, 12 textures (one per readable screenshot) means closing released
        // the first opening's textures.
        String frame = Main.run("key 79");
        assertTrue(frame.startsWith("== PelvaTorScreen, 12 textures\n"));
        // Cells sit 56 apart across and 74 down: shot_0, index 11 newest first, lands at row 2,
        // column 1 of five columns counting from 0, so at 133,198.
        assertTrue(shows(frame, "thumb_shot_11_of_the_day.png_\\d+ 77,50 48x48\ntext 79,100: shot...\n"
            + "texture \\S+thumb_shot_10_of_the_day.png_\\d+ 133,50 "));
        assertTrue(shows(frame, "thumb_shot_0_of_the_day.png_\\d+ 133,198 "));
        assertFalse(frame.contains("notes"));
        assertTrue(new File(gameDir, "pelvator_cache/cache.json").exists());
        assertTrue(new File(gameDir, "pelvator_cache/shot_0_of_the_day.png").exists());
    }

    @Test
    void thumbnailIsReusedWhileFileIsUnchangedAndRebuiltWhenChanged() {
        File shot = new File(gameDir, "screenshots/shot_5_of_the_day.png");
        File thumb = new File(gameDir, "pelvator_cache/shot_5_of_the_day.png");
        Main.run("key 79");
        // Time 1000 marks the thumbnail; a rewrite on reopening would change it.
        thumb.setLastModified(1000);
        Main.run("key 256");
        Main.run("key 79");
        assertEquals(1000, thumb.lastModified());
        // Moving the time 5 s later makes the file look changed, yet shot_5 stays between shot_4
        // and shot_6, which lie 1,000 s away.
        shot.setLastModified(shot.lastModified() + 5000);
        Main.run("key 256");
        Main.run("key 79");
        assertNotEquals(1000, thumb.lastModified());
    }

    @Test
    void scrollingMovesGridAndStopsAtBothEnds() {
        Main.run("key 79");
        // Steps run in order: scrolling up at the top stays at 50, one notch down moves 20, and
        // ten down stops at 8.
        assertTrue(shows(Main.run("scroll 100 100 1"), "thumb_shot_11\\S+ 77,50 "));
        assertTrue(shows(Main.run("scroll 100 100 -1"), "thumb_shot_11\\S+ 77,30 "));
        assertTrue(shows(Main.run("scroll 100 100 -10"), "thumb_shot_11\\S+ 77,8 "));
        assertTrue(shows(Main.run("scroll 100 100 10"), "thumb_shot_11\\S+ 77,50 "));
    }

    @Test
    void thumbnailOpensScaledFullViewWithNameCloseAndInfo() {
        Main.run("key 79");
        // 80,60 is in shot_11's cell; the 327x60 view is centred at (427 - 327) / 2 = 50 and (240
        // - 60) / 2 = 90.
        String frame = Main.run("click 80 60");
        assertTrue(shows(frame, "texture \\S+full_shot_11_of_the_day.png_\\d+ 50,90 327x60\n"
            + "centred text 213,40: shot_11_of_the_day.png\n"));
        assertTrue(frame.contains("centred text 163,206: Close") && frame.contains("centred text 263,206: Info"));
    }

    @Test
    void fullViewSaysSoWhenFileNoLongerDecodes() throws Exception {
        Main.run("key 79");
        File shot = new File(gameDir, "screenshots/shot_0_of_the_day.png");
        // Breaking the file after the grid is built keeps its thumbnail, so only the full view
        // fails; 140,230 is in shot_0's cell.
        Files.writeString(shot.toPath(), "broken");
        try {
            assertTrue(Main.run("click 140 230").contains("centred text 213,120: Failed to load screenshot"));
        } finally {
            // Restores a valid shot_0 with its old time, so later tests see twelve images in the
            // same order.
            screenshot(0);
        }
    }

    @Test
    void infoShowsDetailsAndCloseStepsBackToTitle() {
        Main.run("key 79");
        Main.run("click 80 60");
        String info = Main.run("click 263 210");
        File shot = new File(gameDir, "screenshots/shot_11_of_the_day.png");
        assertTrue(info.contains("text 63,80: Name: shot_11_of_the_day.png\ntext 63,96: Resolution: 109x20\n"
            + "text 63,112: Size: 0 KB\ntext 63,128: Location: " + shot.getAbsolutePath() + "\n"));
        assertTrue(info.contains("centred text 103,170: Close") && info.contains("centred text 243,170: Open in Folder"));
        assertFalse(Main.run("click 103 174").contains("Screenshot Info"));
        assertTrue(Main.run("click 163 210").contains("thumb_shot_11"));
        Main.run("click 213 210");
        assertSame(title, screen());
    }

    @Test
    void escapeLeavesFullViewAndInfoPanelAtOnce() {
        Main.run("key 79");
        Main.run("click 80 60");
        // Escape from the full view closes the whole viewer, not just the view.
        Main.run("key 256");
        assertSame(title, screen());
        Main.run("key 79");
        Main.run("click 80 60");
        Main.run("click 263 210");
        Main.run("key 256");
        assertSame(title, screen());
    }
}
