/*
 * Holds a folder's loaded list as three parallel ArrayLists (names, values, ids) plus status
 * flags, and creates the lists when a getter finds them missing. getValues picks one of three
 * reset methods by kind, but all three build the same new empty lists. So whichever getter
 * triggers the rebuild, names, values and ids are replaced together.
 */
package app.ui;

import java.util.ArrayList;

public final class MemoListHolder extends RepeatRule
{
    public ArrayList names;
    public ArrayList values;
    public ArrayList ids;

    /**
     * No reset method creates or clears tags.
     */
    public ArrayList tags;

    public final int kind;
    /** The folder holds no rows, so an empty list needs no reload. */
    public boolean empty;
    /** A search query filters the list. */
    public boolean searchActive;
    /** Set while DataLoadTask reads the folder. */
    public boolean loading;

    public MemoListHolder(int kind) {
        this.kind = kind;
    }

    /** The whole loaded list (names), made when missing. */
    public final ArrayList getItems() {
        // This rebuilds all three lists, not just names, so any values and ids already present are
        // replaced as well.
        if (this.names == null) {
            this.resetBuffers();
        }
        return this.names;
    }

    public final ArrayList getValues() {
        switch (this.kind) {
            case 0:
                // The rebuild happens only when values is null; an existing list, even an empty
                // one, is kept.
                if (this.values == null) {
                    this.resetLists();
                }
                return this.values;
            case 1:
                if (this.values == null) {
                    this.resetBuffers();
                }
                return this.values;
            default:
                if (this.values == null) {
                    this.resetCaches();
                }
                return this.values;
        }
    }


    /**
     * The clear calls run on lists that were just created, so all three start empty.
     */
    public void resetLists() {
        this.names = new ArrayList();
        this.values = new ArrayList();
        this.ids = new ArrayList();
        ArrayList list = this.names;
        list.clear();
        list = this.values;
        list.clear();
        list = this.ids;
        list.clear();
    }

    public void resetBuffers() {
        this.names = new ArrayList();
        this.values = new ArrayList();
        this.ids = new ArrayList();
        ArrayList list = this.names;
        list.clear();
        list = this.values;
        list.clear();
        list = this.ids;
        list.clear();
    }

    public void resetCaches() {
        this.names = new ArrayList();
        this.values = new ArrayList();
        this.ids = new ArrayList();
        ArrayList list = this.names;
        list.clear();
        list = this.values;
        list.clear();
        list = this.ids;
        list.clear();
    }
}
