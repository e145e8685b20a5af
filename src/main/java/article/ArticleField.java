/*
 * The four subject fields an Article records through setField.
 */
package article;

public enum ArticleField {
    ALERT, DISASTER, NEWS, FORECAST
}
