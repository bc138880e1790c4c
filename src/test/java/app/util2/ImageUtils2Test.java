package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import org.junit.Test;

/** A Swing icon fitted to a box and encoded to image bytes. */
public class ImageUtils2Test {

    @Test
    public void iconIsFittedKeepingItsAspectAndAlpha() throws Exception {
        BufferedImage source = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        source.setRGB(0, 0, 0x80FF0000);
        ImageIcon icon = new ImageIcon(source);

        byte[] bytes = ImageUtils2.encodeIcon(icon, ImageUtils2.alphaFileName(), 100, 100);
        BufferedImage written = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(100, written.getWidth());
        assertEquals(50, written.getHeight());
        assertTrue(written.getColorModel().hasAlpha());

        // A name with no known format writes nothing.
        assertEquals(0, ImageUtils2.encodeIcon(icon, "icon.unknown", 100, 100).length);
    }
}
