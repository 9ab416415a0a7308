/*
 * Keeps back steps (Ops) on stacks in a map, each stack under the key getCurrentStackKey returns
 * and created on first use. Pages push Ops. The back key (onKeyDown) and the title-bar button
 * (clickBackTitleButton) both call goBack. goBack looks at the top Op, asks the fragment with that
 * Op's tag whether back may proceed, then pops the Op and performs it. When goBack returns false,
 * ordinary back handling runs.
 */
package com.elvitor.framework.backstack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Activity that keeps the back steps (Ops) of its fragment pages, one stack per key; the back key
 * and the title bar's back button perform the top Op of the current stack. With no Op left, back
 * works as usual.
 */
public class BackOpFragmentActivity extends FragmentActivity implements BackOpController {

    private static final String DEFAULT_STACK_KEY = "default";

    /**
     * Only currentStack adds entries; a stack stays in the map even when it is empty.
     */
    private final Map<String, Stack<Op>> mStacks = new HashMap<>();

    protected Map<String, Stack<Op>> getStacks() {
        return mStacks;
    }

    /**
     * The stack the Ops go to; one stack unless a subclass keeps several.
     */
    protected String getCurrentStackKey() {
        return DEFAULT_STACK_KEY;
    }

    /**
     * The key is read on each call, so a subclass that switches keys makes later pushes and pops
     * go to a different stack.
     */
    private Stack<Op> currentStack() {
        Stack<Op> ops = mStacks.get(getCurrentStackKey());
        if (ops == null) {
            ops = new Stack<>();
            mStacks.put(getCurrentStackKey(), ops);
        }
        return ops;
    }

    @Override
    public void push(Op op) {
        currentStack().push(op);
    }

    @Override
    public Op pop() {
        Stack<Op> ops = currentStack();
        // Returns null instead of throwing EmptyStackException.
        return ops.isEmpty() ? null : ops.pop();
    }

    /**
     * Removes the topmost Op with this tag, or returns null when there is none.
     */
    @Override
    public Op pop(String tag) {
        Stack<Op> ops = currentStack();
        // The search goes from the top (last index) down. Example: tags bottom to top [a, b, a];
        // pop("a") removes index 2 and leaves [a, b]. TextUtils.equals also matches a null tag to
        // a null tag.
        for (int i = ops.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(tag, ops.get(i).getTag())) {
                return ops.remove(i);
            }
        }
        return null;
    }

    @Override
    public Op peek() {
        Stack<Op> ops = currentStack();
        return ops.isEmpty() ? null : ops.peek();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is consumed only when an Op handled it; with no Op left, the superclass gets
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && goBack(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title bar's back button: the same step as the back key.
     */
    public void clickBackTitleButton() {
        // With no Op left, the button falls back to the activity's usual back.
        if (!goBack(KeyEvent.KEYCODE_BACK)) {
            onBackPressed();
        }
    }

    /**
     * Performs the top Op unless its page handles back itself; false when the stack is empty.
     */
    private boolean goBack(int keyCode) {
        Op op = peek();
        if (op == null) {
            return false;
        }
        // The Op's tag is also the fragment's tag. When no fragment has it, or the fragment is no
        // BackOpFragment, the Op runs without asking.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(op.getTag());
        // The Op stays on the stack, and true still tells the caller that back was handled.
        if (fragment instanceof BackOpFragment && !((BackOpFragment) fragment).canFragmentGoBack(keyCode)) {
            return true;
        }
        // Pop comes before perform, so an Op that perform pushes stays on the stack instead of
        // being removed here.
        pop();
        op.perform(this);
        return true;
    }
}
