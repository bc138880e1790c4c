package app.util2;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class ImageUtils2 {
	private static short[]	encoded	= { 8269, 8265, 8261, 8259, 8257, 8203, 8276, 8266, 8259, 6735, 6737, 6744, 1897, 1901,
			1889, 1895, 1893, 1839, 1898, 1904, 1893, 1895, 4174, 4170, 4166, 4160, 4162, 4104, 4173, 4183, 4160, 6191,
			6197, 6176, 6178 };

	/**
	 * Fits the icon inside maxWidth by maxHeight, keeping its aspect ratio, and encodes the result
	 * in a format chosen by fileName.
	 */
	public static byte[] encodeIcon(ImageIcon icon, String fileName, int maxWidth, int maxHeight) throws IOException {
		double widthRatio = 1; // unscaled if the width already matches
		if (maxWidth != icon.getIconWidth()) {
			widthRatio = (double) maxWidth / icon.getIconWidth();
		}

		double heightRatio = 1; // unscaled if the height already matches
		if (maxHeight != icon.getIconHeight()) {
			heightRatio = (double) maxHeight / icon.getIconHeight();
		}

		// The smaller ratio wins. For example, a 200x100 icon fitted to 100x100 gives widthRatio
		// 0.5 and heightRatio 1.0, so the result is 100x50. Very thin icons can truncate to a size
		// of 0, which BufferedImage rejects.
		if (widthRatio < heightRatio) {
			// maxWidth / originalWidth, scaling by width
			maxHeight = (int) (icon.getIconHeight() * widthRatio);
		} else {
			// maxHeight / originalHeight, scaling by height
			maxWidth = (int) (icon.getIconWidth() * heightRatio);
		}

		// determine the image type of our canvas
		int imageType;
		// fileName is compared whole against fixed names, not by extension. Only this name keeps
		// an alpha channel.
		if (decode(0, 9, 8228).equals(fileName)) {
			imageType = BufferedImage.TYPE_INT_ARGB;
		} else {
			imageType = BufferedImage.TYPE_INT_RGB;
		}

		// create a placeholder image for the icon
		BufferedImage canvas = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), imageType);

		// draw the icon into the canvas
		Graphics2D graphics2d = canvas.createGraphics();
		graphics2d.drawImage(icon.getImage(), 0, 0, icon.getIconWidth(), icon.getIconHeight(), null);
		graphics2d.dispose();

		// scale the image with a nearest-neighbor filter
		BufferedImage scaledImage = scaleImage(
			canvas, // scale this image
			maxWidth, // to this width
			maxHeight, // to this height
			RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR, // use this filter
			false // no progressive scaling
			);
		
		// determine the image format, empty if the type is not known
		String imageFormat = "";
		if (decode(0, 9, 8228).equals(fileName)) {
			imageFormat = decode(9, 12, 6719);
		} else if (decode(12, 22, 1792).equals(fileName) || decode(22, 31, 4135).equals(fileName)) {
			imageFormat = decode(31, 35, 6213);
		}
		
		// now write the scaled image into a byte[]
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);
		// If fileName matched no name, the format is empty. ImageIO.write then finds no writer and
		// returns false without writing, so an empty array is returned.
		ImageIO.write(scaledImage, imageFormat, outputStream);
		
		return outputStream.toByteArray();
	}

	/**
	 * Without progressive scaling, the image is drawn once at the target size. With it, each
	 * dimension is halved per pass, never going below the target, until both match. For example, a
	 * width of 800 scaled to 150 goes 400, 200, 150. Progressive scaling needs targets no larger
	 * than the source, because sizes only ever shrink.
	 */
	public static BufferedImage scaleImage(BufferedImage image, int maxWidth, int maxHeight, Object renderingHint, boolean progressiveScaling) {
		BufferedImage scaledImage = image;
		// Opaque sources get RGB canvases; anything else gets ARGB so transparency survives.
		int imageType = (image.getTransparency() == Transparency.OPAQUE) ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;

		int width = maxWidth;
		int height = maxHeight;

		// use the width and height of the original image for progressive scaling
		if (progressiveScaling) {
			width = image.getWidth();
			height = image.getHeight();
		}

		do {
			if (progressiveScaling && width > maxWidth) {
				width /= 2;
				if (width < maxWidth) {
					width = maxWidth;
				}
			}

			if (progressiveScaling && height > maxHeight) {
				height /= 2;
				if (height < maxHeight) {
					height = maxHeight;
				}
			}

			// create a canvas and assign it a rendering hint
			BufferedImage canvas = new BufferedImage(width, height, imageType);
			Graphics2D renderer = canvas.createGraphics();
			renderer.setRenderingHint(RenderingHints.KEY_INTERPOLATION, renderingHint);

			// draw a scaled version of the main image into the canvas
			renderer.drawImage(scaledImage, 0, 0, width, height, null);
			renderer.dispose();

			// replace the original image by the scaled image
			scaledImage = canvas;
		} while (width != maxWidth || height != maxHeight);

		return scaledImage;
	}

	/** The file name whose image keeps its alpha channel, for callers that write such images. */
	public static String alphaFileName() { return decode(0, 9, 8228); }

	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int index = 0; index < end - start; index++) {
			chars[index] = (char) (encoded[start + index] ^ key);
		}
		return new String(chars);
	}
}
