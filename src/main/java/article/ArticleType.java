/*
 * The three content kinds an Article records through setType.
 */
package article;

public enum ArticleType {
    HTML, VIDEO, IMAGE
}
