// Stand-in for SVGAPlayer-Android: the obfuscated name of SVGAVideoEntity; b() is its video size (a() width, b() height).
package com.opensource.svgaplayer;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class n extends SVGAVideoEntity {

    /** The animation's view box. */
    public static class Size {
        private final double width;
        private final double height;

        Size(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double a() {
            return width;
        }

        public double b() {
            return height;
        }
    }

    private Size size;

    public n(String source, byte[] data) {
        super(source, data);
    }

    /** The view box read from the file: movie.spec of a 1.x zip, or the params of a 2.x (zlib protobuf) file; 0 x 0 when unreadable. */
    public synchronized Size b() {
        if (size == null) {
            size = readSize(getData());
        }
        return size;
    }

    private static Size readSize(byte[] data) {
        if (data == null || data.length < 4) {
            return new Size(0, 0);
        }
        try {
            if (data[0] == 'P' && data[1] == 'K') {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        if (entry.getName().endsWith("movie.spec")) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int read;
                            while ((read = zip.read(buffer)) > 0) {
                                out.write(buffer, 0, read);
                            }
                            JSONObject viewBox = new JSONObject(out.toString("UTF-8")).getJSONObject("movie").getJSONObject("viewBox");
                            return new Size(viewBox.optDouble("width"), viewBox.optDouble("height"));
                        }
                    }
                }
                return new Size(0, 0);
            }
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int read = inflater.inflate(buffer);
                if (read == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, read);
            }
            inflater.end();
            return readParams(ByteBuffer.wrap(out.toByteArray()));
        } catch (Exception e) {
            return new Size(0, 0);
        }
    }

    /** MovieEntity field 2 is MovieParams, whose fields 1 and 2 are the view box floats. */
    private static Size readParams(ByteBuffer movie) {
        while (movie.hasRemaining()) {
            long key = varint(movie);
            int field = (int) (key >>> 3);
            int type = (int) (key & 7);
            if (field == 2 && type == 2) {
                int length = (int) varint(movie);
                ByteBuffer params = movie.slice();
                params.limit(length);
                params.order(ByteOrder.LITTLE_ENDIAN);
                double width = 0;
                double height = 0;
                while (params.hasRemaining()) {
                    long pKey = varint(params);
                    int pField = (int) (pKey >>> 3);
                    int pType = (int) (pKey & 7);
                    if (pType == 5) {
                        float value = params.getFloat();
                        if (pField == 1) {
                            width = value;
                        } else if (pField == 2) {
                            height = value;
                        }
                    } else {
                        skip(params, pType);
                    }
                }
                return new Size(width, height);
            }
            skip(movie, type);
        }
        return new Size(0, 0);
    }

    private static long varint(ByteBuffer buffer) {
        long result = 0;
        int shift = 0;
        while (buffer.hasRemaining()) {
            byte b = buffer.get();
            result |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                break;
            }
            shift += 7;
        }
        return result;
    }

    private static void skip(ByteBuffer buffer, int type) {
        switch (type) {
            case 0:
                varint(buffer);
                break;
            case 1:
                buffer.position(buffer.position() + 8);
                break;
            case 2:
                int length = (int) varint(buffer);
                buffer.position(buffer.position() + length);
                break;
            case 5:
                buffer.position(buffer.position() + 4);
                break;
            default:
                buffer.position(buffer.limit());
                break;
        }
    }
}
