package com.ch.xiaolonglong.common.util;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    /** The text of the QR code in an image file, read with ZXing. */
    static String readQr(File file) throws Exception {
        BufferedImage image = ImageIO.read(file);
        int w = image.getWidth(), h = image.getHeight();
        // Takes ARGB pixels row by row, with the row stride equal to the width, in the layout
        // RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void composesScalesAndEncodesQr() throws Exception {
        Bitmap bg = Bitmap.createBitmap(750, 1334, Bitmap.Config.ARGB_8888);
        // scaleBitmap stretches to the exact target: 200 by 130 becomes 105 by 105 without keeping
        // the aspect ratio.
        Bitmap avatar = ImageUtils.scaleBitmap(Bitmap.createBitmap(200, 130, Bitmap.Config.ARGB_8888), 105, 105);
        assertEquals(105, avatar.getWidth());
        assertEquals(105, avatar.getHeight());
        Bitmap card = ImageUtils.overlayQrCode(ImageUtils.overlayBitmap(bg, avatar, 80, 75), "http://test.example/i?c=9", 231, 259, 646);
        // The overlays keep the background's size of 750 by 1334.
        assertEquals(750, card.getWidth());
        assertEquals(1334, card.getHeight());
        // A requested size of 0 by 0 still produces a 220-pixel code.
        File qr = new File(ImageUtils.createQrCodeFile("dragon 10001", 0, 0));
        assertEquals(220, ImageIO.read(qr).getWidth());
        assertEquals("dragon 10001", readQr(qr));
        // A null overlay or empty QR text gives null instead of a bitmap or file.
        assertNull(ImageUtils.overlayBitmap(bg, null, 0, 0));
        assertNull(ImageUtils.createQrCodeFile("", 100, 100));
    }
}
