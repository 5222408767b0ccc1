package cn.receipt.netlibrary.xbase;

/**
 * Marker for the view side of a screen; presenters are attached to it.
 */
public interface XBaseView {
}
