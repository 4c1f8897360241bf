package app.qrcode;

import java.util.Map;

import k7.c_2;
import k7.g_2;

import n7.b_2;

public final class QrCodeWriter implements g_2 {

    /**
     * Draws the code's matrix into an output at least width by height, leaving at least quietZone
     * units of margin on every side.
     */
    private static b_2 renderResult(w7.g_2 qrcode, int width, int height, int quietZone) {

        w7.b_2 bitMatrix = qrcode.a();
        if (bitMatrix == null) {
            throw new IllegalStateException();
        }
        int inputWidth = bitMatrix.e();
        int inputHeight = bitMatrix.d();
        // The quiet zone is added on both sides: an inputWidth of 21 with the default quietZone of
        // 4 gives qrWidth 29.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        // Requests smaller than the code plus its margin are enlarged, not rejected, so zero width
        // or height still gives output.
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // Scale each module by the largest whole factor that fits and center the code
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Example: outputWidth 100 and qrWidth 29 give multiple 3; with inputWidth 21, leftPadding
        // is (100 - 63) / 2 = 18, which includes the margin.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        b_2 output = new b_2(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (bitMatrix.b(inputX, inputY) == 1) {
                    output.i(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    @Override
    public b_2 a(String contents, k7.a_2 format, int width, int height, Map<c_2, ?> hints) {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != k7.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted and means the smallest size that fits; only negative sizes are refused.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' + height);
        }

        // Defaults apply when hints is null or lacks a key. Values are read through toString, so
        // both enum constants and strings work; an unknown level name or a non-numeric margin
        // throws.
        v7.a_2 errorCorrectionLevel = v7.a_2.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(c_2.ERROR_CORRECTION)) {
                errorCorrectionLevel = v7.a_2.valueOf(hints.get(c_2.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(c_2.MARGIN)) {
                quietZone = Integer.parseInt(hints.get(c_2.MARGIN).toString());
            }
        }

        w7.g_2 code = w7.c_2.n(contents, errorCorrectionLevel, hints);
        return renderResult(code, width, height, quietZone);
    }

}
