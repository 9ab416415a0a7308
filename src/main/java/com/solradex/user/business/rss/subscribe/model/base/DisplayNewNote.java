/*
 * Displayable model whose note text is always the fixed string "waiting".
 */
package com.solradex.user.business.rss.subscribe.model.base;

public class DisplayNewNote implements DisplayableItem {

    public String getShowNewNote() {
        return "waiting";
    }
}
