// Stand-in (stubs/): the flatbuffer table of emoji2 metadata, used by LocalDataStore kind 9 (a library internal).
package app.flatbuffer;

import java.nio.ByteBuffer;

public class FlatTable {
    public Object buffer;
    public int position;

    // Offset of the vtable entry, or 0 when the field is absent.
    public int offset(int vtableOffset) {
        ByteBuffer bb = (ByteBuffer) buffer;
        if (bb == null) {
            return 0;
        }
        int vtable = position - bb.getInt(position);
        return vtableOffset < bb.getShort(vtable) ? bb.getShort(vtable + vtableOffset) : 0;
    }
}
