/*
 * Mutable box holding one Package reference; the no-argument constructor leaves value null.
 */
package ZXIN;

/**
 * Holder for marshaling/unmarshaling Package.
 */
public final class PackageHolder
{
    public PackageHolder()
    {
    }

    public PackageHolder(Package value)
    {
        this.value = value;
    }

    public Package value;
}
