/*
 * Decodes run-length coded rows of 2-bit palette indices into an int array using a four-entry
 * palette. decodeRows reads codes from a ParsableBitArray and fills every second row of the
 * rectangle. The static helpers pick an array entry with a fallback and combine a 4-bit alpha with
 * an RGB colour.
 */
package decoder;

import androidx.media3.common.util.ParsableBitArray;

import android.graphics.Rect;

import java.util.Arrays;

public final class PixelDecoder {
    public boolean flipped;
    public int[] pixels;
    public final int[] palette = new int[4];
    public int stride;
    public boolean transparent;
    public Rect bounds;
    public int count;
    public int previousCode = -1;
    public int previousIndex = -1;

    public static int elementOrDefault(int[] arr, int index) {
        // An index outside the array falls back to element 0; an empty array throws.
        return (0 <= index && index < arr.length) ? arr[index] : arr[0];
    }

    public static int withAlpha(int color, int alpha) {
        // Multiplying by 17 spreads a 4-bit alpha over a full byte: 0 gives 0x00 and 15 gives
        // 0xFF. Only the low 24 bits of color are kept.
        return ((alpha * 17) << 24) | (color & 0x00FFFFFF);
    }

    // Decodes run-length coded 2-bit palette indices of one interlaced field, filling every second row.
    public final void decodeRows(
        ParsableBitArray LZW_decompressor,
        boolean odd_field,
        Rect active_rectangle,
        int[] destination) {

        int output_stride = active_rectangle.width();
        int output_height = active_rectangle.height();
        int tmp_y = odd_field ? 0 : 1; // the other field starts one row down

        int dest_base = tmp_y * output_stride; // Destination index in `destination`

        while (true) {
            int src_base = 0; // Pixels already written in the current row

            while (true) {
                int code_word = 1;
                int symbol = 0;
                int pallet_index;
                int run_length;

                // Reads nibbles until the code is complete
                while (true) {
                    // code_word grows 1, 4, 16, 64, 256, so a code takes 1 to 4 nibbles. Examples:
                    // nibble 9 gives index 1, run 2. Nibbles 1 then 2 give 18, so index 2, run 4.
                    // Four zero nibbles stop at code_word 256 and, being below 4, fill the rest of
                    // the row.
                    if (symbol >= code_word || code_word > 64) {
                        pallet_index = symbol & 3;
                        run_length = symbol < 4 ? output_stride : symbol >> 2;
                        break;
                    }
                    // Fewer than four bits left ends decoding, so the remaining rows are never
                    // filled from the palette here.
                    if (LZW_decompressor.bitsLeft() < 4) {
                        pallet_index = -1;
                        run_length = 0;
                        return;
                    }

                    symbol = symbol << 4 | LZW_decompressor.readBits(4);
                    code_word <<= 2;
                }

                // The run is cut to the pixels left in this row, so a long run ends the row
                // instead of spilling into the next.
                run_length = Math.min(run_length, output_stride - src_base);

                if (run_length > 0) {
                    int dest_end = dest_base + run_length;
                    Arrays.fill(
                        destination,
                        dest_base,
                        dest_end,
                        palette[pallet_index]
                    );

                    src_base += run_length;
                    dest_base = dest_end;
                }

                if (src_base >= output_stride) {
                    tmp_y += 2;
                    // Rows advance by two because only one field is written; reaching the
                    // rectangle's height ends decoding.
                    if (tmp_y >= output_height) {
                        return;
                    }

                    dest_base = tmp_y * output_stride;

                    // Each row's codes start on a byte boundary, so bits left over after a
                    // finished row are skipped.
                    LZW_decompressor.byteAlign();
                    break;
                }
            }
        }
    }
}
