// Stand-in for the Firebase encoders exception, used only by the merged dispatchers (com.google.firebase.encoders.EncodingException).
// Only the members those calls name; the library itself is not on the class path here.
package com.google.firebase.encoders;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) { super(message); }
}
