/*
 * Back-stack contract: push and peek Op values, pop the top or by tag.
 */
package com.solradex.landlord.framework.backstack;

/**
 * 不同backstack管理
 */

public interface BackOpController {

    void push(Op op);

    Op peek();

    Op pop();

    Op pop(String tag);


}
