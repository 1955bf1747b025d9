/*
 * Carries the list of selected category names posted on the EventBus; the list is held as passed,
 * not copied.
 */
package app.billing;

import java.util.ArrayList;

public class CategorySelectionEvent {
    private final ArrayList<String> categories;

    public CategorySelectionEvent(ArrayList<String> categories) {
        this.categories = categories;
    }

    public ArrayList<String> getCategories() {
        return categories;
    }
}
