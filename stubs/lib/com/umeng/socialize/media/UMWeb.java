// Stand-in for com.umeng.socialize (Umeng share): a web link to share, with its title and description.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** A text share carries no picture. */
    public void setThumb(UMImage thumb) {
    }

    public String getTitle() {
        return title;
    }

    /** The text handed to the target app: description and link. */
    public String toText() {
        return description == null ? url : description + " " + url;
    }
}
