package shopapi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Shop API stand-in: makes the small PNG pictures it serves for product, brand, banner and
 * picture-code images (a plain colour field with a darker band, sized as the URL asks).
 */
final class Png {

	private Png() {
	}

	/** A colour picked from a name, so that each picture keeps its colour. */
	static int colourOf(String name) {
		int h = name.hashCode();
		int r = 96 + (h & 0x7f);
		int g = 96 + ((h >> 8) & 0x7f);
		int b = 96 + ((h >> 16) & 0x7f);
		return (r << 16) | (g << 8) | b;
	}

	static byte[] make(int w, int h, int rgb) {
		w = Math.max(1, Math.min(w, 400));
		h = Math.max(1, Math.min(h, 400));
		byte[] raw = new byte[h * (1 + w * 3)];
		int i = 0;
		for (int y = 0; y < h; y++) {
			raw[i++] = 0;
			boolean band = y > h * 2 / 5 && y < h * 3 / 5;
			for (int x = 0; x < w; x++) {
				int c = band ? darker(rgb) : rgb;
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			Deflater def = new Deflater();
			def.setInput(raw);
			def.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!def.finished()) {
				z.write(buf, 0, def.deflate(buf));
			}
			def.end();
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int darker(int rgb) {
		return ((rgb >> 17 & 0x7f) << 16) | ((rgb >> 9 & 0x7f) << 8) | (rgb >> 1 & 0x7f);
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(body.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt((int) crc.getValue());
	}
}
