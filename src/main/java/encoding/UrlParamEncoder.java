/*
 * Uses the standard alphabet with padding, so output can contain '+', '/' and '='; a null input
 * throws.
 */
package encoding;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

// The app's one query encoder: Base64 of the UTF-8 bytes of the plain "name=value&..." string.
public final class UrlParamEncoder {

    public static String encode(String plain) {
        return Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
    }
}
