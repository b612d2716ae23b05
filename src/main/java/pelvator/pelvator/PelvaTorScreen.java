/*
 * Screenshot browser that, on each m_7856_ call, scans the game directory's screenshots folder for
 * PNG files, newest first. For each file it makes a downsized copy in pelvator_cache, tracked by a
 * JSON index keyed by filename and modification time, and it lays the results out as a scrollable
 * grid whose size follows the screen. Clicking a tile sets fullscreenEntry, which switches drawing
 * to one scaled image, and the Info button then sets infoMode for a details panel with an
 * open-folder action. The grid geometry is computed the same way in m_6050_, m_88315_ and m_6375_,
 * so all three must change together.
 */
package pelvator.pelvator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.Desktop;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * fullscreenEntry and infoMode choose among three views: the grid (entry null), the fullscreen
 * image (entry set, infoMode false) and the info panel (both set). The two buttons are reused in
 * all three, and each frame moves and relabels them.
 */
public class PelvaTorScreen extends Screen {
    private final Screen parent;
    private Button closeButton;
    private Button infoButton;
    private List<ScreenshotEntry> screenshots = new ArrayList<>();
    private float scrollAmount = 0;
    private int listHeight = 0;
    private static final int ENTRY_HEIGHT = 60;
    /**
     * Lower bound on the side of a grid tile.
     */
    private static final int THUMB_SIZE = 48;
    private static final int PADDING = 8;
    private ScreenshotEntry fullscreenEntry = null;
    private static final int GRID_COLS = 5;
    private static final int GRID_SPACING = 16;
    private boolean infoMode = false;
    private static List<ScreenshotEntry> cachedScreenshots = null;
    private static long cachedLastModified = 0;
    /**
     * This is static, so Minecraft.m_91087_() is called when the class initializes; the cache
     * folder sits beside screenshots under the same f_91069_ directory.
     */
    private static final File CACHE_DIR = new File(Minecraft.m_91087_().f_91069_, "pelvator_cache");
    /**
     * JSON array of CacheEntry records, rewritten on every load with only the screenshots found
     * and decoded that time, so entries for deleted files drop out.
     */
    private static final File CACHE_META = new File(CACHE_DIR, "cache.json");
    private static final Gson GSON = new Gson();

    /**
     * Gson record for one screenshot. lastModified is the source file's timestamp used to spot a
     * stale copy; width and height are the original image's pixel size; thumbPath is the absolute
     * path of the scaled copy.
     */
    private static class CacheEntry {
        String filename;
        long lastModified;
        int width;
        int height;
        String thumbPath;
    }

    /**
     * parent is restored on Close from the grid and on Escape from any view.
     */
    public PelvaTorScreen(Screen parent) {
        super(Component.m_237113_("Screenshot Viewer"));
        this.parent = parent;
    }

    /**
     * Each call rebuilds both buttons and reloads the list. The buttons start with f_93624_ false,
     * and m_88315_ sets their flags again on every frame.
     */
    @Override protected void m_7856_() {
        int centerX = this.f_96543_ / 2;
        this.closeButton = Button.m_253074_(Component.m_237113_("Close"), btn -> {
            // Close steps back one level: info panel to fullscreen, fullscreen to grid, grid to
            // the parent screen.
            if (fullscreenEntry != null && infoMode) {
                infoMode = false;
            } else if (fullscreenEntry != null) {
                fullscreenEntry = null;
            } else {
                Minecraft.m_91087_().m_91152_(parent);
            }
            // Both buttons' flags are cleared right after a click; the next m_88315_ pass sets
            // them again for whatever view is now active.
            closeButton.f_93624_ = false;
            closeButton.f_93623_ = false;
            infoButton.f_93624_ = false;
            infoButton.f_93623_ = false;
        }).m_252987_(centerX - 40, this.f_96544_ - 40, 80, 20).m_253136_();
        this.m_142416_(this.closeButton);
        this.infoButton = Button.m_253074_(Component.m_237113_("Info"), btn -> {
            // In the info panel this button reads Open in Folder and opens the screenshot's
            // directory through the desktop handler; in fullscreen it switches to the info panel.
            if (fullscreenEntry != null && infoMode) {
                try {
                    Desktop.getDesktop().open(fullscreenEntry.file.getParentFile());
                } catch (Exception e) {
                    // Failures to open the folder are only printed, and the view stays as it is.
                    e.printStackTrace();
                }
            } else {
                infoMode = true;
            }
            closeButton.f_93624_ = false;
            closeButton.f_93623_ = false;
            infoButton.f_93624_ = false;
            infoButton.f_93623_ = false;
        }).m_252987_(centerX + 50, this.f_96544_ - 40, 80, 20).m_253136_();
        this.m_142416_(this.infoButton);
        closeButton.f_93624_ = false;
        infoButton.f_93624_ = false;
        loadScreenshots();
    }

