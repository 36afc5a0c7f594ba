package com.app.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final class EntryFileReader {
    /**
     * Decodes the entry as UTF-8 and returns null if the file can't be read, the id is absent, or
     * decoding fails.
     */
    public static String readEntryText(File file, int id) {
        byte[] extra = readEntryBytes(file, id);
        if (extra == null) {
            return null;
        }
        try {
            return new String(extra, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every call opens, maps and parses the whole file again. Nothing is cached between lookups,
     * so reading several ids costs several passes.
     */
    public static byte[] readEntryBytes(File file, int id) {
        Map<Integer, ByteBuffer> map = readEntryMap(file);
        if (map == null) {
            return null;
        }
        ByteBuffer buffer = map.get(id);
        if (buffer == null) {
            return null;
        }
        return toByteArray(buffer);
    }

    /**
     * Copies only position to limit, shifted by arrayOffset, so a slice of a larger buffer yields
     * just its own bytes. The buffer must be array-backed, because array() throws otherwise.
     */
    private static byte[] toByteArray(ByteBuffer buffer) {
        byte[] array = buffer.array();
        int arrayOffset = buffer.arrayOffset();
        return Arrays.copyOfRange(array, arrayOffset + buffer.position(), arrayOffset + buffer.limit());
    }

    /**
     * Returns null on any IOException. The channel and the file are closed in finally on every
     * exit path.
     */
    private static Map<Integer, ByteBuffer> readEntryMap(File file) {
        RandomAccessFile accessFile = null;
        FileChannel channel = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            channel = accessFile.getChannel();
            // Only the signing block, the first element of the pair, is used here.
            return ChannelMapper.parseEntries(ChannelMapper.findSigningBlock(channel).getFirst());
        } catch (IOException e) {
            return null;
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
