// Stand-in for androidx.emoji2 MetadataListReader (the code's app.service.MetadataParser): called members only; no job reaches it.
package app.service;

import java.nio.ByteBuffer;

public final class MetadataParser {
    /**
     * Returns null without reading the buffer, while MetadataListReader parses the emoji metadata
     * list from it.
     */
    public static Object parse(ByteBuffer buffer) {
        return null;
    }
}
