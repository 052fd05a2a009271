/*
 * Wraps one mutable SCRvsFriendListQuery reference that callers read or replace through value.
 */
package ZXIN;

public final class SCRvsFriendListQueryHolder
{
    public SCRvsFriendListQueryHolder()
    {
    }

    public SCRvsFriendListQueryHolder(SCRvsFriendListQuery value)
    {
        this.value = value;
    }

    public SCRvsFriendListQuery value;
}
