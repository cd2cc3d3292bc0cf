/*
 * Parses a section from a byte buffer only when its first byte is 116. For each entry in the
 * section it collects an 8-bit control code and a URL made by joining a base and a path found in
 * that entry's descriptors. It returns the collected entries wrapped in I_2, or null when the
 * first byte differs or no entry yields both parts.
 */
package app.media.ait;

import bits.BitReader;

import androidx.media3.common.I_2;

import metadata.AltRoute;
import metadata.BufferDecoder;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public final class AitDecoder extends BufferDecoder {
    @Override // metadata.BufferDecoder
    public final I_2 decode(AltRoute altRoute, ByteBuffer byteBuffer) {
        if (byteBuffer.get() == 116) {
            // array() needs an accessible backing array; ByteBuffer throws for read-only buffers
            // or buffers without one. The reader is bounded by the buffer's limit.
            BitReader reader = new BitReader(byteBuffer.array(), byteBuffer.limit());
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // The entry loop stops 4 bytes before the end given by the 12-bit length. For example,
            // if the position is 3 and the length is 20, entries are parsed while the position is
            // below 19.
            int sectionEnd = reader.getBytePosition() + sectionLength - 4;
            // Skips fixed-width header fields, then a variable block whose byte length is read
            // from a 12-bit field, then 16 more bits.
            reader.skipBits(44);
            reader.skipBytes(reader.readBits(12));
            reader.skipBits(16);
            ArrayList arrayList = new ArrayList();
            while (reader.getBytePosition() < sectionEnd) {
                // Each entry has 48 skipped bits, an 8-bit control code, 4 skipped bits and a
                // 12-bit byte length for its descriptor loop.
                reader.skipBits(48);
                int controlCode = reader.readBits(8);
                reader.skipBits(4);
                int descriptorsLength = reader.readBits(12);
                int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
                // Reset for every entry, so a base from one entry is never joined with a path from
                // another.
                String urlBase = null;
                String urlPath = null;
                while (reader.getBytePosition() < descriptorsEnd) {
                    int descriptorTag = reader.readBits(8);
                    int descriptorLength = reader.readBits(8);
                    int descriptorEnd = reader.getBytePosition() + descriptorLength;
                    // Descriptors with any other tag are skipped by the seek that follows.
                    if (!(descriptorTag == 2)) {
                        // tag 21 carries the URL path
                        if (descriptorTag == 21) {
                            Charset charset = StandardCharsets.US_ASCII;
                            byte[] pathBytes = new byte[descriptorLength];
                            reader.readBytes(descriptorLength, pathBytes);
                            urlPath = new String(pathBytes, charset);
                        }
                    } else {
                        // tag 2 carries URL bases, each followed by skipped extensions
                        int protocolId = reader.readBits(16);
                        reader.skipBits(8);
                        // Only protocol id 3 is parsed. When a descriptor holds several bases,
                        // each overwrites the previous one, so the last base wins.
                        if (protocolId == 3) {
                            while (reader.getBytePosition() < descriptorEnd) {
                                int urlBaseLength = reader.readBits(8);
                                Charset charset2 = StandardCharsets.US_ASCII;
                                byte[] baseBytes = new byte[urlBaseLength];
                                reader.readBytes(urlBaseLength, baseBytes);
                                urlBase = new String(baseBytes, charset2);
                                int extensionCount = reader.readBits(8);
                                for (int i = 0; i < extensionCount; i++) {
                                    reader.skipBytes(reader.readBits(8));
                                }
                            }
                        }
                    }
                    // Seeking to the declared end, in bits and hence times 8, makes each
                    // descriptor consume exactly its declared length however much was read.
                    reader.setPosition(descriptorEnd * 8);
                }
                // The same seek at entry level keeps the next entry aligned even if the
                // descriptors were shorter or longer than read.
                reader.setPosition(descriptorsEnd * 8);
                // Entries that lack either part are dropped. For example, base "ab" and path "cd"
                // give the URL "abcd".
                if (urlBase != null && urlPath != null) {
                    arrayList.add(new AitEntry(controlCode, urlBase.concat(urlPath)));
                }
            }
            if (!arrayList.isEmpty()) {
                return new I_2(arrayList);
            }
        }
        return null;
    }
}
