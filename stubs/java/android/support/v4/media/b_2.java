// Stand-in for a renamed support-library helper: a StringBuilder that starts with the given text.
package android.support.v4.media;

public class b_2 {

    public static StringBuilder o(String text) {
        return new StringBuilder(text);
    }
}
