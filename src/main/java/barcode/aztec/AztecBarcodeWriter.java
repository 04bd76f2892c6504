/*
 * Encodes a string as an Aztec barcode and draws it into a bit matrix of at least the requested
 * size. encode turns the optional hints into a charset, an error-correction percentage and a layer
 * count, then encodeWithCharset checks the format and runs the library encoder. renderBitMatrix
 * scales each module by one whole-number factor and centres the result, leaving the leftover space
 * as margin.
 */
package barcode.aztec;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;

import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.common.BitMatrix;

public final class AztecBarcodeWriter implements Writer {

   
    private static BitMatrix encodeWithCharset(String contents,
    		BarcodeFormat format,
                                      int width,
                                      int height,
                                      Charset charset,
                                      int eccPercent,
                                      int layers) {
    	// Any other format is rejected before encoding starts.
    	if(format != BarcodeFormat.AZTEC) {
    		throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    	}

        // The text is converted with the chosen charset, so characters that charset cannot
        // represent are replaced before they reach the encoder.
        final AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);
        return renderBitMatrix(aztec, width, height);
    }

    // Scales the code matrix up by a whole factor and centres it in the output.
    private static BitMatrix renderBitMatrix(final AztecCode matrix, int width, int height) {
        final BitMatrix sourceMatrix = matrix.getMatrix();
        // The encoder returned no matrix, so there is nothing to draw.
        if(sourceMatrix == null) {
        	throw new IllegalStateException();
        }
        final int sourceWidth = sourceMatrix.getWidth();
        final int sourceHeight = sourceMatrix.getHeight();

        // The output is never smaller than the code itself, so a zero or too-small width or height
        // gives a one-to-one render.
        final int resultWidth = Math.max(width, sourceWidth);
        final int resultHeight = Math.max(height, sourceHeight);
        // The smaller axis ratio sets the scale so the code stays square; for example, a 23x23
        // code at 100x80 gives scale min(4,3)=3, a 69x69 drawing, left=(100-69)/2=15 and
        // top=(80-69)/2=5.
        final int scale = Math.min(resultWidth / sourceWidth, resultHeight / sourceHeight);
        final int left = (resultWidth - sourceWidth * scale) / 2;
        final int top = (resultHeight - sourceHeight * scale) / 2;

        final BitMatrix result = new BitMatrix(resultWidth, resultHeight);
        // Each dark module fills a scale-by-scale block; the step of scale per module keeps the
        // blocks next to each other without gaps.
        for(int y = 0, resultY = top; y < sourceHeight; y++, resultY += scale) {
        	for (int x = 0, resultX = left; x < sourceWidth; x++, resultX += scale) {
	            if (sourceMatrix.get(x, y)) {
	                result.setRegion(resultX, resultY, scale, scale);
	            }
	        }
        }

        return result;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        // Null hints mean all the defaults below are used.
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        // The defaults are ISO-8859-1, 33 percent error correction and layer count 0.
        Charset charset = StandardCharsets.ISO_8859_1;
        int eccPercent = 33;
        int layers = 0;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
              // Hint values are read through toString, so a Charset object or a charset name both
              // work; an unknown name makes Charset.forName throw.
              charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
              eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                // The value 0, the default, lets the library encoder pick the layer count itself.
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }

        return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
    }

}
