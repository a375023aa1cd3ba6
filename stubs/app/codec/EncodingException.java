// Stand-in for com.google.firebase.encoders.EncodingException (the code's app.codec.EncodingException): called members only; no job reaches it.
package app.codec;

public class EncodingException extends RuntimeException {
}
