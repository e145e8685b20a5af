/*
 * Class with one private String field, text, and no accessors.
 */
package weather;

public class TextBuffer {

    private String text = "";

}
