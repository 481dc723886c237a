/*
 * Crops the centre square of a bitmap and draws it as a circle on a transparent ARGB_8888 bitmap.
 */
package net.dravator.temp.help;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a bitmap to a circle.
 */
public class BitMapCirUnits {
    private static BitMapCirUnits instance;

    public static BitMapCirUnits getIns() {
        if (instance == null) {
            instance = new BitMapCirUnits();
        }
        return instance;
    }

    public Bitmap doHandle(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Centre crop: a 300x200 source gives size 200 and offsets (50, 0); the circle is centred
        // at (100, 100) with radius 100, leaving the corners transparent.
        paint.setShader(new BitmapShader(Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
