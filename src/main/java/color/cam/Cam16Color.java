/*
 * Converts colors between packed ARGB ints and CAM16 appearance values. fromInt takes the red,
 * green and blue channels (alpha is ignored), linearizes them, maps them to XYZ and then to CAM16
 * RGB, adapts by rgbD, compresses nonlinearly, and derives hue, J, chroma and the UCS values J*,
 * a*, b* under Cam16.DEFAULT. fromJch fills the same fields straight from J, chroma and hue.
 * toArgb runs the inverse path under caller-supplied viewing conditions and hands the resulting
 * XYZ to CloseClickListener.xyzToArgb.
 */
package color.cam;

import android.graphics.Color;

import ui.CloseClickListener;

/**
 represents a cam16 color with hue, chroma, lightness and ucs cartesian coordinates
 */
public final class Cam16Color {
    /**
     * In degrees; fromInt wraps it into [0, 360), while fromJch stores whatever it is given.
     */
    public final float hue;
    public final float chroma;
    public final float j;
    /**
     * Derived as 1.7 J / (1 + 0.007 J); for J = 50 that is 85 / 1.35, about 62.96.
     */
    public final float jStar;
    public final float aStar;
    public final float bStar;

    public Cam16Color(float hue, float chroma, float j, float jStar, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = j;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * Always evaluated under Cam16.DEFAULT; each block below is a row-by-column dot product with a
     * fixed 3x3 matrix.
     */
    public static Cam16Color fromInt(int argb) {
        Cam16 cam16 = Cam16.DEFAULT;
        float redLinear = CamUtils.linearized(Color.red(argb));
        float greenLinear = CamUtils.linearized(Color.green(argb));
        float blueLinear = CamUtils.linearized(Color.blue(argb));
        // linear srgb to xyz
        float[][] srgbToXyz = CamUtils.srgbToXyz;
        float[] xRow = srgbToXyz[0];
        float xPart1 = xRow[0] * redLinear;
        float xPart2 = xRow[1] * greenLinear + xPart1;
        float x = xRow[2] * blueLinear + xPart2;
        float[] yRow = srgbToXyz[1];
        float yPart1 = yRow[0] * redLinear;
        float yPart2 = yRow[1] * greenLinear + yPart1;
        float y = yRow[2] * blueLinear + yPart2;
        float[] zRow = srgbToXyz[2];
        float zPart1 = redLinear * zRow[0];
        float zPart2 = greenLinear * zRow[1] + zPart1;
        float z = blueLinear * zRow[2] + zPart2;
        // xyz to cam16 rgb
        float[][] xyzToCam16Rgb = CamUtils.xyzToCam16Rgb;
        float[] rRow = xyzToCam16Rgb[0];
        float rPart1 = rRow[0] * x;
        float rPart2 = rRow[1] * y + rPart1;
        float rT = rRow[2] * z + rPart2;
        float[] gRow = xyzToCam16Rgb[1];
        float gPart1 = gRow[0] * x;
        float gPart2 = gRow[1] * y + gPart1;
        float gT = gRow[2] * z + gPart2;
        float[] bRow = xyzToCam16Rgb[2];
        float bPart1 = x * bRow[0];
        float bPart2 = y * bRow[1] + bPart1;
        float bT = z * bRow[2] + bPart2;
        // chromatic adaptation and nonlinear response
        float[] rgbD = cam16.rgbD;
        float rD = rgbD[0] * rT;
        float gD = rgbD[1] * gT;
        float bD = rgbD[2] * bT;
        float absRD = Math.abs(rD);
        float fl = cam16.fl;
        // Compression works on the magnitude and signum restores the sign at the next step; for
        // example, if absRD * fl / 100 is 1, rAF is 1 and rA is 400 / 28.13, about 14.22.
        float rAF = (float) Math.pow(absRD * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bADouble = bA;
        // Opponent axes: a = (11R - 12G + B) / 11 and b = (R + G - 2B) / 9, both from the
        // compressed responses.
        float a = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float b = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        // u feeds the chroma denominator with 0.305; p2 is the achromatic sum (40R + 20G + B) / 20
        // before scaling by nbb.
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 gives degrees in (-180, 180], so a negative result is shifted up: a = 0, b = -1
        // gives -90, stored as 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float achromatic = p2 * cam16.nbb;
        float aw = cam16.aw;
        float surroundFactor = cam16.surroundFactor;
        // J is 100 when the achromatic response equals aw and 0 when it is 0, which also forces
        // chroma to 0 below.
        float j = (float) Math.pow(achromatic / aw, cam16.z * surroundFactor) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * cam16.nc * cam16.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // alpha = t^0.9 * (1.64 - 0.29^n)^0.73, and chroma scales it by sqrt(J / 100).
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, cam16.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        float colorfulness = cam16.flRoot * chroma;
        Math.sqrt(alpha * surroundFactor / awPlus4);
        // 43.85965 is 1 / 0.0228, so mStar = ln(1 + 0.0228 M) / 0.0228 with M = chroma * flRoot.
        float mStar = (float) Math.log(colorfulness * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        // Polar to cartesian at the hue angle: hue 90 gives aStar near 0 and bStar equal to mStar.
        float aStar = mStar * (float) Math.cos(hueRadiansDouble);
        float bStar = mStar * (float) Math.sin(hueRadiansDouble);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * No gamut check and no hue wrapping; j, chroma and hue are stored unchanged and only the UCS
     * values are computed.
     */
    public static Cam16Color fromJch(float j, float chroma, float hue) {
        Cam16 cam16 = Cam16.DEFAULT;
        float surroundFactor = cam16.surroundFactor;
        double jRatio = j / 100.0;
        Math.sqrt(jRatio);
        float awPlus4 = cam16.aw + 4.0F;
        float colorfulness = cam16.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(jRatio) * cam16.surroundFactor / awPlus4);
        float mStar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    /**
     * fromInt always uses Cam16.DEFAULT, so passing other conditions here reads the same J, chroma
     * and hue under those conditions.
     */
    public final int toArgb(Cam16 cam16) {
        float chroma = this.chroma;
        float j = this.j;
        double jDouble;
        float alpha;
        // Zero chroma or zero J gives alpha 0, avoiding division by sqrt(0); then t and gamma are
        // 0, a and b are 0, and all three responses equal p2 * 460 / 1403, a neutral gray.
        if (chroma != 0.0 && (jDouble = j) != 0.0) {
            alpha = chroma / (float) Math.sqrt(jDouble / 100.0);
        } else {
            alpha = 0.0F;
        }
        // Inverts the 0.9 power from fromInt by raising to 1 / 0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, cam16.n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts J = 100 (A / aw)^(surroundFactor * z) to recover the achromatic response.
        float jRoot = (float) Math.pow(j / 100.0, 1.0 / cam16.surroundFactor / cam16.z);
        float achromatic = cam16.aw * jRoot;
        float p1 = eHue * 3846.1538F * cam16.nc * cam16.ncb;
        float p2 = achromatic / cam16.nbb;
        float hueSin = (float) Math.sin(hueRadians);
        float hueCos = (float) Math.cos(hueRadians);
        // Solves for the magnitude gamma whose projections along the hue's cosine and sine give a
        // and b.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hueSin + (11.0F * t * hueCos + p1 * 23.0F));
        float a = hueCos * gamma;
        float b = gamma * hueSin;
        float p2Scaled = p2 * 460.0F;
        // Inverts the opponent mapping, returning to the three compressed responses.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // undo the nonlinear response
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float flInverse = 100.0F / cam16.fl;
        float rC = rSign * flInverse * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flInverse * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flInverse * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = cam16.rgbD;
        // Dividing by rgbD undoes the chromatic adaptation applied in fromInt.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        // cam16 rgb to xyz
        float[][] cam16RgbToXyz = CamUtils.cam16RgbToXyz;
        float[] xRow = cam16RgbToXyz[0];
        float xPart1 = xRow[0] * rF;
        float xPart2 = xRow[1] * gF + xPart1;
        float x = xRow[2] * bF + xPart2;
        float[] yRow = cam16RgbToXyz[1];
        float yPart1 = yRow[0] * rF;
        float yPart2 = yRow[1] * gF + yPart1;
        float y = yRow[2] * bF + yPart2;
        float[] zRow = cam16RgbToXyz[2];
        float zPart1 = rF * zRow[0];
        float zPart2 = gF * zRow[1] + zPart1;
        return CloseClickListener.xyzToArgb(x, y, bF * zRow[2] + zPart2);
    }
}
