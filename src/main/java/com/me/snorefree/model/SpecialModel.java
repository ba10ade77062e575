/*
 * Holds one item's data in one of two groups: two int image values with a text label, or
 * references to image and text views plus a lock flag. Each constructor fills only its own group,
 * so the fields of the other group keep their Java defaults (null references, zero ints) until a
 * setter assigns them. The getters and setters only read and write the matching field.
 */
package com.me.snorefree.model;

import android.widget.ImageView;
import android.widget.TextView;

public class SpecialModel {


    /**
     * These view references are set only by the five-argument constructor or their setters, so
     * they stay null otherwise.
     */
    ImageView imageView, lockedImageView;
    TextView textView, lockedTextView;
    /**
     * Boxed Boolean, so getLocked returns null after the no-argument or three-argument constructor
     * unless setLocked was called, and unboxing that result throws NullPointerException.
     */
    Boolean isLocked;

    int imagePath;
    int lockedImagePath;
    String text;

    public SpecialModel() {
    }

    public SpecialModel(int imagePath, String text, int lockedImagePath) {
        this.imagePath = imagePath;
        this.text = text;
        this.lockedImagePath = lockedImagePath;
    }

    public SpecialModel(ImageView imageView, TextView textView,
                        ImageView lockedImageView, TextView lockedTextView, Boolean isLocked) {
        this.imageView = imageView;
        this.textView = textView;
        this.lockedImageView = lockedImageView;
        this.lockedTextView = lockedTextView;
        this.isLocked = isLocked;

    }

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLockedImagePath() {
        return lockedImagePath;
    }

    public void setLockedImagePath(int lockedImagePath) {
        this.lockedImagePath = lockedImagePath;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ImageView getLockedImageView() {
        return lockedImageView;
    }

    public void setLockedImageView(ImageView lockedImageView) {
        this.lockedImageView = lockedImageView;
    }

    public TextView getLockedTextView() {
        return lockedTextView;
    }

    public void setLockedTextView(TextView lockedTextView) {
        this.lockedTextView = lockedTextView;
    }

    public Boolean getLocked() {
        return isLocked;
    }

    public void setLocked(Boolean locked) {
        isLocked = locked;
    }


}
