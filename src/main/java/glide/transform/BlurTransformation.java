/*
 * Glide bitmap transformation that blurs an image at one third of its size with a radius of 25.
 * transform checks the requested size, draws the source scaled by 1/3 into a pooled bitmap, then
 * blurs that bitmap in place. It first uses ProgressDialogHolder.blur and, if that throws
 * RSRuntimeException, falls back to a two-pass software stack blur. The cache key, equals,
 * hashCode and toString are all constant, so every instance is interchangeable.
 */
package glide.transform;

import app.key.Key2;

import app.key.Transformation;

import app.resource.Resource;

import app.pool.BitmapPool;

import app.bitmap.BitmapResource;

import app.dialog.ProgressDialogHolder;

import app.util.Preconditions;

import app.format.CommonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class BlurTransformation implements Transformation {
    @Override
    public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
            // Only positive sizes or Target.SIZE_ORIGINAL pass, as the message states. The result
            // size comes from the source bitmap alone: a 300x200 source gives a 100x66 output
            // whatever outWidth and outHeight are.
            if (!Preconditions.isValidDimensions(outWidth, outHeight)) {
                throw new IllegalArgumentException(
                        CommonUtils.concatMixed("Cannot apply transformation on width: ", outWidth, " or height: ", outHeight, " less than or equal to zero and not Target.SIZE_ORIGINAL"));
            }
            Context applicationContext = context.getApplicationContext();
            Glide glide = Glide.get(context);
            BitmapPool bitmapPool = glide.bitmapPool;
            Bitmap bitmap = (Bitmap) resource.get();
            if (outWidth == Integer.MIN_VALUE) {
                bitmap.getWidth();
            }
            if (outHeight == Integer.MIN_VALUE) {
                bitmap.getHeight();
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Integer division sets the size, so 301x199 becomes 100x66; ARGB_8888 provides the
            // 8-bit channels that the software path reads.
            Bitmap blurred = bitmapPool.get(width / 3, height / 3, Bitmap.Config.ARGB_8888);
            blurred.setDensity(bitmap.getDensity());
            Canvas canvas = new Canvas(blurred);
            canvas.scale(1 / 3f, 1 / 3f);
            Paint paint = new Paint();
            // 2 is Paint.FILTER_BITMAP_FLAG, so the downscale is filtered instead of sampling
            // single source pixels.
            paint.setFlags(2);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            try {
                ProgressDialogHolder.blur(applicationContext, blurred, 25);
            } catch (RSRuntimeException e) {
                // Software stack blur with radius 25 when RenderScript is unavailable
                int blurWidth = blurred.getWidth();
                int blurHeight = blurred.getHeight();
                int pixelCount = blurWidth * blurHeight;
                int[] pixels = new int[pixelCount];
                blurred.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
                int maxX = blurWidth - 1;
                int maxY = blurHeight - 1;
                int[] reds = new int[pixelCount];
                int[] greens = new int[pixelCount];
                int[] blues = new int[pixelCount];
                // Holds clamped edge positions. It is sized for the longer side because the
                // horizontal pass fills it per column and the vertical pass per row.
                int[] limits = new int[Math.max(blurWidth, blurHeight)];
                // Lookup table for dividing a weighted sum by 676, the total weight of the 51-slot
                // window (26 + 2 × (25 + 24 + ... + 1)). The largest possible sum is 255 × 676 =
                // 172380, which fits within the 173056 = 256 × 676 entries.
                int[] divided = new int[173056];
                for (int k = 0; k < 173056; k++) {
                    divided[k] = k / 676;
                }
                // Circular window of 51 = 2 × 25 + 1 RGB triples: 25 pixels on each side plus the
                // centre.
                int[][] stack = new int[51][3];
                int index = 0;
                int rowStart = 0;
                // Horizontal pass: each row is blurred from pixels into the separate reds, greens
                // and blues arrays, and pixels is left unchanged.
                for (int y = 0; y < blurHeight; y++) {
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOut = 0;
                    int greenOut = 0;
                    int blueOut = 0;
                    int redIn = 0;
                    int greenIn = 0;
                    int blueIn = 0;
                    for (int k = -25; k <= 25; k++) {
                        // Here index is the start of the row, and positions left of 0 clamp to 0,
                        // so the first pixel fills the left half of the window.
                        int pixel = pixels[Math.min(maxX, Math.max(k, 0)) + index];
                        int[] entry = stack[k + 25];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        // Tent weights, from 26 at the centre down to 1 at each end.
                        int weight = 26 - Math.abs(k);
                        redSum += entry[0] * weight;
                        greenSum += entry[1] * weight;
                        blueSum += entry[2] * weight;
                        // Entries at and left of the centre feed the out sums and entries to the
                        // right feed the in sums. Each step subtracts the out sum and adds the in
                        // sum, which shifts every tent weight by one slot without summing all 51
                        // entries again.
                        if (k > 0) {
                            redIn += entry[0];
                            greenIn += entry[1];
                            blueIn += entry[2];
                        } else {
                            redOut += entry[0];
                            greenOut += entry[1];
                            blueOut += entry[2];
                        }
                    }
                    int stackPointer = 25;
                    for (int x = 0; x < blurWidth; x++) {
                        reds[index] = divided[redSum];
                        greens[index] = divided[greenSum];
                        blues[index] = divided[blueSum];
                        redSum -= redOut;
                        greenSum -= greenOut;
                        blueSum -= blueOut;
                        // (stackPointer + 26) % 51 is the slot 25 behind the centre, holding the
                        // pixel that leaves the window; that slot is reused for the pixel entering
                        // on the right.
                        int[] entry = stack[(stackPointer + 26) % 51];
                        redOut -= entry[0];
                        greenOut -= entry[1];
                        blueOut -= entry[2];
                        if (y == 0) {
                            // Filled on the first row and reused for the others. With width 100
                            // and x = 80, min(106, 99) = 99, so the right edge repeats.
                            limits[x] = Math.min(x + 26, maxX);
                        }
                        int pixel = pixels[rowStart + limits[x]];
                        entry[0] = (pixel & 0xff0000) >> 16;
                        entry[1] = (pixel & 0xff00) >> 8;
                        entry[2] = pixel & 0xff;
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                        redSum += redIn;
                        greenSum += greenIn;
                        blueSum += blueIn;
                        stackPointer++;
                        stackPointer %= 51;
                        // The new centre pixel moves from the in side to the out side.
                        entry = stack[stackPointer % 51];
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                        redIn -= entry[0];
                        greenIn -= entry[1];
                        blueIn -= entry[2];
                        index++;
                    }
                    rowStart += blurWidth;
                }
                // Vertical pass: each column is blurred from the channel arrays and written back
                // into pixels.
                for (int x = 0; x < blurWidth; x++) {
                    // Starts 25 rows above the top; Math.max(0, rowOffset) below maps those rows
                    // to row 0.
                    int rowOffset = -25 * blurWidth;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOut = 0;
                    int greenOut = 0;
                    int blueOut = 0;
                    int redIn = 0;
                    int greenIn = 0;
                    int blueIn = 0;
                    for (int k = -25; k <= 25; k++) {
                        int source = Math.max(0, rowOffset) + x;
                        int[] entry = stack[k + 25];
                        entry[0] = reds[source];
                        entry[1] = greens[source];
                        entry[2] = blues[source];
                        int weight = 26 - Math.abs(k);
                        redSum += reds[source] * weight;
                        greenSum += greens[source] * weight;
                        blueSum += blues[source] * weight;
                        if (k > 0) {
                            redIn += entry[0];
                            greenIn += entry[1];
                            blueIn += entry[2];
                        } else {
                            redOut += entry[0];
                            greenOut += entry[1];
                            blueOut += entry[2];
                        }
                        // Stops advancing at the last row, so a short image repeats its bottom
                        // row. With height 10, rowOffset reaches row 9 after k = 8 and stays there
                        // for k = 9 to 25.
                        if (k < maxY) {
                            rowOffset += blurWidth;
                        }
                    }
                    int target = x;
                    int stackPointer = 25;
                    for (int y = 0; y < blurHeight; y++) {
                        // Keeps the alpha byte of the unblurred pixel and replaces only the RGB
                        // bytes; pixels still holds the unblurred colours because the horizontal
                        // pass wrote only to the channel arrays.
                        pixels[target] = pixels[target] & ~0xffffff | divided[redSum] << 16 | divided[greenSum] << 8 | divided[blueSum];
                        redSum -= redOut;
                        greenSum -= greenOut;
                        blueSum -= blueOut;
                        int[] entry = stack[(stackPointer + 26) % 51];
                        redOut -= entry[0];
                        greenOut -= entry[1];
                        blueOut -= entry[2];
                        if (x == 0) {
                            // Stores row offsets already multiplied by the width, filled on the
                            // first column and reused for the rest.
                            limits[y] = Math.min(y + 26, maxY) * blurWidth;
                        }
                        int source = limits[y] + x;
                        entry[0] = reds[source];
                        entry[1] = greens[source];
                        entry[2] = blues[source];
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                        redSum += redIn;
                        greenSum += greenIn;
                        blueSum += blueIn;
                        stackPointer++;
                        stackPointer %= 51;
                        entry = stack[stackPointer];
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                        redIn -= entry[0];
                        greenIn -= entry[1];
                        blueIn -= entry[2];
                        target += blurWidth;
                    }
                }
                // Puts the software result into blurred, which then continues exactly as the first
                // path's result would.
                blurred.setPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
            }


        // When bitmap equals blurred, the incoming resource is kept; otherwise the blurred bitmap
        // is wrapped via BitmapResource.obtain with the same pool.
        Resource result = bitmap.equals(blurred) ? resource : BitmapResource.obtain(bitmapPool, blurred);
        return result;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // A fixed key, so cached results are shared by all instances; it has to change whenever
        // the radius or the sampling changes, or earlier cached blurs would be served.
        messageDigest.update("jp.wasabeef.glide.transformations.BlurTransformation.1253".getBytes(Key2.CHARSET));

    }

    @Override
    public final boolean equals(Object obj) {
        // Every instance is equal because the radius and the sampling are fixed.
        return obj instanceof BlurTransformation;
    }

    @Override
    public final int hashCode() {
        // A constant, consistent with equals treating all instances as equal.
        return 737538640;
    }

    @Override
    public final String toString() {
        // Names the fixed radius 25 and the 1/3 sampling used in transform.
        return "BlurTransformation(radius=25, sampling=3)";
    }
}
