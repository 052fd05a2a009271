/*
 * Encodes a map from long to GroupMember as a count followed by key/value pairs, over the public
 * Ice streams or BasicStream. A null map is written as count 0. Reading always returns a new
 * HashMap, filled in stream order.
 */
package ZXIN;

public final class GroupMemberDictHelper
{
    public static void
    write(Ice.OutputStream __out, java.util.Map<Long, ZXIN.GroupMember> __v)
    {
        if(__v == null)
        {
            __out.writeSize(0);
        }
        else
        {
            // Entries go out in the map's own iteration order. A map with two members writes size
            // 2, then key, member, key, member. A null member throws when ice_write is called on
            // it, and a null key throws when it is unboxed.
            __out.writeSize(__v.size());
            for(java.util.Map.Entry<Long, ZXIN.GroupMember> __e : __v.entrySet())
            {
                __out.writeLong(__e.getKey());
                __e.getValue().ice_write(__out);
            }
        }
    }

    public static java.util.Map<Long, ZXIN.GroupMember>
    read(Ice.InputStream __in)
    {
        java.util.Map<Long, ZXIN.GroupMember> __v = new java.util.HashMap<Long, ZXIN.GroupMember>();
        final int __sz0 = __in.readSize();
        for(int __i0 = 0; __i0 < __sz0; __i0++)
        {
            final long __key;
            // Each pass reads a key and then a member, matching the order in which the writer
            // emits each pair.
            __key = __in.readLong();
            final ZXIN.GroupMember __value;
            __value = new ZXIN.GroupMember();
            __value.ice_read(__in);
            // A repeated key replaces the earlier member. So three pairs that include one
            // duplicate key produce a map of size 2.
            __v.put(__key, __value);
        }
        return __v;
    }

    public static Ice.OptionalFormat
    optionalFormat()
    {
        return Ice.OptionalFormat.FSize;
    }

    public static void
    write(IceInternal.BasicStream __os, java.util.Map<Long, ZXIN.GroupMember> __v)
    {
        if(__v == null)
        {
            __os.writeSize(0);
        }
        else
        {
            __os.writeSize(__v.size());
            for(java.util.Map.Entry<Long, ZXIN.GroupMember> __e : __v.entrySet())
            {
                __os.writeLong(__e.getKey());
                // Same pair layout as the public-stream writer, using each member's BasicStream
                // __write.
                __e.getValue().__write(__os);
            }
        }
    }

    public static java.util.Map<Long, ZXIN.GroupMember>
    read(IceInternal.BasicStream __is)
    {
        java.util.Map<Long, ZXIN.GroupMember> __v = new java.util.HashMap<Long, ZXIN.GroupMember>();
        final int __sz0 = __is.readSize();
        for(int __i0 = 0; __i0 < __sz0; __i0++)
        {
            final long __key;
            __key = __is.readLong();
            final ZXIN.GroupMember __value;
            __value = new ZXIN.GroupMember();
            __value.__read(__is);
            // As in the other reader, a repeated key keeps only the member read last.
            __v.put(__key, __value);
        }
        return __v;
    }
}
