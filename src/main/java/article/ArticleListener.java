/*
 * Callback that Article collects through addListener for article updates.
 */
package article;

public interface ArticleListener {
    void onArticleUpdated();
}
