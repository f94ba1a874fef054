// Stand-in for the app's novel server (its own is not available): placeholder PNGs and multipart form parsing.
package com.zenrivo.stub.server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Media {

    /** A solid w x h PNG of colour rgb (0xRRGGBB). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    /** multipart/form-data parts by name: a String for a field, a byte[] for a file part. */
    static Map<String, Object> multipart(String contentType, byte[] body) {
        Map<String, Object> parts = new HashMap<>();
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!b.find()) return parts;
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {13, 10, 13, 10};
        int i = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0) - 2; // the first has no CRLF before it
        while (i >= -2) {
            int start = i + delim.length + 2; // past the delimiter and its CRLF
            int next = indexOf(body, delim, start);
            int head = indexOf(body, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.ISO_8859_1);
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                byte[] content = Arrays.copyOfRange(body, head + 4, next);
                parts.put(n.group(1), headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            }
            i = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }
}
