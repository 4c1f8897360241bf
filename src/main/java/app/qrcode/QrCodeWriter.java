/*
 * Turns a non-empty string into a QR code bit matrix: ZXing's Encoder builds the module grid, and
 * renderResult scales it by a whole-number factor and centers it in an area at least the requested
 * size. Hints may set the error correction level, default L, and the quiet-zone margin in modules,
 * default 4; the same hint map also goes to the encoder.
 */
package app.qrcode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

public final class QrCodeWriter implements Writer {

    private static BitMatrix renderResult(QRCode qrcode, int width, int height, int quietZone) {

        ByteMatrix bitMatrix = qrcode.getMatrix();
        if (bitMatrix == null) {
            throw new IllegalStateException();
        }
        int inputWidth = bitMatrix.getWidth();
        int inputHeight = bitMatrix.getHeight();
        // Code width plus the quiet zone on both sides, e.g. a 21-module code with margin 4 needs
        // 29.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Scale each module by the largest whole factor that fits and center the code
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // With a 100x100 request: multiple = 100 / 29 = 3, and leftPadding = (100 - 63) / 2 = 18;
        // the padding always covers at least the quiet zone times multiple.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                // Only dark modules are painted, each as a multiple-by-multiple square; light
                // modules and margins stay unset.
                if (bitMatrix.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is allowed: the output then falls back to the code's own size plus margins at scale
        // 1.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint value may be the enum or its name as a string; an unknown name makes
                // valueOf throw IllegalArgumentException.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // Parsed from its string form, so a non-numeric value throws
                // NumberFormatException.
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
        return renderResult(code, width, height, quietZone);
    }

}
