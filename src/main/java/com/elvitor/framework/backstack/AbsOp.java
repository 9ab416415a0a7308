/*
 * Base for Ops: stores the tag, which BackOpFragmentActivity compares with fragment tags and uses
 * for pop(tag).
 */
package com.elvitor.framework.backstack;

/**
 * Op that keeps its tag; subclasses say what perform does.
 */
public abstract class AbsOp implements Op {

    private String tag;

    public AbsOp(String tag) {
        this.tag = tag;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }
}
