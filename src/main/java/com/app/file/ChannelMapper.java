package com.app.file;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block of a zip file (it sits just before the central directory) and splits
 * it into its ID-value entries. Buffers are heap buffers, so array() works on them and their slices.
 */
final class ChannelMapper {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;
    /** "APK Sig Block 42", read as two little-endian longs. */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    /** Footer: block size (8 bytes) and the magic (16 bytes). */
    private static final int FOOTER_SIZE = 24;

    private ChannelMapper() {
    }

    /**
     * Returns the whole signing block (size field to magic) and its offset in the file; throws
     * IOException when the file is not a zip or has no signing block.
     */
    static ObjectPair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            throw new IOException("Too small for a zip file");
        }
        long centralDirOffset = findCentralDirOffset(channel, fileSize);
        if (centralDirOffset < FOOTER_SIZE + 8) {
            throw new IOException("No APK Signing Block");
        }
        ByteBuffer footer = read(channel, centralDirOffset - FOOTER_SIZE, FOOTER_SIZE);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("No APK Signing Block before the central directory");
        }
        if (blockSize < FOOTER_SIZE || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("Bad APK Signing Block size: " + blockSize);
        }
        long blockOffset = centralDirOffset - blockSize - 8;
        if (blockOffset < 0) {
            throw new IOException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = read(channel, blockOffset, (int) (blockSize + 8));
        if (block.getLong(0) != blockSize) {
            throw new IOException("APK Signing Block sizes differ");
        }
        return ObjectPair.of(block, blockOffset);
    }

    /**
     * The ID-value pairs of a signing block from findSigningBlock: each is a long length, an int
     * ID and length - 4 bytes of value. Values are slices of the block.
     */
    static Map<Integer, ByteBuffer> parseEntries(ByteBuffer block) throws IOException {
        if (block.capacity() < FOOTER_SIZE + 8) {
            throw new IOException("APK Signing Block too small");
        }
        ByteBuffer pairs = slice(block, 8, block.capacity() - FOOTER_SIZE);
        Map<Integer, ByteBuffer> entries = new LinkedHashMap<>();
        int count = 0;
        while (pairs.hasRemaining()) {
            count++;
            if (pairs.remaining() < 8) {
                throw new IOException("No room for the length of entry #" + count);
            }
            long length = pairs.getLong();
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("Bad length of entry #" + count + ": " + length);
            }
            int end = pairs.position() + (int) length;
            int id = pairs.getInt();
            entries.put(id, slice(pairs, pairs.position(), end));
            pairs.position(end);
        }
        return entries;
    }

    /** Offset of the central directory, from the End of Central Directory record. */
    private static long findCentralDirOffset(FileChannel channel, long fileSize) throws IOException {
        int tailSize = (int) Math.min(fileSize, EOCD_MIN_SIZE + MAX_COMMENT_SIZE);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        for (int commentSize = 0; commentSize <= tailSize - EOCD_MIN_SIZE; commentSize++) {
            int eocd = tailSize - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(eocd) == EOCD_SIGNATURE && (tail.getShort(eocd + 20) & 0xffff) == commentSize) {
                return tail.getInt(eocd + 16) & 0xffffffffL;
            }
        }
        throw new IOException("No End of Central Directory record");
    }

    private static ByteBuffer read(FileChannel channel, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, position + buffer.position());
            if (n < 0) {
                throw new IOException("Unexpected end of file");
            }
        }
        buffer.flip();
        return buffer;
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.position(0).limit(end).position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
