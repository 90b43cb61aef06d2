// Stand-in for VDoc host: the thumbnails the library makes for image files: a small PNG scaled with the JDK.
package standin.vdoc;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Thumbnails {
	private static final int SIZE = 64;

	private Thumbnails() {
	}

	/** The PNG thumbnail of an image, null when the content is not an image the JDK reads. */
	static byte[] make(byte[] content) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(content));
			if (image == null) {
				return null;
			}
			double scale = Math.min(1.0, (double) SIZE / Math.max(image.getWidth(), image.getHeight()));
			int width = Math.max(1, (int) (image.getWidth() * scale));
			int height = Math.max(1, (int) (image.getHeight() * scale));
			BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics = small.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(image, 0, 0, width, height, null);
			graphics.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(small, "png", out);
			return out.toByteArray();
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}
}