    /**
     * Rebuilds the list from disk. A cached copy is reused when the index has the same filename
     * with the same modification time, and it is made again otherwise; files that fail to decode
     * are left out of both the list and the rewritten index.
     */
    private void loadScreenshots() {
        File screenshotsDir = new File(Minecraft.m_91087_().f_91069_, "screenshots");

        // Ensure cache directory exists
        if (!CACHE_DIR.exists()) CACHE_DIR.mkdirs();

        // Load cache metadata
        Map<String, CacheEntry> metaMap = new HashMap<>();
        if (CACHE_META.exists()) {
            // A missing or malformed index leaves the map empty, so every screenshot gets a fresh
            // scaled copy.
            try (FileReader reader = new FileReader(CACHE_META)) {
                List<CacheEntry> metaList = GSON.fromJson(reader, new TypeToken<List<CacheEntry>>(){}.getType());
                if (metaList != null) {
                    // A repeated filename in the index overwrites the earlier record in the map.
                    for (CacheEntry ce : metaList) metaMap.put(ce.filename, ce);
                }
            } catch (Exception ignored) {}
        }

        // Textures of the old entries are released before the list is cleared, so repeated m_7856_
        // calls don't pile up registered textures.
        screenshots.forEach(ScreenshotEntry::release);
        screenshots.clear();
        List<CacheEntry> newMeta = new ArrayList<>();

        if (screenshotsDir.exists() && screenshotsDir.isDirectory()) {
            File[] files = screenshotsDir.listFiles((dir, name) -> name.endsWith(".png"));
            if (files != null) {
                // Sorting by lastModified in descending order puts the latest screenshot at the
                // top-left of the grid.
                Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
                for (File file : files) {
                    String fname = file.getName();
                    long lmod = file.lastModified();
                    CacheEntry ce = metaMap.get(fname);
                    // A changed timestamp, such as a file overwritten under the same name, forces
                    // a new scaled copy.
                    boolean needsThumb = (ce == null || ce.lastModified != lmod);
                    // The copy keeps the screenshot's own filename inside CACHE_DIR, so a new copy
                    // overwrites the old one in place.
                    String thumbPath = new File(CACHE_DIR, fname).getAbsolutePath();

                    if (needsThumb) {
                        try {
                            BufferedImage img = ImageIO.read(file);
                            int tw = 1028;
                            int th = 1028;
                            // The scale fits the image inside 1028 by 1028 and keeps the aspect
                            // ratio; a 2048x1024 screenshot gets scale 257/512 and a 1028x514
                            // copy. Images smaller than that get a scale above 1 and are enlarged.
                            double scale = Math.min((double)tw / img.getWidth(), (double)th / img.getHeight());
                            // Math.max(1, ...) keeps a side of a very thin image from truncating
                            // to zero.
                            int w = Math.max(1, (int)(img.getWidth() * scale));
                            int h = Math.max(1, (int)(img.getHeight() * scale));
                            // TYPE_INT_RGB keeps no alpha channel in the copy.
                            BufferedImage thumb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
                            Graphics2D g2 = thumb.createGraphics();
                            g2.drawImage(img, 0, 0, w, h, null);
                            g2.dispose();
                            ImageIO.write(thumb, "png", new File(thumbPath));
                            ce = new CacheEntry();
                            ce.filename = fname;
                            ce.lastModified = lmod;
                            // The original size, not the copy's, is stored, so the info panel and
                            // fullscreen scaling use the real dimensions.
                            ce.width = img.getWidth();
                            ce.height = img.getHeight();
                            ce.thumbPath = thumbPath;
                        } catch (Exception e) {
                            // ImageIO.read returns null or throws for an undecodable file, and
                            // either way that screenshot is skipped for this load.
                            continue;
                        }
                    }
                    if (ce != null) {
                        newMeta.add(ce);
                        screenshots.add(new ScreenshotEntry(file, ce));
                    }
                }
            }
        }
        // The index is written even when the screenshots folder is missing, and then it holds an
        // empty array.
        try (FileWriter writer = new FileWriter(CACHE_META)) {
            GSON.toJson(newMeta, writer);
        } catch (Exception ignored) {}
        listHeight = screenshots.size() * ENTRY_HEIGHT;
    }

