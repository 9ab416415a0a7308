/*
 * Contract for a stack of Op entries: push, pop, pop by id, and peek at the top.
 */
package com.elvitor.framework.backstack;

public interface BackOpController {

    void push(Op op);

    Op pop();

    Op pop(String id);

    Op peek();
}
