package app.ui;

/**
 * Marks a MemoDetailLoader that duplicates the memo shown in the viewer (its mode 2).
 */
public final class MemoSaveRequest {
}
