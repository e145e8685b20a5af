/*
 * Mutable holder for one article's details, filled field by field through setters. Most values can
 * only be written here; getters exist just for the image, its image text and whether comments are
 * allowed. Comment and like permission start as true. Every other field keeps Java's zero, false
 * or null until a setter runs. Listeners are collected in the order they are added.
 */
package article;

import java.util.ArrayList;
import java.util.List;

/**
 * One article as read from the article details; listeners are kept for updates.
 */
public class Article {
    private int id;
    private String title;
    private ArticleType type;
    private ArticleField field;
    private boolean html;
    private String smallImage;
    private String imageText;
    private String image;
    private String shortText;
    private String date;
    private String source;
    private String country;
    private String subcategory;
    /**
     * The array is stored as given, so later changes the caller makes to it show through here.
     */
    private String[] secondaryImages;
    /**
     * Both counts are stored as given; nothing here keeps them non-negative.
     */
    private int commentsCount;
    private int likesCount;
    /**
     * Comments and likes count as allowed unless a setter turns them off.
     */
    private boolean commentAllowed = true;
    private boolean likeAllowed = true;
    /**
     * Each added listener is kept, repeats and null included, since ArrayList filters neither.
     */
    private List<ArticleListener> listeners = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ArticleType type) {
        this.type = type;
    }

    public void setField(ArticleField field) {
        this.field = field;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setImageText(String imageText) {
        this.imageText = imageText;
    }

    public String getImageText() {
        return imageText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setSecondaryImages(String[] secondaryImages) {
        this.secondaryImages = secondaryImages;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public boolean isCommentAllowed() {
        return commentAllowed;
    }

    public void setCommentAllowed(boolean commentAllowed) {
        this.commentAllowed = commentAllowed;
    }

    public void setLikeAllowed(boolean likeAllowed) {
        this.likeAllowed = likeAllowed;
    }

    public void addListener(ArticleListener listener) {
        listeners.add(listener);
    }
}
