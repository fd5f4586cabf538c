// Stand-in for the app's string decoder: the project decodes none of its hidden strings, so
// decrypt hands its argument back unchanged.
package helper;

public class Crypto {
    public static String decrypt(String text) {
        return text;
    }
}
