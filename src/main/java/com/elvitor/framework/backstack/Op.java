/*
 * One back step on BackOpFragmentActivity's stacks; perform is given that activity once the step
 * has been popped.
 */
package com.elvitor.framework.backstack;

/**
 * One step back: what the back key does to leave a page. The tag names the page (its fragment tag
 * and back-stack name), so an Op can also be popped by tag.
 */
public interface Op {

    void setTag(String tag);

    String getTag();

    void perform(BackOpFragmentActivity activity);
}