    @Override
    public void m_7861_() {
        // fullscreenEntry is also one of the list's entries; release() nulls its textures, so the
        // second call finds nothing left to free.
        screenshots.forEach(ScreenshotEntry::release);
        if (fullscreenEntry != null) fullscreenEntry.release();
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Tile side is (f_96543_ - 100) / 8 clamped to 48..128, and the gap is a sixth of it but
        // at least 8. Each row adds 18 pixels for the name. With f_96543_ = 900: side 100, gap 16,
        // 800 / 116 = 6 columns; 20 screenshots give 4 rows and gridHeight 4 * 134 = 536.
        int thumbW = Math.max(THUMB_SIZE, Math.min(128, (this.f_96543_ - 100) / 8));
        int thumbH = thumbW;
        int gridSpacing = Math.max(8, thumbW / 6);
        int gridCols = Math.max(1, (this.f_96543_ - 100) / (thumbW + gridSpacing));
        int rows = (int)Math.ceil((double)screenshots.size() / gridCols);
        int gridHeight = rows * (thumbH + gridSpacing + 18);
        int visible = this.f_96544_ - 60;
        // maxScroll is how far the grid overflows the visible area; gridHeight 536 with f_96544_ =
        // 400 gives 536 - 340 = 196.
        int maxScroll = Math.max(0, gridHeight - visible);
        // Each wheel step moves 20 pixels, and a positive delta moves back toward the top at 0.
        float newScroll = (float)Mth.m_14008_(scrollAmount - delta * 20, 0, maxScroll);
        // Only a change of scroll position consumes the event; at either limit it goes to the
        // superclass.
        if (newScroll != scrollAmount) {
            scrollAmount = newScroll;
            return true;
        }
        return super.m_6050_(mouseX, mouseY, delta);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // ESC returns straight to the parent screen
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape leaves from any view, even fullscreen or the info panel, instead of stepping
            // back like Close.
            Minecraft.m_91087_().m_91152_(parent);
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 20, 0xFFFFFF);
        // In the grid only Close gets its flags set, centered at the bottom; the branches below
        // set both buttons again and move them for the other views.
        boolean inGrid = (fullscreenEntry == null);
        if (inGrid) {
            closeButton.m_252865_(this.f_96543_ / 2 - 40);
            closeButton.m_253211_(this.f_96544_ - 40);
        }
        closeButton.f_93624_ = inGrid;
        closeButton.f_93623_ = inGrid;
        infoButton.f_93624_ = false;
        infoButton.f_93623_ = false;
        if (fullscreenEntry != null) {
            // Fullscreen or info panel mode
            graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xCC000000);
            if (infoMode) {
                // Info panel
                int panelW = 340, panelH = 160;
                int panelX = (this.f_96543_ - panelW) / 2;
                int panelY = (this.f_96544_ - panelH) / 2;
                graphics.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, 0xEE222222);
                int y = panelY + 20;
                graphics.m_280137_(this.f_96547_, "Screenshot Info", this.f_96543_ / 2, y, 0xFFFFFF);
                y += 20;
                graphics.m_280488_(this.f_96547_, "Name: " + fullscreenEntry.file.getName(), panelX + 20, y, 0xCCCCCC);
                y += 16;
                graphics.m_280488_(this.f_96547_, "Resolution: " + fullscreenEntry.imageWidth + "x" + fullscreenEntry.imageHeight, panelX + 20, y, 0xCCCCCC);
                y += 16;
                // Integer division gives whole kilobytes, so a file under 1024 bytes shows 0 KB.
                graphics.m_280488_(this.f_96547_, "Size: " + fullscreenEntry.file.length() / 1024 + " KB", panelX + 20, y, 0xCCCCCC);
                y += 16;
                graphics.m_280488_(this.f_96547_, "Location: " + fullscreenEntry.file.getAbsolutePath(), panelX + 20, y, 0xCCCCCC);
                // Draw close/open buttons inside panel
                int btnY = panelY + panelH - 36;
                closeButton.m_93666_(Component.m_237113_("Close"));
                closeButton.m_252865_(panelX + 20);
                closeButton.m_253211_(btnY);
                closeButton.f_93624_ = true;
                closeButton.f_93623_ = true;
                infoButton.m_252865_(panelX + 160);
                infoButton.m_253211_(btnY);
                infoButton.m_93666_(Component.m_237113_("Open in Folder"));
                infoButton.f_93624_ = true;
                infoButton.f_93623_ = true;
                // The early return skips both the image and the grid; the panel draws only its
                // text and the two buttons.
                super.m_88315_(graphics, mouseX, mouseY, partialTicks);
                return;
            }
            // Fullscreen image
            fullscreenEntry.loadFullImage();
            boolean error = false;
            // imageWidth and imageHeight come from the cache index, not from the decoded texture.
            if (fullscreenEntry.fullImageTexture == null || fullscreenEntry.imageWidth <= 0 || fullscreenEntry.imageHeight <= 0) {
                error = true;
            }
            if (!error) {
                // Compute scaled size and center
                int maxW = this.f_96543_ - 100, maxH = this.f_96544_ - 100;
                // The image fits the screen less a 50-pixel margin on each side, keeping its
                // aspect ratio. A 1600x800 image on a 900x600 screen gets scale min(800/1600,
                // 500/800) = 0.5, so it is 800x400 at (50, 100).
                double scale = Math.min((double)maxW / fullscreenEntry.imageWidth, (double)maxH / fullscreenEntry.imageHeight);
                int imgW = Math.max(1, (int)(fullscreenEntry.imageWidth * scale));
                int imgH = Math.max(1, (int)(fullscreenEntry.imageHeight * scale));
                int imgX = (this.f_96543_ - imgW) / 2;
                int imgY = (this.f_96544_ - imgH) / 2;
                graphics.m_280163_(
                    fullscreenEntry.fullImageTexture,
                    imgX, imgY,
                    0, 0,
                    imgW, imgH,
                    imgW, imgH
                );
            } else {
                graphics.m_280137_(this.f_96547_, "Failed to load screenshot", this.f_96543_ / 2, this.f_96544_ / 2, 0xFF5555);
            }
            // Draw name
            graphics.m_280137_(this.f_96547_, fullscreenEntry.file.getName(), this.f_96543_ / 2, 40, 0xFFFFFF);
            // Draw close/info buttons
            int btnW = 80, btnY = this.f_96544_ - 40;
            closeButton.m_93666_(Component.m_237113_("Close"));
            // Close sits left of center and Info right of it, each 10 pixels from the middle.
            closeButton.m_252865_(this.f_96543_ / 2 - btnW - 10);
            closeButton.m_253211_(btnY);
            closeButton.f_93624_ = true;
            closeButton.f_93623_ = true;
            infoButton.m_93666_(Component.m_237113_("Info"));
            infoButton.m_252865_(this.f_96543_ / 2 + 10);
            infoButton.m_253211_(btnY);
            infoButton.f_93624_ = true;
            infoButton.f_93623_ = true;
            super.m_88315_(graphics, mouseX, mouseY, partialTicks);
            return;
        }
        // Responsive grid
        int thumbW = Math.max(THUMB_SIZE, Math.min(128, (this.f_96543_ - 100) / 8));
        int thumbH = thumbW;
        int gridSpacing = Math.max(8, thumbW / 6);
        int gridCols = Math.max(1, (this.f_96543_ - 100) / (thumbW + gridSpacing));
        // startX centers the full row of tiles and gaps; with f_96543_ = 900, six 100-pixel tiles
        // and five 16-pixel gaps span 680, so startX is 110.
        int startX = (this.f_96543_ - (gridCols * thumbW + (gridCols - 1) * gridSpacing)) / 2;
        // The grid starts 50 pixels down and moves up by the scroll offset; tiles scrolled out of
        // view are still drawn.
        int y = 50 - (int)scrollAmount;
        int col = 0;
        int row = 0;
        for (int i = 0; i < screenshots.size(); i++) {
            ScreenshotEntry entry = screenshots.get(i);
            int x = startX + col * (thumbW + gridSpacing);
            int drawY = y + row * (thumbH + gridSpacing + 18);
            entry.renderThumbnail(graphics, x, drawY, thumbW, thumbH, mouseX, mouseY);
            // Draw filename
            String name = entry.file.getName();
            // When the m_92834_ result differs from the full name, its last three characters are
            // replaced by "..."; Math.max keeps substring from getting a negative end on a very
            // short result.
            String displayName = this.f_96547_.m_92834_(name, thumbW - 6);
            if (!displayName.equals(name)) displayName = displayName.substring(0, Math.max(0, displayName.length() - 3)) + "...";
            graphics.m_280488_(this.f_96547_, displayName, x + 2, drawY + thumbH + 2, 0xCCCCCC);
            col++;
            if (col >= gridCols) {
                col = 0;
                row++;
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Handle close button
        if (closeButton.f_93624_ && closeButton.f_93623_ && closeButton.m_5953_(mouseX, mouseY)) {
            closeButton.m_5691_();
            return true;
        }
        
        // If in fullscreen mode, only handle info button
        if (fullscreenEntry != null) {
            // Outside the grid, clicks anywhere but the two buttons return false and never reach
            // the tile hit test or the superclass.
            if (infoButton.f_93624_ && infoButton.f_93623_ && infoButton.m_5953_(mouseX, mouseY)) {
                infoButton.m_5691_();
                return true;
            }
            return false;
        }
        
        // Otherwise handle grid clicks
        int thumbW = Math.max(THUMB_SIZE, Math.min(128, (this.f_96543_ - 100) / 8));
        int thumbH = thumbW;
        int gridSpacing = Math.max(8, thumbW / 6);
        int gridCols = Math.max(1, (this.f_96543_ - 100) / (thumbW + gridSpacing));
        int startX = (this.f_96543_ - (gridCols * thumbW + (gridCols - 1) * gridSpacing)) / 2;
        int y = 50 - (int)scrollAmount;
        
        int col = 0;
        int row = 0;
        
        for (int i = 0; i < screenshots.size(); i++) {
            ScreenshotEntry entry = screenshots.get(i);
            int x = startX + col * (thumbW + gridSpacing);
            int drawY = y + row * (thumbH + gridSpacing + 18);
            
            // The hit test covers only the image square, not the name strip under it, and its
            // edges are inclusive.
            if (mouseX >= x && mouseX <= x + thumbW && mouseY >= drawY && mouseY <= drawY + thumbH) {
                fullscreenEntry = entry;
                return true;
            }
            
            col++;
            if (col >= gridCols) {
                col = 0;
                row++;
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    /**
     * Non-static inner class, so it can reach the enclosing screen's Minecraft calls; its
     * thumbnail and full image load lazily on first use and are registered under names built from
     * the file name.
     */
    private class ScreenshotEntry {
        final File file;
        ResourceLocation thumbnail;
        /**
         * loaded means a thumbnail load was tried, whether it worked or not, so a failure isn't
         * retried every frame.
         */
        boolean loaded = false;
        int imageWidth = 0, imageHeight = 0;
        String thumbPath; // path to cached thumbnail
        ResourceLocation fullImageTexture = null;
        boolean fullImageLoaded = false;

        ScreenshotEntry(File file, CacheEntry ce) {
            this.file = file;
            this.thumbPath = ce.thumbPath;
            this.imageWidth = ce.width;
            this.imageHeight = ce.height;
        }
        void renderThumbnail(GuiGraphics graphics, int x, int y, int w, int h, int mouseX, int mouseY) {
            if (!loaded) loadThumbnail();
            if (thumbnail != null) graphics.m_280163_(
                thumbnail,
                x, y,
                0, 0,
                w, h,
                w, h
            );
        }
        void loadThumbnail() {
            try {
                if (thumbPath != null) {
                    FileInputStream fis = new FileInputStream(thumbPath);
                    NativeImage nativeImg = NativeImage.m_85058_(fis);
                    DynamicTexture tex = new DynamicTexture(nativeImg);
                    // The texture name comes from the file name; release() unregisters it before a
                    // later load registers the same name again.
                    thumbnail = Minecraft.m_91087_().m_91097_().m_118490_("screenshot_thumb_" + file.getName(), tex);
                    fis.close();
                }
            } catch (Exception ignored) {}
            loaded = true;
        }
        void loadFullImage() {
            if (fullImageLoaded) return;
            try {
                FileInputStream fis = new FileInputStream(file);
                NativeImage nativeImg = NativeImage.m_85058_(fis);
                DynamicTexture tex = new DynamicTexture(nativeImg);
                fullImageTexture = Minecraft.m_91087_().m_91097_().m_118490_("screenshot_full_" + file.getName(), tex);
                fis.close();
            } catch (Exception ignored) {}
            fullImageLoaded = true;
        }
        /**
         * Frees both textures and resets both flags, so a later draw loads them from disk again.
         */
        void release() {
            if (thumbnail != null) Minecraft.m_91087_().m_91097_().m_118513_(thumbnail);
            if (fullImageTexture != null) Minecraft.m_91087_().m_91097_().m_118513_(fullImageTexture);
            thumbnail = fullImageTexture = null;
            loaded = fullImageLoaded = false;
        }
    }
}
