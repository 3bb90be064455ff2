package app.ui;

import java.util.ArrayList;

public final class SelectionState
        extends RepeatRule {
    public ArrayList itemsA;
    public ArrayList itemsB;
    public ArrayList itemsC;
    public ArrayList itemsD;
    public int stage;
    /** The folder holds no rows, so an empty list needs no reload. */
    public boolean empty;
    /** A search query filters the list. */
    public boolean searchActive;
    /** Set while DataLoadTask reads the folder. */
    public boolean loading;
    /** Set when the memo editor saved a memo of this folder (memoAdded: a new one). */
    public boolean memoSaved;
    public boolean memoAdded;

    public SelectionState() {
    }

    /**
     * The first call creates the lists through reset, so this never returns null.
     */
    public final ArrayList getSelected() {
        if (this.itemsB == null) {
            this.reset();
        }
        return this.itemsB;
    }

    /**
     * Replaces itemsA, itemsB and itemsC with empty lists and sets stage to 2. itemsD is left as
     * it is.
     */
    public final void reset() {
        this.itemsA = new ArrayList();
        this.itemsB = new ArrayList();
        this.itemsC = new ArrayList();
        ArrayList arrayList = this.itemsA;
        if (arrayList != null) {
            arrayList.clear();
        }
        if ((arrayList = this.itemsB) != null) {
            arrayList.clear();
        }
        if ((arrayList = this.itemsC) != null) {
            arrayList.clear();
        }
        this.stage = 2;
    }
}
