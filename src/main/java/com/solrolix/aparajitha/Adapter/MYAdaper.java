/*
 * Holds one checkbox row's state: likesPopup sets the title and initial check, and LikesAdapter
 * flips selected as the user taps boxes.
 */
package com.solrolix.aparajitha.Adapter;

/**
 * One row of the checkbox popups: the option's title and whether it is checked.
 */
public class MYAdaper {

    private String title;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
