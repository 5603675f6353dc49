package com.bumptech.glide.request;

/**
 * Stand-in for Glide's RequestOptions (Glide is served only as an AAR): how the Glide stand-in
 * shows an image.
 */
public class RequestOptions {

    public boolean centerCrop;
    public int placeholderId;
    public int errorId;

    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }
}
