/*
 * One protocol frame: message uuid, action sequence number, command, body encoding type, and raw
 * head and body bytes. equals compares all six fields, checking head and body by content, and
 * hashCode mixes the same six. The ice_ and __ read/write pairs share one wire order, uuid, seqNo,
 * command, encodeType, head, body, which differs from both the field declaration order and the
 * constructor's parameter order.
 */
package ZXIN;

public class Package implements Cloneable,
	java.io.Serializable
{
    /**
     * 协议体的编码类型
     **/
    public byte encodeType;

    /**
     * 消息序号
     **/
    public long uuid;

    /**
     * 动作序号
     * */
    public int seqNo;

    /**
     * 逻辑协议号
     */
    public CMD command;

    /**
     * 协议头
     */
    public byte[] head;

    /**
     * 协议体
     */
    public byte[] body;

    public Package()
    {
    }

    /**
     * Stores the arrays by reference, so later changes to the caller's head or body arrays show
     * through this object.
     */
    public Package(long uuid, int seqNo, CMD command, byte encodeType,
        byte[] head, byte[] body)
    {
        this.uuid = uuid;
        this.seqNo = seqNo;
        this.command = command;
        this.encodeType = encodeType;
        this.head = head;
        this.body = body;
    }

    public boolean
    equals(java.lang.Object rhs)
    {
        if(this == rhs)
        {
            return true;
        }
        Package _r = null;
        if(rhs instanceof Package)
        {
            _r = (Package)rhs;
        }

        if(_r != null)
        {
            if(uuid != _r.uuid)
            {
                return false;
            }
            if(seqNo != _r.seqNo)
            {
                return false;
            }
            if(command != _r.command && (command == null || _r.command == null
                    || !command.equals(_r.command)))
            {
                return false;
            }
            if(encodeType != _r.encodeType)
            {
                return false;
            }
            // Content comparison: two distinct arrays holding the same bytes are equal, and two
            // null arrays are equal too.
            if(!java.util.Arrays.equals(head, _r.head))
            {
                return false;
            }
            if(!java.util.Arrays.equals(body, _r.body))
            {
                return false;
            }

            return true;
        }

        return false;
    }

    public int
    hashCode()
    {
        int __h = 5381;
        __h = IceInternal.HashUtil.hashAdd(__h, "::ZXIN::Package");
        __h = IceInternal.HashUtil.hashAdd(__h, uuid);
        __h = IceInternal.HashUtil.hashAdd(__h, seqNo);
        __h = IceInternal.HashUtil.hashAdd(__h, command);
        __h = IceInternal.HashUtil.hashAdd(__h, encodeType);
        __h = IceInternal.HashUtil.hashAdd(__h, head);
        __h = IceInternal.HashUtil.hashAdd(__h, body);
        return __h;
    }

    /**
     * Shallow copy: the clone shares the head and body arrays, so writing into one array alters
     * both objects.
     */
    public java.lang.Object
    clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    public void
    ice_write(Ice.OutputStream __os)
    {
        __os.writeLong(uuid);
        __os.writeInt(seqNo);
        command.ice_write(__os);
        __os.writeByte(encodeType);
        ByteSeqHelper.write(__os, head);
        ByteSeqHelper.write(__os, body);
    }

    public void
    ice_read(Ice.InputStream __is)
    {
        // Reads back in exactly the order ice_write emits; swapping any two lines would misalign
        // every field after them.
        uuid = __is.readLong();
        seqNo = __is.readInt();
        command = CMD.ice_read(__is);
        encodeType = __is.readByte();
        head = ByteSeqHelper.read(__is);
        body = ByteSeqHelper.read(__is);
    }

    public void
    __write(IceInternal.BasicStream __os)
    {
        __os.writeLong(uuid);
        __os.writeInt(seqNo);
        command.__write(__os);
        __os.writeByte(encodeType);
        ByteSeqHelper.write(__os, head);
        ByteSeqHelper.write(__os, body);
    }

    public void
    __read(IceInternal.BasicStream __is)
    {
        uuid = __is.readLong();
        seqNo = __is.readInt();
        command = CMD.__read(__is);
        encodeType = __is.readByte();
        head = ByteSeqHelper.read(__is);
        body = ByteSeqHelper.read(__is);
    }

    static public final long serialVersionUID = 1700237886L;

    /**
     * Summary text for logs; head and body bytes are left out, so two packages with different
     * payloads can print the same text.
     */
    @Override
    public String toString()
    {
        return "Package{" +
                "encodeType=" + encodeType +
                ", uuid=" + uuid +
                ", seqNo=" + seqNo +
                ", command=" + command +
                '}';
    }
}
