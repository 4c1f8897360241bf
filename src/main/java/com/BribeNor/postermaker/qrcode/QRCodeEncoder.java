/*
 * Builds the text a QR code carries from a type tag plus either a single string or a Bundle of
 * fields, then draws that text as a bitmap. QRCodeBuilder works out the contents once in its
 * constructor, so the text and size are fixed after that. The colour setters may still be called
 * before encodeAsBitmap, which reads the colours at draw time. Encoding adds a UTF-8 hint only
 * when the text cannot be written in ISO-8859-1, then maps each cell of the returned BitMatrix to
 * one pixel.
 */
package com.BribeNor.postermaker.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import app.qrcode.QrCodeWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/**
 * Turns what QRCodeOptionActivity collects into the text a QR code carries, and draws that code
 * with the project's QrCodeWriter.
 */
public class QRCodeEncoder {

    /**
     * The single-field types pass their text as data; the others pass a bundle with the keys the
     * screen sets. The image is dimension x dimension pixels.
     */
    public static class QRCodeBuilder {
        private final String contents;
        private final int dimension;
        private int foregroundColor = Color.BLACK;
        private int backgroundColor = Color.WHITE;

        /**
         * The type must be non-null, because switching on a null String throws
         * NullPointerException; any type not listed uses data as it is.
         */
        public QRCodeBuilder(String data, Bundle bundle, String type, int dimension) {
            this.dimension = dimension;
            this.contents = contentsOf(data, bundle, type);
        }

        public void setForegroundColor(int color) {
            foregroundColor = color;
        }

        public void setBackgroundColor(int color) {
            backgroundColor = color;
        }

        public Bitmap encodeAsBitmap() throws WriterException {
            Map<EncodeHintType, Object> hints = null;
            // QR codes default to ISO-8859-1; other text is carried as UTF-8.
            if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(contents)) {
                hints = new EnumMap<>(EncodeHintType.class);
                hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            }
            BitMatrix matrix = new QrCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
            // The bitmap takes the matrix's own width and height rather than dimension, so it
            // follows whatever size the writer returns.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Row-major indexing places bit (x, y) at y * width + x; for example, (3, 2)
                    // in a 100-wide matrix lands at 203.
                    pixels[offset + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride is width because the array holds the rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }

        private static String contentsOf(String data, Bundle bundle, String type) {
            switch (type) {
                case "CONTACT_TYPE":
                    // MECARD: "MECARD:N:Ann Lee;TEL:123;;", empty fields left out.
                    StringBuilder card = new StringBuilder("MECARD:");
                    // A missing key gives null and appendField drops that field; the bundle itself
                    // must be non-null for this type.
                    appendField(card, "N", bundle.getString("name"));
                    appendField(card, "ADR", bundle.getString("postal"));
                    appendField(card, "TEL", bundle.getString("phone"));
                    appendField(card, "EMAIL", bundle.getString("email"));
                    // The website is read from the bundle key "data", not from the data argument.
                    appendField(card, "URL", bundle.getString("data"));
                    return card.append(';').toString();
                case "LOCATION_TYPE":
                    // getFloat returns 0 for a missing key, so a bundle without LAT and LONG
                    // yields "geo:0.0,0.0".
                    return "geo:" + bundle.getFloat("LAT") + "," + bundle.getFloat("LONG");
                case "PHONE_TYPE":
                    return "tel:" + data;
                case "WHATSAPP_TYPE":
                    // Click-to-chat link; the number is given in digits only, country code first.
                    return "https://wa.me/" + data.replaceAll("[^0-9]", "");
                case "WIFI_PASSWORD_TYPE":
                    // The security type is always written as WPA, and escape throws
                    // NullPointerException if the name or password is missing, because replaceAll
                    // is called on null.
                    return "WIFI:T:WPA;S:" + escape(bundle.getString("WIFI_NAME"))
                            + ";P:" + escape(bundle.getString("WIFI_PASSWORD")) + ";;";
                case "EVENT_TYPE":
                    // These values go in unescaped, and a missing key prints as the text "null".
                    return "BEGIN:VEVENT\nSUMMARY:" + bundle.getString("EVENT_NAME")
                            + "\nDTSTART:" + bundle.getString("START_DATE")
                            + "\nDTEND:" + bundle.getString("END_DATE") + "\nEND:VEVENT";
                default:
                    return data;
            }
        }

        private static void appendField(StringBuilder card, String name, String value) {
            if (value != null && !value.isEmpty()) {
                card.append(name).append(':').append(escape(value)).append(';');
            }
        }

        /** MECARD and WIFI values escape \ ; , : and " with a backslash. */
        private static String escape(String value) {
            // The character class matches any one of the five characters, and the replacement puts
            // a single backslash before the captured one, so a;b becomes a\;b.
            return value.replaceAll("([\\\\;,:\"])", "\\\\$1");
        }
    }
}
