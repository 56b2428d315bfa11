/*
 * Builds every placeholder image by drawing into an image and writing it out as a PNG with
 * ImageIO. main first walks a table of standalone images, then hands two tables of cells to atlas,
 * which packs them onto one page and writes a matching text index, and finally writes the 2-to-8
 * count squares. All drawing goes through draw, which reads the shared static font, so main must
 * load that font before anything is drawn.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;

/**
 * Makes the game's placeholder art under src/main/assets/data/images, and the player-count
 * pictures src/main/res/drawable/b2.png to b8.png: each image one solid shape in a colour that
 * tells it apart, with a word where it is a card, a button or a count. Run from the project
 * root: java -Djava.awt.headless=true tools/MakeArt.java
 */
public class MakeArt {
    static final Path DIR = Path.of("src/main/assets/data/images");
    /**
     * Set once at the start of main; draw derives every label size from it, so a draw call made
     * before main loads it would fail on the null.
     */
    static Font font;

    static final Color RED = new Color(210, 40, 40), GREEN = new Color(30, 150, 60),
            BLUE = new Color(40, 80, 210), YELLOW = new Color(240, 200, 30), DARK = new Color(40, 40, 60);

    public static void main(String[] args) throws Exception {
        font = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/data/fonts/font.ttf"));
        Files.createDirectories(DIR);

        // name, width, height, shape (r = rectangle, o = circle, t = triangle), colour, word
        Object[][] images = {
            {"ok", 48, 32, 'r', GREEN, "OK"}, {"yes", 48, 48, 'o', GREEN, "YES"}, {"no", 48, 48, 'o', RED, "NO"},
            {"trophy", 48, 48, 'o', new Color(230, 170, 20), "WIN"},
            {"window1", 64, 32, 'r', new Color(50, 50, 90), ""}, {"window2", 64, 32, 'r', new Color(20, 90, 90), ""},
            {"drawpass", 64, 32, 'r', new Color(110, 40, 130), ""},
            {"rectangle", 64, 16, 'r', Color.GRAY, ""}, {"rectangle1", 64, 16, 'r', new Color(240, 130, 20), ""},
            {"sortd", 48, 32, 'r', Color.DARK_GRAY, "123"}, {"sortc", 48, 32, 'r', Color.DARK_GRAY, "Colour"},
            {"setting", 48, 48, 'r', Color.DARK_GRAY, "Set"}, {"speed", 48, 48, 'r', Color.DARK_GRAY, "Speed"},
            {"speaker", 48, 48, 'r', GREEN, "Sound"}, {"speaker_no", 48, 48, 'r', RED, "Sound"},
            {"music", 48, 48, 'r', GREEN, "Music"}, {"music_no", 48, 48, 'r', RED, "Music"},
            {"cross", 32, 32, 'r', RED, "X"},
            {"circle_green", 32, 32, 'o', GREEN, ""}, {"circle_red", 32, 32, 'o', RED, ""},
            {"button1", 64, 32, 'r', new Color(60, 60, 60), ""}, {"button2", 64, 32, 'r', Color.GRAY, ""},
            {"button3", 64, 32, 'r', new Color(200, 90, 20), ""}, {"button4", 32, 32, 'r', new Color(30, 30, 30), ""},
            {"button5", 64, 16, 'r', new Color(30, 30, 30), ""},
            {"hand", 16, 32, 't', Color.WHITE, ""},
            {"frame", 48, 48, 'r', Color.LIGHT_GRAY, ""}, {"frameh", 48, 48, 'r', YELLOW, ""},
            {"background", 64, 64, 'r', new Color(20, 30, 70), ""},
            {"clock", 64, 64, 'o', new Color(120, 200, 220), "clockwise"},
            {"anticlock", 64, 64, 'o', new Color(240, 160, 110), "anticlockwise"},
            {"blue", 32, 32, 'r', BLUE, ""}, {"green", 32, 32, 'r', GREEN, ""}, {"red", 32, 32, 'r', RED, ""},
            {"yellow", 32, 32, 'r', YELLOW, ""}, {"white", 32, 32, 'r', Color.WHITE, ""},
            {"wildred", 48, 72, 'r', RED, "WILD"}, {"wildgreen", 48, 72, 'r', GREEN, "WILD"},
            {"wildyellow", 48, 72, 'r', YELLOW, "WILD"}, {"wildblue", 48, 72, 'r', BLUE, "WILD"},
            {"wild4red", 48, 72, 'r', RED, "+4"}, {"wild4green", 48, 72, 'r', GREEN, "+4"},
            {"wild4yellow", 48, 72, 'r', YELLOW, "+4"}, {"wild4blue", 48, 72, 'r', BLUE, "+4"},
        };
        // Each row is name, width, height, shape, colour and word; the casts below throw
        // ClassCastException if a row's entries are out of that order, since the int and char
        // literals are boxed as Integer and Character.
        for (Object[] i : images) {
            BufferedImage image = new BufferedImage((Integer) i[1], (Integer) i[2], BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            draw(g, 0, 0, (Integer) i[1], (Integer) i[2], (Character) i[3], (Color) i[4], (String) i[5]);
            ImageIO.write(image, "png", DIR.resolve(i[0] + ".png").toFile());
        }

        // The card atlas: 13 per colour, then WILD ("choose"), WILD_DRAW_4 ("plus4") and the back.
        String[] prefixes = {"red", "green", "blue", "yellow"};
        Color[] colours = {RED, GREEN, BLUE, YELLOW};
        String[] faces = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "skip", "reverse", "plus2"};
        String[] words = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "SKIP", "REVERSE", "+2"};
        // 4 colours times 13 faces fill cells 0 to 51, and the three special cards take 52 to 54.
        Object[][] cards = new Object[55][];
        for (int c = 0; c < 4; c++) {
            for (int f = 0; f < 13; f++) {
                // The cell index is colour times 13 plus face, so blue reverse (c = 2, f = 11)
                // lands in cell 37 under the name "bluereverse".
                cards[c * 13 + f] = new Object[] {prefixes[c] + faces[f], 'r', colours[c], words[f]};
            }
        }
        cards[52] = new Object[] {"choose", 'r', Color.BLACK, "WILD"};
        cards[53] = new Object[] {"plus4", 'r', Color.BLACK, "+4"};
        cards[54] = new Object[] {"card", 'r', new Color(120, 20, 20), "Hurray"};
        atlas("cards", cards, 48, 72, 11);

