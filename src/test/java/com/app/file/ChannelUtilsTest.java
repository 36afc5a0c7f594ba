package com.app.file;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.android.base.device.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilsTest {

    @Test
    public void channelComesFromTheSigningBlockElseTheDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        String sourceDir = info.sourceDir;
        try {
            // Only a non-empty channel value is used. No block, an empty value or no channel key
            // all give the default.
            String[][] cases = {{"{\"channel\":\"huawei\"}", "huawei"}, {null, "ALIYUN_MAN_CHANNEL"},
                    {"{\"channel\":\"\"}", "ALIYUN_MAN_CHANNEL"}, {"{\"name\":\"x\"}", "ALIYUN_MAN_CHANNEL"}};
            for (String[] c : cases) {
                info.sourceDir = apk(app, c[0]).getPath();
                DeviceInfo.loadVersionInfo(app);
                assertEquals(c[1], DeviceInfo.channel);
            }
        } finally {
            // Restores the real path for later tests.
            info.sourceDir = sourceDir;
        }
    }

    /** A zip with a comment; with json, an APK Signing Block (a signature-like pair, then the channel pair) before its central directory. */
    private static File apk(Application app, String json) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setComment("c");
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            zip.closeEntry();
        }
        byte[] z = bytes.toByteArray();
        byte[] block = new byte[0];
        if (json != null) {
            byte[] v = json.getBytes(StandardCharsets.UTF_8);
            // The size field, two pairs (16 bytes, and 12 plus the json), then the size again and
            // the 16-byte magic: 20 json bytes give 80.
            ByteBuffer b = ByteBuffer.allocate(8 + 16 + 12 + v.length + 24).order(ByteOrder.LITTLE_ENDIAN);
            // Counts everything after this field: 72 for an 80-byte block.
            long size = b.capacity() - 8;
            b.putLong(size).putLong(8).putInt(0x7109871a).putInt(0).putLong(4 + v.length).putInt(0x71777777).put(v)
                    .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            block = b.array();
        }
        ByteBuffer eocd = ByteBuffer.wrap(z).order(ByteOrder.LITTLE_ENDIAN);
        // The end record is 22 bytes plus the one-byte comment, and its central directory offset
        // sits 16 bytes in.
        int at = z.length - 22 - 1 + 16;
        int cd = eocd.getInt(at);
        // The block goes in just before the central directory, so that offset moves by the block's
        // length.
        eocd.putInt(at, cd + block.length);
        File file = new File(app.getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(z, 0, cd);
            out.write(block);
            out.write(z, cd, z.length - cd);
        }
        return file;
    }
}
