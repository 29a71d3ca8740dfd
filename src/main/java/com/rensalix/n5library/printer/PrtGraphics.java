package com.rensalix.n5library.printer;

import android.graphics.Bitmap;

import com.rensalix.n5library.LibraryRegistry;

import java.io.IOException;
import java.util.Arrays;

/**
 * Converts Android bitmaps and raw 1-bit rows into raster messages no wider than 576 dots, with a
 * set bit marking a printed dot.
 */
public class PrtGraphics {

	/**
	 * Helper to print out a black line. Increase <i>rows</i> to create
	 * thicker lines.
	 *
	 * @param rows number of rows to be consumed by the line
	 */
	public static void printBlackLine( final int rows ) {
		// A full-width line is 72 bytes per row, every bit set. Rows outside 1–255 make
		// printGraphic refuse, so nothing prints.
		final int width = 576;
		final byte[] data = new byte[ (width / 8) * rows ];

		Arrays.fill( data, (byte) 0xff );
		printGraphic( rows, width, data );
	}

	/**
	 * Print a black and white graphic.
	 * <p>
	 * The <i>data</i> byte array represents the black and white graphic, one row
	 * after the other. Each row is padded to a whole number of bytes.
	 *
	 * @param height the number of rows in the graphic ( 1 - 255 )
	 * @param width the number of columns in the graphic ( 1 - 576 )
	 * @param data the bytes that represent the bits printed
	 * @return {@code false} if <i>height</i> or <i>width</i> is out of range or the
	 *         <i>data</i> size does not match them, {@code true} otherwise
	 */
	public static boolean printGraphic( final int height, final int width, final byte[] data ) {
		if ( height < 1 || height > 255 || width < 1 || width > 576 ) {
			return false;
		}

		// Rounds up to whole bytes, e.g. width 100 gives 13 bytes per row.
		final int widthBytes = ( width / 8 ) + ( ( width % 8 > 0 ) ? 1 : 0 ) ;

		if ( data.length != height * widthBytes ) {
			return false;
		}

		try {
			// Pending text is pushed out first so it prints above the graphic. A failed flush does
			// not stop the raster.
			PrtTextStream.flush();
		} catch ( final IOException cause ) {
			// Ignore this...
		}

		// Send everything over...
		LibraryRegistry.getMessageSender().printGraphic(data, height, width);
		return true;
	}

	/**
	 * Always returns true. Portion results from printGraphic are not checked.
	 */
	public static boolean printImage( final Bitmap image, final ImageScale scale, final ImageAlignment align ) {
		final int img_width = image.getWidth();
		final int img_height = image.getHeight();
		final int img_scale = resolveScale(scale, img_width);
		final int img_scaled_width = img_width / img_scale;
		final int img_scaled_height = img_height / img_scale;

		// Scaled images wider than 576 are cropped on the right.
		final int image_width = img_scaled_width < 576 ? img_scaled_width : 576;
		final int image_height = img_scaled_height;

		final byte[][] dithered_image = ditherFloydSteinberg(toGrayscaleRows(image, img_scale, image_width, image_height));

		// Padding bits shift the image right inside each packed row. They are not passed as a
		// separate offset.
		final int left_pad = getAlignmentOffset(image_width, align);

		final byte[] bitset = packBits(dithered_image, left_pad);

		// Print in portions of at most 255 rows
		int bit_row_pos = 0;
		int image_row_pos = 0;
		while ( image_row_pos < img_scaled_height ) {
			// printGraphic rejects more than 255 rows, so 600 rows go out as 255, 255, 90.
			int portionHeight = ( img_scaled_height - image_row_pos ) < 255 ? ( img_scaled_height - image_row_pos ) : 255;

			int rowBytes = ( left_pad + image_width ) / 8;
			rowBytes += ( ( left_pad + image_width ) % 8 > 0 ) ? 1 : 0;

			int portionLength = portionHeight * rowBytes;
			byte[] partial_data = Arrays.copyOfRange( bitset, bit_row_pos, bit_row_pos + portionLength );
			printGraphic( portionHeight, left_pad + image_width, partial_data );
			bit_row_pos += portionLength;
			image_row_pos += portionHeight;
		}
		return true;
	}

	private static byte[][] toGrayscaleRows( final Bitmap image, final int scale, final int width, final int height ) {
		final int img_width = image.getWidth();
		final byte rows[][] = new byte[height][width];
		for ( int row = 0 ; row < height ; row++ ) {
			final byte r[] = rows[row];
			final int i[] = new int[img_width];
			image.getPixels(i, 0, img_width, 0, row * scale, img_width, 1);
			for ( int element = 0 ; element < width ; element++ ) {
				// Nearest-neighbour downscale: takes every scale-th pixel of source row row*scale.
				final int p = i[element*scale];

				// The weights sum to 100, so c/100 stays within 0–255 (white gives 255). The byte
				// cast stores 128–255 as negative values, so readers mask with 0xff.
				final int c = ((( p & 0x00FF0000 ) >> 16 ) * 21 ) +
						(( p & 0x0000FF00 ) >> 8 ) * 72 +
						(( p & 0x000000FF ) >> 0 ) * 7;

				r[element] = (byte) ( c / 100 );
			}
		}
		return rows;
	}