        Object[][] icons = new Object[10][];
        for (int p = 0; p < 10; p++) {
            // Hues step by a tenth around the colour wheel, so the ten icons p1 to p10 all differ
            // in hue at the same saturation and brightness.
            icons[p] = new Object[] {"p" + (p + 1), 'o', Color.getHSBColor(p / 10f, 0.7f, 0.85f), "" + (p + 1)};
        }
        atlas("ohhellp", icons, 32, 32, 5);

        // The choices that PlayerCount offers for 2 to 8 players, each with its count.
        int[] counts = {0x7f0000, 0xff6f00, 0xaeea00, 0x004d40, 0x01579b, 0x4a148c, 0x212121};
        for (int n = 2; n <= 8; n++) {
            // This image has no alpha channel, so any pixel left unpainted stays black rather than
            // transparent.
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            // draw insets rectangles by one pixel, so starting at -1 with size 50 makes the fill
            // cover exactly 0 to 47 and leaves no black border; the count is still centred, at -1
            // + (50 - width) / 2.
            draw(image.createGraphics(), -1, -1, 50, 50, 'r', new Color(counts[n - 2]), "" + n);
            ImageIO.write(image, "png", new File("src/main/res/drawable/b" + n + ".png"));
        }
    }

    /** One page of equal cells, and the libGDX text atlas that names each cell. */
    static void atlas(String name, Object[][] regions, int w, int h, int columns) throws Exception {
        // Rounds up so a part-filled last row still gets space: 55 cards over 11 columns give 5
        // rows (a 528 by 360 page), and 10 icons over 5 give 2 rows.
        int rows = (regions.length + columns - 1) / columns;
        BufferedImage page = new BufferedImage(columns * w, rows * h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = page.createGraphics();
        StringBuilder pack = new StringBuilder("\n" + name + ".png\nsize: " + page.getWidth() + "," + page.getHeight()
                + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\n");
        for (int i = 0; i < regions.length; i++) {
            // Cells fill row by row; card 54 sits at column 54 % 11 = 10 and row 4, so its xy is
            // 480, 288.
            int x = i % columns * w, y = i / columns * h;
            draw(g, x, y, w, h, (Character) regions[i][1], (Color) regions[i][2], (String) regions[i][3]);
            // Every region is a full, unrotated cell with no trim, so size and orig are both the
            // cell size and offset is zero.
            pack.append(regions[i][0]).append("\n  rotate: false\n  xy: ").append(x).append(", ").append(y)
                    .append("\n  size: ").append(w).append(", ").append(h).append("\n  orig: ").append(w).append(", ")
                    .append(h).append("\n  offset: 0, 0\n  index: -1\n");
        }
        ImageIO.write(page, "png", DIR.resolve(name + ".png").toFile());
        Files.writeString(DIR.resolve(name + ".pack"), pack);
    }

    /** The shape in its colour, and the word centred on it in black or white, whichever reads better. */
    static void draw(Graphics2D g, int x, int y, int w, int h, char shape, Color colour, String word) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(colour);
        if (shape == 'o') {
            g.fillOval(x, y, w, h);
        } else if (shape == 't') {
            // The top edge spans the full width and the apex sits at the bottom middle, so the
            // triangle points down.
            g.fillPolygon(new int[] {x, x + w, x + w / 2}, new int[] {y, y, y + h}, 3);
        } else {
            // The one-pixel inset leaves a transparent border around each rectangle, which on an
            // atlas page puts a two-pixel gap between neighbouring cells.
            g.fillRect(x + 1, y + 1, w - 2, h - 2);
        }
        if (word.isEmpty()) {
            return;
        }
        // Labels start at half the height (36 for a 72-high card) and shrink one step at a time
        // until they fit within w - 4 pixels.
        float size = h / 2f;
        FontMetrics metrics;
        do {
            g.setFont(font.deriveFont(Font.BOLD, size));
            metrics = g.getFontMetrics();
            size -= 1;
        } while (metrics.stringWidth(word) > w - 4 && size > 5);
        // Weights the channels 299, 587 and 114 per thousand, so 150000 means a weighted
        // brightness above 150: yellow gives 71760 + 117400 + 3420 = 192580 and gets black text,
        // while red gives 90830 and gets white.
        boolean light = colour.getRed() * 299 + colour.getGreen() * 587 + colour.getBlue() * 114 > 150000;
        g.setColor(light ? Color.BLACK : Color.WHITE);
        // Setting the baseline at (h + ascent - descent) / 2 centres the span from descent to
        // ascent vertically, and the x offset centres the measured width.
        g.drawString(word, x + (w - metrics.stringWidth(word)) / 2, y + (h + metrics.getAscent() - metrics.getDescent()) / 2);
    }
}
