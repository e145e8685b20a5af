/*
 * Mutable record of one comment. Id and date can only be set; title, author name and text are read
 * back by CommentsAdapter.
 */
package comment;

/**
 * One comment of an article as listed by the comments list.
 */
public class Comment {
    private int id;
    private String title;
    private String name;
    private String comment;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
