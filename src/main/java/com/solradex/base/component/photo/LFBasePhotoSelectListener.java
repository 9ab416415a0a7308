/*
 * Callback pair for a picker: either a chosen value of type T or a cancel.
 */
package com.solradex.base.component.photo;

public interface LFBasePhotoSelectListener<T> {

    void onSelected(T t);

    void onCanceled();
}