	/**
	 * Uses Floyd-Steinberg to 1-bit dither a 2D array of grayscale pixels.<p>
	 *
	 * For a given bit location ( lettered X below ) the following errors are distributed:<br>
	 *
	 * <pre>
	 * -----------------
	 * --- ---   X 7/16
	 *  3/16 5/16 1/16
	 * </pre>
	 *
	 * @param img the 2D array of grayscale pixels
	 * @return the 2D array of pixels ( dithered values change to black and white )
	 */
	private static byte[][] ditherFloydSteinberg( final byte[][] img ) {
		final int height = img.length;
		// A zero-row image throws ArrayIndexOutOfBoundsException here.
		final int width = img[0].length;

		for ( int row = 0, row_p1 ; row < height ; row++ ) {
			row_p1 = row + 1;
			final byte r0[] = img[row];
			final byte[] r1 = ((row_p1) < height) ? img[row_p1] : null;

			for ( int col = 0, col_m1, col_p1 ; col < width ; col++ ) {
				col_m1 = col - 1;
				col_p1 = col + 1;

				// Read the pixel as unsigned ( 0-255 )
				final int c0 = ( r0[col] & 0xff );

				// Threshold to black or white
				final int b = ( c0 >= 0x80 ) ? 0xff : 0x00;

				// Set our pixel
				r0[ col ] = (byte) b;

				// Find the error
				final int e = c0 - b;

				// The error distribution
				final int e7 = ( e * 7 ) >> 4;
				// Arithmetic shift divides by 16 rounding down, e.g. e = -100 gives e7 = -44.
				final int e5 = ( e * 5 ) >> 4;
				final int e3 = ( e * 3 ) >> 4;
				final int e1 = ( e * 1 ) >> 4;

				// Check for no need to bounds check...
				if ( ( col_p1 ) < width ) {
					// Add the error to the right pixel
					int c1 = ( ( r0[col_p1] & 0xff ) + e7 );
					// Accumulated error can push a neighbour past one byte. Clamping keeps the
					// later & 0xff read meaningful.
					if ( c1 < 0x00 ) c1 = 0x00;		// Check lower bound
					if ( c1 > 0xff ) c1 = 0xff;		// Check upper bound
					r0[col_p1] = (byte) c1;
				}
				if ( r1 != null ) {
					// We can check if we should add to the lower left pixel
					if ( col_m1 >= 0 ) {
						// Add the error to the left pixel
						int cl1 = ( ( r1[col_m1] & 0xff ) + e3 );
						if ( cl1 < 0x00 ) cl1 = 0x00;	// Check lower bound
						if ( cl1 > 0xff ) cl1 = 0xff;	// Check upper bound
						r1[col_m1] = (byte) cl1;
					}
					// Add the error to the center pixel
					int c1 = ( ( r1[col] & 0xff ) + e5 );
					if ( c1 < 0x00 ) c1 = 0x00;		// Check lower bound
					if ( c1 > 0xff ) c1 = 0xff;		// Check upper bound
					r1[col] = (byte) c1;
					// Check for no need to bounds check...
					if ( ( col_p1 ) < width ) {
						// Add the error to the right pixel
						int cr1 = ( ( r1[col_p1] & 0xff ) + e1 );
						if ( cr1 < 0x00 ) cr1 = 0x00;	// Check lower bound
						if ( cr1 > 0xff ) cr1 = 0xff;	// Check upper bound
						r1[col_p1] = (byte) cr1;
					}
				}
			}
		}
		return img;
	}

	private static int getAlignmentOffset( final int width, final ImageAlignment align ) {
		if ( width >= 576 ) {
			return 0;
		}

		switch ( align ) {
			case IMAGE_CENTER:
				// E.g. width 400 gives a pad of 88 bits, exactly 11 bytes.
				return ( 576 - width ) / 2;
			case IMAGE_RIGHT:
				return 576 - width;
			case IMAGE_LEFT:
			default:
				return 0;
		}
	}

	/**
	 * 2D array byte packing.
	 *
	 * @param bytes a 2D array of bytes on the range 0x00 - 0xff
	 * @param left_pad number of bits to add left side before packing
	 * @return the packed bitset
	 */
	private static byte[] packBits( final byte[][] bytes, final int left_pad ) {
		final int image_height = bytes.length;
		final int image_width = bytes[0].length;
		// A pad of 88 gives 11 zero bytes skipped and 0 extra bits.
		final int lp_whole = left_pad / 8;
		final int lp_bits = left_pad % 8;
		final int width = (image_width + left_pad) / 8 + (((image_width+left_pad) % 8 > 0) ? 1 : 0);
		final byte[] bitset = new byte[ image_height * width ];

		int index = 0;
		for ( int row = 0 ; row < image_height ; row++ ) {
			index += lp_whole;
			int remainder = lp_bits;
			for ( int col = 0 ; col < image_width ; col++ ) {
				// Bits enter from the right. Starting remainder at lp_bits leaves that many zero
				// high bits as padding.
				bitset[index] <<= 1;
				// Dithered white (0xff) reads as negative and becomes 0. Black (0x00) becomes 1, a
				// printed dot.
				int b = bytes[row][col] < 0 ? 0 : 1;
				bitset[index] |= (byte) b;

				remainder++;
				if ( remainder >= 8 ) {
					index++;
					remainder = 0;
				}
			}
			if ( remainder % 8 != 0 ) {
				// Moves the last partial byte's bits to the top and advances index to the next
				// row's start.
				int toShift = ( 8 - ( remainder % 8 ) );
				bitset[index++] <<= toShift;
			}
		}
		return bitset;
	}

	private static int resolveScale( ImageScale scale, int width ) {
		if ( scale == ImageScale.SCALE_FULL_IMAGE ) {
			if ( width < 576 ) {
				scale = ImageScale.SCALE_ONE_TO_ONE;
			} else if ( ( width / ImageScale.SCALE_TWO_TO_ONE.getValue() ) < 576 ) {
				scale = ImageScale.SCALE_TWO_TO_ONE;
			} else {
				scale = ImageScale.SCALE_FOUR_TO_ONE;
			}
		}

		return scale.getValue();
	}
}
